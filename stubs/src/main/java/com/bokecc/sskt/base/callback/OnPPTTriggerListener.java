/*
 * Stand-in for the live-classroom SDK (no registry serves it): callback for a PPT trigger.
 */
package com.bokecc.sskt.base.callback;

public interface OnPPTTriggerListener {
    void onPPTTrigger(String s);
}
