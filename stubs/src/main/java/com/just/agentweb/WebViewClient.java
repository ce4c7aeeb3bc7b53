// Stand-in for com.just.agentweb.WebViewClient (not served): the platform WebViewClient that loads
// no unknown scheme, and serves the pages of the fixed host docs.example from the server the
// myonline.server setting names (same path and query).
package com.just.agentweb;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.bokecc.sskt.base.common.network.StandInServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class WebViewClient extends android.webkit.WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String scheme = request.getUrl().getScheme();
        return !"http".equals(scheme) && !"https".equals(scheme);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Uri url = request.getUrl();
        if (!"docs.example".equals(url.getHost())) {
            return super.shouldInterceptRequest(view, request);
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(StandInServer.map(url.toString())).openConnection();
            String type = connection.getContentType() != null ? connection.getContentType() : "text/html";
            String mime = type.split(";")[0].trim();
            String charset = type.contains("charset=") ? type.substring(type.indexOf("charset=") + 8).trim() : "utf-8";
            int code = connection.getResponseCode();
            return new WebResourceResponse(mime, charset, code, code < 400 ? "OK" : "Error", null,
                    code < 400 ? connection.getInputStream() : connection.getErrorStream());
        } catch (IOException e) {
            // A failed fetch gives null, so the WebView loads the docs.example address itself. The
            // library's client never fetches pages on its own.
            return null;
        }
    }
}
