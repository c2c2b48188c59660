/*
 * Stores the latest location of each update on the onboarding screen as numbers and in AppConfig's
 * shared fields as strings.
 */
package com.evmevel.tstsprodabas.activities;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.evmevel.tstsprodabas.utils.AppConfig;

class LocationUpdateListener extends LocationCallback {
    final VendorDeviceOnBoarding boarding;

    @Override
    public void onLocationResult(LocationResult result) {
        Location location = result.getLastLocation();
        // Unlike the Attendance callback, this makes no mock-location check. A null location keeps
        // the earlier values.
        if (location != null) {
            this.boarding.latitude = location.getLatitude();
            this.boarding.longitude = location.getLongitude();
            AppConfig.latitude = String.valueOf(location.getLatitude());
            AppConfig.longitude = String.valueOf(location.getLongitude());
        }
    }

    LocationUpdateListener(VendorDeviceOnBoarding boarding) {
        this.boarding = boarding;
    }
}
