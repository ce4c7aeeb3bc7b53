/*
 * Adds a data binding to the MVP activity base. The binding is created from the view the
 * superclass inflates, and the status bar is styled white with dark icons.
 */
package com.belnoto.core.arch;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.belnoto.core.utils.ActivityHelper;
import com.gyf.immersionbar.ImmersionBar;
import com.youlu.core.R;

/**
 * 使用了 databinding 的 Activity对象
 * 定义了MVP 模式的Activity
 * 控制Activity的数据加载
 * 自动创建Presenter
 */

public abstract class BaseBindMvpBaseActivity<P extends BasePresenter, B extends ViewDataBinding> extends AbstractMvpBaseActivity<P> {
    protected B mBinding;

    protected void setViewData(Bundle savedInstanceState){

    }

    @Override
    protected View createContainerView(int resourceID) {
        View view = super.createContainerView(resourceID);//创建view
        // mBinding stays null until the superclass has created the view.
        mBinding = ActivityHelper.createBindingSub(view);//创建binding
        return view;
    }

    @Override
    protected void initWidgets(View rootView) {
        setTitle(getTitle());
    }


    @Override
    protected void initImmersionBar() {
        // Navigation bar styling is turned off, so only the status bar colour and icon tone
        // change.
        ImmersionBar.with(this)
                .statusBarColor(R.color.frame_base_white)
                .navigationBarEnable(false)
                .statusBarDarkFont(true,0.2f)
                .init();
    }
}
