/*
 * Stand-in for the live-classroom SDK (no registry serves it): callback for flowers.
 */
package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.SendReward;

public interface OnSendFlowerListener {
    void onSendFlower(SendReward sendReward);
}
