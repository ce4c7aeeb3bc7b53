/*
 * Checks the coarse-location grant before RoomDragActivity starts its BLE scan. If the grant is
 * already held, the scan starts at once. Otherwise the system dialog is shown, and the activity
 * must pass the result on to handlePermissionResult.
 */
package com.bokecc.room.drag.view.activity;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class LocationPermissionHelper {

    /**
     * Request code 0 ties the dialog result back to this helper.
     */
    private static final int LOCATION_REQUEST_CODE = 0;
    private static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION};

    private LocationPermissionHelper() {
    }

    static void requestLocationPermission(RoomDragActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, LOCATION_PERMISSIONS)) {
            activity.startBleScan();
        } else {
            ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS, LOCATION_REQUEST_CODE);
        }
    }

    static void handlePermissionResult(RoomDragActivity activity, int requestCode, int[] grantResults) {
        // Results with any other request code belong to other requests and are ignored here.
        if (requestCode != LOCATION_REQUEST_CODE) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            activity.startBleScan();
        } else {
            activity.onNoLocationPermission();
        }
    }
}
