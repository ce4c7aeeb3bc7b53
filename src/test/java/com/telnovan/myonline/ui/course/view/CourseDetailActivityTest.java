package com.telnovan.myonline.ui.course.view;

import static org.junit.Assert.assertEquals;

import android.webkit.WebView;

import com.telnovan.myonline.AppTestSupport;

import org.junit.Test;

/**
 * A course's detail: a live course's lessons, a recorded course's lectures. Entering a live lesson
 * (the mobile-data warning, then the classroom) is StudentRoomJobsTest's first test.
 */
public class CourseDetailActivityTest extends AppTestSupport {

    @Test
    public void aLiveCourseListsTodaysLaterAndPastLessons() throws Exception {
        openMyCourse(0);
        idleUntil("the lessons", () -> rows("rvToday") == 2 && rows("rvLater") == 3 && rows("rvHistory") == 3);
        click("tvLaterMore");
        idleUntil("the later lessons' next page", () -> rows("rvLater") == 4);
        assertEquals("直播中 点击进入", text("tvPlayHitTitle"));
    }

    @Test
    public void aRecordedCoursesLecturePlaysInTheWebView() throws Exception {
        openMyCourse(1);
        idleUntil("the lectures", () -> rows("rvToday") == 4);
        click("tvStudy");
        click("button1");
        // the fragment's container (the activity's comes first) holds the web view
        idleUntil("the lecture's page", () -> "名词与冠词".equals(((WebView) find("container/0", 1)).getTitle()));
    }

    /** The demo user's course at that place of my courses, opened. */
    private void openMyCourse(int index) throws Exception {
        logIn("13800000000", "demo1234");
        click("tvMineCourse");
        await(CourseListActivity.class);
        idleUntil("my courses", () -> rows("mRecyclerView") > index);
        click("tvCourseName", index);
        await(CourseDetailActivity.class);
    }
}
