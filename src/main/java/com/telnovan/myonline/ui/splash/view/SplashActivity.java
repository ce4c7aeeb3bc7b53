/*
 * Launch screen that requests the welcome configuration in the background while making sure the
 * user has answered the agreement dialog. Once that is recorded, hasLogin schedules mRunnable 800
 * ms later on the main thread. The runnable routes to MainActivity when a login is cached, or to
 * the login screen otherwise, and finishes this activity in both cases. The pending runnable is
 * removed before each reschedule and on destroy.
 */
package com.telnovan.myonline.ui.splash.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belnoto.common.cache.UserInfoCache;
import com.belnoto.core.arch.BaseBindingBaseActivity;
import com.belnoto.core.utils.MainThreadExecutor;
import com.blankj.utilcode.util.LogUtils;
import com.telnovan.basekit.bean.ResponseBean;
import com.telnovan.myonline.R;
import com.telnovan.myonline.app.ApiService;
import com.telnovan.myonline.app.RxRetrofitClient;
import com.telnovan.myonline.databinding.SplashActivityBinding;
import com.telnovan.myonline.ui.login.bean.ConfigBean;
import com.telnovan.myonline.ui.login.view.LoginNewActivity;
import com.telnovan.myonline.ui.main.view.MainActivity;
import com.telnovan.myonline.ui.splash.dialog.UserPrivateDialog;
import com.telnovan.myonline.utlis.HttpFunc;
import com.telnovan.myonline.utlis.SkipUtils;
import com.telnovan.myonline.utlis.cache.AppUserCacheUtils;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SplashActivity extends BaseBindingBaseActivity<SplashActivityBinding> {

    /**
     * Runs after the delay and reads the login state at that moment, not when it was scheduled.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (UserInfoCache.hasLogin()) {
                jumpMain();
            } else {
                LoginNewActivity.start(getActivityContext());
                SplashActivity.this.finish();
            }
        }
    };


    @Override
    protected void initWidgets(View view) {
        super.initWidgets(view);
        // When the launcher starts this activity again on top of an existing task, it closes at
        // once, so the user returns to the screen already open instead of restarting the flow.
        if (!isTaskRoot()) { //判断当前activity是不是所在任务栈的根
            if (getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                    && getIntent().getAction() != null
                    && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected void setViewData(Bundle arguments) {
        super.setViewData(arguments);

        // The config request and the agreement check run side by side; navigation does not wait
        // for the config response.
        getConfig();
        showUserPrivateDialog();

    }


    private void showUserPrivateDialog() {

        // Once the agreement has been recorded on an earlier launch, the dialog is skipped and
        // routing is scheduled directly.
        if (UserInfoCache.hasReadUserPrivateAgreement()) {
            hasLogin();
        } else {
            // A dialog restored after recreation has no callback, so it is replaced by a new one.
            for (Object restored : getSupportFragmentManager().getFragments()) {
                if (restored instanceof UserPrivateDialog) {
                    getSupportFragmentManager().beginTransaction().remove((UserPrivateDialog) restored).commit();
                }
            }
            UserPrivateDialog.DialogBuilder builder = new UserPrivateDialog.DialogBuilder();
            // The listener is attached after build; this works because the transaction commits
            // asynchronously and the buttons read the listener only when tapped.
            builder.build(getSupportFragmentManager().beginTransaction());
            builder.setCallBack(new UserPrivateDialog.OnDialogClickListener() {
                @Override
                public void onPrivateGranted() {
                    // Both answers store the flag, so the dialog is not shown on later launches,
                    // and both continue to routing.
                    UserInfoCache.hasReadUserPrivateAgreement(true);
                    hasLogin();
                }

                @Override
                public void onPrivateDenied() {
                    UserInfoCache.hasReadUserPrivateAgreement(true);
                    hasLogin();
                }
            });
        }

    }

    private void hasLogin() {
        // Removing first keeps a second call from queueing a second navigation.
        MainThreadExecutor.removeCallbacks(mRunnable);
        MainThreadExecutor.postDelayed(mRunnable, 800);
    }


    /**
     * 跳转到首页
     */
    private void jumpMain() {
        LogUtils.e("jumpMain");
        SkipUtils.skipToActivity(this, MainActivity.class);
        finish();
    }

    private void jumpGuide() {
        LogUtils.e("jumpGuide");
        SkipUtils.skipToActivity(this, MainActivity.class);
        finish();
    }



    @Override
    public void finish() {
        // Passing 0 for both animations right after finish suppresses the exit transition on every
        // finish path, including the early one in initWidgets.
        super.finish();
        //  去掉切换动画
        overridePendingTransition(0, 0);
    }

    private void getConfig() {
        RxRetrofitClient.create(ApiService.class).getConfigByWelcome(getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpFunc<ResponseBean<ConfigBean>>(){
                    @Override
                    public void onNext(ResponseBean<ConfigBean> bean) {
                        super.onNext(bean);
                        // The response data is cached for later screens; errors are handled by
                        // HttpFunc, since onError is not overridden here.
                        AppUserCacheUtils.saveConfig(bean.getData());
                    }
                });
    }
    private HashMap<String ,Object>  getMap(){
        // Fixed values sent with every welcome-config request.
        HashMap<String ,Object> map=new HashMap<>();
        map.put("companyId",171466);
        map.put("domain","site.example");
        return map;
    }


    @Override
    protected boolean checkData(Bundle arguments) {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the delayed navigation, so it cannot start another screen after this one is
        // destroyed.
        MainThreadExecutor.removeCallbacks(mRunnable);
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.splash_activity;
    }

    @Override
    protected boolean isToolBarEnable() {
        return false;
    }

}
