/*
 * Pages a list of ProgressDialogFragment instances through a FragmentPagerAdapter, with getItem
 * and getCount reading the list passed in.
 */
package com.bokecc.room.drag.view.doclib.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bokecc.room.drag.view.doclib.ProgressDialogFragment;

import java.util.ArrayList;

public class DocLibPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<ProgressDialogFragment> items;
    private ProgressDialogFragment currentListener;

    @Override
    public Fragment getItem(int position) {
        return getItemAt(position);
    }

    /**
     * The list is kept by reference, so getCount follows changes made through getItems, though the
     * pager needs notifyDataSetChanged to see them.
     */
    public DocLibPagerAdapter(FragmentManager fm, ArrayList<ProgressDialogFragment> items) {
        super(fm);
        this.items = items;
    }

    public ArrayList<ProgressDialogFragment> getItems() {
        return items;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public ProgressDialogFragment getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public ProgressDialogFragment getCurrentListener() {
        return currentListener;
    }
}
