/*
 * Checks that a new account studying a free course from the select tab makes it its own: the
 * course opens in the detail screen, and after going back to the main screen, my courses holds
 * just that course.
 */
package com.telnovan.myonline.ui.course.view;

import static org.junit.Assert.assertEquals;

import com.telnovan.myonline.AppTestSupport;
import com.telnovan.myonline.ui.main.view.MainActivity;

import org.junit.Test;

public class CourseSelectDetailActivityTest extends AppTestSupport {

    @Test
    public void studyingAFreeCourseMakesItTheUsers() throws Exception {
        newAccount("13900000004", "pass1234");
        logIn("13900000004", "pass1234");
        click("nav_item_select");
        // More than one row is needed because the row at index 1, the second course, is the one
        // opened next.
        idleUntil("the free courses", () -> rows("mRecyclerView") > 1);
        click("tvCourseName", 1);
        await(CourseSelectDetailActivity.class);
        idleUntil("the lectures", () -> rows("rvToday") == 3);
        assertEquals("写作入门", text("tvCourseName"));
        click("tvStudy");
        awaitToast("加入成功");
        await(CourseDetailActivity.class);
        // Finishing the course detail brings MainActivity back, where the home tab leads to my
        // courses.
        top().finish();

        await(MainActivity.class);
        click("nav_item_home");
        click("tvMineCourse");
        await(CourseListActivity.class);
        idleUntil("my courses", () -> rows("mRecyclerView") == 1);
        assertEquals("写作入门", text("tvCourseName"));
    }
}
