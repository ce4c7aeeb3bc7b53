/*
 * Guards two SaasStudentRoomActivity actions with runtime permissions. Entering the room needs
 * camera, microphone and both storage permissions; starting media needs only camera and
 * microphone. Each request runs its action at once when everything is already granted, and
 * otherwise asks the system under its own request code. The activity forwards the result to
 * handlePermissionResult, which tells the two requests apart by that code.
 */
package com.bokecc.room.drag.view.activity;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class StudentRoomPermissions {

    /**
     * Codes 1 and 2 differ from each other and from the location code (0) and the teacher preview
     * code (3), so a result can be routed by its code alone.
     */
    private static final int ROOM_REQUEST_CODE = 1;
    private static final int MEDIA_REQUEST_CODE = 2;
    private static final String[] ROOM_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final String[] MEDIA_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };

    private StudentRoomPermissions() {
    }

    static void requestMediaPermissions(SaasStudentRoomActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, MEDIA_PERMISSIONS)) {
            activity.startMedia();
        } else {
            ActivityCompat.requestPermissions(activity, MEDIA_PERMISSIONS, MEDIA_REQUEST_CODE);
        }
    }

    static void requestRoomPermissions(SaasStudentRoomActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, ROOM_PERMISSIONS)) {
            activity.enterRoom();
        } else {
            ActivityCompat.requestPermissions(activity, ROOM_PERMISSIONS, ROOM_REQUEST_CODE);
        }
    }

    static void handlePermissionResult(SaasStudentRoomActivity activity, int requestCode, int[] grantResults) {
        if (requestCode == ROOM_REQUEST_CODE) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                activity.enterRoom();
            }
            // A refused room request does nothing, and the return stops it from reaching the media
            // check.
            return;
        }

        // Media starts only when every requested permission was granted; a refusal is silent.
        if (requestCode == MEDIA_REQUEST_CODE && PermissionUtils.verifyPermissions(grantResults)) {
            activity.startMedia();
        }
    }
}
