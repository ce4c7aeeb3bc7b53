/*
 * Extends the same start/stop counting as AppTaskKit to any number of tagged listeners. One kind
 * hears foreground and background changes; the other hears every activity lifecycle event as an
 * integer code. init builds the single instance and registers its callbacks on the application,
 * and getInstance throws until init has run. Listeners are stored by tag as weak references, so
 * one with no other strong reference can be collected and is then pruned on the next notification.
 */
package com.telnovan.basekit.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * desc   : 监听App 前后台切换及Activity的生命周期
 */
public final class AppTaskStateManager {

    /**
     * Written only inside the synchronized init; volatile makes the new instance visible to
     * getInstance on other threads without locking.
     */
    private static volatile boolean hasInit = false;
    private static volatile AppTaskStateManager sInstance = null;


    public static AppTaskStateManager getInstance() {
        if (!hasInit || sInstance == null) {
            throw new IllegalArgumentException("AppTaskState init() 没有调用");
        }
        return sInstance;
    }

    //状态改变回调
    private Map<Object, WeakReference<AppStateChangeListener>> mAppStateChangeListener = new HashMap<>(4);
    //Activity 的生命周期回调
    private Map<Object, WeakReference<ActivityLifecycleCallbacks>> mActivityLifecycleCallbacks = new HashMap<>(4);

    /**
     * A tag maps to one listener, so registering again with the same tag replaces the earlier one,
     * and a null tag is ignored. The listener is held weakly, so the caller must keep its own
     * reference or it silently stops being called.
     */
    public void registerAppState(Object tag, AppStateChangeListener appState) {
        if (tag == null) {
            return;
        }
        mAppStateChangeListener.put(tag, new WeakReference<>(appState));
    }

    public void unRegisterAppState(Object tag) {
        if (tag == null) {
            return;
        }
        mAppStateChangeListener.remove(tag);
    }

    /**
     * Same tag rules and weak holding as registerAppState.
     */
    public void registerActivityLifecycle(Object tag, ActivityLifecycleCallbacks activityLifecycle) {
        if (tag == null) {
            return;
        }
        mActivityLifecycleCallbacks.put(tag, new WeakReference<>(activityLifecycle));
    }

    public void unRegisterActivityLifecycle(Object tag) {
        if (tag == null) {
            return;
        }
        mActivityLifecycleCallbacks.remove(tag);
    }

    private int mActivityCount;
    private boolean mChangingConfiguration;
    /**
     * Private so that only init builds it; the callbacks registered here update this instance's
     * count and configuration flag.
     */
    private AppTaskStateManager(Application  application) {

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityStackManager.getInstance().addActivity(activity);
                notifyActivityLifecycle(activity, ActivityLifecycleCallbacks.onActivityCreated);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                mActivityCount++;
                // The foreground notice goes out before the started activity's own lifecycle
                // event; on stop, the background notice likewise precedes the stopped event.
                if (mActivityCount == 1 && !mChangingConfiguration) {
                    notifyAppChanged(true);
                }
                mChangingConfiguration = false;
                notifyActivityLifecycle(activity, ActivityLifecycleCallbacks.onActivityStarted);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                notifyActivityLifecycle(activity, ActivityLifecycleCallbacks.onActivityResumed);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                notifyActivityLifecycle(activity, ActivityLifecycleCallbacks.onActivityPaused);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                mActivityCount--;
                // Kept for the next onActivityStarted, which suppresses the foreground notice when
                // the activity is only being recreated for a configuration change.
                mChangingConfiguration = activity.isChangingConfigurations();
                if (mActivityCount == 0 && !mChangingConfiguration) {
                    notifyAppChanged(false);
                }
                notifyActivityLifecycle(activity, ActivityLifecycleCallbacks.onActivityStopped);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                notifyActivityLifecycle(activity, ActivityLifecycleCallbacks.onActivitySaveInstanceState, outState);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityStackManager.getInstance().removeActivity(activity);
                notifyActivityLifecycle(activity, ActivityLifecycleCallbacks.onActivityDestroyed);
            }
        });
    }

    /**
     * 初始化 必须在 Application中初始化
     */
    public synchronized static void init(Application application) {
        // Later calls are ignored, even with a different application, so the first application's
        // callbacks stay the only ones.
        if (!hasInit) {
            if (application ==null){
                throw new IllegalArgumentException("application is null");
            }
            hasInit = true;
            sInstance = new AppTaskStateManager(application);
        }
    }


    /**
     * 通知App 状态的改变
     *
     * @param isForeground 是否是前台 或是 后台
     */
    private void notifyAppChanged(boolean isForeground) {
        if (mAppStateChangeListener != null && mAppStateChangeListener.size() > 0) {
            Iterator<Map.Entry<Object, WeakReference<AppStateChangeListener>>> iterator = new HashMap<Object, WeakReference<AppStateChangeListener>>(mAppStateChangeListener).entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Object, WeakReference<AppStateChangeListener>> entry = iterator.next();
                // A null get() means the listener was collected or null was registered; that entry
                // is then pruned from the live map.
                if (entry.getValue().get() != null) {
                    if (isForeground) {
                        entry.getValue().get().appToForeground();
                    } else {
                        entry.getValue().get().appToBackground();
                    }
                } else if (mAppStateChangeListener.get(entry.getKey()) == entry.getValue()) {
                    // The loop walks a copy, so pruning goes to the live map and callbacks may
                    // register or unregister without a ConcurrentModificationException.
                    mAppStateChangeListener.remove(entry.getKey());
                }
            }
        }
    }


    /**
     * 通知 Activity的生命周期
     *
     * @param activity  Activity
     * @param lifecycle 生命标识
     **/
    private void notifyActivityLifecycle(Activity activity, @ActivityLifecycleCallbacks.ActivityLifecycle int lifecycle) {
        // Only onActivitySaveInstanceState passes its Bundle; every other event reaches listeners
        // with a null bundle.
        notifyActivityLifecycle(activity, lifecycle, null);
    }


    /**
     * 通知 Activity的生命周期
     *
     * @param activity  Activity
     * @param lifecycle 生命标识
     * @param bundle    onSaveInstanceState 的数据
     **/
    private void notifyActivityLifecycle(Activity activity, @ActivityLifecycleCallbacks.ActivityLifecycle final int lifecycle, Bundle bundle) {
        if (mActivityLifecycleCallbacks != null && mActivityLifecycleCallbacks.size() > 0) {
            Iterator<Map.Entry<Object, WeakReference<ActivityLifecycleCallbacks>>> iterator = new HashMap<Object, WeakReference<ActivityLifecycleCallbacks>>(mActivityLifecycleCallbacks).entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Object, WeakReference<ActivityLifecycleCallbacks>> entry = iterator.next();
                if (entry.getValue().get() != null) {
                    entry.getValue().get().onActivityLifecycle(activity, lifecycle, bundle);
                } else if (mActivityLifecycleCallbacks.get(entry.getKey()) == entry.getValue()) {
                    mActivityLifecycleCallbacks.remove(entry.getKey());
                }
            }
        }
    }


    /**
     * App 状态变化的回调
     */
    public interface AppStateChangeListener {

        void appToForeground();

        void appToBackground();

    }

    public interface ActivityLifecycleCallbacks {

        /**
         * Codes 0 to 6, passed as lifecycle to onActivityLifecycle, one for each platform callback
         * the constructor forwards.
         */
        int onActivityCreated = 0;

        int onActivityStarted = 1;

        int onActivityResumed = 2;

        int onActivityPaused = 3;

        int onActivityStopped = 4;

        int onActivitySaveInstanceState = 5;

        int onActivityDestroyed = 6;

        /**
         * 生命周期标识
         */
        @interface ActivityLifecycle {
        }

        /**
         * Called on every registered listener for each event; the bundle is non-null only for code
         * 5, save instance state.
         */
        void onActivityLifecycle(Activity activity, @ActivityLifecycle int lifecycle, Bundle bundle);

    }

    /**
     * Activities started and not yet stopped, as counted by this instance's callbacks.
     */
    public int getActivityCount() {
        return mActivityCount;
    }
}
