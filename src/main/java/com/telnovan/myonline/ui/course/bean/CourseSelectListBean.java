/*
 * Holds one course entry for the course selection list as a plain mutable bean. It has private
 * fields, a getter and setter for each, and a nested TeacherlistBean for the teachers attached to
 * the course. CourseSelectListContract.IView.getFreeCourseList receives lists of these beans. No
 * method checks or converts a value, so whatever is set is returned unchanged.
 */
package com.telnovan.myonline.ui.course.bean;

import java.util.List;

/**
 * Every field holds its Java default until set: 0 for the int fields and null for the String
 * fields and the teacher list. A reader therefore cannot tell an unset int from a real zero.
 */
public class CourseSelectListBean {

 
     /**
      * Counted values such as this limit, countpid and buynum are ints, while learncount below is
      * a String, so summing or comparing them needs parsing on one side first.
      */
     private int limitnum;
     private String liveendtime;
     private String coursetotaltime;
      private int countpid;
      /**
       * Prices are kept as text, so arithmetic or sorting by price needs explicit parsing, and the
       * caller has to handle a null or non-numeric value.
       */
      private String price;
      private String courseimg;
      private String intro;
      private String coursepf;
      /**
       * Both discount fields are plain ints with no range check, so the bean accepts any value,
       * including negatives.
       */
      private int svipdiscount;
      private int vipdiscount;
      private int teachway;
       /**
        * A second price string kept alongside price and money; the bean never relates the three,
        * so the caller decides which one a screen shows.
        */
       private String price2;
      private int buynum;
      private int isload;
      private String coursename;
      private int livestatus;
      /**
       * All time values in this bean are Strings with no format enforced here, so ordering or
       * comparing them requires parsing in whatever format the data uses.
       */
      private String courseopentime;
      private String bmbegintime;
      private String livestarttime;
      private String bmendtime;
      private String endtime  ;
      private String tname  ;
      private String begintime  ;
      /**
       * Held as a String next to the int teachway; the bean does not keep the two in step, so
       * setting one leaves the other unchanged.
       */
      private String teachway_str  ;
      private String getviewurl  ;
      private String money  ;
      private String classname  ;
      private String viptips  ;
     private String  learncount;
     /**
      * The course id is an int, unlike the String teacherId in TeacherlistBean, so comparing ids
      * across the two types needs a conversion.
      */
     private int    courseid;
     private int    promotion;
      /**
       * Null until setTeacherlist is called; an empty list and a missing list are different states
       * for callers iterating over it.
       */
      private List<TeacherlistBean> teacherlist;


    public int getLimitnum() {
        return limitnum;
    }

    public void setLimitnum(int limitnum) {
        this.limitnum = limitnum;
    }

    public String getLiveendtime() {
        return liveendtime;
    }

    public void setLiveendtime(String liveendtime) {
        this.liveendtime = liveendtime;
    }

    public String getCoursetotaltime() {
        return coursetotaltime;
    }

    public void setCoursetotaltime(String coursetotaltime) {
        this.coursetotaltime = coursetotaltime;
    }

    public int getCountpid() {
        return countpid;
    }

    public void setCountpid(int countpid) {
        this.countpid = countpid;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCourseimg() {
        return courseimg;
    }

    public void setCourseimg(String courseimg) {
        this.courseimg = courseimg;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getCoursepf() {
        return coursepf;
    }

    public void setCoursepf(String coursepf) {
        this.coursepf = coursepf;
    }

    public int getSvipdiscount() {
        return svipdiscount;
    }

    public void setSvipdiscount(int svipdiscount) {
        this.svipdiscount = svipdiscount;
    }

    public int getVipdiscount() {
        return vipdiscount;
    }

    public void setVipdiscount(int vipdiscount) {
        this.vipdiscount = vipdiscount;
    }

    public int getTeachway() {
        return teachway;
    }

    public void setTeachway(int teachway) {
        this.teachway = teachway;
    }

    public String getPrice2() {
        return price2;
    }

    public void setPrice2(String price2) {
        this.price2 = price2;
    }

    public int getBuynum() {
        return buynum;
    }

    public void setBuynum(int buynum) {
        this.buynum = buynum;
    }

    public int getIsload() {
        return isload;
    }

    public void setIsload(int isload) {
        this.isload = isload;
    }

    public String getCoursename() {
        return coursename;
    }

    public void setCoursename(String coursename) {
        this.coursename = coursename;
    }

    public int getLivestatus() {
        return livestatus;
    }

    public void setLivestatus(int livestatus) {
        this.livestatus = livestatus;
    }

    public String getCourseopentime() {
        return courseopentime;
    }

    public void setCourseopentime(String courseopentime) {
        this.courseopentime = courseopentime;
    }

    public String getBmbegintime() {
        return bmbegintime;
    }

    public void setBmbegintime(String bmbegintime) {
        this.bmbegintime = bmbegintime;
    }

    public String getLivestarttime() {
        return livestarttime;
    }

    public void setLivestarttime(String livestarttime) {
        this.livestarttime = livestarttime;
    }

    public String getBmendtime() {
        return bmendtime;
    }

    public void setBmendtime(String bmendtime) {
        this.bmendtime = bmendtime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getTeachway_str() {
        return teachway_str;
    }

    public void setTeachway_str(String teachway_str) {
        this.teachway_str = teachway_str;
    }

    public String getGetviewurl() {
        return getviewurl;
    }

    public void setGetviewurl(String getviewurl) {
        this.getviewurl = getviewurl;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getViptips() {
        return viptips;
    }

    public void setViptips(String viptips) {
        this.viptips = viptips;
    }

    public String getLearncount() {
        return learncount;
    }

    public void setLearncount(String learncount) {
        this.learncount = learncount;
    }

    public int getCourseid() {
        return courseid;
    }

    public void setCourseid(int courseid) {
        this.courseid = courseid;
    }

    public int getPromotion() {
        return promotion;
    }

    public void setPromotion(int promotion) {
        this.promotion = promotion;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list show up in this
     * bean.
     */
    public List<TeacherlistBean> getTeacherlist() {
        return teacherlist;
    }

    /**
     * Stores the given reference as is, so later changes to the caller's list are visible here;
     * passing null clears the teachers.
     */
    public void setTeacherlist(List<TeacherlistBean> teacherlist) {
        this.teacherlist = teacherlist;
    }

    /**
     * Static, so teacher entries can be created and filled without an outer CourseSelectListBean
     * instance.
     */
    public static class TeacherlistBean {

        /**
         * teacherurl and teacherPhoto are separate fields, and neither is validated or derived
         * from the other.
         */
        private String teacherurl     ;
        /**
         * All teacher fields, including the id, are Strings, so comparisons must use equals rather
         * than ==.
         */
        private String teacherId;
        private String teacherName;
        private String teacherPhoto;
        private String teacherLevel;
        private String teacherIntro;

        public String getTeacherurl() {
            return teacherurl;
        }

        public void setTeacherurl(String teacherurl) {
            this.teacherurl = teacherurl;
        }

        public String getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(String teacherId) {
            this.teacherId = teacherId;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getTeacherPhoto() {
            return teacherPhoto;
        }

        public void setTeacherPhoto(String teacherPhoto) {
            this.teacherPhoto = teacherPhoto;
        }

        public String getTeacherLevel() {
            return teacherLevel;
        }

        public void setTeacherLevel(String teacherLevel) {
            this.teacherLevel = teacherLevel;
        }

        public String getTeacherIntro() {
            return teacherIntro;
        }

        public void setTeacherIntro(String teacherIntro) {
            this.teacherIntro = teacherIntro;
        }
    }
}
