/*
 * A DialogFragment base that builds its content view once and reuses it. The first onCreateView
 * inflates the subclass layout and runs initData, onFragmentCreateStart, initWidgets, setViewData
 * and onFragmentCreateEnd in that order. Later calls only detach the cached rootView from its old
 * parent. lazyLoad fires when a freshly built view and a setUserVisibleHint(true) have both
 * occurred, in either order, and then both flags reset. IBaseActivityHandler calls are passed to
 * the host activity.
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

import androidx.fragment.app.DialogFragment;

import com.belnoto.core.utils.LogUtil;

/**
 * Dialog 的 Base
 */
public abstract class BaseAbstractDialogFragment extends DialogFragment
        implements IBaseActivityHandler
{

    protected View rootView = null;
    /**
     * Set when the view is built and cleared after lazyLoad; together with isVisible it gates
     * lazyLoad.
     */
    private boolean isInitView = false;
    private boolean isVisible = false;
    private LayoutInflater mInflater;

    /**
     * 设置参数
     *
     * @param bundle
     */
    public void setArgumentsData(Bundle bundle)
    {
        // Merges into the existing arguments rather than replacing them, so a key present in both
        // keeps the value from the new bundle.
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
        // A layout id of zero or less makes the fragment show no content view.
        if(mLayoutId <= 0)
        {
            LogUtil.e("the fragment layoutid is illegal");
            return null;
        }
        //防止view重复添加到容器中
        if(null != rootView)
        {
            // The cached view may still be attached to the previous container, and a view with a
            // parent cannot be added again, so it is detached first.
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
            // Only set on this build path, and rootView is kept afterwards, so within this class
            // lazyLoad can fire at most once per instance.
            isInitView = true;
            mInflater = inflater;

            // Receives getArguments, which is null if no arguments were ever set.
            initData(getArguments());
            //为子类的初始化提供一个时机
            onFragmentCreateStart(rootView);
            initWidgets(rootView);
            setViewData(savedInstanceState);
            onFragmentCreateEnd();
        }
        // Covers the case where the visible hint arrived before the view was built.
        isCanLoadData();
        return rootView;
    }

    public boolean isShowing()
    {
        // False when no dialog has been created yet, for example when the fragment is embedded
        // without a dialog.
        return null != getDialog() && getDialog().isShowing();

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
     * Example: the hint arrives first, so isVisible is true but isInitView is false and nothing
     * happens; onCreateView then sets isInitView, this check passes, lazyLoad runs, and both flags
     * return to false.
     */
    private void isCanLoadData()
    {
        if(isInitView && isVisible)
        {
            lazyLoad();
            isInitView = false;
            isVisible = false;
        }
    }

    public View getRootView()
    {
        return rootView;
    }

    protected View createContainerView(LayoutInflater inflater, ViewGroup container, int id)
    {
        // Passing false means container only supplies layout parameters; the framework attaches
        // the view itself.
        return inflater.inflate(id, container, false);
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

    @Override
    public Window getWindow()
    {
        // Returns the host activity's window, not the dialog's, and needs the fragment to be
        // attached, since getActivity is null otherwise.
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
        // Null until the first onCreateView has built the view.
        return mInflater;
    }

    @Override
    public FragmentManager getFM()
    {
        // Always throws, because this fragment has only an androidx fragment manager.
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
        // Reports whether the fragment is detached, which is all that isDestroyed means for this
        // class.
        return isDetached();
    }
}
