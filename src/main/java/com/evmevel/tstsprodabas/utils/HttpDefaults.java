/*
 * Exposes one shared constant, the default port number 80.
 */
package com.evmevel.tstsprodabas.utils;

public class HttpDefaults {
    public static final int DefaultPort=80;
}
