/*
 * Stand-in for the live-classroom SDK (no registry serves it): network quality of a stream. The
 * in-process classroom has no network between its users, so it reports none.
 */
package com.bokecc.stream.bean;

public class CCStreamQuality {
    public int getRxQuality() {
        return 0;
    }

    public int getRtt() {
        return 0;
    }

    public int getPktLostRate() {
        return 0;
    }
}
