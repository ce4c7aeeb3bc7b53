/*
 * Lays out a classroom's video streams in one of two ways: as freely placed, draggable tiles
 * inside an inner FrameLayout, or as tiles in a non-scrolling grid RecyclerView whose column count
 * follows the number of entries. Callers pass a mode with each stream: fixed coordinates (0), list
 * (1) or picture-in-picture (2). Fixed tiles are tracked by stream id in two parallel maps. List
 * entries live in a copy-on-write list that the adapter shares. The first list-mode add converts
 * every fixed tile, including the local one, into list entries. Call setStreamViewRoomType and
 * setDefaultSize before adding streams, because they create the adapter and set the pixel size
 * that fractional coordinates are scaled against.
 */
package com.bokecc.room.drag.view.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bokecc.ccdocview.SPUtil;
import com.bokecc.common.utils.DensityUtil;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.api.util.ToastUtil;
import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.room.drag.view.video.adapter.StreamVideoAdapter;
import com.bokecc.room.drag.view.video.stream.StreamVideoView;
import com.bokecc.room.drag.view.widget.DragView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Root view that inflates its own layout and holds both presentations; subclasses may override
 * init and the onUserStreamClosed hook.
 */
public class CCStreamView extends FrameLayout {
    private Context context;
    private static final int TYPE_FIXED = 0;
    private static final int TYPE_LIST = 1;
    private static final int TYPE_PIP = 2;



    /**
     * Parent of every fixed-coordinate tile; the child added last is drawn on top.
     */
    private FrameLayout mStreamLayout;

    /**
     * Fixed tile for the local stream; it is held here because createStreamView only records tiles
     * whose stream has a remote stream.
     */
    private StreamVideoView mLocalView = null;
    /**
     * Local entry shown in mLocalView; it is non-null only while that fixed tile exists, and list
     * conversion moves it into the grid.
     */
    private VideoStreamView mLocalStream = null;
    /**
     * 1 selects a 16:9 full-screen size and 2 selects 4:3, as read in setSizeChange.
     */
    protected int roomType;
    /**
     * Fixed tiles keyed by stream id; it holds the same keys as mSubscribeStreams.
     */
    protected ConcurrentHashMap<String, StreamVideoView> mStreamViews;
    protected ConcurrentHashMap<String, SubscribeRemoteStream> mSubscribeStreams;
    /**
     * Every subscribed stream in any mode, keyed by stream id; it is kept even when a tile moves
     * from fixed to list.
     */
    protected ConcurrentHashMap<String, SubscribeRemoteStream> mAllSubscribeStreams;

    /**
     * Grid entries in display order; the adapter holds this same list instance, so the adapter
     * must be given the new list whenever the reference is replaced.
     */
    protected CopyOnWriteArrayList<VideoStreamView> mStreamVideoViews = new CopyOnWriteArrayList<VideoStreamView>();
    /**
     * Teacher user id from setTeacherInfo; it is only compared when mIsTeacher is true.
     */
    protected String userId = null;
    /**
     * Left margin applied when the view returns to its default, non-full size.
     */
    private int left;
    protected int mHeight;
    protected int mWidth;
    private RecyclerView mRecyclerView;
    protected StreamVideoAdapter mAdapter;

    /**
     * Factor applied to fixed tiles' bounds on a size change, for example 1800 / 960 = 1.875 when
     * growing from 960 px wide to 1800 px.
     */
    protected double mScale = 0;

    private boolean mIsTeacher = false;
    private int mViewType = 0;


    /**
     * Aspect factors used by setSizeChange to derive one side from the other.
     */
    private double mRatio16x9 = 16.0 / 9.0;
    private double mRatio9x16 = 9.0 / 16.0;
    private double mRatio4x3 = 4.0 / 3.0;
    private double mRatio3x4 = 3.0 / 4.0;

    /**
     * Smallest size a tile can be drag-resized to.
     */
    private final int mMinWidth = Tools.dipToPixel(160);
    private final int mMinHeight = Tools.dipToPixel(90);

    /**
     * Size from setDefaultSize, restored when leaving full mode and used as the base for mScale.
     */
    private int mDefaultWidth;
    private int mDefaultHeight;

    private boolean isFull;

    public CCStreamView(Context context) {
        super(context);

        init(context);
    }

    public CCStreamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CCStreamView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Inflates the layout into this view first so that the findViewById calls below can resolve
     * the inner layout and the RecyclerView.
     */
    protected void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.cc_stream_view_layout, this);
        this.context = context;
        mStreamViews = new ConcurrentHashMap<String, StreamVideoView>();
        mSubscribeStreams = new ConcurrentHashMap<String, SubscribeRemoteStream>();
        mAllSubscribeStreams = new ConcurrentHashMap<String, SubscribeRemoteStream>();

        mStreamLayout = (FrameLayout) findViewById(R.id.cc_fl_stream_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.cc_rl_stream_list_videos);

    }

    /**
     * Creates the grid adapter bound to mStreamVideoViews and starts with one column; every list
     * operation needs mAdapter, so this must run first.
     */
    public void setStreamViewRoomType(int roomType){
        this.roomType = roomType;
        mAdapter = new StreamVideoAdapter(context, TYPE_LIST,roomType);
        mAdapter.setData(mStreamVideoViews);
        mAdapter.setType(4);
        mRecyclerView.setLayoutManager(createLayoutManager(1));
        mRecyclerView.setVerticalScrollBarEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Stores the base pixel size that the fractional coordinates are multiplied by; this is both
     * the current size and the size to restore later.
     */
    public void setDefaultSize(int mWidth, int mHeight){
        this.mWidth = mWidth;
        this.mDefaultWidth = mWidth;
        this.mHeight = mHeight;
        this.mDefaultHeight = mHeight;
    }

    /**
     * @param type TYPE_FIXED = 0;固定坐标 TYPE_LIST = 1;列表 TYPE_PIP = 2;插播
     * @param top  高/总高
     * @param left 左/总宽
     * @param width 宽/总宽
     * @param height 高/总高
     */
    public synchronized void addSubscribeStream(final SubscribeRemoteStream subscribeRemoteStream, int type,double top,double left,double width,double height) {

        // Converts fractions to pixels, for example top 0.25 with mHeight 720 gives 180 px; the
        // casts truncate.
        int topPx = (int) (top * mHeight);
        int leftPx = (int) (left * mWidth);
        int widthPx = (int) (width * mWidth);
        int heightPx = (int) (height * mHeight);

        StreamVideoView view = null;
        // Records the stream in every mode so that getAllSubscribeRemoteStream reflects what is
        // subscribed, whatever the layout.
        mAllSubscribeStreams.put(subscribeRemoteStream.getStreamId(), subscribeRemoteStream);
        // Fixed mode reuses an existing tile for the same stream id, so a repeated add only
        // refreshes the picture and keeps the tile's position.
        if (type == TYPE_FIXED) {
            // Hides the grid only when it is empty, so list entries stay visible beside fixed
            // tiles.
            if (mRecyclerView.getVisibility() == VISIBLE && mStreamVideoViews.size()== 0) {
                mRecyclerView.setVisibility(GONE);
            }
            for (String key : mStreamViews.keySet()) {
                if (subscribeRemoteStream.getStreamId().equals(key)) {
                    view = mStreamViews.get(key);
                }
            }
            if (view == null) {
                view = createStreamView(subscribeRemoteStream,topPx,leftPx,widthPx,heightPx);
            }
            // The PiP overlay is shown on the teacher's own tile only when the viewer is the
            // teacher.
            if (mIsTeacher && userId.equals(subscribeRemoteStream.getUserId())) {
                view.setPipVisibility(VISIBLE);
            } else {
                view.setPipVisibility(GONE);
            }
            view.showSubscribeStream(subscribeRemoteStream);

        } else if (type == TYPE_LIST){

            // Persists that the list layout is in use; updateStreamList clears the flag when the
            // grid empties.
            SPUtil.getIntsance().put("STREAM_TYPE_16",true);

            VideoStreamView videoStreamView = null;
            // A user already in the grid is skipped entirely, so each user gets at most one entry
            // from this path.
            for (VideoStreamView mStreamVideoView : mStreamVideoViews) {
                if (mStreamVideoView.getUserId().equals(subscribeRemoteStream.getUserId())) {
                    videoStreamView = mStreamVideoView;
                }
            }
            if (videoStreamView != null) {
                return;
            }

            if (mRecyclerView.getVisibility() == GONE) {
                mRecyclerView.setVisibility(VISIBLE);
            }


            // Switching into list mode first turns every fixed tile, and the local tile, into grid
            // entries, then points the adapter at the new list.
            if (mStreamViews.size() > 0 || mLocalStream != null) {
                mStreamVideoViews = getStreamVideoToVideoStreamViews();
                mAdapter.setData(mStreamVideoViews);
            }

            videoStreamView = new VideoStreamView();
            videoStreamView.setStream(subscribeRemoteStream);
            // For a teacher viewing their own stream, the grid entry shows the PiP tip instead of
            // video.
            if (mIsTeacher && userId.equals(subscribeRemoteStream.getUserId())) {
                videoStreamView.setShowPipTip(true);
                videoStreamView.setHaveVideo(false);
            } else {
                videoStreamView.setShowPipTip(false);
                videoStreamView.setHaveVideo(true);
            }

            videoStreamView.setUserName(subscribeRemoteStream.getUserName());
            videoStreamView.setUserId(subscribeRemoteStream.getUserId());
            // Binds a render surface for the remote stream, using the room mirror setting.
            videoStreamView.setTexture(CCAtlasClient.getInstance().setSubRender2(this.context,videoStreamView.getStream().getRemoteStream(),1 , CCAtlasClient.getInstance().getInteractBean().isRoomMirror()));

            // Passing the current size appends the entry, unless updateStreamList moves it to the
            // front for role 0.
            updateStreamList(videoStreamView, mStreamVideoViews.size(), true);
        }else if (type == TYPE_PIP) {

            // PiP start: a fixed tile hides its overlay, shows the stream and is re-added on top;
            // a grid entry is found by user id and re-rendered.
            StreamVideoView streamVideoView = mStreamViews.get(subscribeRemoteStream.getStreamId());
            if (streamVideoView == null) {
                VideoStreamView videoStreamView = null;
                // The loop keeps the last matching entry, not the first.
                for (int i = 0; i < mStreamVideoViews.size(); i++) {
                    if (subscribeRemoteStream.getUserId().equals(mStreamVideoViews.get(i).getUserId())) {
                        videoStreamView = mStreamVideoViews.get(i);
                    }
                }
                if (videoStreamView != null) {
                    videoStreamView.setTexture(CCAtlasClient.getInstance().setSubRender2(this.context,videoStreamView.getStream().getRemoteStream(),1 , CCAtlasClient.getInstance().getInteractBean().isRoomMirror()));
                    // Type 10 with allow true sets haveVideo and shows the PiP tip only for a
                    // teacher viewer.
                    updateStreamState(subscribeRemoteStream.getUserId(),true,true,10);
                }
            } else {
                streamVideoView.setPipVisibility(GONE);
                streamVideoView.showSubscribeStream(subscribeRemoteStream);
                // Detaches the tile from any parent first, because addView needs a view without a
                // parent, and re-adding puts it at the top.
                ViewGroup lastParent = (ViewGroup) streamVideoView.getParent();
                if (lastParent != null) {
                    lastParent.removeView(streamVideoView);
                }
                mStreamLayout.addView(streamVideoView);
            }
        }
    }

    /**
     * @param type TYPE_FIXED = 0;固定坐标 TYPE_LIST = 1;列表 TYPE_PIP = 2;插播
     */
    public synchronized void removeSubscribeStream(final SubscribeRemoteStream subscribeRemoteStream, int type) {
        // Drops the stream from the all-streams map before the mode-specific teardown.
        mAllSubscribeStreams.remove(subscribeRemoteStream.getStreamId());
        if (type == TYPE_FIXED) {
            StreamVideoView view;
            for (String key : mStreamViews.keySet()) {
                // Matches on the remote stream's id; the tile is released, then removed from the
                // layout and from both maps.
                if (subscribeRemoteStream.getRemoteStream().getStreamId().equals(key)) {
                    view = mStreamViews.get(key);
                    view.release();
                    mStreamLayout.removeView(view);
                    mStreamViews.remove(key);
                    mSubscribeStreams.remove(key);
                }
            }
        } else if (type == TYPE_LIST) {
            VideoStreamView view = null;
            int index = 0;
            // Finds the grid entry whose remote stream id matches, skipping entries without a
            // remote stream; the last match wins.
            for (int i = 0; i < mStreamVideoViews.size(); i++) {
                if (mStreamVideoViews.get(i).getStream().getRemoteStream()!= null && subscribeRemoteStream.getRemoteStream().getStreamId().equals(mStreamVideoViews.get(i).getStream().getRemoteStream().getStreamId())) {
                    view = mStreamVideoViews.get(i);
                    index = i;
                }
            }
            // With no matching entry, the onUserStreamClosed hook is called; updateStreamList then
            // returns at once because view is null.
            if (view == null) {
                onUserStreamClosed(subscribeRemoteStream.getUserId());
            }
            updateStreamList(view, index, false);
            // Hides the grid once its last entry is gone.
            if (mStreamVideoViews.size() == 0) {
                mRecyclerView.setVisibility(GONE);
            }
        } else if (type == TYPE_PIP) {
            // PiP end is the reverse of the add: a grid entry gets type 10 with allow false, and a
            // fixed tile shows its overlay again and is released.
            StreamVideoView streamVideoView = mStreamViews.get(subscribeRemoteStream.getStreamId());
            if (streamVideoView == null) {
                updateStreamState(subscribeRemoteStream.getUserId(),false,true,10);
            } else {
                streamVideoView.setPipVisibility(VISIBLE);
                streamVideoView.release();
            }
        }
    }

    /**
     * Places the local stream using the same three modes as addSubscribeStream, and remembers the
     * last mode in mViewType.
     */
    public void setLocalStream(VideoStreamView videoStreamView, int type,double top,double left,double width,double height) {

        mViewType = type;

        if (type == TYPE_FIXED) {
            int topPx = (int) (top * mHeight);
            int leftPx = (int) (left * mWidth);
            int widthPx = (int) (width * mWidth);
            int heightPx = (int) (height * mHeight);

            if (mRecyclerView.getVisibility() == VISIBLE) {
                mRecyclerView.setVisibility(GONE);
            }
            // Any existing fixed tiles stay; the local tile is added on top because it is added
            // last.
            mLocalView = createStreamView(videoStreamView.getStream(),topPx,leftPx,widthPx,heightPx);

            if (mIsTeacher && videoStreamView.getUserId().equals(userId)) {
                mLocalView.setPipVisibility(VISIBLE);
            } else {
                mLocalView.setPipVisibility(GONE);
            }

            mLocalView.showVideoStream(videoStreamView);
            // Setting mLocalStream makes a later list-mode add move this tile into the grid.
            mLocalStream = videoStreamView;
        } else if (type == TYPE_LIST) {
            SPUtil.getIntsance().put("STREAM_TYPE_16",true);
            if (mRecyclerView.getVisibility() == GONE) {
                mRecyclerView.setVisibility(VISIBLE);
            }
            // Same fixed-to-list conversion as in addSubscribeStream, done before the local entry
            // is appended.
            if (mStreamViews.size() > 0 || mLocalStream != null) {
                mStreamVideoViews = getStreamVideoToVideoStreamViews();
                mAdapter.setData(mStreamVideoViews);
            }
            if (mIsTeacher && userId.equals(videoStreamView.getUserId())) {
                videoStreamView.setShowPipTip(true);
            } else {
                videoStreamView.setShowPipTip(false);
            }
            // The local entry is appended; unlike the remote path there is no check for an
            // existing user here, only updateStreamList's stream-id check.
            updateStreamList(videoStreamView, mStreamVideoViews.size(), true);
        } else if (type == TYPE_PIP) {
            // PiP with a local fixed tile hides its overlay and shows the stream; otherwise the
            // local grid entry is updated with type 10.
            if (mLocalView != null) {
                mLocalView.setPipVisibility(GONE);
                mLocalView.showVideoStream(videoStreamView);
            } else {
                updateStreamState(videoStreamView.getUserId(), true, true, 10);
            }
        }

    }

    /**
     * Removes the local stream in the given mode; a null argument does nothing.
     */
    public void removeStream(VideoStreamView videoStreamView, int type) {

        if (videoStreamView == null) return;

        // Fixed mode releases and detaches mLocalView and clears both local references, whatever
        // entry was passed.
        if (type == TYPE_FIXED) {
            if (mLocalView == null) return;
            mLocalView.release();
            mStreamLayout.removeView(mLocalView);
            mLocalView = null;
            mLocalStream = null;
        } else if (type == TYPE_LIST) {
            // A negative index means the entry is not in the grid; the hook is called, and
            // updateStreamList removes by value, so the index does not matter there.
            int index = mStreamVideoViews.indexOf(videoStreamView);
            if (index < 0) {
                if (videoStreamView != null && videoStreamView.getStream() != null) {
                    onUserStreamClosed(videoStreamView.getStream().getUserId());
                }
            }
            updateStreamList(videoStreamView, index, false);
        } else if (type == TYPE_PIP) {
            // Mirror of the PiP branch in setLocalStream: the overlay comes back and the local
            // tile is released.
            if (mLocalView == null) {
                updateStreamState(videoStreamView.getUserId(),false,true,10);
            } else {
                mLocalView.setPipVisibility(VISIBLE);
                mLocalView.release();
            }
        }
    }

    /**
     * Builds a fixed tile at the given pixel position and size, adds it to mStreamLayout and wires
     * up drag, resize and click-to-front.
     */
    private StreamVideoView createStreamView(SubscribeRemoteStream stream, int top, int left, int width, int height) {
        final StreamVideoView streamView = new StreamVideoView(context);


        // Margins inside the FrameLayout give the absolute position; width and height are the tile
        // size.
        FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(width, height);

        layoutParam.topMargin = top;
        layoutParam.leftMargin = left;
        streamView.setLayoutParams(layoutParam);
        streamView.setBackgroundColor(Color.TRANSPARENT);
        mStreamLayout.addView(streamView);

        // Only client role 0 can drag tiles; other roles get static tiles.
        if (CCAtlasClient.getInstance().getRole() == 0){
            streamView.setDraggable(true);
        }else {
            streamView.setDraggable(false);
        }

        // Resizing is bounded between the minimum size and this view's size at the time the tile
        // is created.
        streamView.setZoneMinSize(mMinWidth, mMinHeight);
        streamView.setZoneMaxSize(getWidth(),getHeight());

        // After each resize the tile reports its current position with the new size through
        // reportLayout.
        streamView.setDragScaleListener(new DragView.DragScaleListener() {
            @Override
            public void onDragScale(int id, boolean horizontal, int width, int height) {
                int left = streamView.getLeft();
                int top = streamView.getTop();
                int newWidth = width;
                int newHeight = height;
                if (streamView != null){
                    streamView.reportLayout(left, top, newWidth, newHeight);
                }
            }

            @Override
            public void bringToFront() {

            }
        });

        // A tap re-adds the tile as the last child, which raises it above its siblings.
        streamView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStreamLayout.getChildAt(mStreamLayout.getChildCount()-1) != streamView){
                    mStreamLayout.removeView(streamView);
                    mStreamLayout.addView(streamView);
                }
            }
        });

        // Only streams with a remote stream are tracked in the maps; other tiles must be held by
        // the caller.
        if (stream.getRemoteStream() != null){
            mStreamViews.put(stream.getRemoteStream().getStreamId(), streamView);
            mSubscribeStreams.put(stream.getRemoteStream().getStreamId(), stream);
        }
        return streamView;
    }

    /**
     * Applies one state change to the first grid entry for the user and refreshes that item in the
     * adapter. Type codes: 0 audio, 1 video, 2 draw, 3 lock, 4 setupTeacher, 9 PiP tip, 10 PiP tip
     * plus haveVideo, 11 full.
     */
    public void updateStreamState(String userId, boolean allow, boolean notify, int type) {
        VideoStreamView videoStreamView;
        for (int i = 0; i < mStreamVideoViews.size(); i++) {
            videoStreamView = mStreamVideoViews.get(i);
            if (videoStreamView.getUserId() == null){
                return;
            }
            if (videoStreamView.getUserId().equals(userId)) {
                if (type == 0){
                    if (videoStreamView.getStream() == null){
                        return;
                    }
                    // An unchanged audio value returns early, so there is no toast and no adapter
                    // update.
                    if (videoStreamView.getStream().isAllowAudio() == allow){
                        return;
                    }
                    videoStreamView.getStream().setAllowAudio(allow);
                    // The toast appears only on the pusher's own device and only when notify is
                    // false.
                    if (CCAtlasClient.getInstance().getUserIdInPusher().equals(userId)){
                        if (!notify){
                            ToastUtil.showToast(allow ? "您被老师开启麦克风" : "您被老师关闭麦克风");
                        }

                    }
                } else if (type == 1){
                    videoStreamView.getStream().setAllowVideo(allow);
                } else if (type == 2){
                    videoStreamView.getStream().setAllowDraw(allow);
                } else if (type == 3){
                    videoStreamView.getStream().setLock(allow);
                } else if (type == 4){
                    videoStreamView.getStream().setSetupTeacher(allow);
                } else if (type == 9){
                    videoStreamView.setShowPipTip(allow);
                } else if (type == 10){
                    // For type 10 the tip follows the viewer's teacher flag, not the allow value.
                    videoStreamView.setShowPipTip(mIsTeacher);
                    videoStreamView.setHaveVideo(allow);
                } else if (type == 11){
                    videoStreamView.setFull(allow);
                }
                // Passes the type so the adapter can refresh just the changed part of that item.
                mAdapter.updateItem(i, videoStreamView, type);

                break;
            }
        }
    }

    /**
     * Stores a new camera angle on the user's first grid entry and refreshes that item with the
     * caller's type code.
     */
    public synchronized void updateCameraAngle(String userId, String value , int type){
        VideoStreamView videoStreamView;
        for (int i = 0; i < mStreamVideoViews.size(); i++) {
            videoStreamView = mStreamVideoViews.get(i);
            if (videoStreamView.getUserId() != null && videoStreamView.getUserId().equals(userId)) {
                videoStreamView.setCameraAngle(value);
                mAdapter.updateItem(i, videoStreamView, type);
                break;
            }
        }
    }

    /**
     * @param doAdd true add false remove
     */
    protected synchronized void updateStreamList(VideoStreamView videoStreamView, int index, boolean doAdd) {
        // Adds or removes one grid entry, then picks the column count from the new size: 1→1, 2→2,
        // 3→3, 4→2, 5–9→3, 10 or more→4. Exceptions are printed, not thrown.
        try {
            if (mStreamVideoViews == null || videoStreamView == null) {
                return;
            }

            // clamp the index to the list size
            for (; index > mStreamVideoViews.size(); index--) {

            }
            // A negative index becomes 0, the front.
            if (index < 0) {
                index = 0;
            }
            if (doAdd) {
                // Rejects an entry whose stream id is already listed, unless it belongs to the
                // pusher's own user id.
                for (VideoStreamView streamVideoView : mStreamVideoViews) {
                    if (videoStreamView.getStream() == null){
                        break;
                    }
                    if( !videoStreamView.getUserId().equals(CCAtlasClient.getInstance().getUserIdInPusher())
                            && videoStreamView.getStream() != null && streamVideoView.getStream() != null
                            && videoStreamView.getStream().getStreamId().equals(streamVideoView.getStream().getStreamId())){
                        return;
                    }
                }
                // The grid holds at most 16 entries; further adds are dropped.
                if (mStreamVideoViews.size() >= 16){
                    return;
                }

                // Role 0 streams always go first; others go at the clamped index.
                if (videoStreamView.getStream().getUserRole() == 0){
                    mStreamVideoViews.add(0,videoStreamView);
                }else{
                    mStreamVideoViews.add(index, videoStreamView);
                }

                // For example, a fourth entry gives count 4, so the grid uses two columns and
                // forms a 2×2 layout.
                int count = mStreamVideoViews.size();

                if (count == 1) {
                    mRecyclerView.setLayoutManager(createLayoutManager(1));
                } else if (count == 2) {
                    mRecyclerView.setLayoutManager(createLayoutManager(2));
                } else if (count == 4) {
                    mRecyclerView.setLayoutManager(createLayoutManager(2));
                } else if (count <= 9) {
                    mRecyclerView.setLayoutManager(createLayoutManager(3));
                } else if (count > 9) {
                    mRecyclerView.setLayoutManager(createLayoutManager(4));
                }
            } else {
                // Removing from an empty list returns before any adapter refresh.
                int count = mStreamVideoViews.size();
                if (count == 0) {
                    return;
                }
                // Removes by value, so the index argument has no effect here.
                mStreamVideoViews.remove(videoStreamView);
                count = mStreamVideoViews.size();
                // An empty grid is hidden and the list-mode flag is stored as false.
                if (count == 0) {
                    mRecyclerView.setVisibility(GONE);
                    SPUtil.getIntsance().put("STREAM_TYPE_16",false);
                }
                if (count == 0 || count == 1) {
                    mRecyclerView.setLayoutManager(createLayoutManager(1));
                } else if (count == 2) {
                    mRecyclerView.setLayoutManager(createLayoutManager(2));
                } else if (count == 3) {
                    mRecyclerView.setLayoutManager(createLayoutManager(3));
                } else if (count <= 4) {
                    mRecyclerView.setLayoutManager(createLayoutManager(2));
                } else if (count <= 9) {
                    mRecyclerView.setLayoutManager(createLayoutManager(3));
                } else if (count > 9) {
                    mRecyclerView.setLayoutManager(createLayoutManager(4));
                }
            }
            // Passes the current full-screen state to the adapter before the full rebind.
            mAdapter.setFull(isFull);
            mAdapter.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Toggles dragging on the tracked fixed tiles.
     */
    public void setViewClickable(boolean clickable) {
        StreamVideoView streamVideoView;
        for (String key : mStreamViews.keySet()) {
            streamVideoView = mStreamViews.get(key);
            streamVideoView.setDraggable(clickable);
        }
    }

    /**
     * 清除流
     */
    public void clearStreams() {
        // Streams tracked in mSubscribeStreams are always fixed views, so they are removed as fixed
        // views; list entries are removed below.
        for (String key : mSubscribeStreams.keySet()) {
            // Each call removes the key from mSubscribeStreams; ConcurrentHashMap iteration
            // tolerates this.
            removeSubscribeStream(mSubscribeStreams.get(key),TYPE_FIXED);
        }
        // Mode 0 releases and detaches the local tile and clears the local references.
        if (mLocalStream != null) {
            removeStream(mLocalStream, 0);
        }
        // Walks from the end so that removals do not shift the entries not yet visited.
        for (int i = mStreamVideoViews.size() - 1; i >= 0; i--) {
            updateStreamList(mStreamVideoViews.get(i), i, false);
        }
        mRecyclerView.setVisibility(GONE);

        // Clears the maps last, after each tile has been released by the calls above.
        mStreamViews.clear();
        mAllSubscribeStreams.clear();
    }

    /**
     * 把固定坐标的流视图转为列表项
     */
    private  CopyOnWriteArrayList<VideoStreamView> getStreamVideoToVideoStreamViews(){
        // Starts from a copy of the current grid, appends one entry per fixed tile and then the
        // local entry, and returns the new list; the caller must hand it to the adapter.
        CopyOnWriteArrayList<VideoStreamView> videoStreamViews = new CopyOnWriteArrayList<VideoStreamView>(mStreamVideoViews);
        VideoStreamView view;
        for (String key : mStreamViews.keySet()) {
            view = new VideoStreamView();
            view.setUserName(mSubscribeStreams.get(key).getUserName());
            view.setUserId(mSubscribeStreams.get(key).getUserId());
            view.setStream(mSubscribeStreams.get(key));
            // The teacher's own stream gets no render surface and is marked without video; other
            // streams are bound here.
            if (mIsTeacher && userId.equals(mSubscribeStreams.get(key).getUserId())) {
                view.setHaveVideo(false);
            } else {
                view.setTexture(CCAtlasClient.getInstance().setSubRender2(this.context,view.getStream().getRemoteStream(),1 , CCAtlasClient.getInstance().getInteractBean().isRoomMirror()));
            }
            videoStreamViews.add(view);
            // Tears down the fixed tile, which also drops the stream from mAllSubscribeStreams, so
            // the next line puts it back because the stream stays subscribed.
            removeSubscribeStream(view.getStream(),0);
            mAllSubscribeStreams.put(view.getStream().getStreamId(), view.getStream());
        }
        // Moves the local entry and removes its fixed tile, which nulls mLocalView and
        // mLocalStream.
        if (mLocalStream != null){
            videoStreamViews.add(mLocalStream);
            removeStream(mLocalStream,0);
        }
        mStreamViews.clear();
        return videoStreamViews;
    }

    /**
     * Returns the live map, not a copy, so caller changes affect this view.
     */
    public ConcurrentHashMap<String, StreamVideoView> getStreamVideoViews() {
        return mStreamViews;
    }

    public ConcurrentHashMap<String, SubscribeRemoteStream> getSubscribeRemoteStreams(){
        return mSubscribeStreams;
    }

    public ConcurrentHashMap<String, SubscribeRemoteStream> getAllSubscribeRemoteStream(){
        return mAllSubscribeStreams;
    }

    /**
     * Returns the live list that the adapter also reads; the reference changes after list-mode
     * conversion.
     */
    public CopyOnWriteArrayList<VideoStreamView> getVideoStreamViews() {
        return mStreamVideoViews;
    }

    /**
     * Current scaled size, which changes with setSizeChange.
     */
    public int getHeightFrameLayout(){
        return mHeight;
    }

    public int getWidthFrameLayout(){
        return mWidth;
    }

    /**
     * Raises the given tile above the others by re-adding it last, as the click handler does.
     */
    public void setHierarchy(StreamVideoView view) {
        if (mStreamLayout.getChildAt(mStreamLayout.getChildCount()-1) != view){
            mStreamLayout.removeView(view);
            mStreamLayout.addView(view);
        }
    }

    /**
     * Null unless a local fixed tile is showing.
     */
    public StreamVideoView getStreamVideoLocalView() {
        return mLocalView;
    }

    /**
     * Called when a list-mode removal finds no entry; empty here.
     */
    protected void onUserStreamClosed(String userId) {
    }

    /**
     * Checks the local tile first, then returns the last fixed tile whose user matches, or null.
     */
    public StreamVideoView findStreamViewByUserId(String userId){
        if (mLocalView!=null && userId.equals(mLocalView.getUserId())){
            return mLocalView;
        }else {
            StreamVideoView view = null;
            for (Map.Entry<String, StreamVideoView> stringStreamVideoViewEntry : mStreamViews.entrySet()) {
                if (userId.equals(stringStreamVideoViewEntry.getValue().getUserId())){
                    view = stringStreamVideoViewEntry.getValue();
                }
            }
            return view;
        }
    }

    /**
     * Looks only at the local entry and the grid, not at remote fixed tiles.
     */
    public boolean hasStreamForUser(String userId) {
        if (mLocalStream != null && userId.equals(mLocalStream.getUserId())) {
            return true;
        }
        boolean exist = false;
        for (VideoStreamView streamVideoView : mStreamVideoViews) {
            if (userId.equals(streamVideoView.getUserId())) {
                exist = true;
            }
        }
        return exist;
    }

    /**
     * Vertical staggered grid with scrolling turned off both ways, so the tiles are laid out in
     * place with spanCount columns.
     */
    private StaggeredGridLayoutManager createLayoutManager(final int spanCount) {
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        return staggeredGridLayoutManager;
    }

    /**
     * Resets each fixed tile's state, then copies the client's user settings into the grid entries
     * and rebinds the adapter.
     */
    public void notifyDataSetChanged(){
        for (Map.Entry<String, StreamVideoView> stringStreamVideoViewEntry : mStreamViews.entrySet()) {
            stringStreamVideoViewEntry.getValue().initState();
        }
        if (mLocalView != null){
            mLocalView.initState();
        }

        ArrayList<CCUser> users = CCAtlasClient.getInstance().getUserList();
        refreshUsers(users);
    }


    /**
     * Does nothing when the user list is null.
     */
    private void refreshUsers(ArrayList<CCUser> users) {
        if (users != null){
            syncUserSettings(users);
            if (mAdapter != null){
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Copies the audio, video, draw and teacher flags and the camera angle from each matching user
     * onto grid entries; it returns null for an empty or null user list.
     */
    private CopyOnWriteArrayList<VideoStreamView> syncUserSettings(ArrayList<CCUser> users) {

        if(users != null && users.size()>0){
            for (VideoStreamView mStreamView : mStreamVideoViews) {
                for (CCUser mUser : users) {
                    if (mUser.getUserId().equals(mStreamView.getUserId())){
                        mStreamView.getStream().setAllowAudio(mUser.getUserSetting().isAllowAudio());
                        mStreamView.getStream().setAllowVideo(mUser.getUserSetting().isAllowVideo());
                        mStreamView.getStream().setAllowDraw(mUser.getUserSetting().isAllowDraw());
                        mStreamView.getStream().setSetupTeacher(mUser.getUserSetting().isSetupTeacher());
                        mStreamView.setCameraAngle(mUser.getUserSetting().getCameraAngle());
                    }
                }
            }
            // The returned list is the live grid list, not a copy.
            return mStreamVideoViews;
        }
        return null;
    }


    /**
     * Applies the new size to this view, scales every fixed tile by mScale, and sends the full
     * flag to every grid entry through type 11.
     */
    protected void updateLayout(FrameLayout.LayoutParams param,boolean full){

        this.setLayoutParams(param);

        for (String key : mStreamViews.keySet()) {
            StreamVideoView v = mStreamViews.get(key);
            scaleStreamView(v);
        }
        if (mLocalView != null){
            StreamVideoView localVideoView = mLocalView;
            scaleStreamView(localVideoView);
        }

        // Each call goes to the first entry with that user id.
        for (int i = 0; i < mStreamVideoViews.size(); i++) {
            updateStreamState(mStreamVideoViews.get(i).getUserId(),full, false,11);
        }
    }

    /**
     * Scales the tile's current on-screen bounds, for example left 100 × 1.875 = 187 px.
     */
    private void scaleStreamView(StreamVideoView v) {
        int top = (int) (v.getTop() * mScale);
        int left = (int) (v.getLeft() * mScale);
        int width = (int) (v.getWidth() * mScale);
        int height = (int) (v.getHeight() * mScale);
        v.setBounds(left, top, width, height);
    }
    private void rebuildStreamList() {
        if (mStreamViews.size() > 0 || mLocalStream != null) {
            mStreamVideoViews = getStreamVideoToVideoStreamViews();
            mAdapter.setData(mStreamVideoViews);
            for (int i = 0; i < mStreamVideoViews.size(); i++) {
                if (this.userId != null && this.userId.equals(mStreamVideoViews.get(i).getUserId())) {
                    VideoStreamView videoStreamView = mStreamVideoViews.get(i);

                }
            }
        }
    }

    /**
     * Switches between full and default size, recomputing mWidth, mHeight and mScale before
     * relayout; this must run on an Activity context because of the cast below.
     */
    public void setSizeChange(boolean isFull){
        this.isFull = isFull;
        int width = 0;
        int height = 0;
        // Full size starts from the real screen height and derives the width from the room's
        // aspect ratio; only roomType 1 or 2 sets a width.
        if (isFull){
            height = DensityUtil.getRealHeight((Activity) context).y;
            if (roomType == 1){
                width = (int) (height * mRatio16x9);
            }else if (roomType == 2){
                width = (int) (height * mRatio4x3);
            }
            // If the width exceeds the screen, the width is capped and the height recomputed, for
            // example 1920 > 1800 gives width 1800 and height (int) (1800 × 0.5625) = 1012.
            int screenWidth = DensityUtil.getWidth(context);
            if (width > screenWidth) {
                width = screenWidth;
                if (roomType == 1){
                    height = (int) (width * mRatio9x16);
                }else if (roomType == 2){
                    height = (int) (width * mRatio3x4);
                }
            }
            mWidth = width;
            mHeight = height;
            // Growing scales tiles by full width over default width.
            mScale = mWidth / (double) mDefaultWidth;
        }else {
            width = mDefaultWidth;
            height = mDefaultHeight;

            // Computed before mWidth is reset, so it is default over the current full width, for
            // example 960 / 1800 ≈ 0.533, which undoes the earlier growth.
            mScale = mDefaultWidth / (double) mWidth;
            mWidth = width;
            mHeight = height;
        }

        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(width, height);

        // Full size centers the view; default size keeps it vertically centered, pinned at the
        // stored left margin.
        if (isFull){
            param.gravity = Gravity.CENTER;
        }else {
            param.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            param.leftMargin = left;
        }
        updateLayout(param,isFull);
    }

    /**
     * Sets whether the viewer is the teacher and the teacher's id; the PiP checks in the add paths
     * read the id only when the flag is true.
     */
    public void setTeacherInfo(boolean isTeacher,String teacherId){
        this.mIsTeacher = isTeacher;
        this.userId = teacherId;
    }
}
