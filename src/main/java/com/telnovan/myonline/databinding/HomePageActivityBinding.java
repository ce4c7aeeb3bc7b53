package com.telnovan.myonline.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

/**
 * Typed holder for the views of home_page_activity. Each field is a view with an id in that layout.
 */
public abstract class HomePageActivityBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout bottomTabLayout;

  @NonNull
  public final FrameLayout homeContainer;

  protected HomePageActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout bottomTabLayout, FrameLayout homeContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomTabLayout = bottomTabLayout;
    this.homeContainer = homeContainer;
  }
}
