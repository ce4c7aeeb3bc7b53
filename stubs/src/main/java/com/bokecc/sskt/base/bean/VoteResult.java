/*
 * Stand-in for the live-classroom SDK (no registry serves it): the result of an answer card.
 */
package com.bokecc.sskt.base.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds answer-card statistics from the counts for each option, with one Statisic per count and
 * an integer percent of answerCount.
 */
public class VoteResult {
    private final int voteType;
    private final int answerCount;
    private final int correctOptionSingle;
    private final int[] correctOptionMul;
    private final List<Statisic> statisics = new ArrayList<>();

    /** correct holds the right options in ascending order (empty when none is marked). */
    public VoteResult(int voteType, int[] counts, int answerCount, int[] correct) {
        this.voteType = voteType;
        this.answerCount = answerCount;
        // Set to -1 when no option is marked; for voteType 0 the multiple-choice array is null.
        this.correctOptionSingle = correct.length == 0 ? -1 : correct[0];
        this.correctOptionMul = voteType == 0 ? null : correct;
        List<Integer> right = new ArrayList<>();
        for (int c : correct) {
            right.add(c);
        }
        for (int i = 0; i < counts.length; i++) {
            // Integer division truncates, so 1 answer out of 3 gives "33". Zero answers gives "0"
            // and avoids dividing by zero.
            String percent = answerCount == 0 ? "0" : String.valueOf(counts[i] * 100 / answerCount);
            statisics.add(new Statisic(i, counts[i], percent, right));
        }
    }

    public int getVoteType() {
        return voteType;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public int getCorrectOptionSingle() {
        return correctOptionSingle;
    }

    public int[] getCorrectOptionMul() {
        return correctOptionMul;
    }

    public List<Statisic> getStatisics() {
        return statisics;
    }

    /** One option with its answers. */
    public static class Statisic {
        private final int option;
        private final int count;
        private final String percent;
        private final List<Integer> correctOptionMul;

        Statisic(int option, int count, String percent, List<Integer> correctOptionMul) {
            this.option = option;
            this.count = count;
            this.percent = percent;
            this.correctOptionMul = correctOptionMul;
        }

        public int getOption() {
            return option;
        }

        public int getCount() {
            return count;
        }

        public String getPercent() {
            return percent;
        }

        public List<Integer> getCorrectOptionMul() {
            return correctOptionMul;
        }
    }
}
