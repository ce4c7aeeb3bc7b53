/*
 * Static helpers for page base classes: a reflective presenter factory, a data-binding bind for
 * tagged views, and a check plus a reflective workaround for the orientation of translucent or
 * floating Activities. None of them keeps state.
 */
package com.belnoto.core.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belnoto.core.arch.BasePresenter;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 页面基类的辅助方法：创建 Presenter、创建 binding、Android 8.0 透明页面的方向问题
 */
public class ActivityHelper {

    /**
     * 按页面类声明的泛型参数创建 Presenter
     *
     * @param presenter 已有的 Presenter，不为空时直接返回
     * @param clazz     页面类，从它向上找第一个具体的 BasePresenter 子类型参数
     * @return 没有可创建的 Presenter 时返回 null
     */
    @SuppressWarnings("unchecked")
    public static <P> P createPresenter(P presenter, Class<?> clazz) {
        if (presenter != null) {
            return presenter;
        }
        // Walks from clazz up through its superclasses. For LoginActivity extends
        // BaseActivity<LoginPresenter>, the first step finds LoginPresenter. A subclass that
        // passes a type variable on is skipped, since only Class arguments are tested.
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                continue;
            }
            for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                if (arg instanceof Class && BasePresenter.class.isAssignableFrom((Class<?>) arg)
                        && !Modifier.isAbstract(((Class<?>) arg).getModifiers())) {
                    // The first concrete match is created with its no-argument constructor. If
                    // that fails, the search stops and null is returned instead of trying later
                    // arguments.
                    try {
                        return (P) ((Class<?>) arg).getDeclaredConstructor().newInstance();
                    } catch (Exception e) {
                        LogUtil.e("create presenter error: " + e);
                        return null;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 扩展binding的方法
     */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T createBindingSub(View view) {
        if (null != view) {
            Object tag = view.getTag();
            // Roots inflated through data binding carry a String tag, so only such views are
            // bound. Any other view, or null, gives null.
            if (null != tag && tag instanceof String) {
                return DataBindingUtil.bind(view);
            }
        }
        return null;
    }

    /**
     * 透明或浮动窗口的 Activity
     */
    public static boolean isTranslucentOrFloating(Activity activity) {
        // attrs in ascending id order, as obtainStyledAttributes expects
        TypedArray ta = activity.obtainStyledAttributes(new int[]{
                android.R.attr.windowIsFloating, android.R.attr.windowIsTranslucent});
        // Either attribute being true counts; both read false when the theme leaves them unset.
        boolean result = ta.getBoolean(0, false) || ta.getBoolean(1, false);
        ta.recycle();
        return result;
    }

    /**
     * 去掉 Activity 清单里的固定方向，Android 8.0 的透明页面固定方向会抛异常
     *
     * @return true 修改成功
     */
    public static boolean fixOrientation(Activity activity) {
        try {
            // mActivityInfo is a private field of the platform Activity, reached by reflection. If
            // it cannot be read, the failure is logged and false is returned with the orientation
            // unchanged.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ((ActivityInfo) field.get(activity)).screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            return true;
        } catch (Exception e) {
            LogUtil.e("fixOrientation error: " + e);
            return false;
        }
    }
}
