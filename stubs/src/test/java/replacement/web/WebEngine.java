/*
 * Stand-in for the platform's web engine, which Robolectric's WebView lacks (it only records the
 * URL): loadUrl fetches the page on a worker thread, asking the WebViewClient's
 * shouldInterceptRequest first as the engine does (so a client may serve a host from elsewhere),
 * then reports it on the main thread as loaded: onPageStarted, the page's <title> to the
 * WebChromeClient, onPageFinished. getTitle() is that title. Nothing is drawn and no script runs.
 * The start command and the app's tests run with it (@Config(shadows = WebEngine.class)).
 */
package replacement.web;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

@Implements(WebView.class)
public class WebEngine extends ShadowWebView {
    private static final Pattern TITLE = Pattern.compile("<title>(.*?)</title>", Pattern.DOTALL);

    @RealObject
    private WebView webView;
    private String title;

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> headers) {
        super.loadUrl(url, headers);
        WebViewClient client = getWebViewClient();
        WebChromeClient chrome = getWebChromeClient();
        Handler main = new Handler(Looper.getMainLooper());
        if (client != null) {
            main.post(() -> client.onPageStarted(webView, url, null));
        }
        new Thread(() -> {
            String page = fetch(client, url);
            main.post(() -> {
                Matcher m = TITLE.matcher(page);
                title = m.find() ? m.group(1) : url;
                if (chrome != null) {
                    chrome.onReceivedTitle(webView, title);
                }
                if (client != null) {
                    client.onPageFinished(webView, url);
                }
            });
        }).start();
    }

    @Implementation
    @Override
    protected String getTitle() {
        return title != null ? title : super.getTitle();
    }

    /** The page's text, "" when it can't be had. */
    private String fetch(WebViewClient client, String url) {
        try {
            WebResourceResponse intercepted = client == null ? null : client.shouldInterceptRequest(webView, request(url));
            try (InputStream in = intercepted != null ? intercepted.getData() : new URL(url).openStream()) {
                return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            return "";
        }
    }

    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
