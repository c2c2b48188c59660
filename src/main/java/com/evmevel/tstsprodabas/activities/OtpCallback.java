/*
 * Handles the typed Authresponse reply for Attendance. It closes the progress dialog, shows an
 * HTTP error or failure in an alert, and otherwise shows the reply in the result popup.
 */
package com.evmevel.tstsprodabas.activities;

import com.evmevel.tstsprodabas.options.ResourceStrings;
import com.evmevel.tstsprodabas.pojo.Authresponse;
import com.evmevel.tstsprodabas.utils.DialogHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class OtpCallback implements Callback<Authresponse> {
    final Attendance attendance;

    @Override
    public void onResponse(Call<Authresponse> call, Response<Authresponse> response) {
        // Attendance's dialog is used directly, so it must exist when the reply arrives.
        if (this.attendance.progressDialog.isShowing()) {
            this.attendance.progressDialog.dismiss();
        }
        if (response.code() != 200) {
            DialogHelper.showAlert(this.attendance, ResourceStrings.decode(""), response.message());
            return;
        }
        Authresponse reply = response.body();
        // Unlike ReplyCallback, any respcode goes to the result popup, whether it is success or
        // not.
        this.attendance.showResultPopup(reply.getRespcode(), reply.getRespdesc());
    }

    @Override
    public void onFailure(Call<Authresponse> call, Throwable t) {
        // The call is cancelled and the dialog closed before the failure's message is shown.
        call.cancel();
        if (this.attendance.progressDialog.isShowing()) {
            this.attendance.progressDialog.dismiss();
        }
        DialogHelper.showAlert(this.attendance, ResourceStrings.decode(""), t.getMessage());
    }

    OtpCallback(Attendance attendance) {
        this.attendance = attendance;
    }
}
