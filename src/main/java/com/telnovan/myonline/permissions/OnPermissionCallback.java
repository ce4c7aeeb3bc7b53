package com.telnovan.myonline.permissions;

import java.util.List;

/**
 * The answer to an XXPermissions request.
 */
public interface OnPermissionCallback {
    /**
     * @param all whether every requested permission was granted
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * @param never whether some permission was denied for good (asking again shows nothing)
     */
    void onDenied(List<String> permissions, boolean never);
}
