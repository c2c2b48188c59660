/*
 * Single-method callback interface that signals some operation has completed.
 */
package com.evmevel.tstsprodabas.utils;

public interface ScannerCallback {
    void onComplete();
}
