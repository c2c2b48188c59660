/*
 * Robolectric tests for RdServiceHelper's capture intent and option XML, and for DialogHelper's id
 * and package checks. Option strings are parsed back into PidOptions with Simple XML's Persister,
 * so the tests assert fields rather than exact text. The capture test takes the started intent
 * from the shadow activity. A timer's starting state is also checked.
 */
package com.evmevel.tstsprodabas.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.widget.ImageView;

import com.evmevel.tstsprodabas.options.PidOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.simpleframework.xml.core.Persister;

@RunWith(RobolectricTestRunner.class)
public class RdServiceAndChecksTest {

    /**
     * Persister.read throws when the XML does not map onto PidOptions, which fails the calling
     * test.
     */
    private static PidOptions read(String xml) throws Exception {
        return new Persister().read(PidOptions.class, xml);
    }

    // A fingerprint capture sends the RD service's capture intent to the given package for result 2.
    @Test
    public void fingerprintCaptureIntentCarriesOptions() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView icon = new ImageView(activity);
        // The icon is passed in so the helper can disable it; the last assertion expects it to be
        // off after the launch.
        RdServiceHelper.startFingerprintCapture(icon, "com.secugen.rdservice", RdServiceHelper.getStandardFingerOption(), activity);
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2, capture.requestCode);
        assertEquals("in.gov.uidai.rdservice.fp.CAPTURE", capture.intent.getAction());
        assertEquals("com.secugen.rdservice", capture.intent.getPackage());
        // The options travel as an XML string extra. Parsing them back checks values: one finger
        // (fCount 1), fType 0, no iris, pidVer 2.0.
        PidOptions options = read(capture.intent.getStringExtra("PID_OPTIONS"));
        assertEquals("1", options.opts.fCount);
        assertEquals("0", options.opts.fType);
        assertEquals("0", options.opts.iCount);
        assertEquals("2.0", options.opts.pidVer);
        assertFalse(icon.isEnabled());
    }

    // L1 scanners ask for both finger records and may carry a wadh; iris options ask for one iris and no finger.
    @Test
    public void optionsDifferByScannerFamily() throws Exception {
        PidOptions l1 = read(RdServiceHelper.getMantraL1Option("wadhvalue"));
        assertEquals("2", l1.opts.fType);
        assertEquals("wadhvalue", l1.opts.wadh);
        // getL1Option takes no wadh, and its parsed field comes back null.
        assertEquals(null, read(RdServiceHelper.getL1Option()).opts.wadh);
        PidOptions iris = read(RdServiceHelper.getMantraIrisOption());
        assertEquals("1", iris.opts.iCount);
        assertEquals("0", iris.opts.iType);
        assertEquals("0", iris.opts.fCount);
        // Iris options leave fType unset, while the finger options give 0 or 2.
        assertEquals(null, iris.opts.fType);
        // This checks the raw text, because the parsed fields do not show the exact opening tag.
        assertTrue(RdServiceHelper.getMantraIrisOption().startsWith("<PidOptions ver=\"1.0\">"));
    }

    // The id check accepts what the keypad builds (org prefix, hyphen, digits) and refuses the rest.
    @Test
    public void attendeeIdCheck() {
        assertTrue(DialogHelper.isValidAadhaar("TSTS-12345678"));
        assertTrue(DialogHelper.isValidAadhaar("TSTS1234"));
        assertTrue(DialogHelper.isValidAadhaar("1234"));
        assertFalse(DialogHelper.isValidAadhaar(""));
        assertFalse(DialogHelper.isValidAadhaar(null));
        // Case by case: a prefix with a hyphen needs digits after it, a doubled hyphen or an inner
        // space is refused, and a bare number or a prefix joined straight to digits passes.
        assertFalse(DialogHelper.isValidAadhaar("TSTS-"));
        assertFalse(DialogHelper.isValidAadhaar("TSTS--12"));
        assertFalse(DialogHelper.isValidAadhaar("TS TS-12"));
    }

    @Test
    public void timerIsNotRunningBeforeItStarts() {
        // start is never called, so isRunning must be false.
        assertFalse(new RestartableTimer(1000, () -> { }).isRunning());
    }

    @Test
    public void packageCheckTellsInstalledFromMissing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.mantra.rdservice";
        // Registers the package with the shadow package manager so the lookup finds it. The second
        // name is never installed and must be reported as missing.
        shadowOf(activity.getPackageManager()).installPackage(info);
        assertTrue(DialogHelper.isPackageInstalled("com.mantra.rdservice", activity));
        assertFalse(DialogHelper.isPackageInstalled("com.scl.rdservice", activity));
    }
}
