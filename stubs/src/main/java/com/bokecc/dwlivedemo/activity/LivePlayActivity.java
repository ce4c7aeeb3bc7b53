/*
 * Stand-in for the live-broadcast SDK (no registry serves it): the live-broadcast play screen: a plain screen that shows which live room was opened (no video plays here).
 */
package com.bokecc.dwlivedemo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.bokecc.sdk.mobile.live.DWLive;

public class LivePlayActivity extends Activity {
    public static void openActivity(Context context, boolean landscape) {
        context.startActivity(new Intent(context, LivePlayActivity.class).putExtra("landscape", landscape));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("直播：" + (DWLive.getInstance().getRoomInfo() == null ? "" : DWLive.getInstance().getRoomInfo().getName()));
        setContentView(text);
    }
}
