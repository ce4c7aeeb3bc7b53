/*
 * Hosts a web page in an AgentWeb-managed WebView whose address arrives in the "url" intent extra.
 * setViewData builds the AgentWeb instance inside a WebLayout, appends an app identifier to the
 * user agent and loads the page. The two client objects only log navigation and copy page titles
 * into the toolbar. The lifecycle overrides forward to AgentWeb, and onDestroy wipes the page,
 * history, web storage and disk cache before releasing the view. Both the toolbar back icon and
 * the system back press step through page history before leaving the screen.
 */
package com.telnovan.myonline.ui.web.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.belnoto.common.utils.DeviceHelper;
import com.belnoto.core.arch.BaseBindingBaseActivity;
import com.blankj.utilcode.util.LogUtils;
import com.telnovan.myonline.R;
import com.telnovan.myonline.databinding.ActivityWebBinding;
import com.telnovan.myonline.ui.web.widget.WebLayout;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import java.util.concurrent.atomic.AtomicBoolean;

public class CommWebActivity extends BaseBindingBaseActivity<ActivityWebBinding> {
    public final static int ACTIVITY_REQUEST_SCAN_201 = 201;
    protected AgentWeb mAgentWeb;// web
    private AbsAgentWebSettings mWebSetting;
    private String webUrl;
    /**
     * When this is true at onResume, the page is reloaded once and the flag is reset to false.
     */
    private AtomicBoolean reLoadState = new AtomicBoolean(false);

    /**
     * Puts the address under the "url" key, which setViewData reads back when the screen is built.
     */
    public static void launch(Context context, String url) {
        Intent intent;
        intent = new Intent(context, CommWebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Each title the page reports replaces the empty toolbar title that setViewData sets first.
     */
    protected WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            setTitle(title);
        }
    };

    /**
     * Logs each navigation and page start, and leaves the loading decision to the AgentWeb base
     * client.
     */
    protected WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            LogUtils.e(request.getUrl().toString());
            TextUtils.isEmpty(request.getUrl().getPath());

            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtils.e(url + "");
        }
    };

    @Override
    protected void setViewData(Bundle savedInstanceState) {
        super.setViewData(savedInstanceState);
        setTitle("");
        getToolbar().getTitleNameView().setTextColor(ContextCompat.getColor(this, R.color.color_1E1E1E));

        mWebSetting = new AbsAgentWebSettings() {
            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {

            }
        };
        webUrl = getIntent().getStringExtra("url");

        // The WebView lives inside WebLayout, which fills mBinding.container (-1 is MATCH_PARENT
        // for width and height). A progress bar is drawn in color_FF420F and both clients above
        // are attached. get() returns the instance that every later lifecycle method uses.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mBinding.container, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(getResources().getColor(R.color.color_FF420F))
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setWebLayout(new WebLayout(this))
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .get();
        // There is no separator between the two parts: with an app version of 2.3.0, the suffix
        // "Hybrid/1.0.1 klyz_Android/2.3.0 (Android)" is glued directly onto the end of the
        // default string.
        String defualtUserAgent = mAgentWeb.getAgentWebSettings().getWebSettings().getUserAgentString();
        String mine = String.format("Hybrid/1.0.1 klyz_Android/%s (Android)", DeviceHelper.getAppVersion(this));

        mAgentWeb.getAgentWebSettings().getWebSettings().setUserAgentString(defualtUserAgent + mine);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mAgentWeb.getWebCreator().getWebView();
            // Remote debugging of web contents is switched on only when the installed app carries
            // the debuggable flag.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        // The load happens after the user agent change, so the first request already sends the
        // extended string.
        mAgentWeb.getWebCreator().getWebView().loadUrl(webUrl);


        // mAgentWeb.back() returns false when there is no page history left, and only then is the
        // screen closed.
        getToolbar().getTitleLeftIconView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!mAgentWeb.back()) {
                    finish();
                }
            }
        });
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected boolean checkData(Bundle bundle) {
        return true;
    }


    @Override
    protected void onResume() {
        // The WebView resumes before the activity's own onResume runs.
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
        // The flag is cleared before reload(), so a single set request causes one reload.
        if (reLoadState.get()) {
            LogUtils.e("重新加载");
            reLoadState.set(false);
            mAgentWeb.getWebCreator().getWebView().reload();
        }

    }

    @Override
    protected void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onBackPressedSupport() {
        if (!mAgentWeb.back()) {
            super.onBackPressedSupport();
        }
    }
    @Override
    protected void onDestroy() {
        // The blank page and the history clear drop the current content. WebStorage.deleteAllData
        // then removes web storage for the whole app, not only for this page.
        mAgentWeb.getWebCreator().getWebView().loadDataWithBaseURL( null,"", "text/html", "utf-8",null);
        mAgentWeb.getWebCreator().getWebView().clearHistory();

        WebStorage.getInstance().deleteAllData();

        ((ViewGroup) mAgentWeb.getWebCreator().getWebView().getParent()).removeView(mAgentWeb.getWebCreator().getWebView());
        mAgentWeb.getWebCreator().getWebView().destroy();
        mAgentWeb.getWebLifeCycle().onDestroy();
        AgentWebConfig.clearDiskCache(this);
        super.onDestroy();
    }

}
