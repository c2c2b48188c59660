/*
 * Reply handler for LauncherActivity's device lookup. It writes straight into the launcher's
 * fields and views.
 */
package com.evmevel.tstsprodabas.activities;

import android.view.View;

import com.google.gson.JsonObject;
import com.evmevel.tstsprodabas.R;

class DeviceInfoCallback extends ReplyCallback {
    final LauncherActivity launcher;
    final String deviceId;

    // The device's status: its auth mode and registration code, and the home buttons that onCreate hid.
    @Override
    void onSuccess(JsonObject reply) {
        // A missing field makes get return null and getAsString throw. ReplyCallback's catch then
        // shows the error, and any values set before it stay.
        this.launcher.authMode = reply.get("authmode").getAsString();
        this.launcher.registrationCode = reply.get("regcode").getAsString();
        this.launcher.registerImage.setVisibility(View.VISIBLE);
        this.launcher.deviceMgmtImage.setVisibility(View.VISIBLE);
        this.launcher.addonDeviceImage.setVisibility(View.VISIBLE);
        // The settings icon is looked up by id, while the other three buttons are fields on the
        // launcher.
        this.launcher.findViewById(R.id.imgsettings).setVisibility(View.VISIBLE);
    }

    DeviceInfoCallback(LauncherActivity launcher, String deviceId) {
        // The launcher's progress dialog closes once the reply arrives.
        super(launcher, launcher.progressDialog);
        this.launcher = launcher;
        this.deviceId = deviceId;
    }
}
