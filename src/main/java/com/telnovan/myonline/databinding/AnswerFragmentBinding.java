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
 * Binding of answer_fragment. The layout has no views with ids, so there are no fields.
 */
public abstract class AnswerFragmentBinding extends ViewDataBinding {
  protected AnswerFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static AnswerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AnswerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<AnswerFragmentBinding>inflateInternal(inflater, R.layout.answer_fragment, parent, attachToParent, component);
  }

  @NonNull
  public static AnswerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AnswerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AnswerFragmentBinding>inflateInternal(inflater, R.layout.answer_fragment, null, false, component);
  }

  public static AnswerFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AnswerFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (AnswerFragmentBinding)bind(component, view, R.layout.answer_fragment);
  }
}
