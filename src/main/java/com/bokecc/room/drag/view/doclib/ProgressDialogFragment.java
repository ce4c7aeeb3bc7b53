/*
 * A fragment that builds one progress dialog in onCreate and lets subclasses show or dismiss it.
 * Both helpers check isShowing first, so repeated calls do nothing, and both need onCreate to have
 * run because the field is null before then.
 */
package com.bokecc.room.drag.view.doclib;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bokecc.room.drag.R;

public class ProgressDialogFragment extends Fragment {

    private Dialog progressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createProgressDialog();
    }

    private void createProgressDialog() {
        progressDialog = new Dialog(getContext(), R.style.ProgressDialog);
        progressDialog.setContentView(R.layout.cc_saas_doc_lib_progress_layout);
        // Not cancelable, so the back key leaves it open and only dismissProgressDialog closes it.
        progressDialog.setCancelable(false);
        // A transparent window background leaves only the layout's own content visible.
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    protected void showProgressDialog() {
        if (progressDialog.isShowing()) {
            return;
        }
        progressDialog.show();
    }

    protected void dismissProgressDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
