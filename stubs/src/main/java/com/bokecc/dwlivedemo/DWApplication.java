/*
 * Stand-in for the live-broadcast SDK (no registry serves it): the player module's application hook the app calls once.
 */
package com.bokecc.dwlivedemo;

import android.app.Application;

public class DWApplication {
    private static final DWApplication INSTANCE = new DWApplication();

    public static DWApplication getInstance() {
        return INSTANCE;
    }

    /** The play screens need nothing from the application. */
    public void init(Application application) {
    }
}
