/*
 * Returns two decoded strings passed through String.format with no format arguments.
 */
package com.evmevel.tstsprodabas.utils;

public class StringFormats {

    public static String buildBlank() {
        return String.format(AppUtils.decodeString(""));
    }
    public static String buildPlaceholder() {
        return String.format(AppUtils.decodeString(""));
    }
}
