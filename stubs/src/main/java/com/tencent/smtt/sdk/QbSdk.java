// Stand-in for com.tencent.smtt.sdk.QbSdk (the X5 web engine, not served): the engine is not
// rebuilt; the app's pages use the platform WebView, which takes none of its settings.
package com.tencent.smtt.sdk;

import java.util.Map;

public class QbSdk {

    public static void initTbsSettings(Map<String, Object> settings) {
    }
}
