/*
 * Tests the onboarding screen, VendorDeviceOnBoarding, and the scanner list that leads into it.
 * openScreen builds the activity, points its prefs field at the app's named preference file and
 * shows a progress dialog. That lets the activation-code and device-registration callbacks be fed
 * fake replies and checked for what they show, save and start. The last test builds
 * ScannerSelection on its own and reads its choice from the same preference file.
 */
package com.evmevel.tstsprodabas.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evmevel.tstsprodabas.R;
import com.evmevel.tstsprodabas.pojo.ActivationCodeBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    private VendorDeviceOnBoarding boarding;

    @Before
    public void openScreen() {
        boarding = Robolectric.buildActivity(VendorDeviceOnBoarding.class).setup().get();
        // The file name comes from the same string resource the app uses, so values that the
        // callbacks write can be read back here.
        boarding.prefs = boarding.getSharedPreferences(boarding.getString(R.string.prefrencesName), Context.MODE_PRIVATE);
        boarding.progressDialog = new ProgressDialog(boarding);
        boarding.progressDialog.show();
    }

    // The activation-code reply shows the organisation and locks the code field.
    @Test
    public void activationCodeReplyShowsOrganisation() {
        // An empty respcode means the activation code was accepted.
        new ActivationCodeCallback(boarding).onResponse(null,
                Replies.bean("{respcode:'',orgname:'Govt School',orgid:'ORG7'}", ActivationCodeBean.class));
        assertFalse(boarding.progressDialog.isShowing());
        assertEquals("Govt School", boarding.orgNameView.getText().toString());
        assertEquals("ORG7", boarding.orgIdView.getText().toString());
        assertEquals(View.VISIBLE, boarding.statusLayout.getVisibility());
        assertEquals(View.GONE, boarding.searchButton.getVisibility());
        // Once accepted, the code field is disabled and the search button is hidden.
        assertFalse(boarding.activationCodeInput.isEnabled());
        // The org id from the reply is saved in the preferences.
        assertEquals("ORG7", boarding.prefs.getString("", null));
    }

    @Test
    public void activationCodeRefusalShowsReplyText() {
        new ActivationCodeCallback(boarding).onResponse(null,
                Replies.bean("{respcode:'E01',respdesc:'Invalid activation code'}", ActivationCodeBean.class));
        // A refusal puts respdesc in the org name view and leaves the id view empty.
        assertEquals("Invalid activation code", boarding.orgNameView.getText().toString());
        assertEquals("", boarding.orgIdView.getText().toString());
        assertEquals(View.VISIBLE, boarding.statusLayout.getVisibility());
    }

    @Test
    public void activationCodeErrorsAreShown() {
        new ActivationCodeCallback(boarding).onResponse(null, Replies.serverError());
        assertEquals("Response.error()", Replies.alertMessage());
        boarding.progressDialog.show();
        // A failure also keeps the status layout gone, so no organisation is shown.
        new ActivationCodeCallback(boarding).onFailure(null, new IOException("timeout"));
        assertFalse(boarding.progressDialog.isShowing());
        assertEquals("timeout", Replies.alertMessage());
        assertEquals(View.GONE, boarding.statusLayout.getVisibility());
    }

    // A refused location permission is asked for again only while the user may still be asked.
    @Test
    public void refusedLocationPermissionIsNotAskedInALoop() {
        // Request code 1 is the location request; after this denial no fresh request is recorded.
        boarding.onRequestPermissionsResult(1, new String[]{""}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(boarding).getLastRequestedPermission());
    }

    // The onboarding reply saves the device's details and opens the home screen.
    @Test
    public void onboardingReplySavesDeviceAndOpensHome() {
        // make and model are set by hand, in place of a scanner choice, before the registration
        // reply arrives.
        boarding.make = "MANTRA";
        boarding.model = "MFS100";
        // The callback is given the progress dialog directly and dismisses that one.
        new DeviceInfoCallback2(boarding, boarding.progressDialog).onResponse(null, Replies.json("{respcode:'',did:'DEV42'}"));
        assertFalse(boarding.progressDialog.isShowing());
        // The did from the reply is stored in the preferences before the home screen opens.
        assertEquals("DEV42", boarding.prefs.getString("", null));
        assertEquals(LauncherActivity.class.getName(), shadowOf(boarding).getNextStartedActivity().getComponent().getClassName());
        // The onboarding screen finishes itself after starting the home screen.
        assertTrue(boarding.isFinishing());
    }

    @Test
    public void onboardingRefusalStaysAndShowsReason() {
        // A non-empty respcode shows respdesc in an alert, starts nothing and leaves the screen
        // open.
        new DeviceInfoCallback2(boarding, boarding.progressDialog).onResponse(null,
                Replies.json("{respcode:'E02',respdesc:'Device already registered'}"));
        assertEquals("Device already registered", Replies.alertMessage());
        assertEquals(null, shadowOf(boarding).getNextStartedActivity());
        assertFalse(boarding.isFinishing());
    }

    // The scanner list keeps the choice and reopens the onboarding screen.
    @Test
    public void scannerSelectionKeepsChoice() {
        ScannerSelection selection = Robolectric.buildActivity(ScannerSelection.class).setup().get();
        ListView list = selection.findViewById(R.id.lstScanners);
        // Eleven scanners are listed; rows are rendered through getView so their descriptions can
        // be checked.
        assertEquals(11, list.getAdapter().getCount());
        assertEquals("Mantra MFS100 fingerprint scanner", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.txtScannerDescription)).getText().toString());
        assertEquals("Mantra MFS110 L1 fingerprint scanner", ((TextView) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.txtScannerDescription)).getText().toString());
        // Clicking row 2 saves Startek as the chosen scanner.
        list.performItemClick(null, 2, 0);
        // Idling the looper runs the click's queued work before the preferences are read.
        ShadowLooper.idleMainLooper();
        assertEquals("Startek", boarding.prefs.getString("", null));
        Intent next = shadowOf(selection).getNextStartedActivity();
        assertEquals(VendorDeviceOnBoarding.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP brings back the existing onboarding screen rather than stacking
        // a new one, and the list screen finishes.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(selection.isFinishing());
    }
}
