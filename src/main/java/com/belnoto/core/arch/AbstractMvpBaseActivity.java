/*
 * Base activity for the MVP pattern. It creates the presenter during the data check and hands it
 * the launch intent plus any restored state. It attaches the presenter to the lifecycle and the
 * view at create start, and detaches it in onDestroy before the superclass teardown. The loading
 * methods drive the single dialog that RequestLoadingUtils shares.
 */
package com.belnoto.core.arch;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.belnoto.core.BaseAbstractBaseActivity;
import com.belnoto.core.IBaseActivityHandler;
import com.belnoto.core.arch.interfaces.BaseContract;
import com.belnoto.core.dialog.RequestLoadingUtils;
import com.belnoto.core.utils.ActivityHelper;

/**
 * 定义了MVP 模式的Activity
 * 控制Activity的数据加载
 * 自动创建Presenter
 */

public abstract class AbstractMvpBaseActivity<P extends BasePresenter> extends BaseAbstractBaseActivity implements BaseContract.View {
    protected P presenter;

    @Override
    protected boolean checkData(Bundle savedInstanceState) {
        // The current field and the runtime subclass are passed to ActivityHelper. When it yields
        // null, the check passes with true, and the attach and detach steps below are skipped.
        presenter = ActivityHelper.createPresenter(presenter, getClass());
        //创建Presenter实例，读取intent数据
        if (presenter == null) {
            return true;
        }
        if (savedInstanceState != null) {
            // putExtras writes the restored state into the activity's own intent, so saved keys
            // replace launch extras of the same name.
            return presenter.initData(getIntent().putExtras(savedInstanceState));
        }
        return presenter.initData(getIntent());
    }

    @Override
    protected void onActivityCreateStart() {
        super.onActivityCreateStart();
        if (presenter != null) {
            presenter.attachLifecycle(getLifecycle());
            presenter.attachView(this);
        }
    }

    @Override
    protected void preDestroy() {

    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachLifecycle(getLifecycle());
            presenter.detachView();
        }
        super.onDestroy();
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
        return this;
    }

    public void showLoading(){
        RequestLoadingUtils.showProgressDialog(getActivityContext(),"加载中……");
    }

    public void finishLoading(){
        RequestLoadingUtils.dismissProgressDialog();
    }

}
