/*
 * Keeps one process-wide stack of weak references to activities, with the oldest at the bottom and
 * the newest on top. Callers can look activities up by class or position and finish them one at a
 * time, by class, above a given class, or all at once. Entries are pushed by addActivity and
 * removed by removeActivity or the finish methods; AppTaskKit and AppTaskStateManager call these
 * from the lifecycle callbacks they register. Only weak references are held, so entries whose
 * activity was collected can stay in the stack, and counts and lookups skip them.
 */
package com.telnovan.basekit.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

/**
 * desc   : Activity管理器
 */
public final class ActivityStackManager {

    /**
     * Null until the first addActivity with a non-null activity; getSize() returns zero for null,
     * and most methods check it before iterating.
     */
    private Stack<WeakReference<Activity>> activityStack;

    private ActivityStackManager(){}

    /**
     * Holder-class idiom: the JVM builds the instance once, when ActivityStackManagerHolder is
     * first initialized, without locking on each call.
     */
    public static ActivityStackManager getInstance(){
        return ActivityStackManagerHolder.instance;
    }

    private static final class ActivityStackManagerHolder{
        private static final ActivityStackManager instance =new ActivityStackManager();
    }

    /**
     * 添加Activity到堆栈
     *
     * @return true 添加成功
     */
    public synchronized boolean addActivity(Activity activity) {
        //过滤重复添加
        if (activity == null) {
            // A null activity is rejected before the stack is created, so the stack stays null
            // until a real activity arrives.
            return false;
        }
        if (activityStack == null) {
            activityStack = new Stack<>();
        }

        // Duplicates are found by identity, so adding the same activity twice leaves a single
        // entry and the second call returns false.
        if (!containsActivity(activity)) {
            activityStack.add(new WeakReference<>(activity));
            return true;
        }
        return false;
    }

    /**
     * Reads activityStack without a null check, so it needs addActivity to have created the stack
     * first; cleared references never match because the activity here is non-null.
     */
    private boolean containsActivity(Activity activity) {
        for (WeakReference<Activity> ref : activityStack) {
            if (ref.get() == activity) {
                return true;
            }
        }
        return false;
    }


    /**
     * 移除Activity从堆栈
     */
    public synchronized boolean removeActivity(Activity activity) {
        // getSize() covers both a null stack and one holding only cleared references; in the
        // second case those cleared entries are left in place.
        if (activity == null || getSize() == 0) {
            return false;
        }
        Iterator<WeakReference<Activity>> iter = activityStack.iterator();
        while (iter.hasNext()) {
            Activity activity1 = iter.next().get();
            // Only the first equal entry is removed; addActivity keeps one entry per activity, so
            // there is no second one.
            if (activity1 != null && activity1.equals(activity)) {
                iter.remove();
                return true;
            }
        }
        return false;
    }


    /**
     * 获取当前Activity（栈顶Activity）
     */
    public Activity getTopActivity() {
        if (getSize() == 0) {
            return null;
        }
        // getSize() counts live entries anywhere in the stack, so the top entry itself may already
        // be cleared and this can still return null.
        return activityStack.lastElement().get();
    }


    /**
     * 当前Activity，AppActivityManager 调用者用的名字
     */
    public Activity currentActivity() {
        return getTopActivity();
    }


    /**
     * 根据class 获取activity
     */
    public Activity getActivityByClass(Class cls) {
        if (cls == null || getSize() == 0) {
            return null;
        }

        // Iterates from the bottom, so with several instances of the class the oldest is returned;
        // the match is on the exact runtime class, so subclasses of cls are not found.
        Iterator<WeakReference<Activity>> iter = activityStack.iterator();
        while (iter.hasNext()) {
            WeakReference<Activity> ref = iter.next();
            if (ref.get() != null && ref.get().getClass().equals(cls)) {
                return ref.get();
            }
        }
        return null;
    }


    /**
     * 获取指定Activity的前一个Activity实例
     */
    @SuppressWarnings("unused")
    public Activity getBeforeActivityByClass(Class cls) {
        if (cls == null || getSize() == 0) {
            return null;
        }
        Activity activity;
        Activity resultActivity = null;
        int count = activityStack.size();
        for (int i = 0; i < count; i++) {
            activity = activityStack.get(i).get();
            // The i > 0 test skips a match at the bottom, which has nothing beneath it, and keeps
            // searching higher. Example: stack [A, B, C] with C's class gives i = 2 and returns B.
            if (activity != null && activity.getClass().equals(cls) && i > 0) {
                resultActivity = activityStack.get(i - 1).get();
                break;
            }
        }
        return resultActivity;
    }

    /**
     * 关闭指定Activity实例
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // Removing before finish() means the later onActivityDestroyed callback finds no entry
            // and its removeActivity simply returns false.
            removeActivity(activity);
            activity.finish();
        }
    }


    /**
     * 关闭指定class Activity实例
     */
    @SuppressWarnings("unused")
    public void finishActivity(Class cls) {
        if (cls == null || getSize() <= 0) {
            return;
        }
        // Targets the oldest live instance of the exact class; it is dropped from the stack before
        // finish(), and the break leaves any newer instances running.
        Iterator<WeakReference<Activity>> iter = activityStack.iterator();
        while (iter.hasNext()) {
            Activity activity = iter.next().get();
            if (activity != null && activity.getClass().equals(cls)) {
                iter.remove();
                activity.finish();
                break;
            }
        }
    }

    /**
     * 结束所有
     */
    public synchronized void finishAllActivity() {
        if (getSize() == 0) {
            return;
        }
        Iterator<WeakReference<Activity>> iter = activityStack.iterator();
        while (iter.hasNext()) {
            WeakReference<Activity> ref = iter.next();
            if (ref.get() != null) {
                ref.get().finish();
            }
            // Every entry is removed, cleared ones included, so the stack ends empty but not null.
            iter.remove();
        }
    }

    /**
     * 结束指定Class Activity 之后的所有Activity
     */
    @SuppressWarnings("unused")
    public synchronized void finishBeforeActivityByClass(Class cls) {
        // Finishes every activity above the oldest instance of cls, keeping that instance and
        // everything beneath it.
        Activity activity;
        int count = activityStack.size();
        int cutIndex = -1;
        //获取到相同Class的第一个位置
        for (int i = 0; i < count; i++) {
            activity = activityStack.get(i).get();
            if (activity != null && activity.getClass().equals(cls)) {
                cutIndex = i;
                break;
            }
        }

        if (cutIndex != -1) {
            // Walks down from the top, so each finishActivity call removes the current top entry
            // without shifting indices still to visit. Example: [A, B, C, D] with B's class sets
            // cutIndex 1 and finishes D, then C.
            for (int i = count - 1; i > cutIndex; i--) {
                finishActivity(activityStack.get(i).get());
            }
        }
    }


    /**
     * @return 存活数量
     */
    public int getActivityStackSize() {
        // Counts only activities not yet garbage collected, so it can be smaller than
        // getActivityStack().size().
        return getSize();
    }


    /**
     * @return 存活数量
     */
    private int getSize() {
        int count = 0;
        if (activityStack == null) {
            return count;
        }
        for (WeakReference<Activity> ref : activityStack) {
            if (ref.get() != null) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the manager's own stack, not a copy, so a caller's changes affect the manager; it is
     * null before the first add.
     */
    public Stack<WeakReference<Activity>> getActivityStack() {
        return activityStack;
    }
}
