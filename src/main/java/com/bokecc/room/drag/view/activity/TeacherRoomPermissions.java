/*
 * Starts the SaasTeacherRoomActivity preview once camera, microphone and storage are granted. It
 * asks for any that are missing and resumes from the result that the activity forwards to
 * handlePermissionResult.
 */
package com.bokecc.room.drag.view.activity;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class TeacherRoomPermissions {

    /**
     * Code 3 is distinct from the student and location codes, so results from those requests are
     * never mistaken for this one.
     */
    private static final int PREVIEW_REQUEST_CODE = 3;
    private static final String[] PREVIEW_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private TeacherRoomPermissions() {
    }

    static void requestPreviewPermissions(SaasTeacherRoomActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, PREVIEW_PERMISSIONS)) {
            activity.startPreview();
        } else {
            ActivityCompat.requestPermissions(activity, PREVIEW_PERMISSIONS, PREVIEW_REQUEST_CODE);
        }
    }

    /**
     * Only a result that carries PREVIEW_REQUEST_CODE with every permission granted starts the
     * preview; any other code or a refusal does nothing.
     */
    static void handlePermissionResult(SaasTeacherRoomActivity activity, int requestCode, int[] grantResults) {
        if (requestCode == PREVIEW_REQUEST_CODE && PermissionUtils.verifyPermissions(grantResults)) {
            activity.startPreview();
        }
    }
}
