/*
 * Concrete binding for the bottom navigation layout. Its three items are located by id and the
 * root LinearLayout by its tag, and then they are cast into the parent's fields. With no variables
 * or observables, invalidateAll and executeBindings only set and clear a single dirty bit.
 */
package com.telnovan.myonline.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telnovan.myonline.R;

public class MainTabFragmentHomeNavBindingImpl extends MainTabFragmentHomeNavBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the three nav items are looked up by id, in slots 1 to 3. Slot 0 is the root
        // LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nav_item_home, 1);
        sViewsWithIds.put(R.id.nav_item_select, 2);
        sViewsWithIds.put(R.id.nav_item_mine, 3);
    }

    public MainTabFragmentHomeNavBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 4: the root plus three items.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MainTabFragmentHomeNavBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // navItemMine takes slot 3 and navItemSelect slot 2, matching the id table rather than the
        // field order.
        super(bindingComponent, root, 0
            , (com.telnovan.myonline.ui.main.widget.NavigationButtonKt) bindings[1]
            , (com.telnovan.myonline.ui.main.widget.NavigationButtonKt) bindings[3]
            , (com.telnovan.myonline.ui.main.widget.NavigationButtonKt) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            );
        // The root is reachable through rootNavLayout, so its layout tag is cleared through that
        // field.
        this.rootNavLayout.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single flag and means a full rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True only between an invalidation and the next executeBindings.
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
        // Flags are swapped to zero under the lock. No views depend on them, so nothing else
        // happens.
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
