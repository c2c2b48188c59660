/*
 * On each connectivity broadcast, tells LauncherActivity whether a connected active network
 * exists.
 */
package com.evmevel.tstsprodabas.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmevel.tstsprodabas.utils.DialogHelper;

class NetworkChangeReceiver extends BroadcastReceiver {
    final LauncherActivity launcher;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The state is read fresh from ConnectivityManager, not from the intent's extras.
        this.launcher.onNetworkConnectionChanged(DialogHelper.isNetworkAvailable(context));
    }

    NetworkChangeReceiver(LauncherActivity launcher) {
        this.launcher = launcher;
    }
}
