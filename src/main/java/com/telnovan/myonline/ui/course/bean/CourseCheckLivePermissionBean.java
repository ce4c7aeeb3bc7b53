/*
 * Carries the answer to a live-class viewing permission check: the permission flag and reason,
 * replay and access data, per-platform user ids and the live class type. Apart from getCcPaream,
 * which creates its value on first read, every accessor only reads or writes its field.
 */
package com.telnovan.myonline.ui.course.bean;

import java.util.List;

public class CourseCheckLivePermissionBean {
    /**
     * flag : 0 不能观看  1 可以观看
     * liveClassType : 1 CC直播    3 直播中心
     */

    private int flag;
    private String reason;
    private String replayUrl;
    private String assessToken;
    /**
     * These three are typed as Object, so callers must check the runtime type and cast before
     * reading anything from them.
     */
    private Object zsAuth;
    private Object tkyAccount;
    private Object zoomParam;
    private AllReplayUrlBean allReplayUrl;
    private CcPareamBean ccPaream;
    private String publicUserName;
    /**
     * The three live user ids are primitives, so an unset id reads as 0 rather than null.
     */
    private int live_userGhId;
    private int live_userZsId;
    private int live_userId;
    /**
     * Kept as a String, so the codes in the class comment must be compared as text, for example
     * "3".equals(liveClassType), not as numbers.
     */
    private String liveClassType;
    /**
     * Elements of this wildcard list can only be read as Object.
     */
    private List<?> vids;

    /**
     * An unset flag reads 0, which the class comment maps to not being allowed to watch.
     */
    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getReplayUrl() {
        return replayUrl;
    }

    public void setReplayUrl(String replayUrl) {
        this.replayUrl = replayUrl;
    }

    public String getAssessToken() {
        return assessToken;
    }

    public void setAssessToken(String assessToken) {
        this.assessToken = assessToken;
    }

    public Object getZsAuth() {
        return zsAuth;
    }

    public void setZsAuth(Object zsAuth) {
        this.zsAuth = zsAuth;
    }

    public Object getTkyAccount() {
        return tkyAccount;
    }

    public void setTkyAccount(Object tkyAccount) {
        this.tkyAccount = tkyAccount;
    }

    public Object getZoomParam() {
        return zoomParam;
    }

    public void setZoomParam(Object zoomParam) {
        this.zoomParam = zoomParam;
    }

    public AllReplayUrlBean getAllReplayUrl() {
        return allReplayUrl;
    }

    public void setAllReplayUrl(AllReplayUrlBean allReplayUrl) {
        this.allReplayUrl = allReplayUrl;
    }

    /**
     * Creates and stores an empty CcPareamBean on first read, so this never returns null and
     * repeated calls share one instance until setCcPaream replaces it; setting null makes the next
     * read create a fresh one.
     */
    public CcPareamBean getCcPaream() {
        if(ccPaream==null){
            ccPaream = new CcPareamBean();
        }
        return ccPaream;
    }

    public void setCcPaream(CcPareamBean ccPaream) {
        this.ccPaream = ccPaream;
    }

    public String getPublicUserName() {
        return publicUserName;
    }

    public void setPublicUserName(String publicUserName) {
        this.publicUserName = publicUserName;
    }

    public int getLive_userGhId() {
        return live_userGhId;
    }

    public void setLive_userGhId(int live_userGhId) {
        this.live_userGhId = live_userGhId;
    }

    public int getLive_userZsId() {
        return live_userZsId;
    }

    public void setLive_userZsId(int live_userZsId) {
        this.live_userZsId = live_userZsId;
    }

    public int getLive_userId() {
        return live_userId;
    }

    public void setLive_userId(int live_userId) {
        this.live_userId = live_userId;
    }

    public String getLiveClassType() {
        return liveClassType;
    }

    public void setLiveClassType(String liveClassType) {
        this.liveClassType = liveClassType;
    }

    public List<?> getVids() {
        return vids;
    }

    public void setVids(List<?> vids) {
        this.vids = vids;
    }

    /**
     * Declares no members, so an instance holds no data of its own.
     */
    public static class AllReplayUrlBean {
    }


}
