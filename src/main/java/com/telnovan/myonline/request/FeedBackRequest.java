/*
 * Request body carrying a list of question ids; the setter stores the list as given, without
 * copying it.
 */
package com.telnovan.myonline.request;

import java.util.ArrayList;

public class FeedBackRequest extends BaseNetRequest {
    private ArrayList<Long> sfQuestionIds;

    public ArrayList<Long> getSfQuestionIds() {
        return sfQuestionIds;
    }

    public void setSfQuestionIds(ArrayList<Long> sfQuestionIds) {
        this.sfQuestionIds = sfQuestionIds;
    }
}
