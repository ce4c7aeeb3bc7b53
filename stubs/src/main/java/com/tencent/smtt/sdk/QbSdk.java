// Stand-in for com.tencent.smtt.sdk.QbSdk (the X5 web engine, not served): the engine is not
// rebuilt; the app's pages use the platform WebView, so its settings are only kept.
package com.tencent.smtt.sdk;

import java.util.HashMap;
import java.util.Map;

public class QbSdk {

    private static final Map<String, Object> sTbsSettings = new HashMap<>();

    public static void initTbsSettings(Map<String, Object> settings) {
        sTbsSettings.putAll(settings);
    }
}
