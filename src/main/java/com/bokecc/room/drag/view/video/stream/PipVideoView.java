/*
 * A draggable picture-in-picture panel that shows one video view inside its FrameLayout container.
 * The constructors share initViews, which inflates the layout and wires the two buttons. A caller
 * then passes either a SubscribeRemoteStream, rendered through the shared CCAtlasClient, or a
 * VideoStreamView, whose existing texture is moved in. The zoom button calls restoreOut or
 * restoreIn depending on isFullScreen and swaps its icon. The restore button only forwards to the
 * RestoreListener, and release takes the view back out of the container.
 */
package com.bokecc.room.drag.view.video.stream;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.room.drag.view.widget.DragLayout;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.stream.bean.CCStream;

public class PipVideoView extends DragLayout {

    private final String TAG = "PipVideoView";
    private Context context;
    private FrameLayout videoContainer;
    /**
     * The render view placed in videoContainer by the last show call;
     * getStreamVideoViewSurfaceView returns it even after release.
     */
    private View streamView;
    private ImageView zoomOutButton;
    private ImageView restoreButton;

    private String userId;
    private CCStream remoteStream = null;
    private VideoStreamView videoStream = null;
    /**
     * release does not clear this, so getSubscribeRemoteStream still returns the last stream
     * shown.
     */
    private SubscribeRemoteStream subscribeStream;
    /**
     * Stays null until setOnRestorePipListerening is called; while it is null the restore button
     * does nothing.
     */
    private RestoreListener restoreListener;

    private CCAtlasClient atlasClient;

    /**
     * Called by the restore button; the panel itself neither hides nor releases anything on
     * restore.
     */
    public interface RestoreListener {
        void restore();

    }

    public PipVideoView(Context context) {
        super(context);
        initViews(context);
    }

    public PipVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PipVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * The layout must be inflated into this view before the findViewById lookups, or they return
     * null and the click wiring below fails.
     */
    private void initViews(Context context) {
        this.context = context;
        atlasClient = CCAtlasClient.getInstance();
        LayoutInflater.from(context).inflate(R.layout.cc_pip_video_ui_layout, this);
        // Both callbacks are empty, so drag-scale and bring-to-front events have no effect on this
        // panel.
        setDragScaleListener(new DragScaleListener() {
            @Override
            public void onDragScale(int top, boolean left2Right, int w, int h) {

            }

            @Override
            public void bringToFront() {
            }
        });
        videoContainer = (FrameLayout) findViewById(R.id.fl_video);
        zoomOutButton = (ImageView) findViewById(R.id.iv_out);
        restoreButton = (ImageView) findViewById(R.id.iv_restore);
        zoomOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When not full screen, a click expands the panel and sets the "in" icon;
                // otherwise it shrinks the panel and sets the "out" icon, so the icon follows the
                // state each click produces.
                if (!isFullScreen()) {
                    restoreOut();
                    zoomOutButton.setBackground(getResources().getDrawable(
                            R.mipmap.iv_pip_in_button));
                } else {
                    restoreIn();
                    zoomOutButton.setBackground(getResources().getDrawable(R.mipmap.iv_pip_out_button));
                }
            }
        });
        restoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (restoreListener != null) {
                    restoreListener.restore();
                }
            }
        });

    }

    /**
     * Null is ignored. A new render view is created for the remote stream with the room mirror
     * flag, centered in the container, and the panel is made visible. A view added by an earlier
     * call stays in the container unless release ran first.
     */
    public synchronized void showSubscribeStream(SubscribeRemoteStream stream) {
        if (stream != null) {
            this.subscribeStream = stream;
            setUserId(stream.getUserId());
            remoteStream = stream.getRemoteStream();
            streamView = atlasClient.setSubRender2(context, stream.getRemoteStream(), 1, atlasClient.getInteractBean().isRoomMirror());
            // The render view may still belong to another container, and addView throws
            // IllegalStateException for a view that already has a parent, so it is detached first.
            ViewGroup parentView = (ViewGroup) streamView.getParent();
            if (parentView != null) {
                parentView.removeView(streamView);
            }
            parentView = (ViewGroup) streamView.getParent();
            if (parentView != null) {
                parentView.removeView(streamView);
            }
            // Full width with wrapped height and center gravity keeps the video horizontally
            // filled and vertically centered.
            FrameLayout.LayoutParams streamParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            streamParam.gravity = Gravity.CENTER;
            if (streamView != null) {
                streamView.setLayoutParams(streamParam);
            }
            videoContainer.addView(streamView);
            setVisibility(VISIBLE);
        }
    }

    /**
     * Does nothing unless the stream and its texture are non-null. The existing texture is reused
     * instead of creating a render, and it is forced visible because its previous owner may have
     * hidden it.
     */
    public synchronized void showVideoStream(VideoStreamView stream) {
        if (stream != null && stream.getTexture() != null) {
            this.videoStream = stream;
            this.subscribeStream = stream.getStream();
            setUserId(stream.getUserId());
            streamView = stream.getTexture();
            ViewGroup parentView = (ViewGroup) streamView.getParent();
            if (parentView != null) {
                parentView.removeView(streamView);
            }
            FrameLayout.LayoutParams streamParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            streamParam.gravity = Gravity.CENTER;
            if (streamView != null) {
                streamView.setLayoutParams(streamParam);
                setVideoTop(true);
            }
            videoContainer.addView(streamView);
            streamView.setVisibility(View.VISIBLE);
            setVisibility(VISIBLE);
        }
    }


    /**
     * 释放资源
     */
    public void release() {
        // Only the current view is removed, and only remoteStream and videoStream are cleared;
        // streamView, userId and subscribeStream keep their values.
        FrameLayout.LayoutParams streamParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        streamParam.gravity = Gravity.CENTER;
        if (streamView != null) {
            videoContainer.removeView(streamView);
        }
        remoteStream = null;
        videoStream = null;
    }

    public View getStreamVideoViewSurfaceView() {
        return streamView;
    }


    private void setVideoTop(boolean isTop) {
        if (streamView == null) {
            return;
        }
    }

    public void setOnRestorePipListerening(RestoreListener listerening) {
        this.restoreListener = listerening;
    }


    public SubscribeRemoteStream getSubscribeRemoteStream() {
        return subscribeStream;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
