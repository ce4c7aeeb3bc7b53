/*
 * A non-draggable DragView that shows a subscribed remote screen-share stream, with the sharer's
 * name as a caption. The constructor sets the bounds and then subscribes at once. On success the
 * render view goes into the video container, which is sized by layoutVideo: a 16:9 area placed
 * between a 24dp strip above and 24dp reserved below. handleVideoEvent applies remote big, small
 * and move operations. Move positions arrive as ratios that are scaled by the size given to the
 * constructor.
 */
package com.bokecc.room.drag.view.multimedia.screenshare;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.api.util.ToastUtil;
import com.bokecc.room.drag.model.DomVideoBean;
import com.bokecc.room.drag.view.widget.DragView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.stream.bean.CCStream;

public class ScreenShareView extends DragView {

    private final String TAG = ScreenShareView.class.getSimpleName();

    private FrameLayout videoContainer;
    private TextView nameTextView;

    private SubscribeRemoteStream subscribedStream = null;
    private String userName;
    private View mView;
    private Context context;
    /**
     * These hold the constructor size, which moveVideo uses to scale the remote ratios regardless
     * of the view's current size.
     */
    private int viewWidth;
    private int viewHeight;

    public ScreenShareView(Context context, final SubscribeRemoteStream remoteStream, int top, int left, int width, int height) {
        super(context);
        viewWidth = width;
        viewHeight = height;
        initView(context, top, left, viewWidth, viewHeight);
        // Subscribing after initView matters because the success path adds the stream view to
        // videoContainer.
        subscribeStream(remoteStream, viewWidth, viewHeight);
    }

    private void initView(Context context, int top, int left, int width, int height) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.cc_board_multimedia_screen_share_layout, this);
        setDraggable(false);
        setInBounds(left, top, width, height);
        // After a drag-scale, the video is laid out again at the new size, anchored at 0,0.
        setDragScaleListener(new DragView.DragScaleListener() {
            @Override
            public void onDragScale(int top, boolean scaleChange, int width, int height) {
                layoutVideo(0, 0, width, height);
            }

            @Override
            public void bringToFront() {

            }
        });
        nameTextView = (TextView) findViewById(R.id.tv_bottom_name);
        videoContainer = (FrameLayout) findViewById(R.id.fl_video);
    }

    private void subscribeStream(final SubscribeRemoteStream remoteStream, final int width, final int height) {
        try {
            // On success the result is cast to CCStream and shown; a failure only logs and toasts
            // the message, and an exception thrown by the call is only printed.
            CCAtlasClient.getInstance().SubscribeStream(remoteStream.getRemoteStream(), 2, new CCAtlasCallBack() {
                @Override
                public void onSuccess(Object result) {
                    onStream((CCStream) result);
                }

                public void onStream(CCStream ccStream) {
                    showRemoteStream(remoteStream, ccStream, width, height);
                }

                @Override
                public void onFailure(int i, String s) {
                    Tools.log(TAG, "SubscribeStream ：onFailure");
                    ToastUtil.showToast(s);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Operations other than the three names checked are ignored.
     */
    public void handleVideoEvent(DomVideoBean domVideoBean) {
        if ("deskVideoChangeBig".equals(domVideoBean.getValue().getOperation())) { // 大屏
            setRestore(true);
        } else if ("deskVideoChangeSmall".equals(domVideoBean.getValue().getOperation())) { // 小屏
            changeToSmall();
        } else if ("deskVideoMove".equals(domVideoBean.getValue().getOperation())) { // 移动
            moveVideo(viewWidth, viewHeight, domVideoBean.getValue().getData().getPosition().getTop(), domVideoBean.getValue().getData().getPosition().getLeft(),
                    domVideoBean.getValue().getData().getPosition().getWidth(), domVideoBean.getValue().getData().getPosition().getHeight());
        }
    }

    /**
     * The stream is stored even when there is no surface, so the name lookup still runs. The
     * render view is detached from any earlier parent first, since addView throws when a view
     * already has a parent.
     */
    private void showRemoteStream(SubscribeRemoteStream remoteStream, CCStream ccStream, int width, int height) {
        this.subscribedStream = remoteStream;
        if (ccStream != null && ccStream.getSurfaceView() != null) {
            mView = CCAtlasClient.getInstance().setSubRender2(context, ccStream, 1, false);
            ViewGroup tempVideoLayout = (ViewGroup) mView.getParent();
            if (tempVideoLayout != null) {
                tempVideoLayout.removeView(mView);
            }
            mView.setVisibility(View.VISIBLE);
            layoutVideo(0, 0, width, height);
            videoContainer.addView(mView);
            setVisibility(View.VISIBLE);
        }
        updateUserName();
    }

    /**
     * Looks the name up only while userName is still empty, so a failed lookup is retried on the
     * next call and a found name is kept.
     */
    private void updateUserName() {
        if (subscribedStream != null && TextUtils.isEmpty(userName)) {
            userName = CCAtlasClient.getInstance().getUserName(subscribedStream.getUserId2());
            if (!TextUtils.isEmpty(userName)) {
                nameTextView.setText("共享人：" + userName);
            }
        }
    }

    /**
     * Uses mView without a null check, so it assumes the stream view exists. Example at 2x density
     * (24dp = 48px) with height 300 and width 300: videoHeight is 300 − 96 = 204 and videoWidth is
     * 204·16/9 = 362. Because 362 is more than 300, the width becomes 300 − 32 = 268, which no
     * longer keeps 16:9.
     */
    private void layoutVideo(int left, int top, int width, int height) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.leftMargin = left;
        layoutParams.topMargin = top;
        setLayoutParams(layoutParams);

        int textHeight = Tools.dipToPixel(24);
        int videoHeight = height - textHeight * 2;
        int videoWidth = videoHeight * 16 / 9;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, videoHeight);
        params.topMargin = textHeight;
        videoContainer.setLayoutParams(params);
        if (videoWidth > width) {
            videoWidth = width - Tools.dipToPixel(8) * 2;
        }
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(videoWidth, videoHeight);
        params1.gravity = Gravity.CENTER_HORIZONTAL;
        mView.setLayoutParams(params1);
    }

    /**
     * Example with a constructor size of 1000×600 and ratios top 0.1, left 0.2, width 0.5, height
     * 0.5: top is 60, left is 200, videoWidth is 500 + 40 = 540 and videoHeight is 300. If 540
     * differs from the current width, the inner views are resized; otherwise the current size is
     * kept and only the margins move.
     */
    private void moveVideo(int width, int height, double topRatio, double leftRatio, double widthRatio, double heightRatio) {
        int top = (int) (topRatio * (double) height);
        int left = (int) (leftRatio * (double) width);
        int videoWidth = (int) (widthRatio * (double) width) + 20 * 2;
        int videoHeight = (int) (heightRatio * (double) height);
        FrameLayout.LayoutParams videoParams;
        if (videoWidth >= 0 && videoWidth != getWidth()) {
            videoParams = new FrameLayout.LayoutParams(videoWidth, videoHeight);
            int textViewHeight = Tools.dipToPixel(24);
            // Uses the same 24dp strips and 16:9 sizing as layoutVideo, but an overwide width is
            // reduced by 12dp per side instead of 8dp.
            int velocityVideoHeight = videoHeight - textViewHeight * 2;
            int velocityVideoWidth = velocityVideoHeight * 16 / 9;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(videoWidth, velocityVideoHeight);
            params.topMargin = textViewHeight;
            videoContainer.setLayoutParams(params);
            if (velocityVideoWidth > videoWidth){
                velocityVideoWidth = videoWidth - Tools.dipToPixel(12) * 2;
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(velocityVideoWidth, velocityVideoHeight);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            if (mView != null) {
                mView.setLayoutParams(layoutParams);
            }
        } else {
            videoParams = new FrameLayout.LayoutParams(getWidth(), getHeight());
        }
        videoParams.leftMargin = left;
        videoParams.topMargin = top;
        setLayoutParams(videoParams);
    }
}
