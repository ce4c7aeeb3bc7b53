package com.telnovan.myonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telnovan.myonline.R;

/**
 * Typed holder for the views of iclass_tips_dialog. Each field is a view with an id in that layout.
 */
public abstract class IclassTipsDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnOk;

  @NonNull
  public final TextView tvTextContent;

  protected IclassTipsDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnOk, TextView tvTextContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.tvTextContent = tvTextContent;
  }

  @NonNull
  public static IclassTipsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IclassTipsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<IclassTipsDialogBinding>inflateInternal(inflater, R.layout.iclass_tips_dialog, parent, attachToParent, component);
  }

  @NonNull
  public static IclassTipsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IclassTipsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IclassTipsDialogBinding>inflateInternal(inflater, R.layout.iclass_tips_dialog, null, false, component);
  }

  public static IclassTipsDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IclassTipsDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (IclassTipsDialogBinding)bind(component, view, R.layout.iclass_tips_dialog);
  }
}
