/*
 * Read-only profile screen. It shows the cached user's mobile number and name, and gives the
 * status bar and toolbar the same blue background with a white back icon.
 */
package com.telnovan.myonline.ui.setting.view;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.belnoto.common.cache.UserInfoCache;
import com.belnoto.core.arch.BaseBindingBaseActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.telnovan.myonline.R;
import com.telnovan.myonline.databinding.SettingPersonDataActivityBinding;

/**
 * 个人信息
 */
public class PersonDataActivity extends BaseBindingBaseActivity<SettingPersonDataActivityBinding> {

    @Override
    protected int requestLayoutId() {
        return R.layout.setting_person_data_activity;
    }

    @Override
    protected void initImmersionBar() {
        // The 0.2f is the ImmersionBar status-bar alpha, which is used on devices that cannot show
        // dark status-bar text.
        ImmersionBar.with(this)
                .statusBarColor(R.color.frame_base_bule_028EF1)
                .navigationBarEnable(false)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    protected boolean checkData(Bundle savedInstanceState) {
        return true;
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {
        super.setViewData(savedInstanceState);
        setTitle(R.string.person_detail);
        // The toolbar colour matches the status bar colour set in initImmersionBar.
        getToolbar().setBackgroundColor(ContextCompat.getColor(this, R.color.frame_base_bule_028EF1));
        getToolbar().setIcon(R.drawable.base_icon_back_white);

        // Both values are read from the cache once, when the screen is set up, and are not
        // refreshed while it stays open.
        mBinding.tvMyTel.setText(UserInfoCache.getUserBean().getMobile());
        mBinding.tvMyName.setText(UserInfoCache.getUserBean().getName());
    }
}
