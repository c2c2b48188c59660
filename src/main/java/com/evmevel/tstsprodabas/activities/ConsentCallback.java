/*
 * Fills Attendance's two consent text views from a successful reply's userconsent and
 * sharedconsent fields.
 */
package com.evmevel.tstsprodabas.activities;

import com.google.gson.JsonObject;

class ConsentCallback extends ReplyCallback {
    final Attendance attendance;

    // The organisation's consent texts, shown beside the two consent boxes.
    @Override
    void onSuccess(JsonObject reply) {
        this.attendance.userConsentText.setText(reply.get("userconsent").getAsString());
        this.attendance.sharedConsentText.setText(reply.get("sharedconsent").getAsString());
    }

    ConsentCallback(Attendance attendance) {
        // No progress dialog is tied to this request, so none is closed.
        super(attendance, null);
        this.attendance = attendance;
    }
}
