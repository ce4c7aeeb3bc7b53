package com.bokecc.room.drag.view.ble;

/**
 * 智能笔相关常量
 */
public class CCBleUtil {

    /**
     * 演示包内置的智能笔授权。本工程没有这份授权，留空；笔的授权校验照常生效。
     */
    public static final String DEMO_LICENSE = "";
}
