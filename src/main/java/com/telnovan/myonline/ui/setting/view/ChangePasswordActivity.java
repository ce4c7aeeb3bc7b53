/*
 * Lets the signed-in user change their password. Tapping the change button checks the old, new and
 * confirmation fields in order and stops at the first failure with a short toast. When every check
 * passes, changePwd sends the map built by getMap to the server on an IO thread and handles the
 * reply on the main thread. On success it closes the tracked activity stack and opens the login
 * screen, so the user has to sign in again.
 */
package com.telnovan.myonline.ui.setting.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.belnoto.common.cache.UserInfoCache;
import com.belnoto.core.arch.BaseBindingBaseActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.telnovan.basekit.bean.ResponseBean;
import com.telnovan.basekit.utils.ActivityStackManager;
import com.telnovan.myonline.R;
import com.telnovan.myonline.app.ApiService;
import com.telnovan.myonline.app.RxRetrofitClient;
import com.telnovan.myonline.base.BasicBean;
import com.telnovan.myonline.databinding.ChangePasswordActivityBinding;
import com.telnovan.myonline.ui.login.view.LoginNewActivity;
import com.telnovan.myonline.utlis.HttpFunc;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 修改密码
 */
@Deprecated
public class ChangePasswordActivity extends BaseBindingBaseActivity<ChangePasswordActivityBinding> {
    @Override
    protected void setViewData(Bundle savedInstanceState) {
        super.setViewData(savedInstanceState);
        setTitle(getString(R.string.my_change_password));
        // The eye icon only goes one way: it switches the old-password field to plain text input
        // and changes its icon, and nothing switches it back.
        mBinding.ivOldPw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBinding.ivOldPw.setBackgroundResource(R.drawable.icon_my_pass_notshow);
                mBinding.etOldPw.setInputType(InputType.TYPE_CLASS_TEXT);
            }
        });

        mBinding.btnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run from top to bottom and the first failing one returns, so only one
                // toast is shown per tap.
                if (TextUtils.isEmpty(mBinding.etOldPw.getText().toString())) {
                    ToastUtils.showShort("请输入旧密码");
                    return;
                }
                if (TextUtils.isEmpty(mBinding.etNewPw.getText().toString())) {
                    ToastUtils.showShort("请设置新密码");
                    return;
                }
                if (TextUtils.isEmpty(mBinding.etSurePw.getText().toString())) {
                    ToastUtils.showShort("请输入确认密码");
                    return;
                }
                // The length is taken from the untrimmed text, so spaces count: "abc1234" (7
                // characters) is rejected and "abc12345" (8) passes.
                if (mBinding.etNewPw.getText().length()<8){
                    ToastUtils.showShort("设置新密码需要大于8位");
                    return;
                }
                // This is an exact string comparison, so a new password that differs only in a
                // trailing space does not match its confirmation.
                if (!mBinding.etNewPw.getText().toString().equals(mBinding.etSurePw.getText().toString())) {
                    ToastUtils.showShort("设置密码 和确认密码不一致");
                    return;
                }
                changePwd();
            }
        });
    }


    /**
     * 修改我的密码
     */
    private void changePwd() {
        RxRetrofitClient.create(ApiService.class)
                .changePwd(getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpFunc<ResponseBean<String>>() {
                    @Override
                    public void onNext(ResponseBean<String> stringResponseBean) {
                        super.onNext(stringResponseBean);
                        // The stack of activities is cleared first and the login screen is started
                        // after that, so the user is left on login with no route back to this
                        // screen.
                        Intent intent = new Intent(getActivityContext(), LoginNewActivity.class);
                        ActivityStackManager.getInstance().finishAllActivity();
                        startActivity(intent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only go to the HttpFunc default handling, and the fields are kept
                        // so the user can try again.
                        super.onError(e);
                    }
                });
    }

    private HashMap<String, Object> getMap() {
        // The map starts with the shared token parameters and then gets the user id and both
        // passwords. The text is read from the fields at send time, after validation has passed.
        HashMap<String, Object> map = BasicBean.getBaseMapWithToken();
        map.put("userId", UserInfoCache.getUserBean().getUserId());
        map.put("oldPwd", mBinding.etOldPw.getText().toString());
        map.put("newPwd", mBinding.etNewPw.getText().toString());
        return map;
    }


    @Override
    protected boolean checkData(Bundle savedInstanceState) {
        // No incoming data is checked, so this returns true every time.
        return true;
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.change_password_activity;
    }

    @Override
    protected boolean isToolBarEnable() {
        return false;
    }
}
