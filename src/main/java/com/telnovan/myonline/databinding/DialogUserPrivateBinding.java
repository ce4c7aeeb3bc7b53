/*
 * Abstract binding for a dialog with four text views, exposed as public final fields. Besides
 * storing what the concrete subclass passes in, it offers static bind helpers that wrap an
 * already-inflated view by going through the data binding library with this layout's id.
 */
package com.telnovan.myonline.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telnovan.myonline.R;

/**
 * Typed holder for the views of dialog_user_private. Each field is a view with an id in that layout.
 */
public abstract class DialogUserPrivateBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvExplain;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvPrivateDes;

  @NonNull
  public final TextView tvYes;

  /**
   * Parameters follow field name order, which differs from the slot order the subclass uses.
   */
  protected DialogUserPrivateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvExplain, TextView tvNo, TextView tvPrivateDes, TextView tvYes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvExplain = tvExplain;
    this.tvNo = tvNo;
    this.tvPrivateDes = tvPrivateDes;
    this.tvYes = tvYes;
  }

  public static DialogUserPrivateBinding bind(@NonNull View view) {
    // Uses the app-wide default component from DataBindingUtil, which may be null if none was set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogUserPrivateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning the binding registered for dialog_user_private.
    return (DialogUserPrivateBinding)bind(component, view, R.layout.dialog_user_private);
  }
}
