/*
 * Stand-in for the live-classroom SDK (no registry serves it): callback for the interaction messages of a room.
 */
package com.bokecc.sskt.base.listener;

import com.bokecc.sskt.base.bean.*;

public interface CCInteractListener {
    void startanswerlistener(Vote vote);
    void answerresultlistener(VoteResult voteResult);
    void stopanswerlister(String voteId);
    void raiseHands(String userId);
    void roomtimerlistener(long[] times);
    void AnswerRollCallListener(String userId);
    void StartRollCallListener(NamedInfo namedInfo);
    void RollCallListListener(NamedResult namedResult);
    void sendBrainstom(BrainStom brainStom);
    void endBrainstom(String id);
    void updateUserData();
    void sendVote(Ballot ballot);
    void endVote(BallotResult ballotResult);
    void flower(SendReward sendReward);
    void cup(SendReward sendReward);
    void roomGroup(int state);
    void practice(int state, String teacherSubUserId);
    void practiceSub(String teacherId, String subUserId);
}
