/*
 * Holds the view and Lifecycle handed in by attachView and attachLifecycle until the matching
 * detach call nulls them. isViewAttached and the null-checking getActivityHandler let work that
 * finishes after a detach skip the view.
 */
package com.belnoto.core.arch;

import android.content.Intent;

import androidx.lifecycle.Lifecycle;

import com.belnoto.core.IBaseActivityHandler;
import com.belnoto.core.arch.interfaces.BaseContract;

/**
 * MVP 的 Presenter 基类
 * Abstract, so ActivityHelper.createPresenter creates only the concrete presenter a page names.
 */
public abstract class BasePresenter<V extends BaseContract.View> implements BaseContract.Presenter<V> {
    private Lifecycle lifecycle;
    private V view;

    /**
     * 读取页面的 intent 数据
     *
     * @return false 时页面提示初始化出错并关闭
     */
    public boolean initData(Intent intent) {
        // The default accepts any intent, including one without extras.
        return true;
    }

    @Override
    public void attachLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public void detachLifecycle(Lifecycle lifecycle) {
        // The argument is ignored: whichever Lifecycle is passed, the stored one is cleared.
        this.lifecycle = null;
    }

    @Override
    public V getView() {
        return view;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public boolean isViewAttached() {
        return view != null;
    }

    @Override
    public IBaseActivityHandler getActivityHandler() {
        // Gives null once the view is detached, rather than throwing.
        return view == null ? null : view.getActivityHandler();
    }
}
