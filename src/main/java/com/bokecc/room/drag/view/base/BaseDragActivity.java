/*
 * A base activity that logs each lifecycle callback under the subclass's local class name, sets
 * the layout the subclass supplies, and offers helpers for a loading dialog, toasts and starting
 * other activities. In onCreate the optional onPreCreate hook runs before
 * setContentView(getLayoutId()), and the soft keyboard is then kept hidden when the screen opens.
 * A single loadingDialog field holds the dialog: the show helpers create it only when the field is
 * null, and dismissLoading clears the field after dismissing it.
 */
package com.bokecc.room.drag.view.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.api.util.ToastUtil;
import com.bokecc.sskt.base.common.dialog.CustomProgressDialog;

public abstract class BaseDragActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate, so it is null until onCreate has run.
     */
    protected BaseDragActivity self;
    private CustomProgressDialog loadingDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = this;
        Tools.log(getLocalClassName(), "onCreate");
        // Runs after super.onCreate but before the layout is set, so no views exist yet for work
        // done in this hook.
        onPreCreate();
        setContentView(getLayoutId());
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Tools.log(getLocalClassName(), "onResume");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Tools.log(getLocalClassName(), "onStart");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Tools.log(getLocalClassName(), "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Tools.log(getLocalClassName(), "onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Tools.log(getLocalClassName(), "onDestroy");
    }

    protected void onPreCreate() {}

    protected abstract int getLayoutId();

    /**
     * 显示进度条
     */
    public void showLoading() {
        showLoadingMessage(Tools.getString(R.string.load_tip));
    }

    protected void showLoadingWithResId(int resId) {
        showLoadingMessage(Tools.getString(resId));
    }

    /**
     * 显示进度条
     */
    private void showLoadingMessage(String message) {
        // An existing dialog is kept, so the message of a repeated call is ignored until
        // dismissLoading has cleared the field.
        if (loadingDialog == null) {
            loadingDialog = new CustomProgressDialog(this, message, true, null);
        }
    }

    /**
     * 关闭进度条
     */
    public void dismissLoading() {
        try {
            // The field is reset only when the dialog was showing; an instance that exists but is
            // hidden stays in the field, so later show calls do not build a new one.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            // Failures from dismiss are passed to Tools.handleException instead of propagating to
            // the caller.
            Tools.handleException(e);
        }
    }

    protected void showToast(final String msg) {
        // Posting to the UI thread lets this be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(msg);
            }
        });
    }

    protected void navigateForResult(Class clazz, int requestCode) {
        Intent intent = new Intent(this, clazz);
        startActivityForResult(intent, requestCode);
    }

    protected void navigateTo(Class clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    protected void navigateForResultWithExtras(Class clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

}
