/*
 * Holds the four views of the left tips dialog layout as final fields, which a subclass sets once
 * through the constructor.
 */
package com.telnovan.myonline.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for the views of iclass_selector_left_tips_dialog. Each field is a view with an id in that layout.
 */
public abstract class IclassSelectorLeftTipsDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final LinearLayout ctlCent;

  @NonNull
  public final TextView tvTextContent;

  /**
   * Views must come in this parameter order; btnCancel and btnOk share a type, so swapping them
   * still compiles but crosses the buttons.
   */
  protected IclassSelectorLeftTipsDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnCancel, TextView btnOk, LinearLayout ctlCent,
      TextView tvTextContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.ctlCent = ctlCent;
    this.tvTextContent = tvTextContent;
  }
}
