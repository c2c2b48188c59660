package com.evmevel.tstsprodabas.utils;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

class LocationSettingsCallback implements ResultCallback<LocationSettingsResult> {
    final Context context;
    LocationSettingsCallback(Context ctxt) {
        context = ctxt;
    }
    @Override
    public void onResult(LocationSettingsResult result) {
        final Status status = result.getStatus();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                // All location settings are satisfied.
                Log.i(TextCodec.decode(""), LogMessages.decodeMessage(""));
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                Log.i(TextCodec.decode(""), LogMessages.decodeMessage(""));
                // Location settings are not satisfied, but this can be fixed
                // by showing the user a dialog.
                try {
                    // Show the dialog by calling startResolutionForResult().
                    status.startResolutionForResult((Activity) context, 0x1);
                } catch (IntentSender.SendIntentException e) {
                    // Ignore the error.
                    Log.i(TextCodec.decode(""), LogMessages.decodeMessage(""));
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                // Location settings are not satisfied. However, we have no way to fix the
                // settings so we won't show the dialog.
                AppUtils.requestLocationSettings(context);
                Log.i(  TextCodec.decode(""), LogMessages.decodeMessage(""));
                break;
        }
    }
}
