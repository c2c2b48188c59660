/*
 * Wraps the system device policy service around one admin component of this app, so callers can
 * check whether that admin is active, pass the component on, or deactivate it.
 */
package com.evmevel.tstsprodabas.utils;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

import com.evmevel.tstsprodabas.options.ResourceStrings;

public class DeviceAdminHelper {
    public static final int REQUEST_CODE = 100;

    private final DevicePolicyManager devicePolicyManager;
    private final ComponentName adminComponent;

    public DeviceAdminHelper(Context context) {
        devicePolicyManager = (DevicePolicyManager) context.getSystemService(AppConfig.xorDecode(""));
        // The component's class name is the package name with a decoded suffix appended, so the
        // admin class must sit under this package.
        adminComponent = new ComponentName(context.getPackageName(), context.getPackageName() + ResourceStrings.decode(""));
    }

    public boolean isAdminActive() {
        return devicePolicyManager.isAdminActive(adminComponent);
    }

    public ComponentName getAdminComponent() {
        return adminComponent;
    }

    public void removeAdmin() {
        devicePolicyManager.removeActiveAdmin(adminComponent);
    }
}
