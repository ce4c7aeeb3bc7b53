/*
 * Maps a layout with nineteen id'd views plus its root into the parent's typed fields, and keeps a
 * single dirty flag for pending rebinds. The static table gives each id a slot from 1 to 19, and
 * mapBindings fills a twenty-slot array from the root. The constructor hands the slots to the
 * parent in the parent's parameter order, stores the root, tags it and invalidates. invalidateAll,
 * hasPendingBindings and executeBindings share the flag and take the instance lock to read or
 * write it.
 */
package com.telnovan.myonline.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telnovan.myonline.R;

public class CourseLiveDetailFragmentBindingImpl extends CourseLiveDetailFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers follow the order the ids are put here, 1 to 19; slot 0 is left for the
        // root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivProductImg, 1);
        sViewsWithIds.put(R.id.tvCourseType, 2);
        sViewsWithIds.put(R.id.tvCourseName, 3);
        sViewsWithIds.put(R.id.tvTeacherName, 4);
        sViewsWithIds.put(R.id.tvBuyNum, 5);
        sViewsWithIds.put(R.id.layoutLiveUi, 6);
        sViewsWithIds.put(R.id.ivPlay, 7);
        sViewsWithIds.put(R.id.tvPlayTitle, 8);
        sViewsWithIds.put(R.id.tvPlayHitTitle, 9);
        sViewsWithIds.put(R.id.layoutList, 10);
        sViewsWithIds.put(R.id.layoutToday, 11);
        sViewsWithIds.put(R.id.rvToday, 12);
        sViewsWithIds.put(R.id.layoutLater, 13);
        sViewsWithIds.put(R.id.rvLater, 14);
        sViewsWithIds.put(R.id.tvLaterMore, 15);
        sViewsWithIds.put(R.id.layoutHistory, 16);
        sViewsWithIds.put(R.id.rvHistory, 17);
        sViewsWithIds.put(R.id.tvHistoryMore, 18);
        sViewsWithIds.put(R.id.layoutEmpty, 19);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CourseLiveDetailFragmentBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the root slot plus 19 ids; adding an id to the table means raising this number
        // too, or its slot falls outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private CourseLiveDetailFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: ivPlay is slot 7 and
        // comes first, while ivProductImg is slot 1 and comes second. Many arguments share a type,
        // so a swapped pair would still compile but store the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This lock is shared with hasPendingBindings and executeBindings, so an invalidation on
        // one thread and a rebind on another cannot interleave mid-update of the flag.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
