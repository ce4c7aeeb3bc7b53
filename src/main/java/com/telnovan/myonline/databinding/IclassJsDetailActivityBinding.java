package com.telnovan.myonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telnovan.myonline.R;

/**
 * Typed holder for the views of iclass_js_detail_activity. Each field is a view with an id in that layout.
 */
public abstract class IclassJsDetailActivityBinding extends ViewDataBinding {
  @NonNull
  public final WebView webView;

  protected IclassJsDetailActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
  }

  @NonNull
  public static IclassJsDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IclassJsDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<IclassJsDetailActivityBinding>inflateInternal(inflater, R.layout.iclass_js_detail_activity, parent, attachToParent, component);
  }

  @NonNull
  public static IclassJsDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IclassJsDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IclassJsDetailActivityBinding>inflateInternal(inflater, R.layout.iclass_js_detail_activity, null, false, component);
  }

  public static IclassJsDetailActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IclassJsDetailActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (IclassJsDetailActivityBinding)bind(component, view, R.layout.iclass_js_detail_activity);
  }
}
