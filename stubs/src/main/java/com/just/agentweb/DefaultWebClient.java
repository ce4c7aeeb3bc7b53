// Stand-in for com.just.agentweb.DefaultWebClient (not served): only the way of opening other
// pages the app picks; the stand-in never hands a page to another app.
package com.just.agentweb;

public class DefaultWebClient {
    public enum OpenOtherPageWays {
        DISALLOW
    }
}
