/*
 * Static shortcut to the shared ActivityStackManager instance; the private constructor keeps the
 * class itself from being instantiated.
 */
package com.belnoto.common.utils;

import com.telnovan.basekit.utils.ActivityStackManager;

/**
 * Activity 管理：与 ActivityStackManager 是同一个栈，由 AbstractApplication 注册的生命周期回调填充
 */
public final class AppActivityManager {

    private AppActivityManager() {
    }

    public static ActivityStackManager getInstance() {
        return ActivityStackManager.getInstance();
    }
}
