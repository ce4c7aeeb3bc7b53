/*
 * Gives typed access to the icon and the title of one navigation item layout. Static inflate and
 * bind entry points target main_tab_layout_nav_item, using DataBindingUtil's default component
 * when none is passed.
 */
package com.telnovan.myonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telnovan.myonline.R;

public abstract class MainTabLayoutNavItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView navIvIcon;

  @NonNull
  public final TextView navTvTitle;

  /**
   * navIvIcon and navTvTitle are the layout's top-level views, as slots 0 and 1 in the subclass.
   */
  protected MainTabLayoutNavItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView navIvIcon, TextView navTvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navIvIcon = navIvIcon;
    this.navTvTitle = navTvTitle;
  }

  @NonNull
  public static MainTabLayoutNavItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainTabLayoutNavItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The layout has more than one top-level view, so the parent and attachToParent arguments
    // decide where those views end up.
    return ViewDataBinding.<MainTabLayoutNavItemBinding>inflateInternal(inflater, R.layout.main_tab_layout_nav_item, parent, attachToParent, component);
  }

  @NonNull
  public static MainTabLayoutNavItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainTabLayoutNavItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment.
    return ViewDataBinding.<MainTabLayoutNavItemBinding>inflateInternal(inflater, R.layout.main_tab_layout_nav_item, null, false, component);
  }

  public static MainTabLayoutNavItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainTabLayoutNavItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects this binding type. view must come from a main_tab_layout_nav_item
    // tree.
    return (MainTabLayoutNavItemBinding)bind(component, view, R.layout.main_tab_layout_nav_item);
  }
}
