/*
 * Stand-in for the live-classroom SDK (no registry serves it): callback for ballots.
 */
package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.Ballot;
import com.bokecc.sskt.base.bean.BallotResult;

public interface OnBallotListener {
    void onStart(Ballot ballot);
    void onStop(String id);
    void onResult(BallotResult ballotResult);
}
