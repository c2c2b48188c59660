/*
 * Shows a successful device-status reply's respcode and respdesc in an alert over
 * LauncherActivity.
 */
package com.evmevel.tstsprodabas.activities;

import com.google.gson.JsonObject;
import com.evmevel.tstsprodabas.utils.DialogHelper;

class DeviceStatusCallback extends ReplyCallback {
    final LauncherActivity launcher;

    @Override
    void onSuccess(JsonObject reply) {
        DialogHelper.showAlert(this.launcher, reply.get("respcode").getAsString(), reply.get("respdesc").getAsString());
    }

    DeviceStatusCallback(LauncherActivity launcher) {
        // No progress dialog is tied to this request.
        super(launcher, null);
        this.launcher = launcher;
    }
}
