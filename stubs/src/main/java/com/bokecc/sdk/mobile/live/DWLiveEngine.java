/*
 * Stand-in for the live-broadcast SDK (no registry serves it): the engine the app starts once; after init, getInstance is no longer null.
 */
package com.bokecc.sdk.mobile.live;

import android.app.Application;

public class DWLiveEngine {
    private static DWLiveEngine instance;

    public static DWLiveEngine getInstance() {
        return instance;
    }

    public static synchronized void init(Application application, boolean debug) {
        if (instance == null) {
            instance = new DWLiveEngine();
        }
    }
}
