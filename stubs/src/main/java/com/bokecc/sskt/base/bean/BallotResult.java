/*
 * Stand-in for the live-classroom SDK (no registry serves it): the result of a ballot.
 */
package com.bokecc.sskt.base.bean;

import java.util.ArrayList;
import java.util.List;

public class BallotResult {
    private final int ballotResultNum;
    private final List<Statisic> content = new ArrayList<>();

    /** A result with no votes. */
    public BallotResult() {
        ballotResultNum = 0;
    }

    /** counts[i] is the number of voters for options[i]; voters is the number of ballots cast. */
    public BallotResult(List<String> options, int[] counts, int voters) {
        ballotResultNum = voters;
        for (int i = 0; i < options.size(); i++) {
            content.add(new Statisic(options.get(i), counts[i], voters == 0 ? 0 : counts[i] * 100 / voters));
        }
    }

    public int getBallotResultNum() {
        return ballotResultNum;
    }

    public List<Statisic> getContent() {
        return content;
    }

    /** One option with its votes. */
    public static class Statisic {
        private final String content;
        private final int count;
        private final int percent;

        Statisic(String content, int count, int percent) {
            this.content = content;
            this.count = count;
            this.percent = percent;
        }

        public String getContent() {
            return content;
        }

        public int getCount() {
            return count;
        }

        public int getPercent() {
            return percent;
        }
    }
}
