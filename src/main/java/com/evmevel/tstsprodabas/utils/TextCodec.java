package com.evmevel.tstsprodabas.utils;

public class TextCodec {

    // The decoder that stood here is missing; the text is returned unchanged.
    public static String decode(String input) {
        // The argument comes back as it is, so null stays null.
        return input;
    }
}
