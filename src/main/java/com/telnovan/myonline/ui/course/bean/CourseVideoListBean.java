package com.telnovan.myonline.ui.course.bean;

import java.util.List;

/**
 * A course's recorded lectures.
 */
public class CourseVideoListBean {
    private List<LecturesBean> lectures;

    public List<LecturesBean> getLectures() {
        return lectures;
    }

    /**
     * liveFlag 1: the lecture plays in the live player (ccPaream); otherwise the web page at
     * webVideoDomain plays it. vodeoSize is its length in seconds.
     */
    public static class LecturesBean {
        private String lectureName;
        private long vodeoSize;
        private int liveFlag;
        private CcPareamBean ccPaream;
        private String webVideoDomain;

        public String getLectureName() {
            return lectureName;
        }

        public long getVodeoSize() {
            return vodeoSize;
        }

        public int getLiveFlag() {
            return liveFlag;
        }

        public CcPareamBean getCcPaream() {
            return ccPaream;
        }

        public String getWebVideoDomain() {
            return webVideoDomain;
        }
    }
}
