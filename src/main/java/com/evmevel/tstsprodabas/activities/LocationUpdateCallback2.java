/*
 * Handles LauncherActivity's location updates by reusing LastLocationListener on the latest
 * location of each batch.
 */
package com.evmevel.tstsprodabas.activities;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

class LocationUpdateCallback2 extends LocationCallback {
    final LauncherActivity launcher;

    @Override
    public void onLocationResult(LocationResult result) {
        // A null latest location is passed through, and LastLocationListener then keeps the
        // earlier values.
        new LastLocationListener(this.launcher).onSuccess(result.getLastLocation());
    }

    LocationUpdateCallback2(LauncherActivity launcher) {
        this.launcher = launcher;
    }
}
