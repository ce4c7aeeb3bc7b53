package com.belnoto.core.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

/**
 * One static dialog for the whole app; it holds its Context until it is dismissed and cleared.
 */
public class RequestLoadingUtils {
    private static EasyProgressDialog progressDialog;

    /**
     * 数据请求Loading弹窗
     *
     * @param context 弹窗需要Context
     */
    public static EasyProgressDialog showProgressDialog(Context context, final String message) {
        return showProgressDialog(context, null, message, true, null);
    }

    public static EasyProgressDialog showProgressDialog(Context context, String message, boolean isShow) {
        return showProgressDialog(context, null, message, isShow, null);
    }

    /**
     * 显示正在加载弹层
     *
     * @param context    加载弹层需要的当前页面的context
     * @param message    加载内容
     * @param onDissmiss 加载框取消回调
     * @return 此次显示的LoadingDialog实例
     */
    public static EasyProgressDialog showProgressDialog(Context context, final String message,
                                                        DialogInterface.OnCancelListener onDissmiss) {
        return showProgressDialog(context, null, message, true, onDissmiss);
    }

    /**
     * @param context      加载context
     * @param title        顶部标题
     * @param message      加载框显示的文字
     * @param isShow       是否可取消
     * @param onDismisListener 加载框取消回调
     * @return 此次显示的LoadingDialog实例
     */
    public static EasyProgressDialog showProgressDialog(Context context,
                                                        String title,
                                                        final String message,
                                                        boolean isShow,
                                                        DialogInterface.OnCancelListener onDismisListener) {

        // A reused dialog takes this call's message when it is not empty, and
        // title is never used.
        if (progressDialog == null) {
            progressDialog = new EasyProgressDialog(context, message);
        } else if (progressDialog.getContext() != context) {
            //如果传入的context 和已经创建的diaglog context 不一样  则会出现Windowleak问题
            Log.e("dialog", "there is a leaked window here,orign context: " + progressDialog.getContext()
                    + " now: " + context);
            // This dismisses the old dialog if it is showing and clears the field.
            dismissProgressDialog();
            progressDialog = new EasyProgressDialog(context, message);
        }
        // An already visible dialog returns as is, ignoring this call's cancelable flag and
        // listener.
        if (progressDialog.isShowing()) {
            return progressDialog;
        }
        // isShow sets cancelability by the back key, not visibility.
        progressDialog.setCancelable(isShow);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(onDismisListener);
        if (!TextUtils.isEmpty(message)) {
            progressDialog.setMessage(message);
        }
        progressDialog.show();
        return progressDialog;
    }

    /**
     * Dismisses the dialog if it is showing, and always clears the field.
     */
    public static void dismissProgressDialog() {
        if (progressDialog == null) {
            return;
        }
        if (progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                //异常退出控制
            }
        }
        progressDialog = null;
    }

    public static void setMessage(String message) {
        // Null or empty messages are ignored, and only a visible dialog is updated.
        if (progressDialog != null && progressDialog.isShowing() && !TextUtils.isEmpty(message)) {
            progressDialog.setMessage(message);
        }
    }

    public static void updateLoadingMessage(String message) {
        if (progressDialog != null && progressDialog.isShowing() && !TextUtils.isEmpty(message)) {
            progressDialog.updateLoadingMessage(message);
        }
    }

    public static boolean isShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }
}
