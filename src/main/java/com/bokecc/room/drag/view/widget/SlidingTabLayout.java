/*
 * Builds one equal-width TextView tab per title and keeps it in step with a ViewPager both ways: a
 * tab click moves the pager through setCurrentTab, and a swipe reaches updateTabs through the page
 * listener.
 */
package com.bokecc.room.drag.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * ViewPager 的标题栏：一个标题一个页签，点击切换页面，选中的页签高亮
 */
public class SlidingTabLayout extends LinearLayout {

    private ViewPager viewPager;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Clears old tabs first, so a second call replaces them; a tab's index is used as its page, so
     * titles should match the pager's pages.
     */
    public void setViewPager(ViewPager viewPager, List<String> titles) {
        this.viewPager = viewPager;
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(position);
                }
            });
            // Width 0 with weight 1 splits the row evenly, e.g. 3 tabs each take a third.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs(position);
            }
        });
        // Colors the tabs for the page already shown, since no page change has fired yet.
        updateTabs(viewPager.getCurrentItem());
    }

    public void setCurrentTab(int position) {
        viewPager.setCurrentItem(position);
        updateTabs(position);
    }

    /**
     * Only the tab whose index equals selected gets the selected state and highlight color; an
     * index outside the tabs leaves every tab plain.
     */
    private void updateTabs(int selected) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == selected);
            tab.setTextColor(i == selected ? Color.parseColor("#FF9502") : Color.parseColor("#666666"));
        }
    }
}
