/*
 * Stand-in for the live-classroom SDK (no registry serves it): a ballot the teacher starts.
 */
package com.bokecc.sskt.base.bean;

import java.util.ArrayList;
import java.util.List;

public class Ballot {
    private final String ballotId;
    private final int ballotType;
    private final String tileName;
    private final List<Statisic> content = new ArrayList<>();

    /** ballotType 0 is single choice. */
    public Ballot(String ballotId, int ballotType, String tileName, List<String> options) {
        this.ballotId = ballotId;
        this.ballotType = ballotType;
        this.tileName = tileName;
        for (String option : options) {
            content.add(new Statisic(option));
        }
    }

    public String getBallotId() {
        return ballotId;
    }

    public int getBallotType() {
        return ballotType;
    }

    public String getTileName() {
        return tileName;
    }

    public List<Statisic> getContent() {
        return content;
    }

    /** One option of the ballot. */
    public static class Statisic {
        private final String content;

        public Statisic(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }
    }
}
