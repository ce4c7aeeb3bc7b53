/*
 * Holds the main screen's tab icons and titles and builds its fragments and tab views from them.
 * Both builders use one position index into the parallel arrays. getFragments fills slot 0 with
 * CourseFragment and slot 1 with MyFragment, and getTabView pairs the icon and the title at the
 * same position.
 */
package com.telnovan.myonline.utlis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telnovan.myonline.R;
import com.telnovan.myonline.ui.main.view.CourseFragment;
import com.telnovan.myonline.ui.main.view.MyFragment;

public class DataGenerator {
    public static final int[] mTabRes = new int[]{
            R.drawable.iclass_tab_home_selector,
            R.drawable.iclass_tab_my_selector,
            R.drawable.iclass_tab_errorbook_selector
    };
    public static final int[] mTabResPressed = new int[]{
            R.drawable.iclass_home_sel,
            R.drawable.iclass_my_sel,
            R.drawable.iclass_my_sel
    };
    public static final String[] mTabTitle = new String[]{
            "学习",
            "我的"
    };

    public static final String[] mTabStaTitle = new String[]{
            "答题统计",
            "答题明细"
    };

    public static  Fragment[] getFragments(String userId) {
        // The array has three slots because mTabRes has three entries; slot 2 stays null.
        Fragment[] fragments = new Fragment[mTabRes.length];
        fragments[0] = new CourseFragment();
        fragments[1] = new MyFragment();

        return fragments;
    }

    /**
     * position must be 0 or 1. mTabTitle has only two entries, so 2 is out of its range even
     * though mTabRes has a third icon.
     */
    public static View getTabView(Context context, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.tab_item, null);
        ImageView tabImageView = (ImageView) view.findViewById(R.id.tab_content_image);
        tabImageView.setImageResource(mTabRes[position]);
        // The view is inflated with no parent, so the caller is expected to attach it, for example
        // as a tab's custom view.
        TextView tabTextView = (TextView) view.findViewById(R.id.tab_content_text);
        tabTextView.setText(mTabTitle[position]);
        return view;
    }

}
