/*
 * Reacts to a scanner chosen in a spinner inside a dialog. The selected item's text is stored in
 * the static ScannerSelectDialog.selectedScannerName and compared case-insensitively, in order,
 * with a list of scanner names; the first match closes the dialog, checks that the matching
 * service package is installed, stores that scanner's options from RdServiceHelper in
 * ScannerSelectDialog.selectedPidOptions and starts RdServiceHelper.startFingerprintCapture into
 * the image view. A missing package produces an alert instead, and an exception inside a branch is
 * shown in an error dialog.
 */
package com.evmevel.tstsprodabas.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;

import com.evmevel.tstsprodabas.R;

class RdServiceSelectListener implements AdapterView.OnItemSelectedListener {
    final Spinner spinner;
    final Activity activity;
    final AlertDialog dialog;
    final ImageView imageView;

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        // Unlike MantraSelectListener there is no position check, so every selection, including
        // the one a spinner reports when first laid out, runs this code.
        ScannerSelectDialog.selectedScannerName = spinner.getSelectedItem().toString();
        // Names come from string resources, except in one branch further down that compares with a
        // decoded string. Text matching none of the names does nothing, so the dialog stays open.
        if (ScannerSelectDialog.selectedScannerName.equalsIgnoreCase(
                activity.getResources().getString(R.string.Startek))) {
            // The try covers the dismissal, the package check and the capture start, so a failure
            // in any of them ends in the error dialog instead of leaving the spinner callback.
            try {
                // The chooser is closed before either outcome, so neither the alert nor the
                // capture is shown behind it.
                dialog.dismiss();
                // The package to check comes from the same resource that is later passed as the
                // service for the capture.
                if (DialogHelper.isPackageInstalled(
                        activity.getResources().getString(R.string.startekrdservice),
                        activity)) {
                    // Options are written to the shared static before the capture starts and then
                    // passed to it as well.
                    ScannerSelectDialog.selectedPidOptions = RdServiceHelper.getStartekMorphoOption();
                    // Calling dismiss again on the already dismissed dialog has no further effect.
                    dialog.dismiss();
                    RdServiceHelper.startFingerprintCapture(
                            imageView,
                            activity.getResources().getString(R.string.startekrdservice),
                            ScannerSelectDialog.selectedPidOptions,
                            activity);
                } else {
                    // Shown when this scanner's service package is not installed; no capture
                    // starts and the chooser stays closed.
                    DialogHelper.showAlert(
                            activity, DeviceStatusUtils.xorDecode(""),
                            RdServiceHelper.decode(""));
                }
            } catch (Exception e) {
                // showAlertDialog calls Context.getColor, which exists only from API 23, so on
                // older versions the exception is dropped without any message.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    DeviceStatusUtils.showAlertDialog(
                            DeviceStatusUtils.xorDecode(
                                    "")
                                    + e.getMessage(),
                            RdServiceHelper.decode(""),
                            activity);
                }
            }

        } else if (ScannerSelectDialog.selectedScannerName.equalsIgnoreCase(
                activity.getResources().getString(R.string.ACPLL1))) {
            try {
                dialog.dismiss();
                if (DialogHelper.isPackageInstalled(
                        activity.getResources().getString(R.string.acpll1rdservice),
                        activity)) {
                    // getL1Option is also used by the R.string.MorphoL1 branch.
                    ScannerSelectDialog.selectedPidOptions = RdServiceHelper.getL1Option();
                    dialog.dismiss();
                    RdServiceHelper.startFingerprintCapture(
                            imageView,
                            activity.getResources().getString(R.string.acpll1rdservice),
                            ScannerSelectDialog.selectedPidOptions,
                            activity);
                } else {
                    DialogHelper.showAlert(
                            activity, DeviceStatusUtils.xorDecode(""),
                            RdServiceHelper.decode(""));
                }
            } catch (Exception e) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    DeviceStatusUtils.showAlertDialog(
                            DeviceStatusUtils.xorDecode(
                                    "")
                                    + e.getMessage(),
                            RdServiceHelper.decode(""),
                            activity);
                }
            }

        } else if (ScannerSelectDialog.selectedScannerName.equalsIgnoreCase(
                activity.getResources().getString(R.string.Mantra))) {
            try {
                dialog.dismiss();
                if (DialogHelper.isPackageInstalled(
                        activity.getResources().getString(R.string.mantrardservice),
                        activity)) {
                    // getStandardFingerOption is also used by the branches for
                    // R.string.precisionRdservice and R.string.Secugen.
                    ScannerSelectDialog.selectedPidOptions = RdServiceHelper.getStandardFingerOption();
                    dialog.dismiss();
                    RdServiceHelper.startFingerprintCapture(
                            imageView,
                            activity.getResources().getString(R.string.mantrardservice),
                            ScannerSelectDialog.selectedPidOptions,
                            activity);
                } else {
                    DialogHelper.showAlert(
                            activity, DeviceStatusUtils.xorDecode(""),
                            RdServiceHelper.decode(""));
                }
            } catch (Exception e) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    DeviceStatusUtils.showAlertDialog(
                            DeviceStatusUtils.xorDecode(
                                    "")
                                    + e.getMessage(),
                            RdServiceHelper.decode(""),
                            activity);
                }
            }

        } else if (ScannerSelectDialog.selectedScannerName.equalsIgnoreCase(activity.getResources().getString(R.string.MantraL1))) {
            try {
                dialog.dismiss();
                if (DialogHelper.isPackageInstalled(activity.getResources().getString(R.string.mantral1rdservice), activity)) {
                    // The only option builder in this listener that is called with an argument.
                    ScannerSelectDialog.selectedPidOptions = RdServiceHelper.getMantraL1Option("");
                    dialog.dismiss();
                    RdServiceHelper.startFingerprintCapture(imageView, activity.getResources().getString(R.string.mantral1rdservice), ScannerSelectDialog.selectedPidOptions, activity);
                } else {
                    DialogHelper.showAlert(activity, DeviceStatusUtils.xorDecode(""), RdServiceHelper.decode(""));
                }
            } catch (Exception e) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    DeviceStatusUtils.showAlertDialog(DeviceStatusUtils.xorDecode("") + e.getMessage(), RdServiceHelper.decode(""), activity);
                }
            }

        } else if (ScannerSelectDialog.selectedScannerName.equalsIgnoreCase(DeviceStatusUtils.xorDecode(""))) {
            // This branch matches the selected text against a decoded string, not a string
            // resource, while its package name still comes from R.string.precisionRdservice.
            try {
                dialog.dismiss();
                if (DialogHelper.isPackageInstalled(activity.getResources().getString(R.string.precisionRdservice), activity)) {
                    ScannerSelectDialog.selectedPidOptions = RdServiceHelper.getStandardFingerOption();
                    dialog.dismiss();
                    RdServiceHelper.startFingerprintCapture(imageView, activity.getResources().getString(R.string.precisionRdservice), ScannerSelectDialog.selectedPidOptions, activity);
                } else {
                    DialogHelper.showAlert(activity, RdServiceHelper.decode(""), DeviceStatusUtils.xorDecode(""));
                }
            } catch (Exception e) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    DeviceStatusUtils.showAlertDialog(RdServiceHelper.decode("") + e.getMessage(), DeviceStatusUtils.xorDecode(""), activity);
                }
            }

        } else if (ScannerSelectDialog.selectedScannerName.equalsIgnoreCase(activity.getResources().getString(R.string.Secugen))) {
            try {
                dialog.dismiss();
                if (DialogHelper.isPackageInstalled(activity.getResources().getString(R.string.secugenrdservice), activity)) {
                    ScannerSelectDialog.selectedPidOptions = RdServiceHelper.getStandardFingerOption();
                    dialog.dismiss();
                    RdServiceHelper.startFingerprintCapture(imageView, activity.getResources().getString(R.string.secugenrdservice), ScannerSelectDialog.selectedPidOptions, activity);
                } else {
                    DialogHelper.showAlert(activity, RdServiceHelper.decode(""), DeviceStatusUtils.xorDecode(""));
                }
            } catch (Exception e) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    DeviceStatusUtils.showAlertDialog(RdServiceHelper.decode("") + e.getMessage(), DeviceStatusUtils.xorDecode(""), activity);
                }
            }

        } else if (ScannerSelectDialog.selectedScannerName.equalsIgnoreCase(activity.getResources().getString(R.string.Morpho))) {
            try {
                dialog.dismiss();
                if (DialogHelper.isPackageInstalled(activity.getResources().getString(R.string.morphordservice), activity)) {
                    // Same option builder as the R.string.Startek branch.
                    ScannerSelectDialog.selectedPidOptions = RdServiceHelper.getStartekMorphoOption();
                    dialog.dismiss();
                    RdServiceHelper.startFingerprintCapture(imageView, activity.getResources().getString(R.string.morphordservice), ScannerSelectDialog.selectedPidOptions, activity);
                } else {
                    DialogHelper.showAlert(activity, RdServiceHelper.decode(""), DeviceStatusUtils.xorDecode(""));
                }
            } catch (Exception e) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    DeviceStatusUtils.showAlertDialog(RdServiceHelper.decode("") + e.getMessage(), DeviceStatusUtils.xorDecode(""), activity);
                }
            }
        } else if (ScannerSelectDialog.selectedScannerName.equalsIgnoreCase(activity.getResources().getString(R.string.MorphoL1))) {
            try {
                dialog.dismiss();
                if (DialogHelper.isPackageInstalled(activity.getResources().getString(R.string.morphol1rdservice), activity)) {
                    ScannerSelectDialog.selectedPidOptions = RdServiceHelper.getL1Option();
                    dialog.dismiss();
                    RdServiceHelper.startFingerprintCapture(imageView, activity.getResources().getString(R.string.morphol1rdservice), ScannerSelectDialog.selectedPidOptions, activity);
                } else {
                    DialogHelper.showAlert(activity, RdServiceHelper.decode(""), DeviceStatusUtils.xorDecode(""));
                }
            } catch (Exception e) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    DeviceStatusUtils.showAlertDialog(RdServiceHelper.decode("") + e.getMessage(), DeviceStatusUtils.xorDecode(""), activity);
                }
            }

        }

    }

    /**
     * A cleared selection needs no action; the dialog stays as it is.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * All four references are kept for the listener's lifetime; the activity supplies the
     * resources and is the context for the alerts and the capture.
     */
    RdServiceSelectListener(Spinner spinner, Activity activity, AlertDialog dialog, ImageView imageView) {
        this.spinner = spinner;
        this.activity = activity;
        this.dialog = dialog;
        this.imageView = imageView;
    }
}
