// Stand-in for com.just.agentweb.WebChromeClient (not served): the platform WebChromeClient.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
