/*
 * Runs the account registration screen: phone, verification code, password and username. Four
 * watchers keep trimmed copies of the fields, and the register button is enabled only when all
 * four are non-empty. The get-code label checks the phone, asks the presenter for a code, and on
 * success starts a 60-second countdown that locks the label. The register button adds a
 * phone-format check and an eight-character password minimum before sending all four values to the
 * presenter. When registration succeeds, the screen closes and shows a confirmation toast.
 */
package com.telnovan.myonline.ui.login.view;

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
import com.telnovan.myonline.databinding.RegisterActivityBinding;
import com.telnovan.myonline.ui.login.contract.RegisterContract;
import com.telnovan.myonline.ui.login.presenter.RegisterPresenter;

public class RegisterActivity extends BaseBindMvpBaseActivity<RegisterPresenter, RegisterActivityBinding> implements RegisterContract.IView {

    /**
     * Trimmed input copies, written only by the text watchers; all four start empty, so the
     * register button starts disabled.
     */
    private String phone = "";
    private String code = "";
    private String password = "";
    private String username = "";
    /**
     * True from the first tick until onFinish, so it tracks whether the countdown is running.
     */
    private boolean hasStartTimer = false;

    /**
     * 60000 ms countdown in 1000 ms steps, started from getCodeByPhoneSuccess and cancelled in
     * onDestroy.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            hasStartTimer = true;
            // Integer division gives whole seconds left, e.g. 7800 ms shows 7.
            mBinding.tvGetCode.setText(String.format("%ss后重新获取", millisUntilFinished / 1000));
            // Disabled on every tick so no second code request can be sent during the countdown.
            mBinding.tvGetCode.setEnabled(false);
            mBinding.tvGetCode.setTextColor(
                    ContextCompat.getColor(getActivityContext(), R.color.color_9f9f9f));
        }

        @Override
        public void onFinish() {
            // Clears the running flag and re-enables the label with retry text.
            hasStartTimer = false;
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

        // Focuses the phone field and opens the keyboard when the screen is shown.
        mBinding.etPhone.setFocusable(true);
        mBinding.etPhone.setFocusableInTouchMode(true);
        mBinding.etPhone.requestFocus();
        KeyboardUtils.showSoftInput(mBinding.etPhone);
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.register_activity;
    }

    /**
     * Drives the register button, not a login button, from isSelect, together with its background
     * drawable.
     */
    private void onRefreshUi() {
        if (isSelect()) {
            mBinding.btnRegister.setEnabled(true);
            mBinding.btnRegister.setBackground(ContextCompat.getDrawable(getActivityContext(),
                    R.drawable.login_shape_btn_press_bg));
        } else {
            mBinding.btnRegister.setEnabled(false);
            mBinding.btnRegister.setBackground(ContextCompat.getDrawable(getActivityContext(),
                    R.drawable.login_shape_btn_default_bg));
        }
    }

    /**
     * Each field only has to be non-empty after trimming; format and length rules are applied at
     * tap time in the register handler.
     */
    private boolean isSelect() {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }

        if (TextUtils.isEmpty(code)) {
            return false;
        }

        if (TextUtils.isEmpty(password)) {
            return false;
        }

        if (TextUtils.isEmpty(username)) {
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

        mBinding.etPassWord.addTextChangedListener(new ComTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                password = mBinding.etPassWord.getText().toString().trim();
                onRefreshUi();
            }
        });

        mBinding.etUserName.addTextChangedListener(new ComTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                username = mBinding.etUserName.getText().toString().trim();
                onRefreshUi();
            }
        });

        mBinding.tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty phone is checked before format, so a blank field gets the enter-phone
                // prompt rather than the format prompt.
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

        mBinding.btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No empty check is needed here: the button is enabled only when phone is
                // non-empty, so this checks format only.
                if (!RegexUtils.isMobileSimple(phone)) {
                    ToastBaseUtil.showMessage("请输入正确的手机号");
                    return;
                }
                // Counts the trimmed password, e.g. "abc12345" has 8 and passes while "abc1234"
                // has 7 and is rejected.
                if (password.length() < 8) {
                    ToastBaseUtil.showMessage("请输入至少8位密码");
                    return;
                }

                // The code and username are passed through with only the non-empty guarantee from
                // isSelect.
                presenter.mobileRegByPhone(phone, code, password, username);
            }
        });
    }

    @Override
    public void getCodeByPhoneSuccess() {
        // Contract callback for a successful code request: focus moves to the code field, the
        // keyboard opens and the countdown starts.
        mBinding.etCode.setFocusable(true);
        mBinding.etCode.requestFocus();
        KeyboardUtils.showSoftInput(mBinding.etCode);
        countDownTimer.start();
    }

    @Override
    public void getRegisterSuccess() {
        // Closes the screen first, then shows the success toast.
        getActivityContext().finish();
        ToastBaseUtil.showMessage("注册成功");
    }

    @Override
    protected void onDestroy() {
        KeyboardUtils.hideSoftInput(this);
        super.onDestroy();
        // The timer field is never set to null in this class, so it is cancelled without a check;
        // this stops ticks from touching mBinding after destroy.
        countDownTimer.cancel();
    }
}
