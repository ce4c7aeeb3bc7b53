/*
 * Treats the fragment as visible while it is both resumed and not hidden, and fires
 * onSupportVisible or onSupportInvisible when either condition changes.
 */
package com.belnoto.core.swipe;

import androidx.fragment.app.Fragment;

/**
 * Fragment 基类：页面对用户可见或不可见时（resume/pause，show/hide）回调 onSupportVisible / onSupportInvisible
 */
public abstract class AbstractSupportFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment that resumes is still invisible, so nothing fires.
        if (!isHidden()) {
            onSupportVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            onSupportInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // While paused the fragment already counts as invisible, so a hide or show then only
        // changes what onResume will report.
        if (!isResumed()) {
            return;
        }
        if (hidden) {
            onSupportInvisible();
        } else {
            onSupportVisible();
        }
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }
}
