/*
 * Runs the phone-number-plus-verification-code login screen. Watchers on the phone and code fields
 * keep two trimmed copies of their text, and onRefreshUi enables the login button only when both
 * are non-empty. Before anything reaches the presenter, the get-code label and the login button
 * each check that the phone is non-empty and matches RegexUtils.isMobileSimple. When the code
 * request succeeds, focus moves to the code field and a 60-second countdown locks the get-code
 * label. When login succeeds, the response is cached, this screen and LoginNewActivity are closed,
 * and MainActivity opens.
 */
package com.telnovan.myonline.ui.login.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.belnoto.common.utils.AppActivityManager;
import com.belnoto.common.utils.ComTextWatcher;
import com.belnoto.common.utils.ToastBaseUtil;
import com.belnoto.core.arch.BaseBindMvpBaseActivity;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.telnovan.myonline.R;
import com.telnovan.myonline.databinding.LoginByPhoneActivityBinding;
import com.telnovan.myonline.response.LoginResponse;
import com.telnovan.myonline.ui.login.contract.LoginByPhoneContract;
import com.telnovan.myonline.ui.login.presenter.LoginByPhonePresenter;
import com.telnovan.myonline.ui.main.view.MainActivity;
import com.telnovan.myonline.utlis.SkipUtils;
import com.telnovan.myonline.utlis.cache.AppUserCacheUtils;

public class LoginByPhoneActivity extends BaseBindMvpBaseActivity<LoginByPhonePresenter, LoginByPhoneActivityBinding> implements LoginByPhoneContract.IView {

    /**
     * Trimmed copies of the two inputs, written only by the text watchers and read by isSelect and
     * the click handlers; starting empty keeps the login button disabled until both fields have
     * text.
     */
    private String phone = "";
    private String code = "";

    /**
     * Counts down 60000 ms in 1000 ms steps and drives the get-code label; it is started only from
     * getCodeByPhoneSuccess.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left by integer division, e.g. 42300 ms gives 42 in the label.
            mBinding.tvGetCode.setText(String.format("%ss后重新获取", millisUntilFinished / 1000));
            // Keeping the label disabled on every tick stops a new code request until onFinish
            // runs.
            mBinding.tvGetCode.setEnabled(false);
            mBinding.tvGetCode.setTextColor(
                    ContextCompat.getColor(getActivityContext(), R.color.color_9f9f9f));
        }

        @Override
        public void onFinish() {
            // Re-enables the label so the user can ask for another code after the 60 seconds.
            mBinding.tvGetCode.setText("重新获取");
            mBinding.tvGetCode.setEnabled(true);
            mBinding.tvGetCode.setTextColor(
                    ContextCompat.getColor(getActivityContext(), R.color.color_028EF1));
        }
    };

    @Override
    protected void setViewData(Bundle savedInstanceState) {
        super.setViewData(savedInstanceState);

        setTitle("");

        // Puts focus on the phone field and opens the keyboard as soon as the screen is shown.
        mBinding.etPhone.setFocusable(true);
        mBinding.etPhone.setFocusableInTouchMode(true);
        mBinding.etPhone.requestFocus();
        KeyboardUtils.showSoftInput(mBinding.etPhone);
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.login_by_phone_activity;
    }

    /**
     * Mirrors isSelect into both the enabled state and the background drawable, so the button's
     * look always matches whether it can be tapped.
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
     * True only when both cached values are non-empty after trimming; a phone typed as "   " trims
     * to "" and keeps the button off.
     */
    private boolean isSelect() {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }

        if (TextUtils.isEmpty(code)) {
            return false;
        }

        return true;
    }


    @Override
    protected void setListener() {
        super.setListener();
        mBinding.etPhone.addTextChangedListener(new ComTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Reads the widget again instead of using s and trims it, so spaces at either end
                // never reach the checks or the presenter.
                phone = mBinding.etPhone.getText().toString().trim();
                onRefreshUi();
            }
        });

        mBinding.etCode.addTextChangedListener(new ComTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                code = mBinding.etCode.getText().toString().trim();
                onRefreshUi();
            }
        });

        mBinding.tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check runs before the format check so the user sees the more specific
                // prompt; the presenter is called only if both pass.
                if (TextUtils.isEmpty(phone)) {
                    ToastBaseUtil.showMessage("请输入手机号");
                    return;
                }
                if (!RegexUtils.isMobileSimple(phone)) {
                    ToastBaseUtil.showMessage("请输入正确的手机号");
                    return;
                }
                presenter.getCodeByPhone(phone);
            }
        });

        mBinding.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(phone)) {
                    ToastBaseUtil.showMessage("请输入手机号");
                    return;
                }
                if (!RegexUtils.isMobileSimple(phone)) {
                    ToastBaseUtil.showMessage("请输入正确的手机号");
                    return;
                }
                // The code itself gets no check here beyond being non-empty, which onRefreshUi
                // already requires for the button to be enabled.
                presenter.login(phone, code);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Hides the keyboard while the window still exists, before the base class tears the
        // activity down.
        KeyboardUtils.hideSoftInput(this);
        super.onDestroy();
        // Cancelling stops further ticks from touching mBinding after destroy; the field is then
        // set to null, which is why it is null-checked.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void getCodeByPhoneSuccess() {
        // Contract callback for a successful code request: it moves focus to the code field, opens
        // the keyboard there and starts the countdown.
        mBinding.etCode.setFocusable(true);
        mBinding.etCode.requestFocus();
        KeyboardUtils.showSoftInput(mBinding.etCode);
        countDownTimer.start();
    }

    @Override
    public void getLoginSuccess(LoginResponse response) {
        // The login response is cached before anything else; finish() does not destroy the
        // activity at once, so this can still be passed as the context for opening MainActivity.
        AppUserCacheUtils.loginSuccess(response);
        finish();
        AppActivityManager.getInstance().finishActivity(LoginNewActivity.class);
        SkipUtils.skipToActivity(this, MainActivity.class);
    }
}
