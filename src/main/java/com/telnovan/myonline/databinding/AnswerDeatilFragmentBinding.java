package com.telnovan.myonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telnovan.myonline.R;

/**
 * Binding of answer_deatil_fragment. The layout has no views with ids, so there are no fields.
 */
public abstract class AnswerDeatilFragmentBinding extends ViewDataBinding {
  protected AnswerDeatilFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static AnswerDeatilFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AnswerDeatilFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<AnswerDeatilFragmentBinding>inflateInternal(inflater, R.layout.answer_deatil_fragment, parent, attachToParent, component);
  }

  @NonNull
  public static AnswerDeatilFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AnswerDeatilFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AnswerDeatilFragmentBinding>inflateInternal(inflater, R.layout.answer_deatil_fragment, null, false, component);
  }

  public static AnswerDeatilFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AnswerDeatilFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (AnswerDeatilFragmentBinding)bind(component, view, R.layout.answer_deatil_fragment);
  }
}
