/*
 * Stand-in for the live-classroom SDK (no registry serves it): callback for switching to a call and back.
 */
package com.bokecc.sskt.base.callback;

public interface OnSwitchSpeak {
    void OnSwitchSpeakOn();
    void OnSwitchSpeakOff();
}
