/*
 * Copies a last-known location to LauncherActivity as numbers and to AppConfig's shared fields as
 * strings.
 */
package com.evmevel.tstsprodabas.activities;

import android.location.Location;

import com.google.android.gms.tasks.OnSuccessListener;
import com.evmevel.tstsprodabas.utils.AppConfig;

class LastLocationListener implements OnSuccessListener<Location> {
    final LauncherActivity launcher;

    @Override
    public void onSuccess(Location location) {
        // The fused provider can give null when no fix is known. The earlier values then stay.
        if (location != null) {
            this.launcher.latitude = location.getLatitude();
            this.launcher.longitude = location.getLongitude();
            AppConfig.latitude = String.valueOf(location.getLatitude());
            AppConfig.longitude = String.valueOf(location.getLongitude());
        }
    }

    LastLocationListener(LauncherActivity launcher) {
        this.launcher = launcher;
    }
}
