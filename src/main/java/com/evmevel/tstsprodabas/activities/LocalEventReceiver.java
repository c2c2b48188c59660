/*
 * A broadcast receiver bound to one Attendance screen. The Download extra in each intent sets that
 * screen's update link text.
 */
package com.evmevel.tstsprodabas.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmevel.tstsprodabas.download.Download;
import com.evmevel.tstsprodabas.utils.FileDownloader;

// The update's download progress that DownloadapkServ broadcasts, shown on the update link.
class LocalEventReceiver extends BroadcastReceiver {
    final Attendance attendance;

    @Override
    public void onReceive(Context context, Intent intent) {
        Download download = intent.getParcelableExtra(FileDownloader.decode(""));
        // Intents without the extra are ignored and the last value stays shown. For example,
        // progress 42 is shown as 42%.
        if (download != null) {
            this.attendance.updateLinkText.setText(download.getProgress() + "%");
        }
    }

    LocalEventReceiver(Attendance attendance) {
        this.attendance = attendance;
    }
}
