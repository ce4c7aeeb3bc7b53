/*
 * Stand-in for the live-broadcast SDK (no registry serves it): the player module's application hook the app calls once.
 */
package com.bokecc.dwlivedemo;

import android.app.Application;

public class DWApplication {
    private static final DWApplication INSTANCE = new DWApplication();
    private Application application;

    public static DWApplication getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }
}
