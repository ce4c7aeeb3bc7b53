/*
 * Stand-in for the live-classroom SDK (no registry serves it): callback for brainstorms.
 */
package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.BrainStom;

public interface OnBrainStomListener {
    void onStart(BrainStom brainStorm);
    void onStop(String id);
}
