package com.telnovan.myonline.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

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
}
