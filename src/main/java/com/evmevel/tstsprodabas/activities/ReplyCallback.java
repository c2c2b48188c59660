package com.evmevel.tstsprodabas.activities;

import android.app.Activity;
import android.app.ProgressDialog;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.evmevel.tstsprodabas.options.ResourceStrings;
import com.evmevel.tstsprodabas.utils.AppConfig;
import com.evmevel.tstsprodabas.utils.DialogHelper;
import com.evmevel.tstsprodabas.utils.FileDownloader;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A server reply read as AttendanceSummaryCallback reads its own: the progress dialog its caller opened is
 * dismissed, a non-200 reply or a failure is shown, and a reply whose respcode is not the success code shows
 * its respcode and respdesc; a successful reply goes to {@link #onSuccess}.
 */
abstract class ReplyCallback implements Callback<ResponseBody> {
    final Activity owner;
    final ProgressDialog progress;

    abstract void onSuccess(JsonObject reply);

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Dismissed before parsing, so it closes even when the body cannot be read.
        dismissProgress();
        try {
            // Any status other than 200, including other 2xx codes, is shown as an error.
            if (response.code() != 200) {
                DialogHelper.showAlert(this.owner, ResourceStrings.decode(""), response.message());
                return;
            }
            // The body stream is read once here. A parse error or a missing respcode lands in the
            // catch below.
            JsonObject reply = new Gson().fromJson(response.body().string(), JsonObject.class);
            String respcode = reply.get("respcode").getAsString();
            // Compared without regard to case.
            if (respcode.equalsIgnoreCase(FileDownloader.decode(""))) {
                onSuccess(reply);
            } else {
                DialogHelper.showAlert(this.owner, respcode, reply.get("respdesc").getAsString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogHelper.showAlert(this.owner, AppConfig.xorDecode(""), e.getMessage());
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        call.cancel();
        dismissProgress();
        t.printStackTrace();
        DialogHelper.showAlert(this.owner, ResourceStrings.decode(""), t.getMessage());
    }

    private void dismissProgress() {
        // progress is null for callbacks that open no dialog.
        if (this.progress != null && this.progress.isShowing()) {
            this.progress.dismiss();
        }
    }

    ReplyCallback(Activity owner, ProgressDialog progress) {
        this.owner = owner;
        this.progress = progress;
    }
}
