/*
 * Dialog fragment base that keeps a data binding for its inflated layout and has no presenter. Its
 * data, lazy-load and widget hooks are empty for subclasses to override.
 */
package com.belnoto.core.arch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.belnoto.core.BaseAbstractDialogFragment;
import com.belnoto.core.dialog.RequestLoadingUtils;
import com.belnoto.core.utils.ActivityHelper;

public abstract class BaseBindDialogFragment<B extends ViewDataBinding> extends BaseAbstractDialogFragment {
    protected B mBinding;


    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected View createContainerView(LayoutInflater inflater, ViewGroup parent, int resourceID) {
        // mBinding is set only after the superclass has inflated the view, so it stays null before
        // createContainerView runs.
        View view = super.createContainerView(inflater,parent,resourceID);
        mBinding = ActivityHelper.createBindingSub(view);
        return view;
    }

    @Override
    protected void initWidgets(View rootView) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void showLoading(){
        // Showing is posted to the host activity's UI thread, while finishLoading dismisses the
        // shared dialog on the calling thread.
        getActivityContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RequestLoadingUtils.showProgressDialog(getActivityContext(),"加载中……");
            }
        });
    }

    public void finishLoading(){
        RequestLoadingUtils.dismissProgressDialog();
    }
}
