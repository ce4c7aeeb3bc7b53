/*
 * Concrete binding for the profile detail layout, which includes the toolbar layout as a child
 * binding. The static include table tells mapBindings to build the toolbar binding into slot 2,
 * and this binding observes it as local field 0. Invalidation, pending checks, lifecycle owner and
 * execution each forward to the child, so the toolbar rebinds with this screen. Flag 0x1 records a
 * change in the child and 0x2 a full invalidation.
 */
package com.telnovan.myonline.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telnovan.myonline.BR;
import com.telnovan.myonline.R;
import com.telnovan.myonline.view.CircleImageView;

public class MyDetailActivityBindingImpl extends MyDetailActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 7 is the slot count. setIncludes on slot 0 says the root holds one include named
        // iclass_toolbar_layout, which goes into slot 2 with that layout id.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"iclass_toolbar_layout"},
            new int[]{2},
            new int[] { R.layout.iclass_toolbar_layout});
        // Slots 3 to 6 are found by id. Slots 0 and 1 are the two LinearLayouts, found by binding
        // tags, which is why both tags are cleared below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ic_civ_head, 3);
        sViewsWithIds.put(R.id.tv_my_account, 4);
        sViewsWithIds.put(R.id.tv_my_tel, 5);
        sViewsWithIds.put(R.id.tv_my_name, 6);
    }

    public MyDetailActivityBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MyDetailActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observable local field, the toolbar binding. llContentContent is slot 0, the root, and
        // llContent is slot 1.
        super(bindingComponent, root, 1
            , (CircleImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (com.telnovan.myonline.databinding.IclassToolbarLayoutBinding) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.llContent.setTag(null);
        this.llContentContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind flag; 0x1 is kept for toolbar changes.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so its views are rebound on the next pass.
        titleBarContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending rebind in the child also counts as pending here.
        if (titleBarContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner, so its lifecycle-aware observation follows this screen.
        titleBarContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the toolbar binding; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBarContent((com.telnovan.myonline.databinding.IclassToolbarLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBarContent(com.telnovan.myonline.databinding.IclassToolbarLayoutBinding TitleBarContent, int fieldId) {
        switch (fieldId) {
            // BR._all means the child reported a change to all its properties. The bit is set and
            // true is returned to ask for a rebind. Other field ids return false.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings even though no views of this layout are written. For
        // example, a toolbar change sets 0x1 and ends in this call.
        executeBindingsOn(titleBarContent);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleBarContent
        flag 1 (0x2L): null
    flag mapping end*/
}
