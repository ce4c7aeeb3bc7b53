// Stand-in for com.necer.painter.InnerPainter (the app's modified copy of NCalendar, not served):
// paints a day cell: its day (with the weekday for TYPE_WEEK_TIME), a dot on the days of the point
// list (yyyy-MM-dd), and the selected day in the theme colour.
package com.necer.painter;

import android.graphics.Color;
import android.widget.TextView;

import com.necer.typeEnum.WMTypeEnum;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

public class InnerPainter {

    private static final String[] WEEK = {"一", "二", "三", "四", "五", "六", "日"};

    private List<String> mPointList = new ArrayList<>();
    private WMTypeEnum mWmTypeEnum;
    private int mThemeColor = Color.RED;

    public void setPointList(List<String> pointList) {
        mPointList = pointList;
    }

    public void setWmTypeEnum(WMTypeEnum wmTypeEnum) {
        mWmTypeEnum = wmTypeEnum;
    }

    public void setThemeColor(int themeColor) {
        mThemeColor = themeColor;
    }

    public void onDrawCell(TextView cell, LocalDate date, boolean selected) {
        String text = String.valueOf(date.getDayOfMonth());
        if (mWmTypeEnum == WMTypeEnum.TYPE_WEEK_TIME) {
            text = WEEK[date.getDayOfWeek() - 1] + "\n" + text;
        }
        cell.setText(mPointList.contains(date.toString()) ? text + "\n•" : text);
        cell.setTextColor(selected ? Color.WHITE : Color.BLACK);
        cell.setBackgroundColor(selected ? mThemeColor : Color.TRANSPARENT);
    }
}
