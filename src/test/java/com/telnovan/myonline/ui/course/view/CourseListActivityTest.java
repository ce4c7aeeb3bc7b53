/*
 * Logs the demo user in, opens my courses and checks that the list first shows exactly eight rows,
 * then more than eight once it is scrolled to its end.
 */
package com.telnovan.myonline.ui.course.view;

import com.telnovan.myonline.AppTestSupport;

import org.junit.Test;

public class CourseListActivityTest extends AppTestSupport {

    @Test
    public void myCoursesComeInPagesOfEight() throws Exception {
        logIn("13800000000", "demo1234");
        click("tvMineCourse");
        await(CourseListActivity.class);
        idleUntil("the first page", () -> rows("mRecyclerView") == 8);
        scroll("mRecyclerView");
        idleUntil("the second page", () -> rows("mRecyclerView") > 8);
    }
}
