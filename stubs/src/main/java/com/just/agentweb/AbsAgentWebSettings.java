// Stand-in for com.just.agentweb.AbsAgentWebSettings (not served): the WebView's own WebSettings,
// with JavaScript and DOM storage on, handed to bindAgentWebSupport once the AgentWeb is built.
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public abstract class AbsAgentWebSettings {

    private WebSettings mWebSettings;

    protected abstract void bindAgentWebSupport(AgentWeb agentWeb);

    void bind(AgentWeb agentWeb, WebView webView) {
        mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        bindAgentWebSupport(agentWeb);
    }

    public WebSettings getWebSettings() {
        return mWebSettings;
    }
}
