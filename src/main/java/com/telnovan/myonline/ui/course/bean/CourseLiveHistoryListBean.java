package com.telnovan.myonline.ui.course.bean;

/**
 * A later (dateType 1) or past (dateType -1) live lesson of a course. status: 0 未开始,
 * 1 直播中, 2 直播结束, 3 即将直播; lessonTimeStart/End are "yyyy/MM/dd HH:mm".
 */
public class CourseLiveHistoryListBean {
    private int status;
    private String lessonId;
    private int orderId;
    private String lessonName;
    private String lessonTimeStart;
    private String lessonTimeEnd;

    public int getStatus() {
        return status;
    }

    public String getLessonId() {
        return lessonId;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getLessonName() {
        return lessonName;
    }

    public String getLessonTimeStart() {
        return lessonTimeStart;
    }

    public String getLessonTimeEnd() {
        return lessonTimeEnd;
    }
}
