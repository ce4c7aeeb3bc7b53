/*
 * Shows one image full screen, loaded with Glide from a URL passed as an intent extra, and closes
 * it without animation. The picture closes when it is tapped, when back is pressed, when the home
 * or recent-apps callbacks fire, or when the screen turns off. launch stores the URL under the
 * shared extra key and onCreate reads it back. All close paths end in onBackPressed, which
 * finishes and suppresses the transition. onCreate sets up the receivers and onDestroy releases
 * them.
 */
package com.bokecc.room.drag.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.event.HomeKeyReceiver;
import com.bokecc.room.drag.event.ScreenStateMonitor;
import com.bokecc.room.drag.view.base.BaseDragActivity;
import com.bumptech.glide.Glide;

public class CCShowBigPictureActivity extends BaseDragActivity {
    private static final String TAG = "CCShowBigPictureActivit";
    /**
     * Extra key shared by launch and onCreate, so the URL is written and read under the same name.
     */
    private static final String imageUrlKey = "ccImageUrl";
    private HomeKeyReceiver systemDialogReceiver;
    private ScreenStateMonitor screenStateReceiver;

    public static void launch(Activity activity, String imageUrl) {
        Intent intent = new Intent(activity, CCShowBigPictureActivity.class);
        intent.putExtra(imageUrlKey, imageUrl);
        activity.startActivity(intent);
        // Zero animation resources suppress the opening transition, matching the close in
        // onBackPressed.
        activity.overridePendingTransition(0, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cc_activity_show_big_picture;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These window calls come before super.onCreate because the platform rejects
        // requestWindowFeature once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        initReceivers();
        String imageUrl = getIntent().getStringExtra(imageUrlKey);
        ImageView imageView = (ImageView) findViewById(R.id.bigPicture);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A null or empty URL skips loading, so the ImageView shows only what the layout gives it.
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(this).load(imageUrl).into(imageView);
        }
    }

    // 监听home按钮与屏幕切换
    private void initReceivers() {
        screenStateReceiver = new ScreenStateMonitor(this);
        screenStateReceiver.setCallback(screenStateListener);

        systemDialogReceiver = new HomeKeyReceiver();//win键广播接受者
        //设置回调
        systemDialogReceiver.setListener(new HomeKeyReceiver.HomeKeyListener() {
            @Override
            public void onClick() {
                dismiss();
                Tools.log(TAG, ">>>>>>>>>>>>>>  oid onClick()");
            }

            @Override
            public void onRecentApps() {
                dismiss();
                Tools.log(TAG, ">>>>>>>>>>>>>>  onSwitchClick");
            }

            // A long press only logs, so the picture stays open.
            @Override
            public void onAssist() {
                Tools.log(TAG, ">>>>>>>>>>>>>>  onLongClick()");
            }
        });

        // Only this broadcast is registered, so the listener callbacks above are driven by
        // system-dialog close events.
        IntentFilter systemFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(systemDialogReceiver, systemFilter);
    }

    /**
     * 销毁弹窗
     */
    private void dismiss() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Tap, home, recent apps and screen-off all end here. finish plus a zero transition closes
        // the view with no animation.
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers are null-checked, and any exception from unregistering goes to
        // Tools.handleException, so this teardown does not throw.
        try {
            if (systemDialogReceiver != null) {
                unregisterReceiver(systemDialogReceiver);
            }
            if (screenStateReceiver != null) {
                screenStateReceiver.unregisterScreenReceiver();
            }
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    /**
     * Only screen-off closes the viewer; user-present and screen-on just log.
     */
    ScreenStateMonitor.ScreenStateCallback screenStateListener = new ScreenStateMonitor.ScreenStateCallback() {

        @Override
        public void onUserPresent() {
            Tools.log(TAG, ">>>>>>>>>>>>>>  onUserPresent()");
        }

        @Override
        public void onScreenOn() {
            Tools.log(TAG, ">>>>>>>>>>>>>>  onScreenOn()");
        }

        @Override
        public void onScreenOff() {
            Tools.log(TAG, ">>>>>>>>>>>>>>  onScreenOff()");
            dismiss();
        }
    };
}
