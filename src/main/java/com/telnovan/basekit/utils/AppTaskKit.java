/*
 * Registers lifecycle callbacks on the application that mirror created and destroyed activities
 * into ActivityStackManager. The same callbacks count activities that have started and not yet
 * stopped, and tell a single listener when the app comes to the front or goes to the back. The
 * count is kept even when no listener is set.
 */
package com.telnovan.basekit.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * desc   : 监听App 前后台切换
 */
public class AppTaskKit {

    /**
     * Activities started and not yet stopped. Going from 0 to 1 means the app came to the front;
     * going from 1 to 0 means it went to the back, unless an activity is being recreated for a
     * configuration change.
     */
    private int activityCount = 0;

    /**
     * Set by the stopping activity and read by the next start. Example: rotating the only visible
     * activity stops it (count 1 to 0, flag true, so no appToBack). The recreated activity then
     * starts (count 0 to 1, flag true, so no appToFront), and the flag is reset to false.
     */
    private boolean isChangingConfiguration = false;

    private static final class AppTaskStateHolder{
        private static final AppTaskKit instance = new AppTaskKit();

    }

    public static AppTaskKit getInstance() {
        return AppTaskStateHolder.instance;
    }

    /**
     * 初始化 必须在 Application中初始化
     */
    public  void initialize(Application application) {
        // Each call registers one more callback object on the application.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityStackManager.getInstance().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                activityCount++;
                if (activityCount ==1 && !isChangingConfiguration && mAppStateChangeListener!=null){
                    mAppStateChangeListener.appToFront();
                }
                // Cleared only after the check above, so the start that follows a
                // configuration-change stop is the one that is suppressed.
                isChangingConfiguration = false;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityCount--;
                isChangingConfiguration = activity.isChangingConfigurations();
                if (activityCount ==0 && !isChangingConfiguration && mAppStateChangeListener!=null){
                    mAppStateChangeListener.appToBack();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityStackManager.getInstance().removeActivity(activity);
            }
        });
    }


    public interface AppStateChangeListener{
        void appToFront();
        void appToBack();
    }

    public int getActivityCount() {
        return activityCount;
    }

    private AppStateChangeListener mAppStateChangeListener;
    /**
     * Only one listener is held; a later call replaces it, and null turns notifications off.
     */
    public void setAppStateChangeListener(AppStateChangeListener appStateChangeListener) {
        mAppStateChangeListener = appStateChangeListener;
    }
}
