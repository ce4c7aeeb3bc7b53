/*
 * A screen whose layout holds a web view. It accepts any launch bundle and, after the base class's
 * setViewData, loads one fixed page into the view.
 */
package com.telnovan.myonline.activitys;

import android.os.Bundle;
import android.view.View;

import com.belnoto.core.arch.BaseBindingBaseActivity;
import com.telnovan.myonline.R;
import com.telnovan.myonline.databinding.IclassJsDetailActivityBinding;

public class H5Activity extends BaseBindingBaseActivity<IclassJsDetailActivityBinding> {

    @Override
    protected int requestLayoutId() {
        return R.layout.iclass_js_detail_activity;
    }

    @Override
    protected boolean checkData(Bundle bundle) {
        return true;
    }

    @Override
    protected void initWidgets(View view) {

    }

    @Override
    protected void setViewData(Bundle bundle) {
        super.setViewData(bundle);
        // The address is fixed in code, so every launch shows the same page whatever the bundle
        // holds.
        mBinding.webView.loadUrl("http://v8.learning.example/learn-14922.aspx?costype-1");
    }
}
