/*
 * Screen for changing the login password with live feedback. Text watchers copy the trimmed
 * contents of the old, new and repeat fields into fields. After each edit, onRefreshUi enables the
 * submit button only while all three are non-empty. Eye icons switch each field between visible
 * and masked text through setInputTypeShow. On submit, the stored strings are checked in order.
 * changePwd then shows a loading state and sends the token map with the user id and both
 * passwords. On success it opens the login screen, closes this one and clears the cached login.
 */
package com.telnovan.myonline.ui.setting.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.belnoto.common.cache.UserInfoCache;
import com.belnoto.common.utils.ComTextWatcher;
import com.belnoto.common.utils.ToastBaseUtil;
import com.belnoto.core.arch.BaseBindingBaseActivity;
import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.telnovan.basekit.bean.ResponseBean;
import com.telnovan.myonline.R;
import com.telnovan.myonline.app.ApiService;
import com.telnovan.myonline.app.RxRetrofitClient;
import com.telnovan.myonline.base.BasicBean;
import com.telnovan.myonline.databinding.SetttingResetLoginPsdActivityBinding;
import com.telnovan.myonline.ui.login.view.LoginNewActivity;
import com.telnovan.myonline.utlis.HttpFunc;
import com.telnovan.myonline.utlis.cache.AppUserCacheUtils;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 重置登录密码
 */
public class ResetLoginPsdActivity extends BaseBindingBaseActivity<SetttingResetLoginPsdActivityBinding> {

    /**
     * Trimmed copies of the three inputs. The watchers keep them up to date, and validation,
     * isSelect and getMap read them instead of the widgets.
     */
    private String oldPsd = "";
    private String newPsd = "";
    private String newAgainPsd = "";
    /**
     * A true flag means the field shows plain text. Only the old-password field starts as true, so
     * the first tap on its icon masks it.
     */
    private boolean hasShowLoginPsdOld = true;
    private boolean hasShowLoginPsdNew = false;
    private boolean hasShowLoginPsdNewAgain = false;

    @Override
    protected int requestLayoutId() {
        return R.layout.settting_reset_login_psd_activity;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.frame_base_bule_028EF1)
                .navigationBarEnable(false)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    protected boolean checkData(Bundle savedInstanceState) {
        return true;
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {
        super.setViewData(savedInstanceState);
        setTitle("修改密码");
        getToolbar().setBackgroundColor(ContextCompat.getColor(this, R.color.frame_base_bule_028EF1));
        getToolbar().setIcon(R.drawable.base_icon_back_white);

        mBinding.etLoginPsdOld.addTextChangedListener(new ComTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Leading and trailing spaces are dropped here, so "  abc  " is stored and later
                // sent as "abc".
                oldPsd = mBinding.etLoginPsdOld.getText().toString().trim();
                // Button state is recalculated on every keystroke in any of the three fields.
                onRefreshUi();
            }
        });
        mBinding.etLoginPsdNew.addTextChangedListener(new ComTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                newPsd = mBinding.etLoginPsdNew.getText().toString().trim();
                onRefreshUi();
            }
        });

        mBinding.etLoginPsdAgain.addTextChangedListener(new ComTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                newAgainPsd = mBinding.etLoginPsdAgain.getText().toString().trim();
                onRefreshUi();
            }
        });
        mBinding.ivLoginPsdOld.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before it is applied, so each tap switches between shown and
                // masked.
                hasShowLoginPsdOld = !hasShowLoginPsdOld;
                setInputTypeShow(mBinding.ivLoginPsdOld, mBinding.etLoginPsdOld, hasShowLoginPsdOld);
            }
        });
        // Puts the new-password field into its starting masked state before the user interacts
        // with it.
        setInputTypeShow(mBinding.ivLoginPsdNew, mBinding.etLoginPsdNew, hasShowLoginPsdNew);
        mBinding.ivLoginPsdNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hasShowLoginPsdNew = !hasShowLoginPsdNew;
                setInputTypeShow(mBinding.ivLoginPsdNew, mBinding.etLoginPsdNew, hasShowLoginPsdNew);
            }
        });
        mBinding.ivLoginPsdAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hasShowLoginPsdNewAgain = !hasShowLoginPsdNewAgain;
                setInputTypeShow(mBinding.ivLoginPsdAgain, mBinding.etLoginPsdAgain, hasShowLoginPsdNewAgain);
            }
        });

        mBinding.btnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure. The length test uses the
                // trimmed value, so "1234567 " counts as 7 characters and is rejected.
                if (TextUtils.isEmpty(oldPsd)) {
                    ToastBaseUtil.showMessage("请请输入旧密码");
                    return;
                }
                if (TextUtils.isEmpty(newPsd)) {
                    ToastBaseUtil.showMessage("请输入新密码");
                    return;
                }
                if (newPsd.length() < 8) {
                    ToastBaseUtil.showMessage("请输入至少8位密码");
                    return;
                }
                if (TextUtils.isEmpty(newAgainPsd)) {
                    ToastBaseUtil.showMessage("请输入新密码");
                    return;
                }
                // Both sides are trimmed, so "password1" and "password1 " count as equal.
                if (!newPsd.equals(newAgainPsd)) {
                    ToastBaseUtil.showMessage("两次输入新密码不一致，请确认输入的新密码");
                    return;
                }
                changePwd();
            }
        });
        // Focuses the old-password field and opens the soft keyboard so typing can start straight
        // away.
        mBinding.etLoginPsdOld.setFocusable(true);
        mBinding.etLoginPsdOld.setFocusableInTouchMode(true);
        mBinding.etLoginPsdOld.requestFocus();
        KeyboardUtils.showSoftInput(mBinding.etLoginPsdOld);
    }

    private void changePwd() {
        // Every finishLoading call pairs with this one, in both the success and the error path.
        showLoading();
        RxRetrofitClient.create(ApiService.class)
                .changePwd(getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpFunc<ResponseBean<String>>() {
                    @Override
                    public void onNext(ResponseBean<String> stringResponseBean) {
                        super.onNext(stringResponseBean);
                        finishLoading();
                        ToastBaseUtil.showMessage("修改成功，请重新登录");
                        // Order on success: open login, finish this screen, then clear the cached
                        // user session through AppUserCacheUtils.loginOut.
                        startActivity(new Intent(getActivityContext(), LoginNewActivity.class));
                        getActivityContext().finish();
                        AppUserCacheUtils.loginOut();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On error only the loading state is dismissed, and the typed passwords
                        // stay in place for a retry.
                        finishLoading();
                    }
                });
    }

    /**
     * Swaps both the enabled flag and the background drawable, so a disabled button also looks
     * disabled.
     */
    private void onRefreshUi() {
        if (isSelect()) {
            mBinding.btnChange.setEnabled(true);
            mBinding.btnChange.setBackground(ContextCompat.getDrawable(getActivityContext(), R.drawable.login_shape_btn_press_bg));
        } else {
            mBinding.btnChange.setEnabled(false);
            mBinding.btnChange.setBackground(ContextCompat.getDrawable(getActivityContext(), R.drawable.login_shape_btn_default_bg));
        }
    }

    private HashMap<String, Object> getMap() {
        // The shared token parameters come first, then the user id and the trimmed old and new
        // passwords.
        HashMap<String, Object> map = BasicBean.getBaseMapWithToken();
        map.put("userId", UserInfoCache.getUserBean().getUserId());
        map.put("oldPwd", oldPsd);
        map.put("newPwd", newPsd);
        return map;
    }

    /**
     * Only checks for empty fields. A short or mismatched new password can still enable the
     * button, and the click handler rejects it.
     */
    private boolean isSelect() {
        if (TextUtils.isEmpty(oldPsd)) {
            return false;
        }
        if (TextUtils.isEmpty(newPsd)) {
            return false;
        }
        if (TextUtils.isEmpty(newAgainPsd)) {
            return false;
        }
        return true;
    }

    /**
     * When flag is true the field uses the visible-password variation and the show icon. When
     * false it masks the text and uses the hide icon.
     */
    private void setInputTypeShow(ImageView iv, EditText et, boolean flag) {
        if (flag) {
            iv.setImageResource(R.drawable.setting_login_psd_show_icon);
            et.setInputType(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            iv.setImageResource(R.drawable.setting_login_psd_hide_icon);
            et.setInputType(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Moves the cursor to the end after the input type changes. The length is trimmed, so with
        // "ab  " the cursor lands at index 2, right after "b".
        et.setSelection(et.getText().toString().trim().length());
    }


}
