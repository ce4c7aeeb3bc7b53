package com.telnovan.myonline.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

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
}
