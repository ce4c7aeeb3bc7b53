/*
 * Holds one course entry of the home course list as plain fields with matching getters and
 * setters, none of which add logic. CourseCommonBean.getInstance copies its cover, name, teacher
 * name, buy count, live and video flags, class type id and lesson id into the shared summary; the
 * remaining fields stay on this bean.
 */
package com.telnovan.myonline.ui.course.bean;

public class CourseHomeListBean {

    /**
     * Flags here are plain ints and read 0 when never set.
     */
    private int meetFlag;
    /**
     * Copied into CourseCommonBean, whose field comments read 0 as no live session and 1 as having
     * one.
     */
    private int liveFlag;
    private int buyNum;
    private int orderId;
    private int buyFlag;
    /**
     * Present here but not on CourseListBean, and not copied into the shared summary.
     */
    private String periodName;
    private String type;
    private String cover;
    private String teacherPic;
    private int remoteFlag;
    private int cancelCourseFlag;
    private int baseNum;
    /**
     * Start and end times are kept as raw strings; nothing in this class parses or checks their
     * format.
     */
    private String startTime;
    /**
     * Kept as text, so any arithmetic on the learning progress needs parsing by the caller.
     */
    private String learnPercent;
    private int productType;
    private int protocolIsAgree;
    /**
     * Stored as a String, like the live class type in the permission check reply.
     */
    private String liveClassType;
    private String teacherName;
    private String classModuleName;
    private String productId;
    /**
     * Passed unchanged into CourseCommonBean as its lessonId.
     */
    private String lessonId;
    private String classModuleId;
    private String classroom;
    private String commodityId;
    private int videoFlag;
    /**
     * A primitive int, so a missing id reads 0; CourseListBean uses Integer for the same field and
     * can return null.
     */
    private int classTypeId;
    private int protocolId;
    private String name;
    private String endTime;
    private int faceFlag;
    /**
     * The summary bean also has a status field, but its factory does not copy this one, so it is
     * lost in the conversion.
     */
    private int status;
    /**
     * Separate from baseNum; no code here relates the two values.
     */
    private int baseNums;

    public int getMeetFlag() {
        return meetFlag;
    }

    public void setMeetFlag(int meetFlag) {
        this.meetFlag = meetFlag;
    }

    public int getLiveFlag() {
        return liveFlag;
    }

    public void setLiveFlag(int liveFlag) {
        this.liveFlag = liveFlag;
    }

    /**
     * Feeds the summary's enrolled count directly.
     */
    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getBuyFlag() {
        return buyFlag;
    }

    public void setBuyFlag(int buyFlag) {
        this.buyFlag = buyFlag;
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTeacherPic() {
        return teacherPic;
    }

    public void setTeacherPic(String teacherPic) {
        this.teacherPic = teacherPic;
    }

    public int getRemoteFlag() {
        return remoteFlag;
    }

    public void setRemoteFlag(int remoteFlag) {
        this.remoteFlag = remoteFlag;
    }

    public int getCancelCourseFlag() {
        return cancelCourseFlag;
    }

    public void setCancelCourseFlag(int cancelCourseFlag) {
        this.cancelCourseFlag = cancelCourseFlag;
    }

    public int getBaseNum() {
        return baseNum;
    }

    public void setBaseNum(int baseNum) {
        this.baseNum = baseNum;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getLearnPercent() {
        return learnPercent;
    }

    public void setLearnPercent(String learnPercent) {
        this.learnPercent = learnPercent;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public int getProtocolIsAgree() {
        return protocolIsAgree;
    }

    public void setProtocolIsAgree(int protocolIsAgree) {
        this.protocolIsAgree = protocolIsAgree;
    }

    public String getLiveClassType() {
        return liveClassType;
    }

    public void setLiveClassType(String liveClassType) {
        this.liveClassType = liveClassType;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getClassModuleName() {
        return classModuleName;
    }

    public void setClassModuleName(String classModuleName) {
        this.classModuleName = classModuleName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getClassModuleId() {
        return classModuleId;
    }

    public void setClassModuleId(String classModuleId) {
        this.classModuleId = classModuleId;
    }

    public String getClassroom() {
        return classroom;
    }

    public void setClassroom(String classroom) {
        this.classroom = classroom;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public int getVideoFlag() {
        return videoFlag;
    }

    public void setVideoFlag(int videoFlag) {
        this.videoFlag = videoFlag;
    }

    /**
     * Returns 0 when unset, and the summary factory copies that 0 as the class type id.
     */
    public int getClassTypeId() {
        return classTypeId;
    }

    public void setClassTypeId(int classTypeId) {
        this.classTypeId = classTypeId;
    }

    public int getProtocolId() {
        return protocolId;
    }

    public void setProtocolId(int protocolId) {
        this.protocolId = protocolId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getFaceFlag() {
        return faceFlag;
    }

    public void setFaceFlag(int faceFlag) {
        this.faceFlag = faceFlag;
    }

    /**
     * Read only from this bean; the converted summary's getStatus stays 0.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Independent of getBaseNum; each setter changes only its own field.
     */
    public int getBaseNums() {
        return baseNums;
    }

    public void setBaseNums(int baseNums) {
        this.baseNums = baseNums;
    }
}
