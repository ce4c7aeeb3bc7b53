/*
 * Shows a loading image, loaded by Glide from a drawable resource, on a window whose background is
 * made transparent when the dialog starts.
 */
package com.telnovan.myonline.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.telnovan.myonline.R;
import com.telnovan.myonline.base.BaseDialogFragment;
import com.telnovan.myonline.databinding.IclassLoadingDialogBinding;

public class LoadingDialog extends BaseDialogFragment<IclassLoadingDialogBinding> {
    @Override
    protected void initWidgets(View view) {
        Glide.with(this).load(R.drawable.git).into(mBinding.ivLoading);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Runs in onStart, after the dialog's window exists, so the transparent background
        // replaces the window's default one.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        if (dialog != null) {
            dialog.getWindow();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int requestLayoutId() {
        return R.layout.iclass_loading_dialog;
    }
}
