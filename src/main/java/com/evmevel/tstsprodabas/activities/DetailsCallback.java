/*
 * Once the details request succeeds, this opens Attendance's consent dialog with both consent
 * texts from the reply.
 */
package com.evmevel.tstsprodabas.activities;

import com.google.gson.JsonObject;

class DetailsCallback extends ReplyCallback {
    final Attendance attendance;

    @Override
    void onSuccess(JsonObject reply) {
        this.attendance.showUserConsentDialog(this.attendance,
                reply.get("userconsent").getAsString(), reply.get("sharedconsent").getAsString());
    }

    DetailsCallback(Attendance attendance) {
        // Attendance's progress dialog closes on reply or failure.
        super(attendance, attendance.progressDialog);
        this.attendance = attendance;
    }
}
