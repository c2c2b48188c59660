package com.evmevel.tstsprodabas.utils;

public class LogMessages {

    // The decoder that stood here is missing; the message is returned unchanged.
    public static String decodeMessage(String input) {
        // Returns its input unchanged, so null stays null.
        return input;
    }
}
