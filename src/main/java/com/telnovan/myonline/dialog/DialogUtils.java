/*
 * Shows the app's dialogs through static helpers that keep one cached instance per dialog type and
 * reuse it on every call, across activities. Each helper first writes the call's text, background
 * and callback into that instance, removes it if it is still added, then shows it under a fixed
 * tag unless the activity is finishing. Because the instances are shared, any setting a call does
 * not pass keeps whatever an earlier call stored.
 */
package com.telnovan.myonline.dialog;

import androidx.fragment.app.FragmentActivity;

public class DialogUtils {
    /**
     * Created lazily on first use and never cleared, so the same object serves every later call.
     */
    private static TipsDialog mTipsDialog;
    private static SelectorTipsDialog mSelectorTipsDialog;
    private static LoadingDialog mLoadingDialog;
    private static   CountDownDialog mCountDownDialog;
    private static   LeftTipDialog mLeftTipDialog;


    public static void showTipsDialog(FragmentActivity mActiviy, String title, String text) {
        if (mTipsDialog == null) {
            mTipsDialog = new TipsDialog();
        }
        mTipsDialog.setTitle(title);
        mTipsDialog.setButtonText(text);
        // The instance is removed first when it is already added, so the following show adds it
        // afresh with the new settings.
        if (mTipsDialog.isAdded()) {
            mActiviy.getFragmentManager().beginTransaction().remove(mTipsDialog).commit();
        }
        // A finishing activity gets no dialog, though the new settings stay stored on the cached
        // instance.
        if (!mActiviy.isFinishing()) {
            mTipsDialog.show(mActiviy.getFragmentManager(), "showTipsDialog");
        }
    }

    public static void showLeftTipDialog(FragmentActivity mActiviy, int backGound, String title, String okText,String CancelText, LeftTipDialog.DialogCallback dialogCallback) {
        if (mLeftTipDialog == null) {
            mLeftTipDialog = new LeftTipDialog();
        }
        mLeftTipDialog.setTitle(title);
        mLeftTipDialog.setOkText(okText);
        mLeftTipDialog.setCancelText(CancelText);
        mLeftTipDialog.setBackGround(backGound);
        // Only the confirm callback is set here; a cancel callback left by the other overload
        // stays on the shared instance and still runs when cancel is pressed.
        mLeftTipDialog.setCallback(dialogCallback);
        if (mLeftTipDialog.isAdded()) {
            mActiviy.getFragmentManager().beginTransaction().remove(mLeftTipDialog).commit();
        }
        if (!mActiviy.isFinishing()) {
            mLeftTipDialog.show(mActiviy.getFragmentManager(), "mLeftTipDialog");
        }
    }


    public static void showLeftTipDialog(FragmentActivity mActiviy, int backGound, String title, String okText,String CancelText, LeftTipDialog.DialogCallbackCancel dialogCallback) {
        if (mLeftTipDialog == null) {
            mLeftTipDialog = new LeftTipDialog();
        }
        mLeftTipDialog.setTitle(title);
        mLeftTipDialog.setOkText(okText);
        mLeftTipDialog.setCancelText(CancelText);
        mLeftTipDialog.setBackGround(backGound);
        // This overload sets only the cancel callback, leaving any confirm callback stored by an
        // earlier call in place.
        mLeftTipDialog.setDialogCallbackCancel(dialogCallback);
        if (mLeftTipDialog.isAdded()) {
            mActiviy.getFragmentManager().beginTransaction().remove(mLeftTipDialog).commit();
        }
        if (!mActiviy.isFinishing()) {
            mLeftTipDialog.show(mActiviy.getFragmentManager(), "mLeftTipDialog");
        }
    }


    public static void showSelectorTipsDialog(FragmentActivity mActiviy, String title, String okText, String CancelText, SelectorTipsDialog.DialogCallback dialogCallback) {
        if (mSelectorTipsDialog == null) {
            mSelectorTipsDialog = new SelectorTipsDialog();
        }
        mSelectorTipsDialog.setTitle(title);
        mSelectorTipsDialog.setOkText(okText);
        mSelectorTipsDialog.setCancelText(CancelText);
        mSelectorTipsDialog.setCallback(dialogCallback);
        if (mSelectorTipsDialog.isAdded()) {
            mActiviy.getFragmentManager().beginTransaction().remove(mSelectorTipsDialog).commit();
        }
        if (!mActiviy.isFinishing()) {
            mSelectorTipsDialog.show(mActiviy.getFragmentManager(), "showSelectorTipsDialog");
        }
    }

    /**
     * isShow true shows the loading dialog and false closes it; it is made non-cancelable, so back
     * presses and outside touches do not close it.
     */
    public static void setLoadingDialog(FragmentActivity mActiviy, boolean isShow) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog();
        }
        mLoadingDialog.setCancelable(false);
        if (mLoadingDialog.isAdded()) {
            mActiviy.getFragmentManager().beginTransaction().remove(mLoadingDialog).commit();
        }

        if (isShow) {
            if (!mActiviy.isFinishing()) {
                mLoadingDialog.show(mActiviy.getFragmentManager(), "setLoadingDialog");
            }
        } else {
            // Dismisses only when the instance is still added and the activity is alive, so a
            // false call with nothing showing does nothing.
            if (!mActiviy.isFinishing() && mLoadingDialog != null && mLoadingDialog.isAdded()) {
                mLoadingDialog.dismiss();
            }
        }
    }

    public static void showCountDownDialog(FragmentActivity mActiviy, int backGound, String title, String okText, CountDownDialog.DialogCallback dialogCallback) {
        if (mCountDownDialog == null) {
            mCountDownDialog = new CountDownDialog();
        }
        mCountDownDialog.setBackGround(backGound);
        mCountDownDialog.setTitle(title);
        mCountDownDialog.setOkText(okText);
        // The count is reset to 5 on each call because the dialog decrements it to 0 while it
        // runs.
        mCountDownDialog.setTime(5);
        mCountDownDialog.setCallback(dialogCallback);
        // Not cancelable, so back presses and outside touches cannot close it; the button or the
        // end of the count does.
        mCountDownDialog.setCancelable(false);
        if (mCountDownDialog.isAdded()) {
            mActiviy.getFragmentManager().beginTransaction().remove(mCountDownDialog).commit();
        }
        if (!mActiviy.isFinishing()) {
            mCountDownDialog.show(mActiviy.getFragmentManager(), "showCountDownDialog");
        }

    } public static void showLookCorrectDialog(FragmentActivity mActiviy, boolean isTrue, String content, int score) {

    }

}
