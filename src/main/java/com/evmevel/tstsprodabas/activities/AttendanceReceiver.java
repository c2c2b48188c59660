/*
 * Forwards each broadcast it receives, together with the Attendance screen's battery text view and
 * the context, to DeviceStatusUtils.updateBatteryStatus; which broadcasts arrive depends on where
 * the receiver is registered.
 */
package com.evmevel.tstsprodabas.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmevel.tstsprodabas.utils.DeviceStatusUtils;

class AttendanceReceiver extends BroadcastReceiver {
    final Attendance attendance;

    @Override
    public void onReceive(Context context, Intent intent) {
        DeviceStatusUtils.updateBatteryStatus(intent, this.attendance.batteryText, context);
    }

    AttendanceReceiver(Attendance attendance) {
        this.attendance = attendance;
    }
}
