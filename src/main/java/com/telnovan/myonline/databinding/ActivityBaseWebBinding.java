package com.telnovan.myonline.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for the views of activity_base_web. Each field is a view with an id in that layout.
 */
public abstract class ActivityBaseWebBinding extends ViewDataBinding {
  @NonNull
  public final WebView mWebView;

  protected ActivityBaseWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView mWebView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mWebView = mWebView;
  }
}
