/*
 * Password login screen, marked deprecated. setViewData prefills the phone and password boxes,
 * adds watchers that copy trimmed text into the phone and password fields and refresh the login
 * button, and links to registration, phone login and password reset. The login click reads the
 * boxes, requires both to be non-empty and calls LoginViewModel.login. The view model's
 * loginSuccess LiveData opens MainActivity and finishes this screen when it emits true.
 */
package com.telnovan.myonline.ui.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.belnoto.common.utils.ComTextWatcher;
import com.belnoto.common.utils.ToastBaseUtil;
import com.belnoto.core.arch.BaseBindingBaseActivity;
import com.blankj.utilcode.util.KeyboardUtils;
import com.telnovan.basekit.utils.OnMultiClickListener;
import com.telnovan.myonline.R;
import com.telnovan.myonline.databinding.LoginByPsdActivityBinding;
import com.telnovan.myonline.ui.main.view.MainActivity;
import com.telnovan.myonline.utlis.SkipUtils;
import com.telnovan.myonline.viewmodel.LoginViewModel;

@Deprecated
public class LoginActivity extends BaseBindingBaseActivity<LoginByPsdActivityBinding> {
    /**
     * Created at the end of setViewData, after the click listeners are attached; this is why the
     * login handler checks it for null.
     */
    private LoginViewModel homeViewModel;
    private String phone = "";
    private String password = "";

    @Override
    protected boolean checkData(Bundle savedInstanceState) {
        return true;
    }


    @Override
    protected void setViewData(Bundle savedInstanceState) {
        super.setViewData(savedInstanceState);
        // These values are set before the watchers are added, so the phone and password fields
        // stay empty and onRefreshUi does not run until the user edits a box.
        mBinding.etPhone.setText("13000000000");
        mBinding.etPassWord.setText("PASSWORD_PLACEHOLDER");
        mBinding.etPhone.addTextChangedListener(new ComTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                phone = mBinding.etPhone.getText().toString().trim();
                onRefreshUi();
            }
        });
        mBinding.etPassWord.addTextChangedListener(new ComTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                password = mBinding.etPassWord.getText().toString().trim();
                onRefreshUi();
            }
        });
        mBinding.btnLogin.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Reads the boxes directly instead of the fields, so the prefilled values count
                // even before any edit. The local password hides the field of the same name.
                String trim = mBinding.etPhone.getText().toString().trim();
                String password = mBinding.etPassWord.getText().toString().trim();
                if (TextUtils.isEmpty(trim) || TextUtils.isEmpty(password)) {
                    ToastBaseUtil.showMessage(R.string.login_null);
                } else {
                    if (homeViewModel != null) {
                        homeViewModel.login(trim, password);
                    }
                }
            }
        });
        mBinding.tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivityContext(), RegisterActivity.class));
            }
        });
        mBinding.tvLoginByPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivityContext(), LoginByPhoneActivity.class));
            }
        });
        mBinding.tvForgetPassWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivityContext(), ForgetPsdFirstStepActivity.class));
            }
        });
        homeViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        // Observing with this activity as lifecycle owner delivers values only while it is active;
        // a false value leaves the user on this screen.
        homeViewModel.loginSuccess.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    SkipUtils.skipToActivity(getActivityContext(), MainActivity.class);
                    getActivityContext().finish();
                }
            }
        });

    }

    private void onRefreshUi() {
        if (isSelect()) {
            mBinding.btnLogin.setEnabled(true);
            mBinding.btnLogin.setBackground(ContextCompat.getDrawable(getActivityContext(), R.drawable.login_shape_btn_press_bg));
        } else {
            mBinding.btnLogin.setEnabled(false);
            mBinding.btnLogin.setBackground(ContextCompat.getDrawable(getActivityContext(), R.drawable.login_shape_btn_default_bg));
        }
    }

    /**
     * True only when both watched fields are non-empty; it checks presence, not format.
     */
    private boolean isSelect() {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            return false;
        }
        return true;
    }

    @Override
    protected boolean isToolBarEnable() {
        return false;
    }


    @Override
    protected void onDestroy() {
        // Hides the soft keyboard before the base teardown runs.
        KeyboardUtils.hideSoftInput(this);
        super.onDestroy();
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.login_by_psd_activity;
    }
}
