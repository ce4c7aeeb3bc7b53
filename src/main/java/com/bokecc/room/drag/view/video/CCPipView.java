/*
 * Tracks one draggable picture-in-picture video view inside a frame container inflated from a
 * layout, and forwards its restore event to an optional listener. The view is created on demand,
 * either for a subscribed remote stream or for a local video stream view. showPipStream reuses an
 * existing view, while showPipView always discards the old one first. Container children are
 * reordered so the chosen view is drawn on top.
 */
package com.bokecc.room.drag.view.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.room.drag.view.video.stream.PipVideoView;
import com.bokecc.room.drag.view.video.stream.StreamVideoView;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;

public class CCPipView extends FrameLayout {
    private Context context;
    private FrameLayout container;

    private SubscribeRemoteStream remoteStream;
    private OnRestorePipListener restorePipListener;

    public interface OnRestorePipListener {
        void onRestorePip(PipVideoView pipView);
    }

    /**
     * The single tracked pip view; null means none is shown, and the show methods create it
     * lazily.
     */
    private PipVideoView pipVideoView = null;

    public CCPipView(Context context) {
        super(context);
        initView(context);
    }

    public CCPipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CCPipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    protected void initView(Context context) {
        // Inflating with this as root attaches the layout directly; container is only valid after
        // this runs.
        LayoutInflater.from(context).inflate(R.layout.cc_pip_view_layout, this);
        this.context = context;
        container = (FrameLayout) findViewById(R.id.cc_fl_pip_view);
    }

    /**
     * Release happens before the view leaves the container, and nulling the field lets the next
     * show call create a fresh view.
     */
    public synchronized void removePipView() {
        if (pipVideoView != null) {
            pipVideoView.release();
            container.removeView(pipVideoView);
            pipVideoView = null;
        }
    }

    /**
     * The size arguments matter only when no view exists yet, so an existing view keeps its
     * current size.
     */
    public synchronized void showPipStream(SubscribeRemoteStream view, int x, int y, int width, int height) {
        remoteStream = view;
        if (pipVideoView == null) {
            pipVideoView = createPipView(x, y, width, height);
        }
        pipVideoView.showSubscribeStream(view);
    }

    /**
     * Always replaces the view, so the given size is applied each time.
     */
    public void showPipView(VideoStreamView view, int x, int y, int width, int height) {
        removePipView();
        pipVideoView = createPipView(x, y, width, height);
        pipVideoView.showVideoStream(view);
    }

    /**
     * The argument is only checked for null, and the tracked pip view is removed whatever it
     * shows.
     */
    public void removeVideoView(VideoStreamView view) {
        if (view == null) {
            return;
        }
        if (pipVideoView == null) {
            return;
        }
        pipVideoView.release();
        container.removeView(pipVideoView);
        pipVideoView = null;
    }


    private PipVideoView createPipView(int x, int y, int width, int height) {
        final PipVideoView pipView = new PipVideoView(context);
        // The callback captures this exact instance, so the listener receives it even after the
        // field points to a newer view.
        pipView.setOnRestorePipListerening(new PipVideoView.RestoreListener() {
            @Override
            public void restore() {
                if (restorePipListener != null)
                    restorePipListener.onRestorePip(pipView);
            }
        });
        // The view is centred at the requested size and made draggable before initSize is called
        // on it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.gravity = Gravity.CENTER;
        pipView.setLayoutParams(params);
        pipView.setBackgroundColor(Color.TRANSPARENT);
        container.addView(pipView);
        pipView.bringToFront();
        pipView.setDraggable(true);
        pipView.initSize();
        pipView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Move the tapped view to the top of the stack if it is not already there
                if (container.getChildAt(container.getChildCount() - 1) == pipView) {
                    return;
                }
                // Removing and re-adding makes it the last child, which FrameLayout draws on top.
                container.removeView(pipView);
                container.addView(pipView);
            }
        });
        pipView.setType(0);
        return pipView;
    }

    /**
     * Unlike removePipView, the field keeps its reference, so getPipVideoView still returns the
     * released view.
     */
    public void detachPipView() {
        if (pipVideoView != null) {
            pipVideoView.release();
            container.removeView(pipVideoView);
        }
    }

    public PipVideoView getPipVideoView() {
        return pipVideoView;
    }

    public void setHierarchy(StreamVideoView streamVideoView) {
        // Same top-of-stack check as the pip click handler.
        if (container.getChildAt(container.getChildCount() - 1) == streamVideoView) {
            return;
        }
        container.removeView(streamVideoView);
        container.addView(streamVideoView);
    }

    public SubscribeRemoteStream getPipSubscribeRemoteStream() {
        return remoteStream;
    }

    /**
     * Passing null clears the listener, and restore events are then ignored.
     */
    public void setOnRestorePipListerening(OnRestorePipListener restorePipListerening) {
        this.restorePipListener = restorePipListerening;
    }
}
