package com.telnovan.myonline.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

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
}
