/*
 * Exposes the bottom navigation layout as three NavigationButtonKt items and their LinearLayout
 * container. Static factories inflate it or bind an existing tree. Overloads without a component
 * forward DataBindingUtil's default component and end in ViewDataBinding.inflateInternal or bind
 * with the main_tab_fragment_home_nav layout id.
 */
package com.telnovan.myonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telnovan.myonline.R;
import com.telnovan.myonline.ui.main.widget.NavigationButtonKt;

public abstract class MainTabFragmentHomeNavBinding extends ViewDataBinding {
  @NonNull
  public final NavigationButtonKt navItemHome;

  @NonNull
  public final NavigationButtonKt navItemMine;

  @NonNull
  public final NavigationButtonKt navItemSelect;

  @NonNull
  public final LinearLayout rootNavLayout;

  /**
   * In the subclass, rootNavLayout is array slot 0, the root view of the layout itself.
   */
  protected MainTabFragmentHomeNavBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NavigationButtonKt navItemHome, NavigationButtonKt navItemMine,
      NavigationButtonKt navItemSelect, LinearLayout rootNavLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navItemHome = navItemHome;
    this.navItemMine = navItemMine;
    this.navItemSelect = navItemSelect;
    this.rootNavLayout = rootNavLayout;
  }

  @NonNull
  public static MainTabFragmentHomeNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainTabFragmentHomeNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // parent may be null; attachToParent then has nothing to attach to.
    return ViewDataBinding.<MainTabFragmentHomeNavBinding>inflateInternal(inflater, R.layout.main_tab_fragment_home_nav, parent, attachToParent, component);
  }

  @NonNull
  public static MainTabFragmentHomeNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainTabFragmentHomeNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent, so root layout params are not resolved from a container.
    return ViewDataBinding.<MainTabFragmentHomeNavBinding>inflateInternal(inflater, R.layout.main_tab_fragment_home_nav, null, false, component);
  }

  public static MainTabFragmentHomeNavBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainTabFragmentHomeNavBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a main_tab_fragment_home_nav tree for the lookup by this layout id
    // to yield this type.
    return (MainTabFragmentHomeNavBinding)bind(component, view, R.layout.main_tab_fragment_home_nav);
  }
}
