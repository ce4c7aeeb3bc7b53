/*
 * Stand-in for the live-classroom SDK (no registry serves it): an answer card the teacher starts (voteType 0 single choice).
 */
package com.bokecc.sskt.base.bean;

public class Vote {
    private final String voteId;
    private final String publisherId;
    private final int voteCount;
    private final int voteType;

    public Vote(String voteId, String publisherId, int voteCount, int voteType) {
        this.voteId = voteId;
        this.publisherId = publisherId;
        this.voteCount = voteCount;
        this.voteType = voteType;
    }

    public String getVoteId() {
        return voteId;
    }

    public String getPublisherId() {
        return publisherId;
    }

    /** Number of options. */
    public int getVoteCount() {
        return voteCount;
    }

    public int getVoteType() {
        return voteType;
    }
}
