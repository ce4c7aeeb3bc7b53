/*
 * Shows a message with confirm and cancel buttons. Confirm calls the optional callback and closes
 * the dialog, while cancel only closes it. Title, button texts and callback are set through
 * setters before showing and read when initWidgets fills the layout.
 */
package com.telnovan.myonline.dialog;

import android.os.Bundle;
import android.view.View;

import com.telnovan.basekit.utils.OnMultiClickListener;
import com.telnovan.myonline.R;
import com.telnovan.myonline.base.BaseDialogFragment;
import com.telnovan.myonline.databinding.IclassSelectorTipsDialogBinding;

public class SelectorTipsDialog extends BaseDialogFragment<IclassSelectorTipsDialogBinding> {


    private String title;
    private String okText;
    private DialogCallback callback;
    private String cancelText;

    @Override
    protected void initWidgets(View view) {
        mBinding.tvTextContent.setText(title);
        mBinding.btnOk.setText(okText);
        mBinding.btnCancel.setText(cancelText);
        mBinding.btnOk.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // The callback runs before dismiss, and a null callback makes the button just
                // close the dialog.
                if (callback != null) {
                    callback.confirm();
                }
                dismiss();
            }
        });
        mBinding.btnCancel.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // No callback exists for cancel, so callers learn of it only by the confirm
                // callback not being called.
                dismiss();
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int requestLayoutId() {
        return R.layout.iclass_selector_tips_dialog;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOkText(String okText) {
        this.okText = okText;
    }


    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public DialogCallback getCallback() {
        return callback;
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    public interface DialogCallback {
        void confirm();
    }
}
