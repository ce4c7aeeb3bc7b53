package com.telnovan.myonline.permissions;

import android.content.Context;

import com.blankj.utilcode.util.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限申请：collects the permissions and asks for those not yet granted (through utilcode's
 * PermissionUtils, which asks from its own screen), then answers the callback.
 */
public final class XXPermissions {
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions() {
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions();
    }

    public XXPermissions permission(String permission) {
        mPermissions.add(permission);
        return this;
    }

    public void request(OnPermissionCallback callback) {
        PermissionUtils.permission(mPermissions.toArray(new String[0]))
                .callback((isAllGranted, granted, deniedForever, denied) -> {
                    if (!granted.isEmpty()) {
                        callback.onGranted(granted, isAllGranted);
                    }
                    if (!isAllGranted) {
                        callback.onDenied(denied, !deniedForever.isEmpty());
                    }
                })
                .request();
    }
}
