/*
 * Gives dialog fragments a fixed setup order. onCreate applies a no-title dialog style.
 * onCreateView inflates the data-binding layout and passes the arguments to initData before
 * initWidgets, so widgets can use the data already read.
 */
package com.telnovan.myonline.base;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telnovan.myonline.R;

public abstract class BaseDialogFragment<VDB extends ViewDataBinding>
        extends DialogFragment {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.easy_dialog_style);
    }

    protected VDB mBinding;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // attachToParent is false because the dialog attaches the returned root itself.
        mBinding = DataBindingUtil.inflate(inflater, requestLayoutId(), container, false);
        View root = mBinding.getRoot();
        // getArguments returns null when no arguments were set, so initData must handle a null
        // Bundle.
        initData(getArguments());
        initWidgets(root);
        return root;
    }

    /**
     * 获得布局ID
     */
    protected abstract int requestLayoutId();

    /**
     * 初始化Widgets
     */
    protected abstract void initWidgets(View root);

    /**
     * 初始化数据
     */
    protected abstract void initData(Bundle arguments);

}
