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

/**
 * Typed holder for the views of iclass_start_test_dialog. Each field is a view with an id in that layout.
 */
public abstract class IclassStartTestDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnOk;

  @NonNull
  public final LinearLayout ctlCent;

  @NonNull
  public final TextView tvTipsText;

  protected IclassStartTestDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnOk, LinearLayout ctlCent, TextView tvTipsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.ctlCent = ctlCent;
    this.tvTipsText = tvTipsText;
  }

  @NonNull
  public static IclassStartTestDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IclassStartTestDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<IclassStartTestDialogBinding>inflateInternal(inflater, R.layout.iclass_start_test_dialog, parent, attachToParent, component);
  }

  @NonNull
  public static IclassStartTestDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IclassStartTestDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IclassStartTestDialogBinding>inflateInternal(inflater, R.layout.iclass_start_test_dialog, null, false, component);
  }

  public static IclassStartTestDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IclassStartTestDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (IclassStartTestDialogBinding)bind(component, view, R.layout.iclass_start_test_dialog);
  }
}
