package com.evmevel.tstsprodabas.utils;

public class AppConfig {

    public static String networkType;
    public static String disconnectedTime;
    public static int batteryPercentage;
    public static int signalStrength;

    public static String apkFileName;
    public static String region;

    public static String owner;
    public static String timezone;
    public static String macAddress;

    public static String connectedTime;
    public static String currency;

    public static String deviceId;
    public static String sessionKey;

    public static String batchCode;
    public static String longitude;

    public static String versionName;
    public static String latitude;
    public static String deviceModel;
    public static String onboardedDeviceId;
}
