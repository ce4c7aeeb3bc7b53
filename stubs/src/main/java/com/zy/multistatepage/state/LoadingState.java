// Stand-in for com.zy.multistatepage.state.LoadingState (MultiStatePage, not served): a spinner.
package com.zy.multistatepage.state;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.zy.multistatepage.MultiState;
import com.zy.multistatepage.MultiStateContainer;

public class LoadingState extends MultiState {
    @Override
    protected View onCreateView(Context context, MultiStateContainer container) {
        // Only a bare spinner, without the library's loading text.
        return new ProgressBar(context);
    }
}
