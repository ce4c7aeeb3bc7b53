/*
 * A screen that inflates my_detail_activity without a toolbar, accepts any launch bundle, and
 * leaves widget setup and view data empty.
 */
package com.telnovan.myonline.activitys;

import android.os.Bundle;
import android.view.View;

import com.belnoto.core.arch.BaseBindingBaseActivity;
import com.telnovan.myonline.R;
import com.telnovan.myonline.databinding.MyDetailActivityBinding;

public class PersonDetailActivity extends BaseBindingBaseActivity<MyDetailActivityBinding> {
    @Override
    protected boolean checkData(Bundle bundle) {
        return true;
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.my_detail_activity;
    }

    @Override
    protected void initWidgets(View view) {

    }

    @Override
    protected boolean isToolBarEnable() {
        return false;
    }

    /**
     * Unlike H5Activity and HomePageActivity, this override does not call super.setViewData, so
     * the base class's version of that method does not run.
     */
    @Override
    protected void setViewData(Bundle bundle) {

    }
}
