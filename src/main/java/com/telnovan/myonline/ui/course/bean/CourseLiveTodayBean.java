package com.telnovan.myonline.ui.course.bean;

/**
 * One of today's live lessons of a course, with the fields of CourseLiveHistoryListBean.
 */
public class CourseLiveTodayBean extends CourseLiveHistoryListBean {
}
