/*
 * Runs the account-and-password login screen, and is the entry point to the registration,
 * phone-login and forgot-password screens. Two watchers keep trimmed copies of the phone and
 * password fields, and onRefreshUi enables the login button only when both are non-empty. A tap
 * re-reads the fields and hands them to a LoginViewModel, whose loginSuccess LiveData this
 * activity observes; a true value opens MainActivity and closes this screen. An eye icon toggles
 * the password field between masked and visible input. LoginByPhoneActivity also closes this
 * screen after a phone login succeeds.
 */
package com.telnovan.myonline.ui.login.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.belnoto.common.utils.ComTextWatcher;
import com.belnoto.core.arch.BaseBindingBaseActivity;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.telnovan.basekit.utils.OnMultiClickListener;
import com.telnovan.myonline.R;
import com.telnovan.myonline.databinding.LoginByPsdActivityBinding;
import com.telnovan.myonline.ui.main.view.MainActivity;
import com.telnovan.myonline.utlis.SkipUtils;
import com.telnovan.myonline.viewmodel.LoginViewModel;

/**
 * 账号密码登录
 */
public class LoginNewActivity extends BaseBindingBaseActivity<LoginByPsdActivityBinding> {
    /**
     * Trimmed field text, used only to decide whether the login button is enabled; the click
     * handler reads the widgets again itself.
     */
    private String phone = "";
    private String password = "";

    /**
     * False means the password is masked, so the field starts hidden; each tap on the eye icon
     * flips it.
     */
    private boolean hasShowLoginPsdNew = false;

    /**
     * Convenience launcher; it adds no extras, so the screen always opens with empty fields.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginNewActivity.class);
        context.startActivity(intent);
    }

    /**
     * Scoped to this activity through ViewModelProvider(this), so it survives configuration
     * changes; it is assigned near the end of setViewData.
     */
    private LoginViewModel homeViewModel;

    @Override
    protected void setViewData(Bundle savedInstanceState) {
        super.setViewData(savedInstanceState);

        // Called before the watchers exist so the button starts disabled with both fields empty.
        onRefreshUi();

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
            public void onMultiClick(View v) {
                // Takes fresh trimmed text from the widgets rather than the cached fields, and
                // shows the login_null string if either is empty.
                String phoneTemp = mBinding.etPhone.getText().toString().trim();
                String passwordTemp = mBinding.etPassWord.getText().toString().trim();
                if (TextUtils.isEmpty(phoneTemp) || TextUtils.isEmpty(passwordTemp)) {
                    ToastUtils.showShort(R.string.login_null);
                    return;
                }

                // homeViewModel is only assigned further down in setViewData, so the check skips
                // the call if it has not been set yet.
                if (homeViewModel != null) {
                    homeViewModel.login(phoneTemp, passwordTemp);
                }
            }
        });

        mBinding.tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivityContext(), RegisterActivity.class);
                startActivity(intent);
            }
        });

        mBinding.tvLoginByPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivityContext(), LoginByPhoneActivity.class);
                startActivity(intent);
            }
        });

        mBinding.tvForgetPassWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivityContext(), ForgetPsdFirstStepActivity.class);
                startActivity(intent);
            }
        });


        // observe(this, ...) ties the observer to this activity's lifecycle, so values arrive only
        // while it is active and the observer goes away on destroy.
        homeViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        homeViewModel.loginSuccess.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loginSuccess) {
                // Only a true value navigates; false leaves the user on this screen.
                if (loginSuccess) {
                    SkipUtils.skipToActivity(getActivityContext(), MainActivity.class);
                    getActivityContext().finish();
                }
            }
        });

        mBinding.ivLoginPsdNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the state first, then applies it to the icon and the input type together
                // so the two cannot drift apart.
                hasShowLoginPsdNew = !hasShowLoginPsdNew;
                setInputTypeShow(mBinding.ivLoginPsdNew, mBinding.etPassWord, hasShowLoginPsdNew);
            }
        });

    }

    /**
     * Visible mode uses TYPE_TEXT_VARIATION_VISIBLE_PASSWORD and masked mode uses
     * TYPE_TEXT_VARIATION_PASSWORD, each paired with its own icon.
     */
    private void setInputTypeShow(ImageView showIv, EditText editText, boolean isShow) {
        if (isShow) {
            showIv.setImageResource(R.drawable.setting_login_psd_show_icon);
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            showIv.setImageResource(R.drawable.setting_login_psd_hide_icon);
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Puts the cursor after the text once the input type changes; the position is the trimmed
        // length, so for " abc" it lands at 3, before the last character.
        editText.setSelection(editText.getText().toString().trim().length());
    }

    /**
     * Same rule as in the other login screens: the enabled state and background drawable follow
     * isSelect together.
     */
    private void onRefreshUi() {
        if (isSelect()) {
            mBinding.btnLogin.setEnabled(true);
            mBinding.btnLogin.setBackground(ContextCompat.getDrawable(getActivityContext(),
                    R.drawable.login_shape_btn_press_bg));
        } else {
            mBinding.btnLogin.setEnabled(false);
            mBinding.btnLogin.setBackground(ContextCompat.getDrawable(getActivityContext(),
                    R.drawable.login_shape_btn_default_bg));
        }
    }

    /**
     * Both phone and password must be non-empty after trimming; nothing else, such as format or
     * length, is checked here.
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

    /**
     * Always returns true, whatever savedInstanceState holds.
     */
    @Override
    protected boolean checkData(Bundle savedInstanceState) {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Hides the keyboard before the base class teardown runs.
        KeyboardUtils.hideSoftInput(this);
        super.onDestroy();
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.login_by_psd_activity;
    }
}
