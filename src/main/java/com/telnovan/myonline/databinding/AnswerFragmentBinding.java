package com.telnovan.myonline.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of answer_fragment. The layout has no views with ids, so there are no fields.
 */
public abstract class AnswerFragmentBinding extends ViewDataBinding {
  protected AnswerFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
