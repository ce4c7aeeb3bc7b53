package com.telnovan.myonline.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of answer_deatil_fragment. The layout has no views with ids, so there are no fields.
 */
public abstract class AnswerDeatilFragmentBinding extends ViewDataBinding {
  protected AnswerDeatilFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
