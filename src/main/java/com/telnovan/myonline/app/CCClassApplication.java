package com.telnovan.myonline.app;

import android.app.Application;

import com.bokecc.room.drag.view.base.CCRoomActivity;

/**
 * The live classroom's application part: the app hands it the Application, and CourseUtils keeps
 * the dispatch result (city, area code) and the room's screen direction here.
 */
public class CCClassApplication {
    private static final CCClassApplication INSTANCE = new CCClassApplication();

    public static String mFisrtCityName;
    public static String mAreaCode;
    public static int sClassDirection = CCRoomActivity.ORIENTATION_LANDSCAPE;

    private Application mApplication;

    public static CCClassApplication getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        mApplication = application;
    }

    public void onTerminate() {
        mApplication = null;
        mFisrtCityName = null;
        mAreaCode = null;
    }
}
