/*
 * Shows a message with confirm and cancel buttons on a chosen background drawable. Each button
 * calls its own optional callback, confirm or onclick, and then closes the dialog, and a null
 * callback just closes it. Text, background and callbacks are set before showing and read when
 * initWidgets fills the layout.
 */
package com.telnovan.myonline.dialog;

import android.os.Bundle;
import android.view.View;

import com.telnovan.basekit.utils.OnMultiClickListener;
import com.telnovan.myonline.R;
import com.telnovan.myonline.base.BaseDialogFragment;
import com.telnovan.myonline.databinding.IclassSelectorLeftTipsDialogBinding;

public class LeftTipDialog extends BaseDialogFragment<IclassSelectorLeftTipsDialogBinding> {


    private String title;
    private String okText;
    private DialogCallback callback;
    private DialogCallbackCancel mDialogCallbackCancel;
    private String cancelText;

    public void setBackGround(int backGround) {
        this.backGround = backGround;
    }

    /**
     * Drawable resource id for the central panel; setBackGround overrides this default, and the
     * value is loaded in initWidgets.
     */
    private int backGround = R.drawable.iclass_star_test_dialog_bg;
    @Override
    protected void initWidgets(View view) {
        mBinding.tvTextContent.setText(title);
        mBinding.btnOk.setText(okText);
        mBinding.btnCancel.setText(cancelText);

        // Resolves backGround through the host activity's resources, so it must be a valid
        // drawable id and the fragment must be attached at this point.
        mBinding.ctlCent.setBackground(getActivity().getResources().getDrawable(backGround));
        mBinding.btnOk.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (callback != null) {
                    callback.confirm();
                }
                dismiss();
            }
        });
        mBinding.btnCancel.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Cancel runs its callback before dismiss, as confirm does, so the callback runs
                // while the dialog has not yet been dismissed.
                if (mDialogCallbackCancel != null) {
                    mDialogCallbackCancel.onclick();
                }
                dismiss();
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int requestLayoutId() {
        return R.layout.iclass_selector_left_tips_dialog;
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


    public DialogCallbackCancel getDialogCallbackCancel() {
        return mDialogCallbackCancel;
    }

    public void setDialogCallbackCancel(DialogCallbackCancel mDialogCallbackCancel) {
        this.mDialogCallbackCancel = mDialogCallbackCancel;
    }

    public interface DialogCallback {
        void confirm();
    }
    /**
     * Callback for the cancel button, kept in its own field so setting it does not replace the
     * confirm callback.
     */
    public interface DialogCallbackCancel {
        void onclick();
    }
}
