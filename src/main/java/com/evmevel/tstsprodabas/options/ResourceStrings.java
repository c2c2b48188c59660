/*
 * Maps the optional attributes of an Opts XML element to public string fields for the Simple XML
 * framework, all held as strings, including counts and timeout. It also holds a string decoder
 * used across the app. The aliases get, lookup and decode all delegate to that same XOR routine.
 */
package com.evmevel.tstsprodabas.options;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * Unlike PidOptions, this root keeps Simple XML's default strict mode, so reading an Opts element
 * with an unmapped attribute can fail.
 */
@Root(name = "Opts")
public class ResourceStrings {
    @Attribute(name = "fCount", required = false)
    public String fCount;

    @Attribute(name = "fType", required = false)
    public String fType;

    @Attribute(name = "iCount", required = false)
    public String iCount;

    @Attribute(name = "iType", required = false)
    public String iType;

    @Attribute(name = "pCount", required = false)
    public String pCount;

    @Attribute(name = "pType", required = false)
    public String pType;

    @Attribute(name = "format", required = false)
    public String format;

    @Attribute(name = "pidVer", required = false)
    public String pidVer;

    @Attribute(name = "timeout", required = false)
    public String timeout;

    @Attribute(name = "otp", required = false)
    public String otp;

    @Attribute(name = "posh", required = false)
    public String posh;

    @Attribute(name = "env", required = false)
    public String env;
    @Attribute(name = "wadh", required = false)
    public String wadh;

    // Decodes from the end, XOR-ing characters alternately with 0x31 and 0xf
    public static String xorDecode(String encoded) {
        // A null input throws here on the length call; the output always has the same length as
        // the input.
        char[] decodedChars = new char[encoded.length()];
        // The mask depends on distance from the end, not from the start: for a three-character
        // input, index 2 gets 0x31, index 1 gets 0xf and index 0 gets 0x31 again, while a
        // two-character input gets 0xf then 0x31.
        int i = decodedChars.length - 1;
        while (i >= 0) {
            decodedChars[i] = (char) (encoded.charAt(i) ^ 0x31);
            i--;
            // This break handles odd lengths, where index 0 is reached on the 0x31 step and the
            // next step would read index -1.
            if (i < 0) {
                break;
            }
            decodedChars[i] = (char) (encoded.charAt(i) ^ 0xf);
            i--;
        }
        return new String(decodedChars);
    }

    public static String get(String encoded) {
        return xorDecode(encoded);
    }

    public static String lookup(String encoded) {
        return xorDecode(encoded);
    }

    public static String decode(String encoded) {
        return xorDecode(encoded);
    }

}
