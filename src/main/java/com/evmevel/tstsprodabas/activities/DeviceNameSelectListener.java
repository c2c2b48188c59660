/*
 * Passes a picked scanner name, together with the device type chosen beside it, to
 * LauncherActivity.
 */
package com.evmevel.tstsprodabas.activities;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.evmevel.tstsprodabas.R;

class DeviceNameSelectListener implements AdapterView.OnItemSelectedListener {
    final LauncherActivity launcher;
    final Context context;

    // The chosen scanner and the device type picked beside it in the same dialog; the first entry only asks.
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            return;
        }
        // The type spinner is found through the names spinner's root view, so both spinners must
        // sit in the same view tree.
        Spinner types = parent.getRootView().findViewById(R.id.spr_device_type_list);
        // The name shown at the picked position and the type spinner's current item are passed as
        // text.
        this.launcher.setDeviceType(parent.getItemAtPosition(position).toString(),
                types.getSelectedItem().toString());
    }

    /**
     * A cleared selection changes nothing.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    DeviceNameSelectListener(LauncherActivity launcher, Context context) {
        this.launcher = launcher;
        this.context = context;
    }
}
