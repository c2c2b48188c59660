/*
 * Handles the reply to the attendance-summary request made from LauncherActivity. The raw body is
 * read as text and parsed with Gson into an AttendanceSummaryBean. A success code passes the
 * attendee, present, absent and transaction totals to showAttendanceSummary. Any other code shows
 * an alert with the server's code and description. A non-200 status, an exception or a transport
 * failure also ends in an alert, and the progress dialog is dismissed on every path.
 */
package com.evmevel.tstsprodabas.activities;

import com.google.gson.Gson;
import com.evmevel.tstsprodabas.pojo.AttendanceSummaryBean;
import com.evmevel.tstsprodabas.options.ResourceStrings;
import com.evmevel.tstsprodabas.utils.AppConfig;
import com.evmevel.tstsprodabas.utils.DialogHelper;
import com.evmevel.tstsprodabas.utils.FileDownloader;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AttendanceSummaryCallback implements Callback<ResponseBody> {
    /**
     * Activity whose progress dialog and summary display this callback drives.
     */
    final LauncherActivity launcher;

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // every reply ends the request, whatever it holds
        if (this.launcher.progressDialog.isShowing()) {
            this.launcher.progressDialog.dismiss();
        }
        try {
            if ((response == null) || (response.code() != 200)) {
                DialogHelper.showAlert(this.launcher, ResourceStrings.decode(""), response.message());
                return;
            }
            // ResponseBody.string reads the whole body and can be called only once, so the text is
            // kept for parsing.
            String body = response.body().string();
            AttendanceSummaryBean summary = new Gson().fromJson(body, AttendanceSummaryBean.class);
            // The code is compared ignoring case; a body with no response code throws here and
            // lands in the catch below.
            if (!summary.getRespcode().equalsIgnoreCase(FileDownloader.decode(""))) {
                DialogHelper.showAlert(this.launcher, summary.getRespcode(), summary.getRespdesc());
            } else {
                String attendees = summary.getTattendees();
                String present = summary.getTpresent();
                String absent = summary.getTabsent();
                String transactions = summary.getTtxns();
                this.launcher.showAttendanceSummary(this.launcher, attendees, present, absent, transactions);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogHelper.showAlert(this.launcher, AppConfig.xorDecode(""), e.getMessage());
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        call.cancel();
        if (this.launcher.progressDialog.isShowing()) {
            this.launcher.progressDialog.dismiss();
        }
        t.printStackTrace();
        // A transport failure shows a fixed decoded message; the exception itself is only printed.
        DialogHelper.showAlert(this.launcher, FileDownloader.decode(""), ResourceStrings.decode(""));
    }

    AttendanceSummaryCallback(LauncherActivity launcher) {
        this.launcher = launcher;
    }
}
