package com.evmevel.tstsprodabas.utils;

public class AppConfig {

    public static String apiBaseUrl;
    public static String token;
    public static int timeoutSeconds;
    public static int retryCount;

    public static String environment;
    public static String region;

    public static String owner;
    public static String timezone;
    public static String appVersion;

    public static String locale;
    public static String currency;

    public static String deviceId;
    public static String sessionKey;

    public static String companyCode;
    public static String branchCode;

    public static String password;
    public static String username;
    public static String deviceModel;
    public static String userRole;
}
