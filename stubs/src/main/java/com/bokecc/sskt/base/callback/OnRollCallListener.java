/*
 * Stand-in for the live-classroom SDK (no registry serves it): callback for answer cards (votes).
 */
package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.Vote;
import com.bokecc.sskt.base.bean.VoteResult;

public interface OnRollCallListener {
    void onStart(Vote vote);
    void onStop(String voteId);
    void onResult(VoteResult result);
}
