package com.evmevel.tstsprodabas.utils;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.evmevel.tstsprodabas.R;
import com.evmevel.tstsprodabas.options.PidOptions;
import com.evmevel.tstsprodabas.options.ResourceStrings;

import org.simpleframework.xml.core.Persister;

import java.io.StringWriter;

/**
 * Builds the RD service's PID options for each scanner family and sends its capture intent.
 */
public class RdServiceHelper {
    // Attendance.onActivityResult reads the captured PID data under this request code.
    public static final int CAPTURE_REQUEST = 2;

    // Finger record types of the RD service specification: FMR for L0 devices, FMR and FIR for L1 devices.
    private static final String FMR = "0";
    private static final String FMR_AND_FIR = "2";

    private static String buildOptions(String fCount, String fType, String iCount, String iType, String wadh) {
        ResourceStrings opts = new ResourceStrings();
        opts.fCount = fCount;
        opts.fType = fType;
        opts.iCount = iCount;
        opts.iType = iType;
        // No face capture is requested.
        opts.pCount = "0";
        opts.format = "0";
        opts.pidVer = "2.0";
        // In milliseconds: the scanner waits 10 seconds for a capture.
        opts.timeout = "10000";
        opts.posh = "UNKNOWN";
        opts.env = "P";
        opts.wadh = wadh;
        PidOptions pidOptions = new PidOptions();
        pidOptions.version = "1.0";
        pidOptions.opts = opts;
        StringWriter writer = new StringWriter();
        try {
            new Persister().write(pidOptions, writer);
        } catch (Exception e) {
            // Raised unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
        return writer.toString();
    }

    public static String getStandardFingerOption() {
        // One finger, FMR only, no iris.
        return buildOptions("1", FMR, "0", null, null);
    }

    public static String getStartekMorphoOption() {
        // Startek and Morpho take the standard finger options.
        return getStandardFingerOption();
    }

    public static String getMantraL1Option(String wadh) {
        // wadh is passed to the RD service as given. Null leaves it unset.
        return buildOptions("1", FMR_AND_FIR, "0", null, wadh);
    }

    public static String getL1Option() {
        // L1 options without a wadh.
        return getMantraL1Option(null);
    }

    public static String getMantraIrisOption() {
        // One iris, no fingers.
        return buildOptions("0", null, "1", "0", null);
    }

    public static String getIrishieldOption() {
        // Same options as the Mantra iris scanner.
        return getMantraIrisOption();
    }

    private static void startCapture(int action, ImageView icon, String rdPackage, String pidOptions, Activity activity) {
        // The action string comes from resources, one for finger and one for iris.
        Intent intent = new Intent(activity.getString(action));
        // Pins the intent to the chosen RD service package, so no other app answers it.
        intent.setPackage(rdPackage);
        intent.putExtra(activity.getString(R.string.pidoptions), pidOptions);
        // Attendance.onActivityResult enables the icon again when the capture returns
        icon.setEnabled(false);
        // The result comes back under CAPTURE_REQUEST.
        activity.startActivityForResult(intent, CAPTURE_REQUEST);
    }

    public static void startFingerprintCapture(ImageView icon, String rdPackage, String pidOptions, Activity activity) {
        startCapture(R.string.fpactioncapture, icon, rdPackage, pidOptions, activity);
    }

    public static void startIrisCapture(ImageView icon, String rdPackage, String pidOptions, Activity activity) {
        startCapture(R.string.irisactioncapture, icon, rdPackage, pidOptions, activity);
    }

    // The decoders that stood here are missing; the text is returned unchanged.
    public static String decode(String input) {
        return input;
    }

    /**
     * Returns its input unchanged.
     */
    public static String getString(String input) {
        return input;
    }
}
