/*
 * Checks that a connectivity broadcast reaches the listener set on AttendanceApplication with the
 * current online state. The first broadcast uses Robolectric's default active network; the second
 * comes after the shadow connectivity manager reports none. The main looper is idled after each
 * broadcast, so the receiver runs before the next step.
 */
package com.evmevel.tstsprodabas.receivers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.evmevel.tstsprodabas.utils.AttendanceApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityReceiverTest {

    // The manifest's receiver tells the listener that the application registered whether the device is online.
    @Test
    public void tellsListenerConnectedAndNot() {
        List<Boolean> told = new ArrayList<>();
        ((AttendanceApplication) RuntimeEnvironment.getApplication()).setConnectivityListener(told::add);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcasts are delivered through the main looper, so idling here runs the first delivery
        // before the network changes.
        ShadowLooper.idleMainLooper();
        // With no active network info, the second broadcast must report false; the expected list
        // [true, false] depends on this order.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        List<Boolean> expected = new ArrayList<>();
        expected.add(true);
        expected.add(false);
        assertEquals(expected, told);
    }
}
