/*
 * When LauncherActivity's request succeeds, this opens the Attendance screen over the launcher.
 */
package com.evmevel.tstsprodabas.activities;

import android.content.Intent;

import com.google.gson.JsonObject;

class AttendanceSubmitCallback extends ReplyCallback {
    final LauncherActivity launcher;

    @Override
    void onSuccess(JsonObject reply) {
        this.launcher.startActivity(new Intent(this.launcher, Attendance.class));
    }

    AttendanceSubmitCallback(LauncherActivity launcher) {
        // A null progress dialog means ReplyCallback has no dialog to close here.
        super(launcher, null);
        this.launcher = launcher;
    }
}
