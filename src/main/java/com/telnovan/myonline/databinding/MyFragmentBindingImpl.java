/*
 * Finds the my_fragment views once and gives them to the typed holder it extends; nothing is bound
 * to them. The public constructor has mapBindings fill a 13-slot array, and the private one casts
 * each slot into the superclass and keeps slot 0 as the root LinearLayout. One dirty flag links
 * the rest: invalidateAll sets it and asks for a rebind, hasPendingBindings reports it, and
 * executeBindings clears it.
 */
package com.telnovan.myonline.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telnovan.myonline.R;

public class MyFragmentBindingImpl extends MyFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings has no include slots to fill.
        sIncludes = null;
        // Maps each view id to its slot; slot 0 is kept for the root, so the ids take 1 to 12. For
        // example, R.id.ic_civ_head lands in slot 2 and becomes the CircleImageView argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.status_bar_view, 1);
        sViewsWithIds.put(R.id.ic_civ_head, 2);
        sViewsWithIds.put(R.id.ic_tv_name, 3);
        sViewsWithIds.put(R.id.iv_icon_phone, 4);
        sViewsWithIds.put(R.id.tv_phone, 5);
        sViewsWithIds.put(R.id.iv_logo, 6);
        sViewsWithIds.put(R.id.rl_person, 7);
        sViewsWithIds.put(R.id.iv_person_clear, 8);
        sViewsWithIds.put(R.id.rl_setting, 9);
        sViewsWithIds.put(R.id.iv_about, 10);
        sViewsWithIds.put(R.id.rl_logout, 11);
        sViewsWithIds.put(R.id.iv_logout, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MyFragmentBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the root slot plus the twelve mapped ids, because mapBindings sizes its array by
        // this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private MyFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked. Views are passed in the superclass's
        // parameter order, not slot order, so each cast reads the slot its id was given above.
        super(bindingComponent, root, 0
            , (com.telnovan.myonline.view.CircleImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag, which the layout lookup used, before setRootTag attaches
        // this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last so the rebind it requests sees every field already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
