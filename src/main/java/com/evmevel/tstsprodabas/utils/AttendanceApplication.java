/*
 * Keeps a static reference to the running Application so other code can reach it, and forwards
 * connectivity listeners into ConnectivityReceiver's static field.
 */
package com.evmevel.tstsprodabas.utils;

import android.app.Application;

import com.evmevel.tstsprodabas.receivers.ConnectivityReceiver;

public class AttendanceApplication extends Application {

    private static AttendanceApplication instance;

    /**
     * Before onCreate assigns the system-created object, a call here constructs a separate
     * instance, which onCreate then overwrites.
     */
    public static AttendanceApplication getInstance() {
        synchronized (AttendanceApplication.class) {
            if (instance == null) {
                instance = new AttendanceApplication();
            }
            return instance;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * The listener is stored in a static field, so only the most recently set listener receives
     * callbacks.
     */
    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }

}
