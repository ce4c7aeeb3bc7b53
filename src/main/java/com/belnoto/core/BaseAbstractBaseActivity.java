/*
 * Gives activities a fixed startup sequence. onCreate locks portrait and asks the subclass to
 * validate its input with checkData. It then inflates the subclass layout into a ViewStub inside
 * the shared frame_base_container layout, optionally shows the title bar, and calls the subclass
 * hooks in a set order. A failed check, a layout id of zero or less, or a null container view
 * finishes the activity and skips every later hook. Titles passed to setTitle are copied into the
 * title bar, and baseHandler's pending work is cleared in onDestroy after preDestroy runs.
 */
package com.belnoto.core;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewStub;
import android.widget.Toast;

import com.belnoto.core.utils.ActivityHelper;
import com.belnoto.core.utils.LogUtil;
import com.belnoto.core.widgets.TitleBar;
import com.youlu.core.R;

/**
 * 对基类 Activity 的封装
 * 布局layout的id
 * protected int requestLayoutId();
 */

public abstract class BaseAbstractBaseActivity extends IAppCompatActivity
        implements IBaseActivityHandler
{

    /**
     * Assigned in onCreate only after checkData and the layout id check pass, so it stays null in
     * an activity that finished early.
     */
    public LayoutInflater mInflater;
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread whatever thread
     * posts it.
     */
    protected Handler baseHandler = new Handler(Looper.getMainLooper());

    /**
     * The frame_base_root view of the shared frame layout; null until onCreate gets past its
     * checks.
     */
    protected View mRootView;

    /**
     * The view inflated from requestLayoutId; the same view is passed to initWidgets.
     */
    protected View mContentView;

    /**
     * Stays null when isToolBarEnable returns false, and also while onActivityCreateStart runs;
     * setCenterTitle relies on the null to skip.
     */
    protected TitleBar mToolbar;

    /**
     * Holds milliseconds from System.currentTimeMillis; starting at 0 lets the first
     * isClickAvailible check pass.
     */
    private long lastClickTime = 0L;


    /**
     * Final, so subclasses plug in only through the hooks; their order here is
     * onActivityCreateStart, initImmersionBar, initWidgets, setViewData, setListener.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState)
    {

        // Runs before super.onCreate so the API 26 orientation handling happens before the
        // platform sets up the activity.
        onBeforeCreate();
        super.onCreate(savedInstanceState);
        // Goes through the override below, so on API 26 a translucent or floating activity never
        // gets the portrait request.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        LogUtil.i("onCreate ==>>" + this.getClass().getSimpleName());
        // Runs before any layout is set, so checkData has no views to use; returning false shows
        // the toast and finishes with no content at all.
        if(!checkData(savedInstanceState))
        {
            showCheckDataToast();
            finish();
            return;
        }
        int layoutId = requestLayoutId();
        // Zero and negative ids are rejected here, so a subclass without a real layout finishes
        // instead of inflating.
        if(layoutId <= 0)
        {
            LogUtil.e("the activity layoutid is illegal");
            finish();
            return;
        }
        mInflater = getLayInflater();
        // Must be set before createContainerView, which looks up the stub
        // frame_base_container_layout inside this frame layout.
        setContentView(R.layout.frame_base_container);
        View containerView = createContainerView(layoutId);
        if(containerView == null)
        {
            LogUtil.e("the activity view inflater error");
            finish();
            return;
        }
        mContentView = containerView;
        mRootView = findViewById(R.id.frame_base_root);
        // mToolbar is not assigned yet at this point, so a setTitle call made in this hook reaches
        // the activity title but not the title bar.
        onActivityCreateStart();
        if(isToolBarEnable())
        {
            TitleBar toolbar = findViewById(R.id.title_bar);
            toolbar.setVisibility(View.VISIBLE);
            mToolbar = toolbar;
            // The title bar icon acts as the back button.
            toolbar.setIconOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    onBackPressed();
                }
            });
        }
        // Runs after the toolbar is set up, so initImmersionBar can use mToolbar.
        initImmersionBarMethod();
        initWidgets(containerView);
        setViewData(savedInstanceState);
        setListener();
    }

    /**
     * Acts only on exactly API 26 (O), and only when ActivityHelper reports the activity as
     * translucent or floating; the result of fixOrientation is only logged.
     */
    private void onBeforeCreate()
    {
        if(android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O)
        {
            if(ActivityHelper.isTranslucentOrFloating(this))
            {
                boolean result = ActivityHelper.fixOrientation(this);
                LogUtil.i("onCreate fixOrientation when Oreo, result = " + result);
            }
        }
    }

    /**
     * On API 26, for a translucent or floating activity, every orientation request is dropped,
     * including the portrait one from onCreate.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation)
    {
        if(android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O)
        {
            if(ActivityHelper.isTranslucentOrFloating(this))
            {
                return;
            }
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    private void initImmersionBarMethod()
    {
        if(isImmersionBarEnabled())
        {
            initImmersionBar();
        }
    }

    protected void setListener()
    {

    }

    /**
     * ViewStub.inflate replaces the stub in the hierarchy, so this works once per activity; a
     * later call would find no stub.
     */
    protected View createContainerView(int id)
    {
        ViewStub stub = this.findViewById(R.id.frame_base_container_layout);
        stub.setLayoutResource(id);
        View view = stub.inflate();
        return view;
    }


    protected final View getRootView()
    {
        return mRootView;
    }

    protected final TitleBar getToolbar()
    {
        return mToolbar;
    }

    protected void onActivityCreateStart()
    {

    }

    /**
     * 是否开启沉浸式状态栏，默认开启，可以在子类中重写
     *
     * @return true 开启，false 不开
     */
    protected boolean isImmersionBarEnabled()
    {
        return true;
    }

    /**
     * 是否显示 toolbar ，默认显示，可以在子类中重写
     *
     * @return true 显示，false 不显示
     */
    protected boolean isToolBarEnable()
    {
        return true;
    }

    @Override
    public void setTitle(CharSequence title)
    {
        super.setTitle(title);
        setCenterTitle(title);
    }

    @Override
    public void setTitle(int titleId)
    {
        super.setTitle(titleId);
        setCenterTitle(getText(titleId));
    }

    /**
     * Does nothing while mToolbar is null, that is with the toolbar disabled or before onCreate
     * assigns it.
     */
    private void setCenterTitle(CharSequence title)
    {
        if(null == mToolbar)
        {
            return;
        }

        mToolbar.setTitle(title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Only -1 means no menu; any other value is handed to the menu inflater as a resource id.
        int menuId = requestMenuId();
        if(-1 != menuId)
        {
            getMenuInflater().inflate(menuId, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 菜单（menu）的布局，-1 代表不需要
     *
     * @return -1 代表不需要
     */
    public int requestMenuId()
    {
        return -1;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        isFinishing();
    }

    /**
     * Called first in onDestroy, even when onCreate finished early, so the views and mToolbar may
     * still be null here.
     */
    protected abstract void preDestroy();

    @Override
    protected void onDestroy()
    {
        preDestroy();
        if(baseHandler != null)
        {
            // A null token removes every pending callback and message, so nothing posted to
            // baseHandler runs after destruction.
            baseHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
        LogUtil.i("onDestroy ==>>" + this.getClass().getSimpleName());
    }

    @Override
    public Activity getActivityContext()
    {
        return this;
    }

    @Override
    public LayoutInflater getLayInflater()
    {
        return LayoutInflater.from(this);
    }

    @Override
    public boolean isDestroyed()
    {
        // API 17 and later use the platform flag; older versions ask the support fragment manager
        // instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            return super.isDestroyed();
        }
        return this.getSupportFragmentManager().isDestroyed();
    }

    @Override
    public FragmentManager getFM()
    {
        return getFragmentManager();
    }

    @Override
    public androidx.fragment.app.FragmentManager getSupportFM()
    {
        return getSupportFragmentManager();
    }

    /**
     * 检查标记是否存在可用
     * <p>
     * 防止多次点击或快速点击弹出多个Activity等一系列处理
     * 只限制当前Activity内所有点击事件，不限制非当前Activity或其他ActivityPage内部顶层遮盖跳转控件的交互
     *
     * @return true：可用
     */
    protected boolean isClickAvailible()
    {
        // Uses a 500 ms window.
        return isClickAvailible(500);
    }

    /**
     * 检查标记是否存在可用
     * <p>
     * 防止多次点击或快速点击弹出多个Activity等一系列处理
     * 只限制当前Activity内所有点击事件，不限制非当前Activity或其他ActivityPage内部顶层遮盖跳转控件的交互
     *
     * @param time 限制的时间
     * @return true：可用
     */
    protected boolean isClickAvailible(long time)
    {
        // Example: with lastClickTime 1000 and time 500, a click at 1400 gives 400, not over 500,
        // so it returns false and leaves lastClickTime alone; a click at 1501 gives 501, returns
        // true and restarts the window, so rejected clicks never extend it.
        long currentTime = System.currentTimeMillis();
        if(currentTime - lastClickTime > time)
        {
            lastClickTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    protected abstract boolean checkData(Bundle savedInstanceState);

    protected void showCheckDataToast()
    {
        // Shown when checkData returns false, just before finish; subclasses can override it to
        // change or drop the message.
        Toast.makeText(this, "初始化数据出错", Toast.LENGTH_LONG).show();
    }


    /**
     * 设置布局ID
     *
     * @return 布局ID
     */
    protected abstract int requestLayoutId();

    /**
     * 初始化view
     *
     * @param mContainterView 对象
     */
    protected abstract void initWidgets(View mContainterView);

    /**
     * 设置页面数据
     *
     * @param bunlde onCreate 收到的 Bundle
     */
    protected abstract void setViewData(Bundle bunlde);

    /**
     * 初始化沉浸式
     * Init immersion bar.
     */
    protected abstract void initImmersionBar();

}
