/*
 * Builds one Serializable course summary from three different list item types, so screens can show
 * cover, name, teacher, enrolment count, live or recorded flags and ids in one shape. Each
 * getInstance overload copies the fields its source offers, and the selected-course overload also
 * parses and derives values. None of them sets status, which stays 0 unless setStatus is called.
 */
package com.telnovan.myonline.ui.course.bean;

import java.io.Serializable;

public class CourseCommonBean implements Serializable {
    public static CourseCommonBean getInstance(CourseListBean item) {
        CourseCommonBean courseCommonBean = new CourseCommonBean();
        courseCommonBean.setCover(item.getCover());
        courseCommonBean.setName(item.getName());
        courseCommonBean.setTeacherName(item.getTeacherName());
        courseCommonBean.setBuyNum(item.getBuyNum());
        courseCommonBean.setLiveFlag(item.getLiveFlag());
        courseCommonBean.setVideoFlag(item.getVideoFlag());
        // getClassTypeId returns an Integer here, which is unboxed for the int setter, so a null
        // id throws NullPointerException.
        courseCommonBean.setClassTypeId(item.getClassTypeId());
        courseCommonBean.setLessonId(item.getLessonId());
        return courseCommonBean;
    }

    public static CourseCommonBean getInstance(CourseHomeListBean item) {
        CourseCommonBean courseCommonBean = new CourseCommonBean();
        courseCommonBean.setCover(item.getCover());
        courseCommonBean.setName(item.getName());
        courseCommonBean.setTeacherName(item.getTeacherName());
        courseCommonBean.setBuyNum(item.getBuyNum());
        courseCommonBean.setLiveFlag(item.getLiveFlag());
        courseCommonBean.setVideoFlag(item.getVideoFlag());
        courseCommonBean.setClassTypeId(item.getClassTypeId());
        courseCommonBean.setLessonId(item.getLessonId());
        return courseCommonBean;
    }

    /**
     * 精选课程
     */
    public static CourseCommonBean getInstance(CourseSelectListBean item) {
        // Maps the differently named selected-course fields onto this shape.
        CourseCommonBean courseCommonBean = new CourseCommonBean();
        courseCommonBean.setCover(item.getCourseimg());
        courseCommonBean.setName(item.getCoursename());
        // Only the first teacher is kept; an empty list leaves teacherName null, and the list
        // itself must not be null.
        if (item.getTeacherlist().size() > 0) {
            courseCommonBean.setTeacherName(item.getTeacherlist().get(0).getTeacherName());
        }
        // learncount arrives as a String and is parsed, so "120" becomes 120 while null or
        // non-numeric text throws NumberFormatException.
        courseCommonBean.setBuyNum(Integer.parseInt(item.getLearncount()));

        // Teach way 5 marks a live-only course (liveFlag 1, videoFlag 0); any other value, say 2,
        // is treated as recorded-only (liveFlag 0, videoFlag 1).
        if (item.getTeachway() == 5) {
            courseCommonBean.setLiveFlag(1);
            courseCommonBean.setVideoFlag(0);
        } else {
            courseCommonBean.setLiveFlag(0);
            courseCommonBean.setVideoFlag(1);
        }

        // The course id fills both ids: course 42 gives classTypeId 42 and lessonId "42".
        courseCommonBean.setClassTypeId(item.getCourseid());
        courseCommonBean.setLessonId(item.getCourseid() + "");
        return courseCommonBean;
    }


    private String cover;           //封面
    private String name;            //课程名称
    private String teacherName;     //授课老师名字
    private int buyNum;             //已报名人数
    private int liveFlag;           //0 无直播  1 有直播
    private int videoFlag;          //0 无录播  1 有录播
    private int classTypeId;        //课程ID
    private int status;             //课程状态
    /**
     * Unlike classTypeId this id is a String; the selected-course factory derives it from the
     * numeric course id.
     */
    private String lessonId;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setLiveFlag(int liveFlag) {
        this.liveFlag = liveFlag;
    }

    public void setVideoFlag(int videoFlag) {
        this.videoFlag = videoFlag;
    }

    public void setClassTypeId(int classTypeId) {
        this.classTypeId = classTypeId;
    }

    public String getCover() {
        return cover;
    }

    public String getName() {
        return name;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public int getLiveFlag() {
        return liveFlag;
    }

    public int getVideoFlag() {
        return videoFlag;
    }

    public int getClassTypeId() {
        return classTypeId;
    }

    public int getStatus() {
        return status;
    }

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }
}
