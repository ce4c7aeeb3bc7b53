package com.belnoto.core.helper;

import android.app.Activity;
import android.view.View;

public class ViewFinder {

    /**
     * view.findViewById()
     *
     * @param <T>
     * @param view
     * @param resId
     * @return
     */
    public static <T extends View> T findViewById(View view, int resId) {
        return view.findViewById(resId);
    }

    /**
     * activity.findViewById()
     *
     * @param <T>
     * @param activity
     * @param resId
     * @return
     */
    public static <T extends View> T findViewById(Activity activity, int resId) {
        return activity == null ? null : (T) activity.findViewById(resId);
    }

}
