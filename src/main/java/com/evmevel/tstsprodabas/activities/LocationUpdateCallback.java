/*
 * Stores each location update on the Attendance screen and in AppConfig, then passes it to
 * Attendance.checkMockLocation.
 */
package com.evmevel.tstsprodabas.activities;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.evmevel.tstsprodabas.utils.AppConfig;

class LocationUpdateCallback extends LocationCallback {
    final Attendance attendance;

    @Override
    public void onLocationResult(LocationResult result) {
        // Only the latest location of a batch is used. A null location leaves the earlier values.
        Location location = result.getLastLocation();
        if (location != null) {
            this.attendance.latitude = location.getLatitude();
            this.attendance.longitude = location.getLongitude();
            AppConfig.latitude = String.valueOf(location.getLatitude());
            AppConfig.longitude = String.valueOf(location.getLongitude());
            // The check runs after storing, so the values are set whatever it decides.
            this.attendance.checkMockLocation(location);
        }
    }

    LocationUpdateCallback(Attendance attendance) {
        this.attendance = attendance;
    }
}
