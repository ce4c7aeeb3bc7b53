/*
 * Stand-in for the live-broadcast SDK (no registry serves it): the replay screen: a plain screen that shows which recording was opened (no video plays here).
 */
package com.bokecc.dwlivedemo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;

import org.json.JSONObject;

public class ReplayPlayActivity extends Activity {
    public static void openActivity(Context context, boolean landscape, String recordId) {
        context.startActivity(new Intent(context, ReplayPlayActivity.class).putExtra("landscape", landscape)
                .putExtra("recordId", recordId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject record = DWLiveReplay.getInstance().getRecord();
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("回放：" + getIntent().getStringExtra("recordId") + (record == null ? "" : " " + record.optString("name")));
        setContentView(text);
    }
}
