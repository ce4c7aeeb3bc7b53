/*
 * Checks the main screen's tabs for the demo user. The week calendar puts a dot on each day
 * holding a lesson, and choosing another such day lists its single lesson. The free-course list
 * shows ten rows, eleven after scrolling to its end, and ten again after a pull. The mine tab
 * shows the name and the phone with its middle four digits masked.
 */
package com.telnovan.myonline.ui.main.view;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telnovan.myonline.AppTestSupport;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The main tabs: the day schedule, the free courses and mine. */
public class MainActivityTest extends AppTestSupport {

    @Test
    public void theScheduleDotsTheWeeksLessonDaysAndListsTheChosenDaysLessons() throws Exception {
        logIn("13800000000", "demo1234");
        idleUntil("today's lessons", () -> text("tvCourseNum").equals("今日课次 2节"));
        ViewGroup week = (ViewGroup) find("weekCalendar");
        // Monday gives 0 and Sunday 6, the same positions as the calendar's children, so on a
        // Wednesday today is 2.
        int today = LocalDate.now().getDayOfWeek().getValue() - 1;
        idleUntil("the dots", () -> texts(week.getChildAt(today)).endsWith("•"));
        // the days (from today) of the demo user's lessons in the data, one a day but today's two
        List<Integer> lessonDays = Arrays.asList(-3, -2, 0, 2, 3, 5);
        int other = -1;
        for (int i = 0; i < 7; i++) {
            assertEquals("day " + i, lessonDays.contains(i - today), texts(week.getChildAt(i)).endsWith("•"));
            // Keeps the last day of the week, other than today, that has a lesson. On a Wednesday
            // (today 2), offsets -2, 2 and 3 fall on days 0, 4 and 5, so day 5 is the one clicked.
            other = i != today && lessonDays.contains(i - today) ? i : other;
        }
        click("weekCalendar/" + other);
        String day = LocalDate.now().plusDays(other - today).toString();
        idleUntil("the lessons of " + day, () -> text("tvTime").equals(day) && text("tvCourseNum").equals("今日课次 1节"));
    }

    @Test
    public void freeCoursesComeInPagesAndAPullRefreshesThem() throws Exception {
        logIn("13800000000", "demo1234");
        click("nav_item_select");
        idleUntil("the first page", () -> rows("mRecyclerView") == 10);
        scroll("mRecyclerView");
        idleUntil("the second page", () -> rows("mRecyclerView") == 11);
        ((RecyclerView) find("mRecyclerView")).scrollToPosition(0);
        pull("mRefreshLayout");
        idleUntil("the first page again", () -> rows("mRecyclerView") == 10);
    }

    @Test
    public void mineShowsTheNameAndTheMaskedPhone() throws Exception {
        logIn("13800000000", "demo1234");
        click("nav_item_mine");
        assertEquals("演示学员", text("ic_tv_name"));
        assertEquals("138****0000", text("tv_phone"));
    }
}
