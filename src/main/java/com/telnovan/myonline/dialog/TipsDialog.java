/*
 * Shows a message with one button that closes the dialog, and no callback reports the press. The
 * title and button text are set before showing and read when initWidgets fills the layout.
 */
package com.telnovan.myonline.dialog;

import android.os.Bundle;
import android.view.View;

import com.telnovan.myonline.R;
import com.telnovan.myonline.base.BaseDialogFragment;
import com.telnovan.myonline.databinding.IclassTipsDialogBinding;

public class TipsDialog extends BaseDialogFragment<IclassTipsDialogBinding> {


    private String title;
    private String buttonText;

    @Override
    protected void initWidgets(View view) {
        mBinding.tvTextContent.setText(title);
        mBinding.btnOk.setText(buttonText);
        // Unlike the buttons in the other dialogs, this one uses a plain click listener and only
        // dismisses.
        mBinding.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int requestLayoutId() {
        return R.layout.iclass_tips_dialog;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }


}
