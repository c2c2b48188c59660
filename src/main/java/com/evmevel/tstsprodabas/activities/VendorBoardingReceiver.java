/*
 * Forwards each broadcast it receives, together with VendorDeviceOnBoarding's battery view and the
 * context, to DeviceStatusUtils.updateBatteryStatus; which broadcasts arrive depends on where the
 * receiver is registered.
 */
package com.evmevel.tstsprodabas.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmevel.tstsprodabas.utils.DeviceStatusUtils;

class VendorBoardingReceiver extends BroadcastReceiver {
    final VendorDeviceOnBoarding boarding;

    @Override
    public void onReceive(Context context, Intent intent) {
        DeviceStatusUtils.updateBatteryStatus(intent, this.boarding.batteryView, context);
    }

    VendorBoardingReceiver(VendorDeviceOnBoarding boarding) {
        this.boarding = boarding;
    }
}
