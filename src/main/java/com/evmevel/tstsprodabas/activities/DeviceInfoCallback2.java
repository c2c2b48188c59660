/*
 * Completes onboarding. It saves the scanner's make and model and the device id in the onboarding
 * screen's preferences, then replaces that screen with LauncherActivity.
 */
package com.evmevel.tstsprodabas.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;
import com.evmevel.tstsprodabas.options.ResourceStrings;
import com.evmevel.tstsprodabas.utils.DeviceStatusUtils;

class DeviceInfoCallback2 extends ReplyCallback {
    final VendorDeviceOnBoarding boarding;

    // The device is onboarded: its details go where LauncherActivity and the onboarding screen read them.
    @Override
    void onSuccess(JsonObject reply) {
        SharedPreferences.Editor editor = this.boarding.prefs.edit();
        editor.putString(DeviceStatusUtils.decodeStrings(""), this.boarding.make);
        editor.putString(ResourceStrings.get(""), this.boarding.model);
        // The id comes from the server's reply. Make and model come from the onboarding screen's
        // own fields.
        editor.putString(ResourceStrings.decode(""), reply.get("did").getAsString());
        // commit writes synchronously, so the values are stored before LauncherActivity starts.
        editor.commit();
        this.boarding.startActivity(new Intent(this.boarding, LauncherActivity.class));
        // Finishing removes the onboarding screen, so back does not return to it.
        this.boarding.finish();
    }

    DeviceInfoCallback2(VendorDeviceOnBoarding boarding, ProgressDialog progressDialog) {
        // The caller supplies the dialog that closes on reply.
        super(boarding, progressDialog);
        this.boarding = boarding;
    }
}
