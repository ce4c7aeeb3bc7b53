/*
 * Shows the signed-in user's name and masked phone number, opens the profile and settings screens,
 * and confirms logout in a dialog. Each time it becomes visible it sets the status bar again. When
 * no user is logged in, it also asks the hosting activity to switch to the first tab.
 */
package com.telnovan.myonline.ui.main.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.belnoto.common.cache.UserInfoCache;
import com.belnoto.common.utils.RegexComUtil;
import com.belnoto.core.arch.BaseBindingFragment;
import com.blankj.utilcode.util.LogUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.telnovan.myonline.R;
import com.telnovan.myonline.databinding.MyFragmentBinding;
import com.telnovan.myonline.ui.login.view.LoginNewActivity;
import com.telnovan.myonline.ui.main.intef.SwitchMainHomeFuc;
import com.telnovan.myonline.ui.setting.view.PersonDataActivity;
import com.telnovan.myonline.ui.setting.view.SettingActivity;
import com.telnovan.myonline.utlis.AppNetworkUtils;
import com.telnovan.myonline.utlis.SkipUtils;
import com.telnovan.myonline.utlis.cache.AppUserCacheUtils;

public class MyFragment extends BaseBindingFragment<MyFragmentBinding> {
    @Override
    protected int requestLayoutId() {
        return R.layout.my_fragment;
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {
        super.setViewData(savedInstanceState);
        // These values are read here at view setup; onSupportVisible does not refresh them.
        mBinding.icTvName.setText(UserInfoCache.getUserBean().getName());
        mBinding.tvPhone.setText(RegexComUtil.phoneNoHide(UserInfoCache.getUserBean().getMobile()));
        //个人信息
        mBinding.rlPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkipUtils.skipToActivity(getContext(), PersonDataActivity.class);
            }
        });
        //设置
        mBinding.rlSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkipUtils.skipToActivity(getContext(), SettingActivity.class);
            }
        });
        //退出
        mBinding.rlLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
                // Logs whether the network is connected and whether its type equals 1; this does
                // not affect the dialog.
                LogUtils.e("判断移动数据是否打开==" + AppNetworkUtils.isNetworkConnected(false), AppNetworkUtils.getNetworkType() == 1);
            }
        });
    }

    private void showExitDialog() {
        // Uses the app's dialog style and the activity context, so the dialog belongs to the
        // hosting activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext(), R.style.BDAlertDialog);
        builder.setTitle("提示")
                .setMessage("确定要注销登录吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the login screen before finishing the host activity, then clears the
                // cached login.
                LoginNewActivity.start(getActivityContext());
                getActivityContext().finish();
                AppUserCacheUtils.loginOut();
            }
        });
        // A null listener lets the cancel button simply close the dialog.
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this).statusBarView(mBinding.statusBarView).statusBarDarkFont(true, 0.2f).navigationBarEnable(false).init();
        // When no login is cached, the hosting activity is told to show tab 0, but only if it
        // implements the tab interface.
        if (!UserInfoCache.hasLogin() && getActivityContext() instanceof SwitchMainHomeFuc) {
            ((SwitchMainHomeFuc) getActivityContext()).switchTab(0);
        }
    }
}
