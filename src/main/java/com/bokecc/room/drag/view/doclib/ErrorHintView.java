/*
 * Drives an overlay hint panel that shows an image and text for empty lists, empty searches or
 * lost network. The panel is found by view ids in either a CCRoomActivity or a CommonListFragment.
 * Each show method makes the panel visible and swaps its image and text. Only the network error
 * state shows the reload button, whose clicks go to the ReloadListener if one is set.
 * showListState picks between the empty and network states from the list contents and the current
 * connectivity.
 */
package com.bokecc.room.drag.view.doclib;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bokecc.common.utils.NetUtils;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.base.CCRoomActivity;

import java.util.List;

public class ErrorHintView implements View.OnClickListener {
    private View hintRoot;
    private View reloadButton;
    private ImageView hintImage;
    private TextView hintText;

    private ReloadListener reloadListener;
    /**
     * Used for resources and the network check; for fragments it is taken from getActivity() at
     * construction.
     */
    private Activity activity;

    public ErrorHintView(CCRoomActivity activity) {
        this.activity = activity;
        initViews(activity);
    }

    public ErrorHintView(CommonListFragment icsDialogFragment) {
        this.activity = icsDialogFragment.getActivity();
        initViews(icsDialogFragment);
    }

    public ErrorHintView(CCRoomActivity activity, ReloadListener reloadListener) {
        this.reloadListener = reloadListener;
        this.activity = activity;
        initViews(activity);
    }

    public ErrorHintView(CommonListFragment icsDialogFragment, ReloadListener reloadListener) {
        this.reloadListener = reloadListener;
        this.activity = icsDialogFragment.getActivity();
        initViews(icsDialogFragment);
    }

    /**
     * All four ids must exist in the activity's layout; the reload button gets this object as its
     * click listener so onClick can forward to reloadListener.
     */
    private void initViews(CCRoomActivity activity) {
        hintRoot = activity.findViewById(R.id.errorHintRoot);
        reloadButton = activity.findViewById(R.id.reLoad);
        hintImage = (ImageView) activity.findViewById(R.id.hintImage);
        hintText = (TextView) activity.findViewById(R.id.hintText);

        reloadButton.setOnClickListener(this);
    }

    private void initViews(CommonListFragment icsDialogFragment) {
        hintRoot = icsDialogFragment.findViewById(R.id.errorHintRoot);
        reloadButton = icsDialogFragment.findViewById(R.id.reLoad);
        hintImage = (ImageView) icsDialogFragment.findViewById(R.id.hintImage);
        hintText = (TextView) icsDialogFragment.findViewById(R.id.hintText);

        reloadButton.setOnClickListener(this);
    }

    public void showEmptyDocs() {
        showHint("该课程尚未关联文件 可用电脑登录机构端上传关联文件", R.mipmap.doc_lib_list_empty);
    }

    public void showSearchEmpty() {
        showHint("搜索不到您查找的文件", R.mipmap.doc_lib_list_empty_search);
    }

    public void showEmptyText(String text) {
        showHint(text, R.mipmap.doc_lib_list_empty);
    }

    /**
     * Empty-style hints hide the reload button, so a retry is offered only by showNetworkError.
     */
    public void showHint(String hint, int imageId) {
        hintRoot.setVisibility(View.VISIBLE);
        reloadButton.setVisibility(View.GONE);
        hintImage.setImageDrawable(activity.getResources().getDrawable(imageId));
        hintText.setText(hint);
    }

    public void showNetworkError() {
        hintRoot.setVisibility(View.VISIBLE);
        reloadButton.setVisibility(View.VISIBLE);
        hintImage.setImageDrawable(activity.getResources().getDrawable(R.mipmap.load_error_image));
        hintText.setText("暂时没有网络哦，请尝试刷新");
    }

    /**
     * For a null or empty list, a connected device shows the empty-docs hint and a disconnected
     * one shows the network error with reload; a non-empty list leaves the panel as it is.
     */
    public void showListState(List docs) {
        if (docs == null || docs.isEmpty()) {
            if (NetUtils.isNetworkAvailable(activity)) {
                // 当前有网络，显示暂无文件
                showEmptyDocs();
            } else {
                // 当前没有网络，显示无网络提示和刷新按钮
                showNetworkError();
            }
        } else {
            // 已有数据时只记录日志
            Tools.log("onError :");
        }
    }

    /**
     * Only VISIBLE counts as showing; INVISIBLE and GONE both count as hidden.
     */
    public boolean isShowing() {
        return hintRoot.getVisibility() == View.VISIBLE;
    }

    public void setBackgroundColor(int color) {
        hintRoot.setBackgroundColor(color);
    }

    public void setReloadListener(ReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    /**
     * Only the reload button has this listener, so any click here is a reload request; with no
     * listener set it does nothing.
     */
    @Override
    public void onClick(View v) {
        if (reloadListener != null) {
            reloadListener.onReload();
        }
    }

    public void hide() {
        hintRoot.setVisibility(View.GONE);
    }

    public interface ReloadListener {
        void onReload();
    }

    /**
     * height is in dip and converted by Tools.dipToPixel; the image's layout params must be
     * MarginLayoutParams and are edited in place.
     */
    public void setHintTopMargin(int height){
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) hintImage.getLayoutParams();
        marginLayoutParams.topMargin = Tools.dipToPixel(height);
    }
}
