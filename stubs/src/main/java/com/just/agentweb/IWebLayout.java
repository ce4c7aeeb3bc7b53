// Stand-in for com.just.agentweb.IWebLayout (not served): a layout that holds the WebView AgentWeb uses.
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

public interface IWebLayout {
    ViewGroup getLayout();

    WebView getWebView();
}
