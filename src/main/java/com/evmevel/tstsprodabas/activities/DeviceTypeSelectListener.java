/*
 * Fills the scanner-name spinner to match the chosen device type. Fingerprint and iris choices
 * load their list from resources onto LauncherActivity; any other choice hides the spinner.
 */
package com.evmevel.tstsprodabas.activities;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.evmevel.tstsprodabas.R;

class DeviceTypeSelectListener implements AdapterView.OnItemSelectedListener {
    final LauncherActivity launcher;
    final Spinner namesSpinner;
    final Context context;

    // Position 1 is the fingerprint type and 2 the iris type; the first entry only asks for a choice.
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 or any later position hides the names spinner. The spinner keeps its last
        // adapter while hidden.
        if (position != 1 && position != 2) {
            this.namesSpinner.setVisibility(View.INVISIBLE);
            return;
        }
        // Kept on the launcher along with its adapter, so both always reflect the latest type
        // chosen.
        this.launcher.scannerNames = this.context.getResources()
                .getStringArray(position == 1 ? R.array.Fpdevices : R.array.Irisdevices);
        this.launcher.scannerNameAdapter = new ArrayAdapter<String>(this.context,
                android.R.layout.simple_spinner_item, this.launcher.scannerNames);
        // The closed spinner uses simple_spinner_item rows, and the open list uses the app's
        // spinner_item layout.
        this.launcher.scannerNameAdapter.setDropDownViewResource(R.layout.spinner_item);
        // A new adapter puts the names spinner on its first entry, which DeviceNameSelectListener
        // ignores.
        this.namesSpinner.setAdapter(this.launcher.scannerNameAdapter);
        this.namesSpinner.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    DeviceTypeSelectListener(LauncherActivity launcher, Spinner namesSpinner, Context context) {
        this.launcher = launcher;
        this.namesSpinner = namesSpinner;
        this.context = context;
    }
}
