/*
 * Exercises the attendance screen and the callbacks, listeners and helpers around it without a
 * network. Each test feeds hand-made server replies, capture results or broadcasts straight into
 * those objects and checks the screen's views, its dialogs and the intents it starts. openScreen
 * loads the app version, builds the Attendance activity through its lifecycle, then sets the
 * organisation prefix and a showing progress dialog itself, so the callbacks have a prefix to
 * reset the id input to and a dialog to dismiss. Replies supplies reply objects and reads back the
 * latest dialog's text, and shadowOf exposes the activities and services that were started.
 */
package com.evmevel.tstsprodabas.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import com.google.android.gms.location.LocationResult;
import com.evmevel.tstsprodabas.R;
import com.evmevel.tstsprodabas.download.Download;
import com.evmevel.tstsprodabas.download.DownloadapkServ;
import com.evmevel.tstsprodabas.pojo.Authresponse;
import com.evmevel.tstsprodabas.receivers.ConnectivityReceiver;
import com.evmevel.tstsprodabas.utils.AppConfig;
import com.evmevel.tstsprodabas.utils.DeviceStatusUtils;
import com.evmevel.tstsprodabas.utils.RdServiceHelper;
import com.evmevel.tstsprodabas.utils.ScannerSelectDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AttendanceScreenTest {
    /**
     * Rebuilt by openScreen before every test, so no view or dialog state carries from one test to
     * the next.
     */
    private Attendance attendance;

    @Before
    public void openScreen() {
        DeviceStatusUtils.loadAppVersion(RuntimeEnvironment.getApplication()); // as the onboarding screen does
        // setup() runs the activity through resume, so the two fields set below overwrite whatever
        // start-up left in them.
        attendance = Robolectric.buildActivity(Attendance.class).setup().get();
        // what onStart reads from the preferences before the screen's hidden permission request stops it
        attendance.orgPrefix = "TSTS";
        // A fresh dialog, shown so that tests can check a reply dismisses it.
        attendance.progressDialog = new ProgressDialog(attendance);
        attendance.progressDialog.show();
    }

    /**
     * Registers a bare PackageInfo with Robolectric's package manager, so code that checks whether
     * a scanner's service app is installed finds it; no activities are declared in it.
     */
    private void installPackage(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        shadowOf(attendance.getPackageManager()).installPackage(info);
    }

    // The attendance screen shows its id keypad.
    @Test
    public void keypadShowsItsKeys() {
        // Keys are matched by their label text, so a changed label string breaks this test.
        assertEquals("1", ((Button) attendance.findViewById(R.id.btnOne)).getText().toString());
        assertEquals("0", ((Button) attendance.findViewById(R.id.btnZero)).getText().toString());
        assertEquals("-", ((Button) attendance.findViewById(R.id.btniphan)).getText().toString());
        assertEquals("Clear", ((Button) attendance.findViewById(R.id.btnClear)).getText().toString());
        assertTrue(attendance.aadhaarInput.isShown());
    }

    // The fingerprint capture goes to the RD service for result 2; its PID reply is read, and the
    // server's answer is shown, then cleared after a few seconds.
    @Test
    public void fingerprintCaptureAndAnswer() {
        // With a package name and the standard finger option, the helper disables the icon and
        // starts the capture for result 2.
        RdServiceHelper.startFingerprintCapture(attendance.fingerprintIcon, "com.mantra.rdservice",
                RdServiceHelper.getStandardFingerOption(), attendance);
        assertFalse(attendance.fingerprintIcon.isEnabled());
        // Request code 2 is the code that the onActivityResult call below is given, so the reply
        // reaches the same handler.
        assertEquals(2, shadowOf(attendance).getNextStartedActivityForResult().requestCode);

        // The PidData XML goes under the extra key the screen reads; handling it enables the
        // fingerprint icon again.
        attendance.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("", "<PidData><Resp errCode=\"0\"/></PidData>"));
        assertTrue(attendance.fingerprintIcon.isEnabled());

        // The call argument is null here; an empty respcode leads to the result dialog checked
        // below, while the next test's non-empty code leads to an alert.
        new AttendanceCallback(attendance).onResponse(null, Replies.json("{respcode:'',respdesc:'Attendance marked'}"));
        assertFalse(attendance.progressDialog.isShowing());
        assertEquals("Attendance marked", Replies.dialogText(R.id.txtresult));
        Dialog result = ShadowDialog.getLatestDialog();
        // An id is typed before the delay so the test can see the input being reset.
        attendance.aadhaarInput.setText("TSTS-1234");
        // Advancing the main looper by six seconds runs the delayed task that closes the result
        // dialog and resets the input.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertFalse(result.isShowing());
        // TSTS is the prefix set in openScreen, so the reset keeps the prefix and drops the typed
        // digits.
        assertEquals("TSTS", attendance.aadhaarInput.getText().toString());
    }

    @Test
    public void attendanceRefusalAndFailureAreShown() {
        // A non-empty respcode such as A01 puts respdesc in an alert instead of the result dialog.
        new AttendanceCallback(attendance).onResponse(null, Replies.json("{respcode:'A01',respdesc:'Not enrolled'}"));
        assertEquals("Not enrolled", Replies.alertMessage());
        // onFailure puts the exception's message, here timeout, in the alert.
        new AttendanceCallback(attendance).onFailure(Replies.call(), new java.net.SocketTimeoutException("timeout"));
        assertEquals("timeout", Replies.alertMessage());
    }

    // With auth mode 2, the authentication reply is shown.
    @Test
    public void authenticationReplyIsShown() {
        // The reply is parsed straight into Authresponse; respcode 00 becomes the dialog title and
        // respdesc its result line.
        new OtpCallback(attendance).onResponse(null, Replies.bean("{respcode:'00',respdesc:'Authenticated'}", Authresponse.class));
        assertFalse(attendance.progressDialog.isShowing());
        assertEquals("00", Replies.dialogText(R.id.txtTitle));
        assertEquals("Authenticated", Replies.dialogText(R.id.txtresult));
        // Retrofit's Response.error gives a raw response whose message is Response.error(), and
        // that message is what the alert shows.
        new OtpCallback(attendance).onResponse(null, Replies.serverError());
        assertEquals("Response.error()", Replies.alertMessage());
    }

    // The RD icon's capture result (123) is read; its hidden PID element stops it with an error shown.
    @Test
    public void rdIconCaptureResultIsRead() {
        // Request code 123 routes the result to the RD icon's handler rather than to the capture
        // handler for 2.
        attendance.onActivityResult(123, Activity.RESULT_OK, new Intent().putExtra("", "<PidData><Resp errCode=\"0\"/></PidData>"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // After the error the iris icon is still enabled.
        assertTrue(attendance.irisIcon.isEnabled());
    }

    // The iris capture goes to the iris RD service for result 2 with iris options.
    @Test
    public void irisCaptureSendsIrisIntent() {
        // Iris capture differs from finger capture in its action and its PID options, both checked
        // below.
        RdServiceHelper.startIrisCapture(attendance.irisIcon, "com.iritech.rdservice", RdServiceHelper.getIrishieldOption(), attendance);
        ShadowActivity.IntentForResult capture = shadowOf(attendance).getNextStartedActivityForResult();
        assertEquals(2, capture.requestCode);
        assertEquals("in.gov.uidai.rdservice.iris.CAPTURE", capture.intent.getAction());
        assertEquals("com.iritech.rdservice", capture.intent.getPackage());
        // Only the iris count attribute is checked, not the whole options string.
        assertTrue(capture.intent.getStringExtra("PID_OPTIONS").contains("iCount=\"1\""));
    }

    // With no scanner set, the picker starts the chosen scanner's capture, or says it is not installed.
    @Test
    public void scannerPickerStartsChosenScanner() {
        // Position 3 is picked with no scanner package installed, so the picker stays open and no
        // capture starts.
        ScannerSelectDialog.showFingerprintScannerDialog(attendance, attendance.fingerprintIcon);
        Spinner spinner = ShadowDialog.getLatestDialog().findViewById(R.id.spnSelectScanner);
        spinner.setSelection(3);
        // setSelection does not run the listener at once, so onItemSelected is called by hand with
        // the same position.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 3, 3);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(attendance).getNextStartedActivityForResult());

        // Once this package is installed, position 3 closes the picker and starts a capture aimed
        // at that package.
        installPackage("com.acpl.registersdk");
        ScannerSelectDialog.showFingerprintScannerDialog(attendance, attendance.fingerprintIcon);
        Dialog picker = ShadowDialog.getLatestDialog();
        spinner = picker.findViewById(R.id.spnSelectScanner);
        spinner.setSelection(3);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 3, 3);
        assertFalse(picker.isShowing());
        ShadowActivity.IntentForResult capture = shadowOf(attendance).getNextStartedActivityForResult();
        assertEquals("com.acpl.registersdk", capture.intent.getPackage());
        // Position 3 also takes the helper's getStartekMorphoOption string as its PID options.
        assertEquals(RdServiceHelper.getStartekMorphoOption(), capture.intent.getStringExtra("PID_OPTIONS"));
    }

    @Test
    public void irisPickerStartsIrisCapture() {
        // Position 1 of the iris picker maps to this package, which must be installed for the
        // capture to start.
        installPackage("com.mantra.mis100v2.rdservice");
        ScannerSelectDialog.showIrisScannerDialog(attendance, attendance.irisIcon);
        Spinner spinner = ShadowDialog.getLatestDialog().findViewById(R.id.spnSelectScanner);
        spinner.setSelection(1);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 1, 1);
        ShadowActivity.IntentForResult capture = shadowOf(attendance).getNextStartedActivityForResult();
        assertEquals("in.gov.uidai.rdservice.iris.CAPTURE", capture.intent.getAction());
        assertEquals("com.mantra.mis100v2.rdservice", capture.intent.getPackage());
    }

    // The consent reply opens the consent dialog; agree ticks both boxes, disagree clears them.
    @Test
    public void consentDialogSetsBothBoxes() {
        // The details reply opens the consent dialog, filled with userconsent and sharedconsent
        // from the reply.
        new DetailsCallback(attendance).onResponse(null, Replies.json("{respcode:'',userconsent:'I agree to share my id',sharedconsent:'Shared with the school'}"));
        Dialog consent = ShadowDialog.getLatestDialog();
        assertEquals("I agree to share my id", Replies.dialogText(R.id.txt_userconsents_ID));
        assertEquals("Shared with the school", Replies.dialogText(R.id.txt_sharedconsents_ID));
        // The two checkboxes are on the activity's layout, not in the dialog, so they are looked
        // up on the activity.
        consent.findViewById(R.id.bnt_agree_ID).performClick();
        assertFalse(consent.isShowing());
        android.widget.CheckBox one = attendance.findViewById(R.id.chbConsertone);
        android.widget.CheckBox two = attendance.findViewById(R.id.chbConserttwo);
        assertTrue(one.isChecked() && two.isChecked());

        // A second reply opens a fresh dialog, and disagreeing there must clear the boxes ticked
        // above.
        new DetailsCallback(attendance).onResponse(null, Replies.json("{respcode:'',userconsent:'a',sharedconsent:'b'}"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_disagree_ID).performClick();
        assertFalse(one.isChecked() || two.isChecked());
    }

    @Test
    public void organisationReplyShowsConsentTexts() {
        // ConsentCallback writes the same two reply fields onto the screen's text views instead of
        // into a dialog.
        new ConsentCallback(attendance).onResponse(null, Replies.json("{respcode:'',userconsent:'Consent one',sharedconsent:'Consent two'}"));
        assertEquals("Consent one", attendance.userConsentText.getText().toString());
        assertEquals("Consent two", attendance.sharedConsentText.getText().toString());
    }

    // The leave request's auth dialog goes on to the capture, whose id check refuses an empty id.
    @Test
    public void leaveRequestAsksForAuthentication() throws Exception {
        // Reflection reaches the private method; getDeclaredMethod throws NoSuchMethodException if
        // the method is renamed.
        Method show = Attendance.class.getDeclaredMethod("showAuthRequestDialog");
        show.setAccessible(true);
        show.invoke(attendance);
        Dialog auth = ShadowDialog.getLatestDialog();
        // With no id typed, tapping the fingerprint option closes the auth dialog, and the id
        // check opens a result dialog instead of starting a capture.
        auth.findViewById(R.id.auth_imgfp).performClick();
        assertFalse(auth.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.txtresult) != null);
        // The input still holds only the prefix, which is the empty-id case.
        assertEquals("TSTS", attendance.aadhaarInput.getText().toString());
    }

    // The connectivity broadcast tells the attendance screen, which shows its offline bar; the screen
    // then stops at its hidden Wi-Fi service name.
    @Test
    public void connectivityChangeShowsOfflineBar() {
        // The screen registers itself as the receiver's static listener during setup, so the
        // broadcast below reaches it.
        assertTrue(ConnectivityReceiver.connectivityReceiverListener == attendance);
        // A null active network makes the receiver report the device as offline.
        shadowOf(attendance.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        // The expected exception ends the call after the screen has changed its bars, so the view
        // checks below still see that change.
        assertThrows(NullPointerException.class, () -> new ConnectivityReceiver().onReceive(attendance, new Intent()));
        assertEquals(View.VISIBLE, attendance.findViewById(R.id.llinternet).getVisibility());
        assertEquals(View.GONE, attendance.findViewById(R.id.lltotal).getVisibility());
    }

    // The update link starts the download service, whose progress shows on the link.
    @Test
    public void updateLinkStartsDownloadAndShowsProgress() {
        // The download service is started on the application, which is where the shadow records
        // it.
        attendance.updateLinkText.performClick();
        assertEquals(DownloadapkServ.class.getName(),
                shadowOf(attendance.getApplication()).getNextStartedService().getComponent().getClassName());
        // A progress value of 40 should come back as the link text 40%.
        Download download = new Download();
        download.setProgress(40);
        // The broadcast is delivered by calling onReceive directly, so no registration or matching
        // intent filter is needed.
        new LocalEventReceiver(attendance).onReceive(attendance, new Intent("").putExtra("", download));
        assertEquals("40%", attendance.updateLinkText.getText().toString());
    }

    // The attendance request carries the last position; a mock position is reported.
    @Test
    public void locationUpdateKeepsPositionAndReportsMock() {
        // AppConfig keeps the coordinates as strings, so 17.385 and 78.4867 must read back exactly
        // as written.
        Location location = new Location("gps");
        location.setLatitude(17.385);
        location.setLongitude(78.4867);
        new LocationUpdateCallback(attendance).onLocationResult(LocationResult.create(Collections.singletonList(location)));
        assertEquals("17.385", AppConfig.latitude);
        assertEquals("78.4867", AppConfig.longitude);
        // A real position opens no new dialog, so the latest dialog is still the progress dialog.
        assertEquals(attendance.progressDialog, ShadowDialog.getLatestDialog());
        // setMock marks the same fix as coming from a mock provider, and the callback then shows a
        // separate warning dialog.
        location.setMock(true);
        new LocationUpdateCallback(attendance).onLocationResult(LocationResult.create(Collections.singletonList(location)));
        Dialog mockWarning = ShadowDialog.getLatestDialog();
        assertTrue(mockWarning != attendance.progressDialog && mockWarning.isShowing());
    }
}
