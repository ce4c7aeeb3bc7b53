/*
 * Holds a course list reply: message, token, a total count kept as a String, and the
 * CourseListBean items, exposed through getters only.
 */
package com.telnovan.myonline.ui.course.bean;

import java.util.ArrayList;
import java.util.List;

public class CourseListBaseBean {
    private String msg;
    private String token;
    private String totalCount;
    private List<CourseListBean> data;

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }

    public String getTotalCount() {
        return totalCount;
    }

    /**
     * Never returns null: a missing list is replaced by an empty ArrayList, stored so later calls
     * share it.
     */
    public List<CourseListBean> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }
}
