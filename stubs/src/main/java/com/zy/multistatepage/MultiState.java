// Stand-in for com.zy.multistatepage.MultiState (MultiStatePage, not served): one state of a
// MultiStateContainer, which makes the view shown for it.
package com.zy.multistatepage;

import android.content.Context;
import android.view.View;

public abstract class MultiState {
    protected abstract View onCreateView(Context context, MultiStateContainer container);
}
