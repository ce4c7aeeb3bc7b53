// Stand-in for com.necer.calendar.WeekCalendar (NCalendar, not served): the week, Monday to Sunday,
// of the selected day.
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

public class WeekCalendar extends BaseCalendar {

    public WeekCalendar(Context context, AttributeSet attrs) {
        super(context, attrs, 7);
    }

    @Override
    public LocalDate getFirstDate() {
        return mSelectDate.withDayOfWeek(DateTimeConstants.MONDAY);
    }
}
