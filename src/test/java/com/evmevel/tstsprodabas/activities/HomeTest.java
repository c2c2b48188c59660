/*
 * Drives the home screen, LauncherActivity, together with its callbacks and listeners, using fake
 * replies and fake device state. openHome gives Robolectric's Wi-Fi manager a fixed MAC before the
 * activity is built, because the screen shows it during start-up. It then adds a showing progress
 * dialog for callbacks to dismiss. The tests feed in device-status, punch and summary replies,
 * permission results, spinner selections and dialog clicks, then check what becomes visible, which
 * activity or RD intent starts and what alert text Replies reads back. One test builds
 * WebviewActivity separately to check the page it loads.
 */
package com.evmevel.tstsprodabas.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.evmevel.tstsprodabas.R;
import com.evmevel.tstsprodabas.utils.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.IOException;
import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private LauncherActivity launcher;

    @Before
    public void openHome() {
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        // The MAC is set through the shadow because WifiInfo has no public setter for it.
        shadowOf(wifi).setMacAddress("A4:50:46:0B:1C:2D");
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        launcher.progressDialog = new ProgressDialog(launcher);
        launcher.progressDialog.show();
    }

    // The home screen shows the MAC and, once the device status arrives, the buttons of its auth mode.
    @Test
    public void deviceStatusShowsHiddenButtons() {
        // The label is MAC ID: followed by the address set in openHome.
        assertEquals("MAC ID: A4:50:46:0B:1C:2D", ((TextView) launcher.findViewById(R.id.txtmacAddress)).getText().toString());
        // The register image starts gone and appears only after a status reply that carries an
        // auth mode.
        assertEquals(View.GONE, launcher.registerImage.getVisibility());
        // DEV42 is the device id the callback is built for; authmode and regcode from the reply
        // are copied onto the activity.
        new DeviceInfoCallback(launcher, "DEV42").onResponse(null, Replies.json("{respcode:'',authmode:'1',regcode:'R9'}"));
        assertFalse(launcher.progressDialog.isShowing());
        assertEquals("1", launcher.authMode);
        assertEquals("R9", launcher.registrationCode);
        assertEquals(View.VISIBLE, launcher.registerImage.getVisibility());
        assertEquals(View.VISIBLE, launcher.deviceMgmtImage.getVisibility());
        assertEquals(View.VISIBLE, launcher.addonDeviceImage.getVisibility());
        // With auth mode 1, all four admin controls become visible.
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.imgsettings).getVisibility());
    }

    @Test
    public void deviceStatusRefusalAndErrorsAreShown() {
        // A non-empty respcode shows respdesc and leaves authMode unset.
        new DeviceInfoCallback(launcher, "DEV42").onResponse(null, Replies.json("{respcode:'E05',respdesc:'Device blocked'}"));
        assertEquals("Device blocked", Replies.alertMessage());
        assertNull(launcher.authMode);
        // An empty respcode with no authmode field keeps authMode null and the buttons hidden.
        new DeviceInfoCallback(launcher, "DEV42").onResponse(null, Replies.json("{respcode:''}"));
        assertNull(launcher.authMode);
        assertEquals(View.GONE, launcher.registerImage.getVisibility());
        // An error response and a network failure both end in an alert carrying the message.
        new DeviceInfoCallback(launcher, "DEV42").onResponse(null, Replies.serverError());
        assertEquals("Response.error()", Replies.alertMessage());
        new DeviceInfoCallback(launcher, "DEV42").onFailure(Replies.call(), new IOException("no route"));
        assertEquals("no route", Replies.alertMessage());
    }

    // A punch that the server accepts opens the attendance screen.
    @Test
    public void acceptedPunchOpensAttendance() {
        // An empty respcode means the punch was accepted, and the attendance screen is started.
        new AttendanceSubmitCallback(launcher).onResponse(null, Replies.json("{respcode:''}"));
        assertEquals(Attendance.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity consumed the earlier intent, so the null check below proves that
        // the refusal started nothing.
        new AttendanceSubmitCallback(launcher).onResponse(null, Replies.json("{respcode:'E09',respdesc:'Outside geofence'}"));
        assertEquals("Outside geofence", Replies.alertMessage());
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    // The attendance summary reply opens the summary dialog.
    @Test
    public void summaryReplyOpensSummaryDialog() {
        // The four counts are put into the summary dialog unchanged, as strings.
        new AttendanceSummaryCallback(launcher).onResponse(null,
                Replies.json("{respcode:'',tattendees:'40',tpresent:'35',tabsent:'5',ttxns:'52'}"));
        assertFalse(launcher.progressDialog.isShowing());
        assertEquals("40", Replies.dialogText(R.id.txt_attendee_countID));
        assertEquals("35", Replies.dialogText(R.id.txt_marked_attendaceID));
        assertEquals("5", Replies.dialogText(R.id.txt_not_markedID));
        assertEquals("52", Replies.dialogText(R.id.txt_total_attemptsID));
    }

    @Test
    public void summaryErrorsCloseProgressAndAreShown() {
        new AttendanceSummaryCallback(launcher).onResponse(null, Replies.serverError());
        assertFalse(launcher.progressDialog.isShowing());
        assertEquals("Response.error()", Replies.alertMessage());
        // The alert is dismissed and the progress dialog shown again, so the second case starts
        // from the same state as the first.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        launcher.progressDialog.show();
        // An HTML body is not JSON, yet it still closes the progress dialog and raises an alert;
        // the alert's text depends on the parser, so only its presence is checked.
        new AttendanceSummaryCallback(launcher).onResponse(null, Replies.json("<html>Service unavailable</html>"));
        assertFalse(launcher.progressDialog.isShowing());
        assertNotNull(Replies.alertMessage());
    }

    // A refused phone-state permission is asked for again only while the user may still be asked.
    @Test
    public void refusedPhoneStatePermissionIsNotAskedInALoop() {
        // Request code 102 is the phone-state request; after this denial no fresh permission
        // request is recorded.
        launcher.onRequestPermissionsResult(102, new String[]{""}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(launcher).getLastRequestedPermission());
    }

    // The add-device spinners fill the scanner names of the chosen type and ask its RD service for its info.
    @Test
    public void addDeviceSpinnersAskRdServiceForInfo() {
        View popup = LayoutInflater.from(launcher).inflate(R.layout.popup_add_device_info, null);
        Spinner types = popup.findViewById(R.id.spr_device_type_list);
        Spinner names = popup.findViewById(R.id.spn_device_names_list);
        // Four placeholder entries make positions 0 and 1 valid; the listener acts on the
        // position, not on the text.
        types.setAdapter(new ArrayAdapter<>(launcher, android.R.layout.simple_spinner_item, new String[]{"", "", "", ""}));
        // Position 1 fills the name spinner with nine entries, Mantra being item 1.
        new DeviceTypeSelectListener(launcher, names, launcher).onItemSelected(types, null, 1, 1);
        assertEquals(View.VISIBLE, names.getVisibility());
        assertEquals(9, names.getAdapter().getCount());
        assertEquals("Mantra", names.getAdapter().getItem(1));
        // Position 0 hides the name spinner again, leaving it INVISIBLE rather than GONE.
        new DeviceTypeSelectListener(launcher, names, launcher).onItemSelected(types, null, 0, 0);
        assertEquals(View.INVISIBLE, names.getVisibility());

        // Name position 0 starts no RD request; position 1 sends the fingerprint INFO request with
        // code 100 to that scanner's package and records its make.
        new DeviceNameSelectListener(launcher, launcher).onItemSelected(names, null, 0, 0);
        assertNull(shadowOf(launcher).getNextStartedActivityForResult());
        new DeviceNameSelectListener(launcher, launcher).onItemSelected(names, null, 1, 1);
        ShadowActivity.IntentForResult info = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(100, info.requestCode);
        assertEquals("in.gov.uidai.rdservice.fp.INFO", info.intent.getAction());
        assertEquals("com.mantra.rdservice", info.intent.getPackage());
        assertEquals("Mantra", launcher.deviceMake);
    }

    // The settings dialog refuses an empty and a wrong password.
    @Test
    public void settingsDialogChecksPassword() throws Exception {
        // The method is static, so invoke takes null as the receiver and the context as its
        // argument.
        Method show = LauncherActivity.class.getDeclaredMethod("showSettingsDialog", Context.class);
        show.setAccessible(true);
        show.invoke(null, launcher);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btntgoback).performClick();
        // An empty password opens a result dialog, and the settings dialog stays open.
        assertEquals("Please enter the password", Replies.dialogText(R.id.txtresult));
        ((EditText) dialog.findViewById(R.id.edtPassword)).setText("1234");
        dialog.findViewById(R.id.btntgoback).performClick();
        // 1234 is refused as a wrong password, and the dialog still stays open.
        assertEquals("Please enter a valid password", Replies.dialogText(R.id.txtresult));
        assertTrue(dialog.isShowing());
        // Cancel closes the settings dialog without any password being checked.
        dialog.findViewById(R.id.btncancel).performClick();
        assertFalse(dialog.isShowing());
    }

    // The user manual page loads in the app's web view.
    @Test
    public void userManualLoadsInWebView() {
        WebviewActivity manual = Robolectric.buildActivity(WebviewActivity.class).setup().get();
        WebView webView = manual.findViewById(R.id.webview);
        // The page loaded is AppConfig's DEVICES_DOWNLOAD_URL.
        assertEquals(AppConfig.DEVICES_DOWNLOAD_URL, shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).getWebViewClient() instanceof WebpageViewClient);
    }

    // With no scanner saved, the home screen hides the RD service icon.
    @Test
    public void rdServiceIconHiddenWithoutScanner() {
        // In a fresh test app no scanner preference is saved, so the icon starts gone.
        assertEquals(View.GONE, launcher.findViewById(R.id.imgRdservice).getVisibility());
    }

    // The back key asks to confirm the log out; yes leaves the home screen.
    @Test
    public void backKeyConfirmsLogOut() {
        // onBackPressed opens a confirmation dialog instead of finishing at once.
        launcher.onBackPressed();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the click's queued work before the state is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(confirm.isShowing());
        assertFalse(launcher.isFinishing());
        launcher.onBackPressed();
        // The positive button finishes the activity once the looper runs.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(launcher.isFinishing());
    }
}
