/*
 * Adds a data binding to the MVP fragment base and leaves its widget and view-data hooks empty for
 * subclasses.
 */
package com.belnoto.core.arch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.belnoto.core.utils.ActivityHelper;

public abstract class BaseBindingMvpFragment<P extends BasePresenter, B extends ViewDataBinding> extends AbstractMvpFragment<P> {
    protected B mBinding;

    @Override
    protected void initWidgets(View rootView) {

    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {

    }

    @Override
    protected View createContainerView(LayoutInflater inflater, ViewGroup parent, int resourceID) {
        // The binding is made from the view the superclass inflates, so mBinding is null until
        // this method has run.
        View view = super.createContainerView(inflater,parent,resourceID);//创建view
        mBinding = ActivityHelper.createBindingSub(view);//创建binding
        return view;
    }
}
