/*
 * Reads a one-off device location. The constructor calls getLocation at once, which checks two
 * providers, records them as gpsEnabled and networkEnabled, registers this object for updates and
 * copies the last known fix into latitude and longitude. The network branch runs first, and the
 * GPS branch only when that leaves no location. Though declared a Service, it is built directly
 * with a Context, and its listener callbacks are empty. The stored fix therefore changes only when
 * getLocation runs again, and stopUsingGps unregisters it.
 */
package com.evmevel.tstsprodabas.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.evmevel.tstsprodabas.options.ResourceStrings;

public class GpsTracker extends Service implements LocationListener {

    /**
     * Updates are requested at most once a minute and for moves of at least 1 metre, though
     * onLocationChanged ignores them.
     */
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 1; // 1 meters
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60 * 1; // 1 minute

    double latitude;
    double longitude;
    boolean gpsEnabled = false;
    boolean networkEnabled = false;
    /**
     * Set once either provider is enabled, even if no fix is obtained and latitude and longitude
     * stay 0.0.
     */
    boolean canGetLocation = false;
    Location location;
    protected LocationManager locationManager;
    final Context context;

    public Location getLocation() {
        try {
            locationManager = (LocationManager) context.getSystemService(ResourceStrings.xorDecode(""));
            gpsEnabled = locationManager.isProviderEnabled(RdServiceHelper.getString(""));
            networkEnabled = locationManager.isProviderEnabled(ResourceStrings.xorDecode(""));
            if (gpsEnabled || networkEnabled) {
                canGetLocation = true;
                if (networkEnabled) {
                    // When both permission checks fail, permissions are requested with code 101
                    // and the current, possibly null, location is returned at once. The context is
                    // cast to Activity, so a non-Activity context throws, and the catch below
                    // absorbs it.
                    if (ActivityCompat.checkSelfPermission(context, RdServiceHelper.getString("")) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, ResourceStrings.xorDecode("")) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions((Activity) context, new String[]{RdServiceHelper.getString(""), ResourceStrings.xorDecode("")}, 101);
                        return location;
                    }
                    locationManager.requestLocationUpdates(RdServiceHelper.getString(""), MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                    if (locationManager != null) {
                        // The last known location is read right after registering, so it may be
                        // stale or null; the method does not wait for a fresh update.
                        location = locationManager.getLastKnownLocation(ResourceStrings.xorDecode(""));
                        if (location != null) {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                        }
                    }
                }
                // Fallback branch that runs only when the first left location null, repeating the
                // same permission check and registration.
                if (gpsEnabled && location == null) {
                    if (ActivityCompat.checkSelfPermission(context, RdServiceHelper.getString("")) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, ResourceStrings.xorDecode("")) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions((Activity) context, new String[]{RdServiceHelper.getString(""), ResourceStrings.xorDecode("")}, 101);
                        return location;
                    }
                    locationManager.requestLocationUpdates(RdServiceHelper.getString(""), MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                    Log.d(ResourceStrings.xorDecode(""), RdServiceHelper.getString(""));
                    if (locationManager != null) {
                        location = locationManager.getLastKnownLocation(ResourceStrings.xorDecode(""));
                        if (location != null) {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any exception is printed, and the method still returns whatever location it had
            // reached.
            e.printStackTrace();
        }

        return location;
    }

    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(RdServiceHelper.getString(""));
        alertDialog.setMessage(ResourceStrings.xorDecode(""));
        alertDialog.setPositiveButton(RdServiceHelper.getString(""), new GpsSettingsListener(this));
        alertDialog.setNegativeButton(ResourceStrings.xorDecode(""), new DialogCancelListener(this));
        alertDialog.show();
    }

    public GpsTracker(Context context) {
        this.context = context;
        getLocation();
    }

    public double getLongitude() {
        // Refreshes from the stored Location when one exists, otherwise returns the previous
        // value, which is 0.0 before any fix; getLatitude works the same way.
        if (location != null) {
            longitude = location.getLongitude();
        }

        return longitude;
    }

    public double getLatitude() {
        if (location != null) {
            latitude = location.getLatitude();
        }

        return latitude;
    }

    /**
     * getLocation registers this object as a listener, and this is the only place it is removed.
     */
    public void stopUsingGps() {
        if (locationManager != null) {
            locationManager.removeUpdates(GpsTracker.this);
        }
    }

    public boolean isCanGetLocation() {
        return canGetLocation;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
