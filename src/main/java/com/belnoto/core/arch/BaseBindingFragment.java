/*
 * Binding-only fragment with no presenter.
 */
package com.belnoto.core.arch;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

public abstract class BaseBindingFragment<B extends ViewDataBinding> extends BaseBindingMvpFragment<BasePresenter, B> {


    /**
     * This empty override skips presenter creation, so the presenter stays null and onDestroy
     * detaches nothing.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
