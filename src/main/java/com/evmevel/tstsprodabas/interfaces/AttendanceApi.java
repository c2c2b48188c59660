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
    Call<ActivationCodeBean> getActivationCode(@Query("ac") String ac);

    @Headers({"Content-Type: text/xml"})
    @POST("faceauthentication")
    Call<ResponseBody> faceAuthenticate(@Body String str);

    @POST("getconsent?")
    Call<ResponseBody> getConsent(@Query("orgid") String str);

    @Headers({"Content-Type: application/json;charset=utf-8"})
    @POST("onboarddevice")
    Call<ResponseBody> onboardDevice(@Body JsonObject obj);

    @Headers({"Content-Type: text/xml"})
    @POST("getdevicestatus")
    Call<ResponseBody> getDeviceStatus(@Query("did") String str);

    @GET("getorggeo?")
    Call<ResponseBody> getOrgGeo(@Query("did") String str, @Query("orgid") String str2);

    @POST("punchattendance")
    Call<ResponseBody> punchAttendance(@Body RequestBody str);

    @POST("punchattendance")
    Call<ResponseBody> punchAttendance(@Query("did") String str, @Query("locid") String str2);

    @Headers({"Content-Type: text/xml"})
    @POST("attendeeauthentication")
    Call<Authresponse> attendeeAuthenticate(@Body String str);

    @POST("getattendancesummary?")
    Call<ResponseBody> getAttendanceSummary(@Query("did") String str);

    @GET("{COMPANY_ID}")
    @Streaming
    Call<ResponseBody> downloadStream(@Path("COMPANY_ID") String str);

    @POST("getexceptionattdlist?")
    Call<ResponseBody> getExceptionAttendanceList(@Query("did") String str);
}
