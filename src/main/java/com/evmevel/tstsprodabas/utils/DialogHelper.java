/*
 * Static helpers that read device identifiers and state from Android system services and check
 * attendee ids against a pattern. Their alerts all go through DeviceStatusUtils.showAlertDialog.
 */
package com.evmevel.tstsprodabas.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.evmevel.tstsprodabas.R;

import java.util.regex.Pattern;

/**
 * Device checks and the app's plain dialogs.
 */
public class DialogHelper {
    // What the attendance keypad builds: the organisation prefix, an optional hyphen, then the id's digits.
    private static final Pattern ATTENDEE_ID = Pattern.compile("[A-Za-z0-9]+-?[0-9]+");

    public static String getMacAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo().getMacAddress();
    }

    public static String getDeviceSerial() {
        return Build.SERIAL;
    }

    /**
     * Checks the whole string against ATTENDEE_ID. For example, AB-123 and AB123 match, while AB-,
     * 12-x and any single character do not; null gives false.
     */
    public static boolean isValidAadhaar(String id) {
        return id != null && ATTENDEE_ID.matcher(id).matches();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, so that case gives
        // false.
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static boolean isPackageInstalled(String packageName, Context context) {
        try {
            // Flag 0 asks for no extra details; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void showNoInternetDialog(Context context) {
        // Both title and message come from string resources.
        showAlert(context, context.getString(R.string.internet_unavailable), context.getString(R.string.internet_required));
    }

    public static void showAlert(Context context, String title, String message) {
        // DeviceStatusUtils takes the message before the title, the reverse of this method's
        // order.
        DeviceStatusUtils.showAlertDialog(message, title, context);
    }
}
