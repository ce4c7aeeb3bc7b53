/*
 * First step of a password reset: it collects a phone number and an SMS code, then opens the
 * second step with both. Watchers copy the trimmed text of each box into the phone and code fields
 * and call onRefreshUi, so the bottom button is enabled only while both are non-empty. Tapping the
 * get-code text checks the phone and asks the presenter for a code. The success callback focuses
 * the code box and starts a 60-second countdown that locks the get-code text.
 */
package com.telnovan.myonline.ui.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.belnoto.common.utils.ComTextWatcher;
import com.belnoto.common.utils.ToastBaseUtil;
import com.belnoto.core.arch.BaseBindMvpBaseActivity;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.telnovan.myonline.R;
import com.telnovan.myonline.databinding.LoginByPhoneActivityBinding;
import com.telnovan.myonline.ui.login.contract.ForgetPsdFirstStepContract;
import com.telnovan.myonline.ui.login.presenter.ForgetPsdFirstStepPresenter;

public class ForgetPsdFirstStepActivity extends BaseBindMvpBaseActivity<ForgetPsdFirstStepPresenter, LoginByPhoneActivityBinding> implements ForgetPsdFirstStepContract.IView {
    /**
     * Trimmed copies of the two boxes, kept current by the watchers in setListener; both start
     * empty, so isSelect stays false until each box has received text.
     */
    private String phone = "";
    private String code = "";

    @Override
    protected void setViewData(Bundle savedInstanceState) {
        super.setViewData(savedInstanceState);
        setTitle("");
        mBinding.tvTitle.setText("忘记密码");
        mBinding.etPhone.setFocusable(true);
        mBinding.etPhone.setFocusableInTouchMode(true);
        mBinding.etPhone.requestFocus();
        KeyboardUtils.showSoftInput(mBinding.etPhone);
    }

    /**
     * Enables the button with the pressed background when isSelect holds, otherwise disables it
     * with the default one; runs after every edit to either box.
     */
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
     * Checks presence only; the phone format is checked later, in the click handlers.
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
                // Presence is checked, then format; an empty or malformed number shows a toast and
                // returns before the presenter is called.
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
                // The code is not checked again here, since the button is enabled only while
                // isSelect sees a non-empty code. Both values travel as extras under the keys
                // smsCode and phone.
                Intent intent = new Intent(getApplicationContext(), ForgetPsdSecondStepActivity.class);
                intent.putExtra("smsCode", code);
                intent.putExtra("phone", phone);
                startActivity(intent);
            }
        });
    }

    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, truncated by integer division: 59,500 ms left shows as 59.
            // The text stays disabled and grey until onFinish restores it.
            mBinding.tvGetCode.setText(String.format("%ss后重新获取", (millisUntilFinished / 1000L)));
            mBinding.tvGetCode.setEnabled(false);
            mBinding.tvGetCode.setTextColor(ContextCompat.getColor(getActivityContext(), R.color.color_9f9f9f));
        }

        @Override
        public void onFinish() {
            mBinding.tvGetCode.setText("重新获取");
            mBinding.tvGetCode.setEnabled(true);
            mBinding.tvGetCode.setTextColor(ContextCompat.getColor(getActivityContext(), R.color.color_028EF1));
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks and onFinish from writing to the binding after the screen
        // is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.login_by_phone_activity;
    }

    /**
     * IView callback for a sent code: focus and the keyboard move to the code box, and the
     * countdown blocks another request for 60 seconds.
     */
    @Override
    public void getCodeByPhoneSuccess() {
        mBinding.etCode.setFocusable(true);
        mBinding.etCode.requestFocus();
        KeyboardUtils.showSoftInput(mBinding.etCode);
        countDownTimer.start();
    }
}
