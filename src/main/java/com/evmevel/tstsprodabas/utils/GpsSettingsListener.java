/*
 * Positive-button handler for GpsTracker's settings dialog. It ignores which button was pressed
 * and starts an activity for a decoded intent action through the tracker's context.
 */
package com.evmevel.tstsprodabas.utils;

import android.content.DialogInterface;
import android.content.Intent;

class GpsSettingsListener implements DialogInterface.OnClickListener {
    final GpsTracker tracker;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(FileDownloader.decode(""));
        tracker.context.startActivity(intent);
    }

    GpsSettingsListener(GpsTracker gpsTracker) {
        this.tracker = gpsTracker;
    }
}
