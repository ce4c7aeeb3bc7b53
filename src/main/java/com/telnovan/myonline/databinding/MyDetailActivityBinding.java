/*
 * Exposes the profile detail layout: an avatar, two nested LinearLayouts, three text views, and
 * the toolbar as its own IclassToolbarLayoutBinding rather than a plain view. Static inflate and
 * bind methods follow the same default-component forwarding as the other bindings, targeting
 * my_detail_activity.
 */
package com.telnovan.myonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telnovan.myonline.R;
import com.telnovan.myonline.view.CircleImageView;

public abstract class MyDetailActivityBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView icCivHead;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llContentContent;

  /**
   * Binding of the included toolbar layout; the toolbar's own views are reached through it.
   */
  @NonNull
  public final IclassToolbarLayoutBinding titleBarContent;

  @NonNull
  public final TextView tvMyAccount;

  @NonNull
  public final TextView tvMyName;

  @NonNull
  public final TextView tvMyTel;

  protected MyDetailActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView icCivHead, LinearLayout llContent, LinearLayout llContentContent,
      IclassToolbarLayoutBinding titleBarContent, TextView tvMyAccount, TextView tvMyName,
      TextView tvMyTel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icCivHead = icCivHead;
    this.llContent = llContent;
    this.llContentContent = llContentContent;
    this.titleBarContent = titleBarContent;
    // Marks this binding as the container of the toolbar binding, so the toolbar's rebind requests
    // are routed through this binding.
    setContainedBinding(this.titleBarContent);
    this.tvMyAccount = tvMyAccount;
    this.tvMyName = tvMyName;
    this.tvMyTel = tvMyTel;
  }

  @NonNull
  public static MyDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MyDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflating the outer layout also inflates the included toolbar and builds its binding.
    return ViewDataBinding.<MyDetailActivityBinding>inflateInternal(inflater, R.layout.my_detail_activity, parent, attachToParent, component);
  }

  @NonNull
  public static MyDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MyDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root stays detached.
    return ViewDataBinding.<MyDetailActivityBinding>inflateInternal(inflater, R.layout.my_detail_activity, null, false, component);
  }

  public static MyDetailActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MyDetailActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a my_detail_activity tree for the layout id to resolve to this
    // type.
    return (MyDetailActivityBinding)bind(component, view, R.layout.my_detail_activity);
  }
}
