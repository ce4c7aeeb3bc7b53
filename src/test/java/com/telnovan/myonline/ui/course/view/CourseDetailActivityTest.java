package com.telnovan.myonline.ui.course.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.bokecc.room.drag.view.activity.SaasStudentRoomActivity;
import com.telnovan.myonline.AppTestSupport;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A course's detail: a live course's lessons and entering one, a recorded course's lectures. */
public class CourseDetailActivityTest extends AppTestSupport {

    /** The classroom is another part: the tests stop at its door. */
    @Override
    protected boolean follows(Intent intent) {
        return !SaasStudentRoomActivity.class.getName().equals(intent.getComponent() == null ? null : intent.getComponent().getClassName());
    }

    @Test
    public void aLiveCourseListsItsLessonsAndEntersTheClassroomAfterTheMobileDataWarning() throws Exception {
        logIn("13800000000", "demo1234");
        click("tvMineCourse");
        await(CourseListActivity.class);
        idleUntil("my courses", () -> rows("mRecyclerView") > 0);
        click("tvCourseName");
        await(CourseDetailActivity.class);
        idleUntil("the lessons", () -> rows("rvToday") == 2 && rows("rvLater") == 3 && rows("rvHistory") == 3);
        click("tvLaterMore");
        idleUntil("the later lessons' next page", () -> rows("rvLater") == 4);
        assertEquals("直播中 点击进入", text("tvPlayHitTitle"));

        click("tvPlayHitTitle");
        assertEquals("你正在使用非WiFi网络，播放将产生流量费？", text("message"));
        click("button1");
        idleUntil("the classroom", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent room = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(SaasStudentRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("10001", room.getStringExtra("UserAccountKey"));
        assertFalse(room.getStringExtra("SeesionidKey").isEmpty());
    }

    @Test
    public void aRecordedCoursesLecturePlaysInTheWebView() throws Exception {
        logIn("13800000000", "demo1234");
        click("tvMineCourse");
        await(CourseListActivity.class);
        idleUntil("my courses", () -> rows("mRecyclerView") > 1);
        click("tvCourseName", 1);
        await(CourseDetailActivity.class);
        idleUntil("the lectures", () -> rows("rvToday") == 4);
        click("tvStudy");
        click("button1");
        // the fragment's container (the activity's comes first) holds the web view
        idleUntil("the lecture's page", () -> "名词与冠词".equals(((WebView) find("container/0", 1)).getTitle()));
    }
}
