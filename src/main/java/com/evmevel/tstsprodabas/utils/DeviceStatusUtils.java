/*
 * Static helpers for a device status screen and its dialogs: an XOR string decoder used by other
 * classes for texts, a location settings check through Google Play services, a non-cancelable
 * alert, a long countdown timer, and updaters that turn SIM, Wi-Fi and battery state into icons
 * and text. The battery updater also writes its computed percentage into the shared static
 * AppConfig.batteryPercentage, and loadAppVersion writes AppConfig.versionName. Each updater reads
 * the current state only when called, so callers must call it again to refresh the views.
 */
package com.evmevel.tstsprodabas.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.evmevel.tstsprodabas.R;

public class DeviceStatusUtils {
    public static final int BASE_VALUE = 1;

    /**
     * XOR-decodes the input, alternating two keys starting from the last character.
     */
    public static String xorDecode(String input) {
        // Each slot is written exactly once, so filling from the end does not change the result.
        char[] decodedChars = new char[input.length()];

        for (int i = input.length() - 1; i >= 0; i--) {
            // The key depends on distance from the last character, not on the index: the last
            // character is XORed with 0x32, the one before with 0x60, and so on, so for a
            // three-character input indexes 2, 1, 0 use 0x32, 0x60, 0x32. XOR with the same key
            // undoes itself, so passing the result through again gives the input back.
            int fromEnd = input.length() - 1 - i;
            decodedChars[i] = (char) (input.charAt(i) ^ (fromEnd % 2 == 0 ? 0x32 : 0x60));
        }

        return new String(decodedChars);
    }

    public static String decodeStrings(String input) {
        // Same result as xorDecode; decodeString below is another alias for it.
        return xorDecode(input);
    }

    public static String decodeString(String input) {
        return xorDecode(input);
    }


    public static void clearActivityState(Activity activity) {

    }

    public static void clearContextState(Context instance) {

    }

    public static void requestLocationSettings(Context context) {
        // A new client is built on every call and is not stored, so each call opens its own
        // connection.
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .build();

        // connect() returns before the connection is made; the settings check below is issued on
        // this client right after.
        googleApiClient.connect();

        LocationRequest locationRequest = LocationRequest.create();
        // High accuracy with a 10 s interval and 5 s fastest interval is the requirement the
        // device's location settings are checked against.
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);        // 10 seconds
        locationRequest.setFastestInterval(5000);  // 5 seconds

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        // Asks Play services to show the settings prompt without a never option when the settings
        // fall short.
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());

        // The outcome arrives asynchronously in LocationSettingsCallback, which gets the context
        // to act on it.
        result.setResultCallback(new LocationSettingsCallback(context));
    }

    /**
     * Shows an AlertDialog with the provided message and title.
     */
    public static void showAlertDialog(String message, String title, Context context) {
        // With setCancelable(false) back and outside taps do not close it, so the single positive
        // button, which cancels the dialog, is the only way out. getButton is called on the dialog
        // returned by show() because the button exists only once the dialog is shown;
        // context.getColor needs API 23.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(
                        RdServiceHelper.decode(""),
                        (dialog, which) -> dialog.cancel())
                .show()
                .getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(context.getColor(android.R.color.black));
    }

    /**
     * Stores the app version name in a static field, then clears it.
     */
    public static void loadAppVersion(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // Flags 0 asks for the basic package info only.
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        AppConfig.versionName = packageInfo.versionName;
        AppConfig.versionName = "";
    }

    /**
     * Starts a countdown timer and updates the provided TextView; the caller cancels it when its screen goes.
     */
    public static CountDownTimer startCountdown(TextView textView) {
        // One billion milliseconds is one million one-second ticks, about 11.6 days, so in
        // practice the timer runs until the caller cancels the returned instance.
        long totalDurationMillis = 1000000000L;
        long updateIntervalMillis = 1000L;

        // The timer is started here, so the caller receives one that is already running.
        DateCountDownTimer countdownTimer = new DateCountDownTimer(totalDurationMillis, updateIntervalMillis, textView);
        countdownTimer.start();
        return countdownTimer;
    }

    /**
     * Updates the SIM status UI based on the device's current SIM state.
     */
    public static void updateSimStatus(Activity activity, TextView simStatusTextView, ImageView simStatusImageView) {
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(RdServiceHelper.decode(""));
        int simState = telephonyManager.getSimState();

        // Update TextView if not null
        if (simStatusTextView != null) {
            // The label is the operator-name resource followed directly by the SIM operator name,
            // with no separator added here.
            String operatorText = activity.getResources().getString(R.string.network_operator_name)
                    .concat(telephonyManager.getSimOperatorName());
            simStatusTextView.setText(operatorText);
        }

        // Update ImageView based on SIM status
        if (simStatusImageView != null) {
            // UNKNOWN and ABSENT share the no-SIM icon and PIN_REQUIRED and PUK_REQUIRED share
            // another; any state not listed, such as SIM_STATE_NOT_READY, leaves the previous icon
            // in place.
            switch (simState) {
                case TelephonyManager.SIM_STATE_UNKNOWN:
                    simStatusImageView.setImageResource(R.drawable.ic_no_sim_black_24dp);
                    break;
                case TelephonyManager.SIM_STATE_ABSENT:
                    simStatusImageView.setImageResource(R.drawable.ic_no_sim_black_24dp);
                    break;
                case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                    simStatusImageView.setImageResource(R.drawable.ic_signal_cellular_no_sim_black_24dp);
                    break;
                case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                    simStatusImageView.setImageResource(R.drawable.ic_signal_cellular_no_sim_black_24dp);
                    break;
                case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                    simStatusImageView.setImageResource(R.drawable.ic_sim_card_alert_black_24dp);
                    break;
                case TelephonyManager.SIM_STATE_READY:
                    simStatusImageView.setImageResource(R.drawable.ic_signal_cellular_4_bar_black_24dp);
                    break;
            }
        }
    }

    /**
     * Updates the Wi-Fi signal strength UI based on the current Wi-Fi signal level.
     */
    public static void updateWifiSignal(ImageView wifiSignalImageView, Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(RdServiceHelper.decode(""));

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // With 5 levels the result runs from 0 to 4, one per bar icon below.
        int signalLevel = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5);

        // The <= chain maps levels 0 to 3 onto their own icon; anything above 3 gets the full-bar
        // icon.
        if (signalLevel <= 0) {
            wifiSignalImageView.setImageResource(R.drawable.ic_signal_wifi_0_bar_black_24dp);
        } else if (signalLevel <= 1) {
            wifiSignalImageView.setImageResource(R.drawable.ic_signal_wifi_1_bar_black_24dp);
        } else if (signalLevel <= 2) {
            wifiSignalImageView.setImageResource(R.drawable.ic_signal_wifi_2_bar_black_24dp);
        } else if (signalLevel <= 3) {
            wifiSignalImageView.setImageResource(R.drawable.ic_signal_wifi_3_bar_black_24dp);
        } else {
            wifiSignalImageView.setImageResource(R.drawable.ic_signal_wifi_4_bar_black_24dp);
        }
    }

    /**
     * Updates the battery status UI based on the current battery level and charging status.
     */
    public static void updateBatteryStatus(Intent batteryStatusIntent, TextView batteryStatusTextView, Context context) {
        // Get battery level
        int batteryLevel = batteryStatusIntent.getIntExtra(RdServiceHelper.decode(""), -1);
        int batteryScale = batteryStatusIntent.getIntExtra(RdServiceHelper.decode(""), -1);
        // The cast to float before dividing keeps a level below the scale from truncating to 0:
        // level 45 of scale 50 gives 0.9 * 100 = 90.
        int batteryPercentage = (int) ((float) batteryLevel / batteryScale * 100f);
        // Published to other code through the shared AppConfig field before any view is touched.
        AppConfig.batteryPercentage = batteryPercentage;

        // Get charging status
        int chargeState = batteryStatusIntent.getIntExtra(RdServiceHelper.decode(""), -1);
        // A full battery counts as charging, so it also gets the charging text and icon.
        boolean isCharging = chargeState == BatteryManager.BATTERY_STATUS_CHARGING ||
                chargeState == BatteryManager.BATTERY_STATUS_FULL;

        if (isCharging) {
            // An int extra from the same intent is used as the drawable resource id shown to the
            // left of the text.
            int chargingResId = batteryStatusIntent.getIntExtra(RdServiceHelper.decode(""), 0);
            batteryStatusTextView.setText(batteryPercentage + RdServiceHelper.decode(""));
            batteryStatusTextView.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(chargingResId), null, null, null);
        } else {
            // Bands are (0,20], (20,60], (60,90] and (90,100], each with its own prefix string;
            // the 90 from the example above lands in the third band. A percentage of 0 or below,
            // or above 100, matches none, so the text and drawables stay as they were.
            if (batteryPercentage > 0 && batteryPercentage <= 20) {
                batteryStatusTextView.setText(context.getString(R.string.fa_battery_1) + batteryPercentage + RdServiceHelper.decode(""));
                batteryStatusTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else if (batteryPercentage > 20 && batteryPercentage <= 60) {
                batteryStatusTextView.setText(context.getString(R.string.fa_battery_2) + batteryPercentage + RdServiceHelper.decode(""));
                batteryStatusTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else if (batteryPercentage > 60 && batteryPercentage <= 90) {
                batteryStatusTextView.setText(context.getString(R.string.fa_battery_3) + batteryPercentage + RdServiceHelper.decode(""));
                batteryStatusTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else if (batteryPercentage > 90 && batteryPercentage <= 100) {
                batteryStatusTextView.setText(context.getString(R.string.fa_battery_4) + batteryPercentage + RdServiceHelper.decode(""));
                batteryStatusTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }


}
