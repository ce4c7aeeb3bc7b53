package com.telnovan.myonline.ui.course.bean;

/**
 * A lesson of a free live course; lessonTimeStart/End are "yyyy/MM/dd HH:mm".
 */
public class CourseSelectDetailItemBean {
    private String lessonName;
    private String lessonTimeStart;
    private String lessonTimeEnd;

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
