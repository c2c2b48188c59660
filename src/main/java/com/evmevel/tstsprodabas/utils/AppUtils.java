package com.evmevel.tstsprodabas.utils;

/**
 * The name some callers use for {@link DeviceStatusUtils}: its location-settings request and decoder.
 */
public class AppUtils extends DeviceStatusUtils {
}
