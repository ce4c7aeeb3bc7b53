/*
 * The set of calls shared by activities and fragments, so helper code can get the window, intent,
 * context, inflater and fragment managers, and start activities, without knowing which kind it
 * has. In the fragment bases shown, getFM throws, and isDestroyed means detached.
 */
package com.belnoto.core;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.Window;

/**
 * 统一的抽象出
 * activity 和  fragment
 * 都会有的共同行为
 */
public interface IBaseActivityHandler
{

    Window getWindow();//Fragment已添加

    Intent getIntent();//Fragment已添加

    Activity getActivityContext();

    LayoutInflater getLayInflater();

    boolean isDestroyed();//Fragment已添加

    androidx.fragment.app.FragmentManager getSupportFM();

    FragmentManager getFM();

    /**
     * Activity and Fragment already declare methods with these signatures, so implementers satisfy
     * them without writing them.
     */
    void startActivity(Intent intent);

    void startActivityForResult(Intent intent, int requestCode);

    Resources getResources();

}
