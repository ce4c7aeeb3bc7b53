/*
 * Stand-in for the live-classroom SDK (no registry serves it): callback for stream statistics.
 */
package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.CCPublicStream;

public interface OnStreamStatsListener {
    void OnStreamStats(CCPublicStream ccPublicStream);
}
