/*
 * Shows a modal pop-up that lists scanner models from a string-array resource in a spinner. The
 * selection is handed to a listener, which also gets the activity, the dialog and the caller's
 * capture ImageView. The iris and fingerprint entry points build the same layout the same way.
 * They differ only in the item array and the listener class they attach.
 */
package com.evmevel.tstsprodabas.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import com.evmevel.tstsprodabas.R;

public class ScannerSelectDialog {
    static String selectedScannerName;
    static String selectedPidOptions;

    /**
     * Iris variant. The spinner items come from R.array.Irisdevices, and selections go to
     * MantraSelectListener.
     */
    public static void showIrisScannerDialog(Activity activity, ImageView imgCapture) {
        // Create an Alert Dialog with custom layout
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Dialog_Alert));
        // Inflating with a null parent means the layout's root layout parameters are not resolved
        // against a container, so the dialog sizes the view itself.
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.popup_select_scanners, null);
        builder.setView(dialogView);

        AlertDialog alertDialog = builder.create();
        // A tap outside the dialog does not dismiss it, but the back key still can because the
        // dialog stays cancelable.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        Spinner spinner = dialogView.findViewById(R.id.spnSelectScanner);
        ImageView imgclose = dialogView.findViewById(R.id.imgclose);
        // Create an ArrayAdapter
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(activity, R.array.Irisdevices, android.R.layout.simple_spinner_item);

        // Set the ArrayAdapter to the Spinner
        spinner.setAdapter(adapter);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        // A Spinner normally reports its initially shown item once it is laid out, so the listener
        // can receive position 0 without any user action.
        spinner.setOnItemSelectedListener(new MantraSelectListener(spinner, activity, alertDialog, imgCapture));
        // The close icon calls dismiss rather than cancel, so no cancel listener is triggered.
        imgclose.setOnClickListener(v -> alertDialog.dismiss());
    }

    /**
     * Fingerprint variant. It follows the same steps as the iris dialog, but reads
     * R.array.Fpdevices and attaches RdServiceSelectListener.
     */
    public static void showFingerprintScannerDialog(Activity activity, ImageView imgCapture) {
        // Create an Alert Dialog with custom layout
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Dialog_Alert));
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.popup_select_scanners, null);
        builder.setView(dialogView);

        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        Spinner spinner = dialogView.findViewById(R.id.spnSelectScanner);
        ImageView imgclose = dialogView.findViewById(R.id.imgclose);
        // Create an ArrayAdapter
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(activity, R.array.Fpdevices, android.R.layout.simple_spinner_item);

        // Set the ArrayAdapter to the Spinner
        spinner.setAdapter(adapter);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        spinner.setOnItemSelectedListener(new RdServiceSelectListener(spinner, activity, alertDialog, imgCapture));
        imgclose.setOnClickListener(v -> alertDialog.dismiss());
    }

    private ScannerSelectDialog() {
        // private constructor to prevent instantiation
    }
}
