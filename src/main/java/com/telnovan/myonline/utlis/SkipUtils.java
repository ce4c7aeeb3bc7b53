package com.telnovan.myonline.utlis;

import android.content.Context;
import android.content.Intent;

import com.telnovan.myonline.ui.login.view.LoginNewActivity;
import com.telnovan.myonline.utlis.cache.AppUserCacheUtils;

/**
 * 页面跳转
 */
public class SkipUtils {

    public static void skipToActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /**
     * The session has ended: the cached user is cleared and the login screen replaces every
     * screen of the task. The context may be the application's.
     */
    public static void logout(Context context) {
        AppUserCacheUtils.loginOut();
        Intent intent = new Intent(context, LoginNewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
