/*
 * Gives AgentWeb its container: a SmartRefreshLayout inflated from fragment_twk_web, with
 * pull-to-refresh and load-more turned off, holding the WebView whose id is webView. Both views
 * are created once in the constructor, and the same instances are returned on every call.
 */
package com.telnovan.myonline.ui.web.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.telnovan.myonline.R;
import com.just.agentweb.IWebLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class WebLayout implements IWebLayout {

    private Context mActivity;
    private SmartRefreshLayout mRefreshLayout;
    private WebView mWebView;

    public WebLayout(Context activity) {

        this.mWebView = null;
        this.mActivity = activity;
        // The layout is inflated with no parent; AgentWeb attaches the layout returned by
        // getLayout.
        mRefreshLayout = (SmartRefreshLayout) LayoutInflater.from(activity).inflate(R.layout.fragment_twk_web, null);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mWebView = mRefreshLayout.findViewById(R.id.webView);
    }


    @Override
    public ViewGroup getLayout() {
        return mRefreshLayout;
    }

    @Override
    public WebView getWebView() {
        return mWebView;

    }
}
