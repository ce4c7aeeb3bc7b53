/*
 * Stand-in for the live-classroom SDK (no registry serves it): the roll call in progress.
 */
package com.bokecc.sskt.base.bean;

public class NamedInfo {
    private final String publisherId;

    /** publisherId is the id of the roll call. */
    public NamedInfo(String publisherId) {
        this.publisherId = publisherId;
    }

    public String getPublisherId() {
        return publisherId;
    }
}
