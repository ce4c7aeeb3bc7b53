/*
 * Stand-in for the live-classroom SDK (no registry serves it): callback for the audio device state.
 */
package com.bokecc.sskt.base.callback;

public interface OnTalkerAudioStatusListener {
    void OnTalkerAudioStatus(int audioStatus);
}
