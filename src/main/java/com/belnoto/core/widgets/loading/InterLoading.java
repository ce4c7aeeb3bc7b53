/*
 * Contract for a loading overlay attached to an Activity: initLoadingView sets it up, showLoading
 * and closeLoading toggle it, and the pierce settings let chosen touches through.
 */
package com.belnoto.core.widgets.loading;

import android.app.Activity;
import android.view.View;

public interface InterLoading {
    /**
     * 显示加载中对话框
     */
    void showLoading();

    /**
     * 关闭加载中对话框
     */
    void closeLoading();

    /**
     * 初始化操作
     */
    void initLoadingView(Activity mTarget);

    /**
     * 是否正在显示
     */
    boolean isShowing();

    /**
     * 设置是否可以穿透
     */
    void setCanPierce(boolean canPierce);

    /**
     * 增加可穿透view
     */
    void addPierceViews(View... views);
}
