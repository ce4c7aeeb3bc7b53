/*
 * Fragment counterpart of the MVP base. Inside initData the presenter is created, given saved
 * state and attached to lifecycle and view. It is detached only in onDestroy, so it keeps its view
 * past onDestroyView. Loading calls drive the dialog that RequestLoadingUtils shares.
 */
package com.belnoto.core.arch;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.belnoto.core.BaseAbstractFragment;
import com.belnoto.core.IBaseActivityHandler;
import com.belnoto.core.arch.interfaces.BaseContract;
import com.belnoto.core.dialog.RequestLoadingUtils;
import com.belnoto.core.utils.ActivityHelper;

public abstract class AbstractMvpFragment<P extends BasePresenter> extends BaseAbstractFragment implements BaseContract.View {
    protected P presenter;

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = ActivityHelper.createPresenter(presenter, getClass());
        //创建Presenter实例，读取intent数据
        if (presenter == null) {
            // The activity passes its check when no presenter results, but a fragment without one
            // fails here with an exception.
            throw new IllegalArgumentException("create p error");
        }
        if (savedInstanceState != null) {
            // The presenter gets a fresh Intent that carries only the saved state, never the host
            // activity's intent. The boolean that initData returns is ignored.
            presenter.initData(new Intent().putExtras(savedInstanceState));
        } else {
            presenter.initData(new Intent());
        }
        presenter.attachLifecycle(getLifecycle());
        presenter.attachView(this);
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    public IBaseActivityHandler getActivityHandler() {
        return this;
    }

    @Override
    public FragmentActivity getFinalActivity() {
        return getActivity();
    }

    public void showLoading(){
        // Showing is posted to the host's UI thread, so it can be called from a background thread.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachLifecycle(getLifecycle());
            presenter.detachView();
        }
        super.onDestroy();
    }
}
