/*
 * Stand-in for the live-classroom SDK (no registry serves it): callback for a student answering the roll call.
 */
package com.bokecc.sskt.base.callback;

import java.util.ArrayList;

public interface OnAnswerNamedListener {
    void onAnswered(String userId, ArrayList<String> answerList);
}
