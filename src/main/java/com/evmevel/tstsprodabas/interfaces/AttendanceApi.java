/*
 * Declares the Retrofit endpoints the app calls on its backend, each returning a Call that the
 * caller must execute or enqueue. Most return a raw ResponseBody that the caller parses itself.
 * The activation lookup and attendee authentication return typed beans through the converter the
 * Retrofit instance is built with. XML payloads go as plain strings with a text/xml header, and
 * device onboarding sends a Gson JsonObject as JSON.
 */
package com.evmevel.tstsprodabas.interfaces;

import com.google.gson.JsonObject;
import com.evmevel.tstsprodabas.pojo.ActivationCodeBean;
import com.evmevel.tstsprodabas.pojo.Authresponse;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

public interface AttendanceApi {
    @POST("getactivationcodedetails?")
    Call<ActivationCodeBean> getActivationCode(@Query("ac") String activationCode);

    @Headers({"Content-Type: text/xml"})
    @POST("faceauthentication")
    Call<ResponseBody> faceAuthenticate(@Body String xml);

    @POST("getconsent?")
    Call<ResponseBody> getConsent(@Query("orgid") String orgId);

    @Headers({"Content-Type: application/json;charset=utf-8"})
    @POST("onboarddevice")
    Call<ResponseBody> onboardDevice(@Body JsonObject deviceDetails);

    /**
     * The device id travels as a query parameter and no body is declared, even though the header
     * names text/xml.
     */
    @Headers({"Content-Type: text/xml"})
    @POST("getdevicestatus")
    Call<ResponseBody> getDeviceStatus(@Query("did") String deviceId);

    @GET("getorggeo?")
    Call<ResponseBody> getOrgGeo(@Query("did") String deviceId, @Query("orgid") String orgId);

    /**
     * Both overloads hit the same punchattendance path: this one posts a prebuilt RequestBody, and
     * the next sends the device and location ids as query parameters.
     */
    @POST("punchattendance")
    Call<ResponseBody> punchAttendance(@Body RequestBody body);

    @POST("punchattendance")
    Call<ResponseBody> punchAttendance(@Query("did") String deviceId, @Query("locid") String locationId);

    @Headers({"Content-Type: text/xml"})
    @POST("attendeeauthentication")
    Call<Authresponse> attendeeAuthenticate(@Body String xml);

    @POST("getattendancesummary?")
    Call<ResponseBody> getAttendanceSummary(@Query("did") String deviceId);

    @GET("{COMPANY_ID}")
    @Streaming
    Call<ResponseBody> downloadStream(@Path("COMPANY_ID") String path);

    @POST("getexceptionattdlist?")
    Call<ResponseBody> getExceptionAttendanceList(@Query("did") String deviceId);
}
