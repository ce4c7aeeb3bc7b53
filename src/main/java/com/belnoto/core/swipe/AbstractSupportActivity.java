/*
 * Routes the back key through onBackPressedSupport. The default calls the superclass onBackPressed
 * directly, not the override, so it cannot loop, and subclasses call it only when the page should
 * close.
 */
package com.belnoto.core.swipe;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity 基类：返回键统一交给 onBackPressedSupport，子类重写它来拦截返回
 */
public abstract class AbstractSupportActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /**
     * 默认关闭当前页面
     */
    public void onBackPressedSupport() {
        super.onBackPressed();
    }
}
