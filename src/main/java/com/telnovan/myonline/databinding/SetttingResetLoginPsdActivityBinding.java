/*
 * Holds the seven views of settting_reset_login_psd_activity: three EditTexts, an ImageView paired
 * by name with each of them, and one TextView. All are final and non-null, and only the protected
 * constructor sets them.
 */
package com.telnovan.myonline.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for the views of settting_reset_login_psd_activity. Each field is a view with an id in that layout.
 */
public abstract class SetttingResetLoginPsdActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnChange;

  @NonNull
  public final EditText etLoginPsdAgain;

  @NonNull
  public final EditText etLoginPsdNew;

  @NonNull
  public final EditText etLoginPsdOld;

  @NonNull
  public final ImageView ivLoginPsdAgain;

  @NonNull
  public final ImageView ivLoginPsdNew;

  @NonNull
  public final ImageView ivLoginPsdOld;

  /**
   * Parameters follow alphabetical field order. The three EditTexts and three ImageViews share
   * types, so a swapped argument compiles and fills the wrong field.
   */
  protected SetttingResetLoginPsdActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnChange, EditText etLoginPsdAgain,
      EditText etLoginPsdNew, EditText etLoginPsdOld, ImageView ivLoginPsdAgain,
      ImageView ivLoginPsdNew, ImageView ivLoginPsdOld) {
    // Runs first so ViewDataBinding is ready before any view field is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChange = btnChange;
    this.etLoginPsdAgain = etLoginPsdAgain;
    this.etLoginPsdNew = etLoginPsdNew;
    this.etLoginPsdOld = etLoginPsdOld;
    this.ivLoginPsdAgain = ivLoginPsdAgain;
    this.ivLoginPsdNew = ivLoginPsdNew;
    this.ivLoginPsdOld = ivLoginPsdOld;
  }
}
