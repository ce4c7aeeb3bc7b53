/*
 * Older screen that shows a page in the WebView declared in activity_base_web, loading the "url"
 * extra once in setViewData. onDestroy wipes that view and releases it. Implementing CancelAdapt
 * keeps the AutoSize library from adapting this screen's density.
 */
package com.telnovan.myonline.ui.web.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebStorage;

import androidx.core.content.ContextCompat;

import com.belnoto.core.arch.BaseBindingBaseActivity;
import com.telnovan.myonline.R;
import com.telnovan.myonline.databinding.ActivityBaseWebBinding;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 通用webview
 */
@Deprecated
public class WebActivity extends BaseBindingBaseActivity<ActivityBaseWebBinding> implements CancelAdapt {
    private String webUrl = "";

    /**
     * This opens CommWebActivity, not this class, and uses the same "url" key.
     */
    public static void launch(Context context, String url) {
        Intent intent;
        intent = new Intent(context, CommWebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }


    @Override
    protected void setViewData(Bundle savedInstanceState) {
        super.setViewData(savedInstanceState);
        setTitle("");
        getToolbar().getTitleNameView().setTextColor(ContextCompat.getColor(this, R.color.color_1E1E1E));
        webUrl = getIntent().getStringExtra("url");

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        mBinding.mWebView.setDrawingCacheEnabled(true);
        mBinding.mWebView.loadUrl(webUrl);
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.activity_base_web;
    }

    @Override
    protected boolean checkData(Bundle bundle) {
        return true;
    }

    @Override
    protected void onDestroy() {
        // The page is blanked, history and app-wide web storage are cleared, and the view is
        // removed from its parent before destroy().
        if (mBinding.mWebView != null) {
            mBinding.mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);

            mBinding.mWebView.clearHistory();

            WebStorage.getInstance().deleteAllData();

            ((ViewGroup) mBinding.mWebView.getParent()).removeView(mBinding.mWebView);
            mBinding.mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After stepping back, true consumes the key. With no history left, the screen finishes
        // and the event still goes on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mBinding.mWebView.canGoBack()) {
                mBinding.mWebView.goBack();
                return true;
            } else {
                finish();
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
