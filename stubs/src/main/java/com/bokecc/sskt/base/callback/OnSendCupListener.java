/*
 * Stand-in for the live-classroom SDK (no registry serves it): callback for cup rewards (one user, or everyone).
 */
package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.SendReward;

public interface OnSendCupListener {
    void onSendCup(SendReward sendReward);
    void onSendCups(SendReward sendReward);
}
