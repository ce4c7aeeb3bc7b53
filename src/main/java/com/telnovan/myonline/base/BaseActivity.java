/*
 * Provides a template for data-binding activities. onCreate is final and always runs in one order:
 * it locks portrait orientation, binds the layout from requestLayoutId, applies the immersive
 * status bar, then calls initWidgets, setViewData and setViewSate. A subclass can opt into a
 * multi-state page by setting multiStateContainer during those callbacks and returning a view
 * model from getViewModel. That model's state updates are then routed to onServerResponse. A
 * main-thread handler is shared with subclasses and cleared on destroy.
 */
package com.telnovan.myonline.base;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;

import com.belnoto.core.IAppCompatActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.telnovan.myonline.R;
import com.telnovan.myonline.repository.request.ServerResponse;
import com.telnovan.myonline.viewmodel.BaseViewModel;
import com.zy.multistatepage.MultiStateContainer;
import com.zy.multistatepage.state.LoadingState;

public abstract class BaseActivity<VDB extends ViewDataBinding> extends IAppCompatActivity {

    /**
     * 获得布局ID
     */
    protected abstract int requestLayoutId();

    /**
     * 初始化Widgets
     */
    protected abstract void initWidgets(View root);

    /**
     * 设置数据
     */
    protected abstract void setViewData(Bundle savedInstanceState);

    /**
     * 获取菜单ID
     */
    public int requestMenuId() {
        // -1 means no menu; onCreateOptionsMenu inflates only when a subclass returns another id.
        return -1;
    }

    /**
     * 是否显示ToolBar
     */
    protected boolean isToolBarEnable() {
        return true;
    }

    /**
     * 是否启用沉浸式体验
     */
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    public LayoutInflater mInflater;
    protected VDB mBinding;
    /**
     * Must be assigned in initWidgets or setViewData, because setViewSate checks it right after
     * them; if it stays null, no loading state is shown and no state is observed.
     */
    protected MultiStateContainer multiStateContainer;
    /**
     * Bound to the main looper so posted work runs on the UI thread; onDestroy drops everything
     * still pending.
     */
    protected Handler baseHandler = new Handler(Looper.getMainLooper());

    protected BaseViewModel getViewModel() {
        return null;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        int layoutId = requestLayoutId();
        mInflater = getLayInflater();
        View contentView = mInflater.inflate(layoutId, null);
        // DataBindingUtil.setContentView both sets the content view and returns the binding, so
        // initWidgets receives the root of the bound layout.
        mBinding = DataBindingUtil.setContentView(this, layoutId);
        initImmersionBarMethod();
        initWidgets(mBinding.getRoot());//初始化组件
        setViewData(savedInstanceState);
        // Runs last so the container and view model prepared by the earlier callbacks are
        // available.
        setViewSate();
    }

    /**
     * 设置全局多状态切换
     */
    protected void setViewSate() {
        BaseViewModel model = getViewModel();
        if (model != null && multiStateContainer != null) {
            // The loading state appears at once and stays until onServerResponse switches the
            // container; the default onServerResponse does nothing, so subclasses must override
            // it.
            multiStateContainer.show(LoadingState.class);
            // Observing with the activity as lifecycle owner stops the updates once the activity
            // is destroyed.
            model.state.observe(this, (Observer) msg -> {
                ServerResponse response = (ServerResponse) msg;
                onServerResponse(response);
            });
        }
    }

    /**
     * 服务器回调
     */
    protected void onServerResponse(ServerResponse msg) {
    }


    public LayoutInflater getLayInflater() {
        return LayoutInflater.from(this);
    }


    /**
     * 01.沉浸式状态栏
     */
    protected void initImmersionBarMethod() {
        if (isImmersionBarEnabled()) {
            ImmersionBar.with(this)
                    .statusBarColorInt(getResources().getColor(R.color.purple_tran))
                    .navigationBarEnable(true)
                    .statusBarDarkFont(true, 0.2f)
                    .init();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        int menuId = requestMenuId();
        if (-1 != menuId) {
            getMenuInflater().inflate(menuId, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * 扩展binding的方法
     */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T
    createBindingSub(View view) {
        if (null != view) {
            Object tag = view.getTag();
            // Only views whose tag is a String are bound, as data-binding layouts tag their root
            // views with string tags; any other view yields null.
            if (null != tag && tag instanceof String) {
                return DataBindingUtil.bind(view);
            }
        }
        return null;
    }


    @Override
    public boolean isDestroyed() {
        // Activity.isDestroyed exists from JELLY_BEAN_MR1, so older platforms fall back to the
        // fragment manager's destroyed flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return super.isDestroyed();
        }
        return getSupportFragmentManager().isDestroyed();
    }

    @Override
    protected void onDestroy() {
        if (baseHandler != null) {
            // A null token removes every pending runnable and message, so nothing posted to the
            // handler fires after destroy.
            baseHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

}
