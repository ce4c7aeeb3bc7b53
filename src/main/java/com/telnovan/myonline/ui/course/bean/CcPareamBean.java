package com.telnovan.myonline.ui.course.bean;

/**
 * What a lesson's player needs: the viewer's CC user id, the live room and, for a past lesson,
 * the replay id (empty while live).
 */
public class CcPareamBean {
    private String userId;
    private String liveRoomId;
    private String rePlayId;

    public String getUserId() {
        return userId;
    }

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public String getRePlayId() {
        return rePlayId;
    }
}
