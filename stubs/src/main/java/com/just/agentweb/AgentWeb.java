// Stand-in for com.just.agentweb.AgentWeb (not served): the builder chain the app calls, putting a
// platform android.webkit.WebView (or the one an IWebLayout supplies) into the given parent with
// this package's WebViewClient (which serves docs.example from the myonline.server setting) and
// WebChromeClient. No progress indicator is drawn and no other app is ever opened.
package com.just.agentweb;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

public class AgentWeb {

    public enum SecurityType {
        STRICT_CHECK
    }

    public interface WebCreator {
        WebView getWebView();
    }

    public interface WebLifeCycle {
        void onResume();

        void onPause();

        void onDestroy();
    }

    private final WebView mWebView;
    private final AbsAgentWebSettings mSettings;

    private AgentWeb(WebView webView) {
        mWebView = webView;
        mSettings = new AbsAgentWebSettings() {
            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
            }
        };
        mSettings.bind(this, webView);
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment.requireActivity());
    }

    public AbsAgentWebSettings getAgentWebSettings() {
        return mSettings;
    }

    public WebCreator getWebCreator() {
        return () -> mWebView;
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle() {
            @Override
            public void onResume() {
                mWebView.onResume();
            }

            @Override
            public void onPause() {
                mWebView.onPause();
            }

            @Override
            public void onDestroy() {
                if (mWebView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mWebView.getParent()).removeView(mWebView);
                    mWebView.destroy();
                }
            }
        };
    }

    /** Steps back in the page history; false when there is none. */
    public boolean back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /** One builder for the whole chain: parent, indicator, clients, layout, then create, ready, get. */
    public static class Builder {
        private final Activity mActivity;
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mLayoutParams;
        private WebChromeClient mWebChromeClient;
        private WebViewClient mWebViewClient;
        private IWebLayout mWebLayout;
        private AgentWeb mAgentWeb;

        Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            mParent = parent;
            mLayoutParams = layoutParams;
            return this;
        }

        /**
         * The colour is ignored. The library draws its progress indicator in this colour.
         */
        public Builder useDefaultIndicator(int color) {
            return this;
        }

        public Builder closeIndicator() {
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient webChromeClient) {
            mWebChromeClient = webChromeClient;
            return this;
        }

        public Builder setWebViewClient(WebViewClient webViewClient) {
            mWebViewClient = webViewClient;
            return this;
        }

        /**
         * Ignored, so nothing is checked. The library uses the security type to check the
         * JavaScript interfaces added to the page.
         */
        public Builder setSecurityType(SecurityType type) {
            return this;
        }

        public Builder setWebLayout(IWebLayout webLayout) {
            mWebLayout = webLayout;
            return this;
        }

        public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        /** Unknown schemes are never loaded (see WebViewClient). */
        public Builder interceptUnkownUrl() {
            return this;
        }

        public Builder createAgentWeb() {
            WebView webView = mWebLayout != null ? mWebLayout.getWebView() : new WebView(mActivity);
            View root = mWebLayout != null ? mWebLayout.getLayout() : webView;
            mParent.addView(root, mLayoutParams);
            webView.setWebViewClient(mWebViewClient != null ? mWebViewClient : new WebViewClient());
            webView.setWebChromeClient(mWebChromeClient != null ? mWebChromeClient : new WebChromeClient());
            mAgentWeb = new AgentWeb(webView);
            return this;
        }

        /**
         * Does no setup and returns the same builder. The library's ready() returns a separate
         * stage whose go(url) loads the page, but here no page is loaded until the caller loads
         * one on the WebView.
         */
        public Builder ready() {
            return this;
        }

        public AgentWeb get() {
            return mAgentWeb;
        }
    }
}
