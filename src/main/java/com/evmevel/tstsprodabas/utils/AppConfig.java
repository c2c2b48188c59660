/*
 * Holds process-wide static state for device, network, session and location details, fixed service
 * URLs, and a helper that undoes an alternating two-key XOR over a string.
 */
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

    public static final String EMPTY =  "";
    public static final String NEWS_URL = "https://portal.example/news/";
    public static final String DEVICES_DOWNLOAD_URL = "https://portal.example/account/devices/downloads/";
    public static final String AADHAAR_FACE_API_URL = "https://api.portal.example/aadharfaceapi/api/tstsabas/";
    /**
     * The private constructor blocks instantiation, so everything here is reached statically and
     * the mutable fields are shared by all callers.
     */
    private AppConfig() {
    }


    // XOR-decodes the input, alternating two keys starting from the last character
    public static String xorDecode(String input) {
        char[] output = new char[input.length()];

        for(int i = input.length() - 1; i >= 0; --i) {
            // The parity of the distance from the end picks the key. For a three-character input,
            // indexes 2 and 0 use 0x4a and index 1 uses 0x75. Applying the method twice restores
            // the input, an empty input gives an empty string, and null throws
            // NullPointerException.
            int fromEnd = input.length() - 1 - i;
            output[i] = (char)(input.charAt(i) ^ (fromEnd % 2 == 0 ? 0x4a : 0x75));
        }

        return new String(output);
    }
}
