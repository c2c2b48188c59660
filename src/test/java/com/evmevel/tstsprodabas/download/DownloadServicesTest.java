package com.evmevel.tstsprodabas.download;

import static org.junit.Assert.assertThrows;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadServicesTest {

    // Both download services start, and stop where they ask for the notification service by its hidden name.
    @Test
    public void servicesStopAtHiddenNotificationService() {
        DownloadapkServ apk = Robolectric.buildIntentService(DownloadapkServ.class).create().get();
        // Called directly on the test thread so the NullPointerException reaches assertThrows and
        // does not die on a worker thread.
        assertThrows(NullPointerException.class, () -> apk.onHandleIntent(new Intent()));
        DownloadService update = Robolectric.buildIntentService(DownloadService.class).create().get();
        assertThrows(NullPointerException.class, () -> update.onHandleIntent(new Intent()));
    }
}
