// Stand-in for com.necer.calendar.BaseCalendar (NCalendar, and the app's modified copy; not
// served): a row of day cells on joda LocalDate; a tap selects a day, the InnerPainter paints the
// cells, and the listener hears each new selection (the first one once the view is attached).
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.necer.listener.OnCalendarChangedListener;
import com.necer.painter.InnerPainter;

import org.joda.time.LocalDate;

public abstract class BaseCalendar extends LinearLayout {

    private final InnerPainter mCalendarPainter = new InnerPainter();
    private OnCalendarChangedListener mOnCalendarChangedListener;
    protected LocalDate mSelectDate = new LocalDate();

    protected BaseCalendar(Context context, AttributeSet attrs, int days) {
        super(context, attrs);
        for (int i = 0; i < days; i++) {
            final int index = i;
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setOnClickListener(v -> select(getFirstDate().plusDays(index)));
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** The date of the first cell. */
    public abstract LocalDate getFirstDate();

    public InnerPainter getCalendarPainter() {
        return mCalendarPainter;
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        mOnCalendarChangedListener = listener;
        post(() -> {
            notifyCalendar();
            onCalendarChanged();
        });
    }

    /** Paints the cells again, e.g. after the painter's points changed. */
    public void notifyCalendar() {
        for (int i = 0; i < getChildCount(); i++) {
            LocalDate date = getFirstDate().plusDays(i);
            mCalendarPainter.onDrawCell((TextView) getChildAt(i), date, date.equals(mSelectDate));
        }
    }

    private void select(LocalDate date) {
        if (!date.equals(mSelectDate)) {
            mSelectDate = date;
            notifyCalendar();
            onCalendarChanged();
        }
    }

    private void onCalendarChanged() {
        if (mOnCalendarChangedListener != null) {
            mOnCalendarChangedListener.onCalendarChange(this, mSelectDate.getYear(), mSelectDate.getMonthOfYear(), mSelectDate);
        }
    }
}
