/*
 * Reacts to a scanner chosen in a spinner inside a dialog. For positions 1 and 2 it stores the
 * item's text in the static ScannerSelectDialog.selectedScannerName and compares it
 * case-insensitively with two scanner names from string resources. On a match it closes the
 * dialog, checks that the matching service package is installed, stores that scanner's options in
 * ScannerSelectDialog.selectedPidOptions and starts RdServiceHelper.startIrisCapture into the
 * image view; a missing package shows an alert instead.
 */
package com.evmevel.tstsprodabas.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;

import com.evmevel.tstsprodabas.R;

class MantraSelectListener implements AdapterView.OnItemSelectedListener {
    final Spinner spinner;
    final Activity activity;
    final AlertDialog dialog;
    final ImageView imageView;

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        // Position 0 and positions from 3 on are ignored, so the selection a spinner reports when
        // first laid out, position 0 by default, does not close the dialog or touch the shared
        // fields.
        if (position == 1 || position == 2) {
            ScannerSelectDialog.selectedScannerName = spinner.getSelectedItem().toString();

            if (ScannerSelectDialog.selectedScannerName.equalsIgnoreCase(
                    activity.getResources().getString(R.string.MantraMIS100V2))) {
                // Closed before the package check so the alert or the capture is not shown over
                // the chooser.
                dialog.dismiss();
                if (DialogHelper.isPackageInstalled(
                        activity.getResources().getString(R.string.mantrairisrdservice),
                        activity)) {
                    // Set before the capture starts and also passed to it, so the static field and
                    // the running capture use the same options.
                    ScannerSelectDialog.selectedPidOptions = RdServiceHelper.getMantraIrisOption();
                    RdServiceHelper.startIrisCapture(
                            imageView,
                            activity.getResources()
                                    .getString(R.string.mantrairisrdservice),
                            ScannerSelectDialog.selectedPidOptions,
                            activity);

                } else {
                    DialogHelper.showAlert(
                            activity, FileDownloader.decode(""),
                            DeviceStatusUtils.xorDecode(""));
                }

            } else if (ScannerSelectDialog.selectedScannerName.equalsIgnoreCase(
                    activity.getResources()
                            .getString(R.string.IrishieldMK2120UL))) {
                dialog.dismiss();
                if (DialogHelper.isPackageInstalled(
                        activity.getResources().getString(R.string.irishieldrdservice),
                        activity)) {
                    ScannerSelectDialog.selectedPidOptions = RdServiceHelper.getIrishieldOption();

                    RdServiceHelper.startIrisCapture(
                            imageView,
                            activity.getResources()
                                    .getString(R.string.irishieldrdservice),
                            ScannerSelectDialog.selectedPidOptions,
                            activity);

                } else {
                    DialogHelper.showAlert(
                            activity, FileDownloader.decode(""),
                            DeviceStatusUtils.xorDecode(""));
                }

            } else {
                // Text at position 1 or 2 that matches neither name only closes the dialog.
                dialog.dismiss();
            }

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    MantraSelectListener(Spinner spinner, Activity activity, AlertDialog dialog, ImageView imageView) {
        this.spinner = spinner;
        this.activity = activity;
        this.dialog = dialog;
        this.imageView = imageView;
    }
}
