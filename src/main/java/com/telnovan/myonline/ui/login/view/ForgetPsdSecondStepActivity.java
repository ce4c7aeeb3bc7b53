/*
 * Second step of a password reset: it takes a new password twice and submits it through the
 * presenter. Watchers on both boxes call onRefreshUi after each edit, so the submit button is
 * enabled only when both boxes hold non-blank text. The click handler then applies the stricter
 * checks. On success this screen closes together with the first-step screen.
 */
package com.telnovan.myonline.ui.login.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.belnoto.common.utils.AppActivityManager;
import com.belnoto.common.utils.ComTextWatcher;
import com.belnoto.common.utils.ToastBaseUtil;
import com.belnoto.core.arch.BaseBindMvpBaseActivity;
import com.blankj.utilcode.util.KeyboardUtils;
import com.telnovan.myonline.R;
import com.telnovan.myonline.databinding.ForgetPsdSecondStepActivityBinding;
import com.telnovan.myonline.ui.login.contract.ForgetPsdSecondStepContract;
import com.telnovan.myonline.ui.login.presenter.ForgetPsdSecondStepPresenter;

public class ForgetPsdSecondStepActivity extends BaseBindMvpBaseActivity<ForgetPsdSecondStepPresenter, ForgetPsdSecondStepActivityBinding> implements ForgetPsdSecondStepContract.IView {

    /**
     * Focus and the soft keyboard go straight to the first password box when the screen opens.
     */
    @Override
    protected void setViewData(Bundle savedInstanceState) {
        super.setViewData(savedInstanceState);
        mBinding.etPassWord.setFocusable(true);
        mBinding.etPassWord.setFocusableInTouchMode(true);
        mBinding.etPassWord.requestFocus();
        KeyboardUtils.showSoftInput(mBinding.etPassWord);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mBinding.etPassWord.addTextChangedListener(new ComTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                onRefreshUi();
            }
        });
        mBinding.etPassWordAgain.addTextChangedListener(new ComTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                onRefreshUi();
            }
        });
        mBinding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed before checking, so surrounding spaces count toward
                // neither the length nor a mismatch. The checks run in order, and the first
                // failure shows its toast and stops.
                String newPassWord = mBinding.etPassWord.getText().toString().trim();
                String newPassWordAgain = mBinding.etPassWordAgain.getText().toString().trim();
                if (TextUtils.isEmpty(newPassWord)) {
                    ToastBaseUtil.showMessage("请输入密码");
                    return;
                }
                // Length is counted after trimming: seven characters are rejected even with a
                // trailing space, which makes eight before the trim.
                if (newPassWord.length() < 8) {
                    ToastBaseUtil.showMessage("请输入至少8位密码");
                    return;
                }
                if (TextUtils.isEmpty(newPassWordAgain)) {
                    ToastBaseUtil.showMessage("请输入密码");
                    return;
                }
                if (!newPassWord.equals(newPassWordAgain)) {
                    ToastBaseUtil.showMessage("两次密码不一致");
                    return;
                }
                // Only the first password is passed; the equality check above ensures the second
                // matches it.
                presenter.resetLoginPsd(newPassWord);
            }
        });
    }

    private void onRefreshUi() {
        if (isSelect()) {
            mBinding.btnSubmit.setEnabled(true);
            mBinding.btnSubmit.setBackground(ContextCompat.getDrawable(getActivityContext(), R.drawable.login_shape_btn_press_bg));
        } else {
            mBinding.btnSubmit.setEnabled(false);
            mBinding.btnSubmit.setBackground(ContextCompat.getDrawable(getActivityContext(), R.drawable.login_shape_btn_default_bg));
        }
    }

    /**
     * Reads the boxes afresh on each call instead of caching them, and checks presence only;
     * length and match are left to the click handler.
     */
    private boolean isSelect() {
        String newPassWord = mBinding.etPassWord.getText().toString().trim();
        if (TextUtils.isEmpty(newPassWord)) {
            return false;
        }
        String newPassWordAgain = mBinding.etPassWordAgain.getText().toString().trim();
        if (TextUtils.isEmpty(newPassWordAgain)) {
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Hides the soft keyboard opened in setViewData before the base teardown runs.
        KeyboardUtils.hideSoftInput(this);
        super.onDestroy();
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.forget_psd_second_step_activity;
    }

    @Override
    public void resetLoginPsdSuccess() {
        // Asks AppActivityManager to finish the first-step screen, then finishes this one.
        AppActivityManager.getInstance().finishActivity(ForgetPsdFirstStepActivity.class);
        finish();
    }
}
