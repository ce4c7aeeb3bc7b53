/*
 * A subclass finds the views and passes them once to the constructor, which stores each in a final
 * field, so code holding the binding reaches any of them directly.
 */
package com.telnovan.myonline.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for the views of change_password_activity. Each field is a view with an id in that layout.
 */
public abstract class ChangePasswordActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnChange;

  @NonNull
  public final EditText etNewPw;

  @NonNull
  public final EditText etOldPw;

  @NonNull
  public final EditText etSurePw;

  @NonNull
  public final ImageView ivOldPw;

  /**
   * Views arrive in alphabetical order of field name; three are EditTexts, so a swapped argument
   * still compiles and fills the wrong field.
   */
  protected ChangePasswordActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnChange, EditText etNewPw, EditText etOldPw,
      EditText etSurePw, ImageView ivOldPw) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChange = btnChange;
    this.etNewPw = etNewPw;
    this.etOldPw = etOldPw;
    this.etSurePw = etSurePw;
    this.ivOldPw = ivOldPw;
  }
}
