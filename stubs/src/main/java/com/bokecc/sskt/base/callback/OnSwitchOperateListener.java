/*
 * Stand-in for the live-classroom SDK (no registry serves it): callback for operation switches.
 */
package com.bokecc.sskt.base.callback;

public interface OnSwitchOperateListener {
    void onSwitchOperate(String operate);
}
