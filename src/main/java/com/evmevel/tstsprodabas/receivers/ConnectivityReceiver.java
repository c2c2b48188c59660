/*
 * Forwards each connectivity broadcast to one static listener as a flag saying whether the device
 * is connected.
 */
package com.evmevel.tstsprodabas.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmevel.tstsprodabas.utils.DialogHelper;

public class ConnectivityReceiver extends BroadcastReceiver {
    /**
     * There is only one listener: setting it replaces the previous one, and while it is null,
     * broadcasts are dropped.
     */
    public static ConnectivityReceiverListener connectivityReceiverListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (connectivityReceiverListener != null) {
            connectivityReceiverListener.onNetworkConnectionChanged(DialogHelper.isNetworkAvailable(context));
        }
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
