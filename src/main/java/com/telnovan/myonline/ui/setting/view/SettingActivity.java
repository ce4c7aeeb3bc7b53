/*
 * Shows the account settings screen: phone number, app version, a mobile-network toggle, current
 * cache size, and entries for the profile, password change, the two agreement pages and logout.
 * Cache cleaning runs on a background thread and reports back through MyHandler. The handler then
 * ends the loading state, shows a toast and re-reads the cache size through getAppCache. Logout
 * goes through a confirmation dialog that opens the login screen, closes MainActivity and this
 * screen, and then clears the stored user data.
 */
package com.telnovan.myonline.ui.setting.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;

import com.belnoto.common.cache.UserInfoCache;
import com.belnoto.common.utils.AppActivityManager;
import com.belnoto.common.utils.ToastBaseUtil;
import com.belnoto.core.arch.BaseBindingBaseActivity;
import com.belnoto.core.utils.AppVersionUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.telnovan.myonline.R;
import com.telnovan.myonline.databinding.MySettingActivityBinding;
import com.telnovan.myonline.ui.login.view.LoginNewActivity;
import com.telnovan.myonline.ui.main.view.MainActivity;
import com.telnovan.myonline.ui.web.view.CommWebActivity;
import com.telnovan.myonline.utlis.SkipUtils;
import com.telnovan.myonline.utlis.cache.AppUserCacheUtils;
import com.telnovan.myonline.utlis.cache.DataCleanManager;

import java.lang.ref.WeakReference;

public class SettingActivity extends BaseBindingBaseActivity<MySettingActivityBinding> {

    /**
     * 清除缓存成功
     */
    private static final int CLEAN_SUC = 1001;
    /**
     * 清除缓存失败
     */
    private static final int CLEAN_FAIL = 1002;

    /**
     * Created during field initialisation, which runs on the main thread, so messages sent from
     * the cleaning thread are handled on the UI thread, where views may be touched.
     */
    private  MyHandler mHandler=new MyHandler(this);
    private static class MyHandler extends Handler {
        /**
         * Held weakly so that a message still queued after the screen closes does not keep the
         * activity from being collected.
         */
        private final WeakReference<SettingActivity> mActivty;
        private MyHandler(SettingActivity activity) {
            mActivty = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity is already gone, the message falls to the default Handler handling
            // and no view is touched.
            if(mActivty.get()!=null) {
                switch (msg.what) {
                    // Both outcomes end loading and refresh the displayed size, and only the toast
                    // text differs, so after a failed clean the screen still shows whatever size
                    // remains.
                    case CLEAN_SUC:
                        mActivty.get().finishLoading();
                        ToastBaseUtil.showMessage("清除成功");
                        mActivty.get().getAppCache();
                        break;
                    case CLEAN_FAIL:
                        mActivty.get().finishLoading();
                        ToastBaseUtil.showMessage("清除失败");
                        mActivty.get().getAppCache();
                        break;
                }
            }else {
                super.handleMessage(msg);
            }
        }
    }



    @Override
    protected boolean checkData(Bundle bundle) {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.frame_base_bule_028EF1)//状态栏颜色
                .navigationBarEnable(false)//是否修改导航栏颜色
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    protected void setViewData(Bundle arguments) {
        super.setViewData(arguments);
        setTitle(getString(R.string.my_setting));
        getToolbar().setBackgroundColor(ContextCompat.getColor(this ,R.color.frame_base_bule_028EF1));
        getToolbar().setIcon(R.drawable.base_icon_back_white);

        // These values are read once; of the fields set here, only the cache size is refreshed
        // later, through getAppCache after each clean.
        mBinding.tvTel.setText(UserInfoCache.getUserBean().getMobile());
        // For example, a versionName of 2.3.1 is shown as v2.3.1.
        mBinding.tvVersionName.setText(String.format("v%s", AppVersionUtil.getVersionName(this)));
        // The switch mirrors the stored preference; changes are written back by the listener
        // registered in setListener.
        mBinding.btSwitch.setChecked(UserInfoCache.isUserNetworkTypeByMobile());

        // Any failure while measuring the cache shows 0.00MB rather than leaving the field empty.
        try {
            String cacheSize = DataCleanManager.getTotalCacheSize(this);
            mBinding.tvCache.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
            mBinding.tvCache.setText("0.00MB");
        }

    }

    @Override
    protected void setListener() {
        super.setListener();
        mBinding.rlTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SkipUtils.skipToActivity(getActivityContext(),PersonDataActivity.class);
            }
        });
        mBinding.rlChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SkipUtils.skipToActivity(SettingActivity.this,ResetLoginPsdActivity.class);
            }
        });
        mBinding.layoutCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               cleanCacheManager();
            }
        });

        mBinding.tvLoginOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showExitDialog();
            }
        });

        mBinding.tvPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The privacy page opens in the in-app web screen; tvUser below opens the user
                // agreement the same way.
                CommWebActivity.launch(getActivityContext(),"http://docs.example/userPersonalProfile.html");
            }
        });

        mBinding.tvUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommWebActivity.launch(getActivityContext(),"http://docs.example/userProfile.html");
            }
        });

        mBinding.btSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is persisted immediately, with no confirmation and no server call.
                UserInfoCache.setUserNetworkTypeByMobile(isChecked);

            }
        });


    }

    /**
     * 清理缓存
     */
    private void  cleanCacheManager(){
        // Cleaning is file work, so it runs off the UI thread. The outcome is carried back as
        // CLEAN_SUC or CLEAN_FAIL in a message, because views may only be updated on the main
        // thread.
        Thread thread =  new Thread() {
        @Override
        public void run() {
            //删除手机内部缓存
            Message msgMessage=new Message();
            try {
                // Any exception from the clean, including one after some files were already
                // removed, is reported as CLEAN_FAIL.
                DataCleanManager.cleanInternalCache(SettingActivity.this);
                msgMessage.what=CLEAN_SUC;
            } catch (Exception e) {
                e.printStackTrace();
                msgMessage.what=CLEAN_FAIL;
            }
            mHandler.sendMessage(msgMessage);
        }
    };
        thread.start();
    }

    /**
     * 获取 本地缓存
     */
    private void getAppCache() {
        // Uses the same measurement and 0.00MB fallback as setViewData, and is reused after every
        // clean attempt.
        try {
            String cacheSize = DataCleanManager.getTotalCacheSize(this);
            mBinding.tvCache.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
            mBinding.tvCache.setText("0.00MB");
        }
    }


    /**
     * 退出dialog
     *
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this ,R.style.BDAlertDialog) ;
        builder.setTitle("提示").setMessage("确定要注销登录吗？");
        builder.setPositiveButton("确定" ,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The login screen is started first. Then MainActivity and this screen are
                // finished, so pressing back from login cannot return to the signed-in screens.
                // The stored user data is cleared last.
                LoginNewActivity.start(getActivityContext());
                AppActivityManager.getInstance().finishActivity(MainActivity.class);
                finish();
                AppUserCacheUtils.loginOut();
            }
        });
        // Cancel has no listener; tapping it only dismisses the dialog.
        builder.setNegativeButton("取消" ,null);
        builder.show();
    }


    @Override
    protected int requestLayoutId() {
        return R.layout.my_setting_activity;
    }


}
