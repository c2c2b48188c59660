/*
 * Builds the Retrofit responses that the tests feed to callbacks, and reads what the screen showed
 * afterwards. json wraps a raw body, bean parses it with Gson into a typed object, and serverError
 * gives an HTTP 500 response. call makes a request through AttendanceApi that is never sent.
 * alertMessage and dialogText read the newest dialog through Robolectric shadows.
 */
package com.evmevel.tstsprodabas.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evmevel.tstsprodabas.interfaces.AttendanceApi;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import static org.robolectric.Shadows.shadowOf;

/** Server replies built for the callbacks, and what the screen then shows in its newest dialog. */
final class Replies {
    static Response<ResponseBody> json(String body) {
        return Response.success(ResponseBody.create(MediaType.get("application/json"), body));
    }

    /**
     * Parses with a new Gson into the given type and wraps the result as a 200 success. Malformed
     * JSON throws from Gson here, before any callback sees a response.
     */
    static <T> Response<T> bean(String body, Class<T> type) {
        return Response.success(new Gson().fromJson(body, type));
    }

    static <T> Response<T> serverError() {
        // Response.error accepts only codes of 400 or more, so 500 passes; the body is empty plain
        // text.
        return Response.error(500, ResponseBody.create(MediaType.get("text/plain"), ""));
    }

    // A call that is never sent; the failure branches cancel it.
    static Call<ResponseBody> call() {
        return new Retrofit.Builder().baseUrl("http://localhost/").build().create(AttendanceApi.class).getAttendanceSummary("");
    }

    static String alertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Gives null when the latest alert was dismissed, so a closed alert can be told apart from
        // one showing an empty message.
        return dialog.isShowing() ? shadowOf(dialog).getMessage().toString() : null;
    }

    static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An id that is not in the dialog makes findViewById return null, and the cast call then
        // throws a NullPointerException.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private Replies() {
    }
}
