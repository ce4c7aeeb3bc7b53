// Stand-in for com.zy.multistatepage.MultiStateContainer (MultiStatePage, not served): a frame
// that shows the view of one state over its content.
package com.zy.multistatepage;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class MultiStateContainer extends FrameLayout {

    private View mStateView;

    public MultiStateContainer(Context context) {
        super(context);
    }

    public <T extends MultiState> void show(Class<T> state) {
        if (mStateView != null) {
            removeView(mStateView);
        }
        try {
            mStateView = state.getDeclaredConstructor().newInstance().onCreateView(getContext(), this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        addView(mStateView);
    }
}
