package com.belnoto.core.arch;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

/**
 * 没有 Presenter 只有 binding
 * @param <B> binding 类型
 */
public abstract class BaseBindingBaseActivity<B extends ViewDataBinding> extends BaseBindMvpBaseActivity<BasePresenter, B> {

    /**
     * No presenter is created, so presenter stays null and attach and detach are skipped.
     */
    @Override
    protected boolean checkData(Bundle savedInstanceState) {
        return false;
    }
}
