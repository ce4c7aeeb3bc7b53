/*
 * A fragment base that inflates its view once, caches it in rootView, and runs the subclass hooks
 * only on that first build: initData with the arguments, then onFragmentCreateStart, initWidgets,
 * setViewData and onFragmentCreateEnd. Later onCreateView calls reattach the same view after
 * detaching it from its old parent. lazyLoad runs once both a fresh build and a
 * setUserVisibleHint(true) have happened, in either order, and then both flags reset. Window,
 * intent and context calls go to the host activity, and findView looks up views under rootView
 * through ViewFinder.
 */
package com.belnoto.core;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.belnoto.core.helper.ViewFinder;
import com.belnoto.core.utils.LogUtil;

/**
 * 对基类 Fragment 的封装
 * 页面接受的参数方法
 * protected void initData(Bundle bundle);
 * 布局layout的id
 * protected int requestLayoutId();
 */
public abstract class BaseAbstractFragment extends IFragment
        implements IBaseActivityHandler
{

    protected View rootView = null;
    /**
     * Protected, so a subclass can set it again to make lazyLoad eligible for another run.
     */
    protected boolean isInitView = false;
    private boolean isVisible = false;
    private LayoutInflater mInflater;


    /**
     * 设置参数
     *
     * @param bundle
     */
    public void setArgumentsData(Bundle bundle)
    {
        // Adds to any existing arguments; for a key present in both, the new bundle's value wins.
        Bundle args = getArguments();
        if(args == null)
        {
            args = new Bundle();
        }
        args.putAll(bundle);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState)
    {
        int mLayoutId = requestLayoutId();
        // Zero or negative ids leave the fragment with no view.
        if(mLayoutId <= 0)
        {
            LogUtil.e("the fragment layoutid is illegal");
            return null;
        }
        //防止view重复添加到容器中
        if(null != rootView)
        {
            // A reused view may still belong to the previous container, and adding a view that has
            // a parent fails, so it is removed here first.
            ViewGroup vg = (ViewGroup) rootView.getParent();
            if(null != vg)
            {
                vg.removeView(rootView);
            }
        } else
        {
            rootView = createContainerView(inflater, container, mLayoutId);
            if(null == rootView)
            {
                LogUtil.e("the fragment view inflater error");
                return null;
            }
            // Marks a fresh build; only this branch sets it, so later reuses of rootView cannot
            // trigger lazyLoad again.
            isInitView = true;
            mInflater = inflater;
            // getArguments is null when setArgumentsData or setArguments was never called.
            initData(getArguments());
            //为子类的初始化提供一个时机
            onFragmentCreateStart(rootView);
            initWidgets(rootView);
            // Gets the savedInstanceState of the first onCreateView only, since later calls skip
            // this branch.
            setViewData(savedInstanceState);
            onFragmentCreateEnd();
        }
        // Handles a visible hint that arrived before the view existed.
        isCanLoadData();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser)
        {
            isVisible = true;
            isCanLoadData();
        } else
        {
            isVisible = false;
        }
    }


    /**
     * Example: onCreateView sets isInitView while isVisible is still false, so nothing runs; a
     * later setUserVisibleHint(true) sets isVisible, lazyLoad runs, and both flags are cleared so
     * a repeated hint does nothing.
     */
    private void isCanLoadData()
    {
        if(!isInitView || !isVisible)
        {
            return;
        }

        lazyLoad();

        isInitView = false;
        isVisible = false;

    }

    public View getRootView()
    {
        return rootView;
    }

    protected View createContainerView(LayoutInflater inflater, ViewGroup container, int id)
    {
        // With attachToRoot false, container only provides layout parameters and the framework
        // adds the view.
        return inflater.inflate(id, container, false);
    }

    protected <T extends View> T findView(final int id)
    {
        // Searches under rootView, so it returns nothing useful before onCreateView has built the
        // view.
        return ViewFinder.findViewById(rootView, id);
    }

    protected <T extends View> T findView(View parent, final int id)
    {
        return ViewFinder.findViewById(parent, id);
    }

    /**
     * 抽象层 生成container布局
     * 这里定义这个id 是用来抽象层去findviewByID
     */
    protected abstract int requestLayoutId();

    /**
     * 初始化数据
     *
     * @param bundle Fragment 的参数
     */
    protected abstract void initData(Bundle bundle);

    /**
     * 初始化view
     *
     * @param mContainterView 对象
     */
    protected abstract void initWidgets(View mContainterView);

    /**
     * 设置页面数据
     *
     * @param savedInstanceState 数据
     */
    protected abstract void setViewData(Bundle savedInstanceState);

    /**
     * 为子类的初始化提供一个时机，在 initWidgets 之前调用
     */
    protected void onFragmentCreateStart(View mContainterView)
    {
    }

    protected void onFragmentCreateEnd()
    {
    }

    /**
     * 懒加载 用来做耗时操作
     */
    protected abstract void lazyLoad();


    public boolean onBackPressed()
    {
        // Defaults to false; what a true result means is up to the caller that invokes it.
        return false;
    }

    @Override
    public Window getWindow()
    {
        // Needs an attached fragment, since getActivity is null otherwise.
        return getActivity().getWindow();
    }

    @Override
    public Intent getIntent()
    {
        return getActivity().getIntent();
    }

    @Override
    public Activity getActivityContext()
    {
        return getActivity();
    }

    @Override
    public LayoutInflater getLayInflater()
    {
        // Null until the first onCreateView has run the build branch.
        return mInflater;
    }

    @Override
    public FragmentManager getFM()
    {
        // Always throws, since only the androidx fragment manager is available here.
        throw new RuntimeException("android.support.v4.app.Fragment donot have android.app.FragmentManager");
    }

    @Override
    public androidx.fragment.app.FragmentManager getSupportFM()
    {
        return getFragmentManager();
    }

    @Override
    public boolean isDestroyed()
    {
        // Treats a detached fragment as destroyed; nothing else is checked.
        return isDetached();
    }
}
