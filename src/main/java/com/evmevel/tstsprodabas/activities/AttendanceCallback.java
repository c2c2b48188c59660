/*
 * Handles the reply to Attendance's request. A successful reply fills the result popup, then
 * starts a timer that clears it.
 */
package com.evmevel.tstsprodabas.activities;

import com.google.gson.JsonObject;

class AttendanceCallback extends ReplyCallback {
    final Attendance activity;

    // Shows the result and clears it after a few seconds (ResendCountdownTimer).
    @Override
    void onSuccess(JsonObject reply) {
        this.activity.showResultPopup(reply.get("respcode").getAsString(), reply.get("respdesc").getAsString());
        // Five seconds in one-second ticks. The static field holds only the latest timer.
        Attendance.countDownTimer = new ResendCountdownTimer(this, 5000L, 1000L).start();
    }

    AttendanceCallback(Attendance activity) {
        // The reply closes Attendance's progress dialog.
        super(activity, activity.progressDialog);
        this.activity = activity;
    }
}
