/*
 * Shows a strip of video tiles at the top of a room. A recycler view is backed by a shared list of
 * VideoStreamView entries, and a second map holds the subscribed remote streams keyed by stream
 * id. setTopViewRoomType must run first, because it builds the adapter that almost every other
 * method notifies. Users and streams can arrive in either order: addUser makes a placeholder or
 * loading tile, and addRemoteStream attaches the stream to a matching tile (creating one if
 * needed) and then either renders it or subscribes; the remove methods undo this. In room type 0,
 * tiles are added, removed and re-sorted by join time; in types 1 and 2, two fixed slots are
 * reused and toggled with a placeholder flag, while permission, camera and sound-level updates
 * find a tile by user id and send a typed item refresh to the adapter.
 */
package com.bokecc.room.drag.view.video;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bokecc.common.utils.DensityUtil;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.api.util.JoinTimeComparator;
import com.bokecc.room.drag.api.util.RoleJoinTimeComparator;
import com.bokecc.room.drag.api.util.ToastUtil;
import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.room.drag.view.video.adapter.VideoAdapter;
import com.bokecc.room.drag.view.widget.CenterRecyclerView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.common.exception.StreamException;
import com.bokecc.stream.bean.CCStream;
import com.bokecc.stream.bean.CCStreamSoundLevelInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CCTopView extends FrameLayout {

    protected Context context;

    private final String TAG = CCTopView.class.getName();
    protected VideoAdapter videoAdapter;
    /**
     * Ordered tile list. The adapter is given this same list instance by setData, so changes here
     * appear after a notify. Being copy-on-write, it can be iterated while subscribe callbacks or
     * other callers add and remove tiles without throwing.
     */
    protected CopyOnWriteArrayList<VideoStreamView> streamViews = new CopyOnWriteArrayList<>();
    /**
     * Keyed by remote stream id. addRemoteStream fills it, removeRemoteStream deletes one key,
     * clearStreams empties it, and getAllSubscribeRemoteStream hands out the live map.
     */
    protected ConcurrentHashMap<String, SubscribeRemoteStream> subscribeStreams = new ConcurrentHashMap<>();

    protected CCAtlasClient atlasClient = CCAtlasClient.getInstance();
    protected CenterRecyclerView videoRecyclerView;
    /**
     * Local client role, re-read from the client each time setTopViewRoomType runs.
     */
    protected int roomRole;
    protected int roomType = 0; //默认1V多   0：1V多  1：1V1 2：1v1v1
    private FrameLayout topFrameLayout;

    //画中画小窗口切换
    private boolean pipUpdated = false;
    /**
     * Tile shown in the picture-in-picture window. clearPipView drops it when its user's stream
     * goes away.
     */
    private VideoStreamView pipVideoView;
    /**
     * Looked up by stream id in the subscribe callback; an entry there causes
     * subStreamStateListener to be told the stream is ready. setDomHistoryHashMap can replace the
     * whole map.
     */
    private ConcurrentHashMap<String, String> domHistory = new ConcurrentHashMap<>();
    /**
     * Fixed join time given to role-0 tiles, so their place in the sort comes from this value
     * instead of a real join time.
     */
    private String defaultJoinTime = "2000-01-01 00.00.00";
    /**
     * Join time used in place of defaultJoinTime when a role-0 remote stream reports
     * getHasImprove, keeping the two kinds of role-0 tile distinct for sorting.
     */
    private String improvedJoinTime = "2000-01-01 00.00.01";

    /**
     * Held by the subscribe callback only while it posts its UI work. It is separate from this
     * view's own monitor, which the synchronized methods use.
     */
    private final Object lock = new Object();

    /**
     * Set by updateSortedViews so that its full re-sort runs once for the life of this view.
     */
    private volatile boolean isSorted = false;

    private OnVideoTopToDocListener videoToDocListener;
    private OnPipTopVideoListener pipTopVideoListener;

    //辅助流监听
    private OnSubStreamStateListener subStreamStateListener;

    public interface OnSubStreamStateListener {
        void onSubStreamReady(SubscribeRemoteStream stream);
    }

    public interface OnPipTopVideoListener {
        void onPipVideoChanged(VideoStreamView videoStreamView, int type);
    }

    public interface OnVideoTopToDocListener {
        void onVideoTopToDoc(VideoStreamView videoView);
    }

    public CCTopView(Context context) {
        super(context);
        initView(context);
    }

    public CCTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CCTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout into this frame and finds the background frame and the recycler view. No
     * adapter is created here, so tile methods need setTopViewRoomType to have run first.
     */
    protected void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.cc_top_view_layout_h, this);
        this.context = context;
        topFrameLayout = findViewById(R.id.top_framelayout);
        videoRecyclerView = (CenterRecyclerView) findViewById(R.id.id_top_videos);
    }

    /**
     * Calling this again replaces the adapter with a new one bound to the same streamViews list.
     * It also refreshes the cached local role.
     */
    public void setTopViewRoomType(int type) {
        this.roomType = type;
        roomRole = CCAtlasClient.getInstance().getRole();
        setupAdapter();
    }

    private void setupAdapter() {
        //setup adapter
        videoAdapter = new VideoAdapter(context, roomType);

        videoAdapter.setData(streamViews);
        videoAdapter.setType(getAdapterType());
        videoAdapter.setPageListener(new VideoAdapter.OnPageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                onPositionSelected(position);
            }
        });
        // The adapter position of the clicked tile is passed on as the listener's type argument.
        videoAdapter.setPipListener(new VideoAdapter.OnPipClickListener() {
            @Override
            public void onPipClick(VideoStreamView videoStreameView, int position) {
                if (pipTopVideoListener != null) {
                    pipTopVideoListener.onPipVideoChanged(videoStreameView, position);
                }
            }
        });
        videoAdapter.setHasStableIds(true);

        //setup recyclerView
        if(roomType == 0) {
            videoRecyclerView.setMultiVideoLayout();
        } else {
            videoRecyclerView.setSingleVideoLayout();
        }
        // Both refresh directions are off. The listener below also ends any load at once, so the
        // list never stays in a loading state.
        videoRecyclerView.setPushRefreshEnable(false);
        videoRecyclerView.setPullRefreshEnable(false);
        videoRecyclerView.setOnPullLoadMoreListener(new CenterRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                videoRecyclerView.setPullLoadMoreCompleted();
            }

            @Override
            public void onLoadMore() {
                videoRecyclerView.setPullLoadMoreCompleted();
            }
        });
        videoRecyclerView.setAdapter(videoAdapter);
    }

    /**
     * 设置控制权限
     *
     * @param userId 显示图标的用户ID
     * @param status 状态
     * @param type   0：音频 1：视频 2：涂鸦 3：锁定 4：控制权限 8：举手 9：加载中 10：占位图 12：画中画提示
     */
    public synchronized void setUserPermission(String userId, boolean status, int type) {
        // 根据userId查找streamView
        for (int i = 0; i < streamViews.size(); i++) {
            // The first tile whose user id matches is updated, and tiles with a null id are
            // skipped. When nothing matches, nothing changes and the adapter is not notified.
            VideoStreamView videoStreamView = streamViews.get(i);
            //判断userId是否相等
            if (videoStreamView.getUserId() != null && videoStreamView.getUserId().equals(userId)) {
                applyPermission(videoStreamView, status, type, i);
                break;
            }
        }
    }


    /**
     * 针对videoview实体发生作用，并且通知指定的option回调
     */
    private void applyPermission(VideoStreamView videoStreamView, boolean status, int type, int i) {
        // Types 0 to 4 write into the attached stream, so they need getStream() to be non-null;
        // types 8, 9, 10 and 12 change flags on the tile only. Any other type, such as 14 from
        // updateSoundLevels or 15 from updateSortedViews, changes nothing here but still reaches
        // updateItem, so the adapter refreshes that item for that type.
        if (type == 0) {
            videoStreamView.getStream().setAllowAudio(status);
        } else if (type == 1) {
            videoStreamView.getStream().setAllowVideo(status);
        } else if (type == 2) {
            videoStreamView.getStream().setAllowDraw(status);
        } else if (type == 3) {
            videoStreamView.getStream().setLock(status);
        } else if (type == 4) {
            videoStreamView.getStream().setSetupTeacher(status);
        } else if (type == 8) {
            videoStreamView.setShowHandUp(status);
        } else if (type == 9) {
            videoStreamView.setShowVideoLoading(status);
        } else if (type == 10) {
            videoStreamView.setShowPlaceHolder(status);
            // When the placeholder is turned off, the tile is bound to video again. The exception
            // is room types 1 and 2 when the tile type is 0; addRemoteStream sets stream tiles to
            // type 1.
            if (!status) {
                if ((roomType == 1 || roomType == 2) && videoStreamView.getType() == 0) {
                    //不重新绑定视频
                } else {
                    // With no stream, the current texture is set back onto the tile. With a
                    // stream, a new render view is made from the remote stream, using the room
                    // mirror setting.
                    if(videoStreamView.getStream() == null) {
                        videoStreamView.setTexture(videoStreamView.getTexture());
                    } else {
                        //避免和其他逻辑重叠，这里只赋值响应的videoView属性
                        videoStreamView.setTexture(CCAtlasClient.getInstance().setSubRender2(context,
                                videoStreamView.getStream().getRemoteStream(),
                                1, atlasClient.getInteractBean().isRoomMirror()));
                    }
                }
            }
        } else if (type == 12) {
            videoStreamView.setShowPipTip(status);
        }

        // Passing the position and type lets the adapter refresh only that aspect of one item,
        // instead of the whole list.
        videoAdapter.updateItem(i, videoStreamView, type);
    }

    /**
     * 修改摄像头方向
     *
     * @param userId 显示图标的用户ID
     */
    public synchronized void updateCameraAngle(String userId, String cameraAngle, int type) {
        // Uses the same first-match lookup by user id as setUserPermission. The caller's type goes
        // straight to updateItem, so the adapter decides what to redraw.
        for (int i = 0; i < streamViews.size(); i++) {
            VideoStreamView videoStreamView = streamViews.get(i);
            //判断userId是否相等
            if (videoStreamView.getUserId() != null && videoStreamView.getUserId().equals(userId)) {
                videoStreamView.setCameraAngle(cameraAngle);
                videoAdapter.updateItem(i, videoStreamView, type);
                break;
            }
        }
    }

    /**
     * 设置流控制权限
     *
     * @param userId  流的用户ID
     * @param status  状态
     * @param sliency 是否静默
     * @param type    0：音频 1：视频 2：涂鸦 3：锁定 4：控制权限
     */
    public void updateStreamPermission(String userId, boolean status, boolean sliency, int type) {
        // Unlike setUserPermission, this only matches tiles that already have a stream. It is not
        // synchronized, so it can run while a synchronized method is changing the list.
        for (int i = 0; i < streamViews.size(); i++) {
            VideoStreamView videoStreamView = streamViews.get(i);
            //判断userId是否相等
            if (videoStreamView.getUserId() != null && videoStreamView.getUserId().equals(userId) && videoStreamView.getStream() != null) {
                //更新状态
                if (type == 0) { //音频
                    if (videoStreamView.getStream() == null) {
                        return;
                    }

                    //状态未变化时不处理
                    if (!(status ^ videoStreamView.getStream().isAllowAudio())) {
                        return;
                    }
                    videoStreamView.getStream().setAllowAudio(status);//赋值
                    // The toast appears only when the target is the local pushing user and sliency
                    // is false.
                    if (atlasClient.getUserIdInPusher().equals(userId)) {
                        if (!sliency) {
                            ToastUtil.showToast(status ? "您被老师开启麦克风" : "您被老师关闭麦克风");
                        }
                    }
                } else if (type == 1) { //视频
                    videoStreamView.getStream().setAllowVideo(status);//赋值
                } else if (type == 2) { //涂鸦
                    videoStreamView.getStream().setAllowDraw(status);//赋值
                } else if (type == 3) { //锁定
                    videoStreamView.getStream().setLock(status);//赋值
                } else if (type == 4) {//控制权限
                    videoStreamView.getStream().setSetupTeacher(status);// 赋值
                }
                videoAdapter.updateItem(i, videoStreamView, type); //使用一次性事件调整视频item
                break;
            }
        }
    }

    /**
     * 流增加时
     * 如果存在，补setStream
     * 如果没有，新建，然后补setStream，然后更新UI
     *
     * @param sub
     */
    public synchronized void addRemoteStream(SubscribeRemoteStream sub) {
        try {
            // The stream is recorded before any matching, so it stays in the map even if no tile
            // is found and the method returns at the null check below.
            subscribeStreams.put(sub.getRemoteStream().getStreamId(), sub);
            VideoStreamView videoStreamView = null;

            //首先检查用户列表是否存在，查找到指定的VideoView,添加流
            for (VideoStreamView compareView : streamViews) {
                // Every scanned tile is marked with setAddViewGroup(true). Because && binds
                // tighter than ||, a tile matches by user id in room type 0 and by role in types 1
                // and 2. There is no break, so the last matching tile wins.
                compareView.setAddViewGroup(true);
                if (roomType == 0 && compareView.getUserId().equals(sub.getUserId()) || (roomType == 1 || roomType == 2) && compareView.getRole() == sub.getUserRole()) {
                    videoStreamView = compareView;
                }
            }

            //比较流和userlist时，存在找不到对应用户的情况
            if (videoStreamView == null && roomType == 0) {
                videoStreamView = new VideoStreamView();
                videoStreamView.setUserName(sub.getUserName());
                videoStreamView.setUserId(sub.getUserId());
                videoStreamView.setRole(sub.getUserRole());
                videoStreamView.setShowVideoLoading(true);
                videoStreamView.setShowPipTip(false);
                // Role-0 tiles get one of the fixed join times, chosen by getHasImprove. Other
                // roles get the real join time that the client records for the user.
                if (videoStreamView.getRole() == 0) {
                    if (sub.getRemoteStream().getHasImprove()) {
                        videoStreamView.setJoinTime(improvedJoinTime);
                    } else {
                        videoStreamView.setJoinTime(defaultJoinTime);
                    }
                } else {
                    videoStreamView.setJoinTime(atlasClient.getUserJoinTime(sub.getUserId()));
                }
                // The tile is appended with no stream yet, so updateStreamView skips its
                // duplicate-stream check, then sorts by the join time set above.
                updateStreamView(videoStreamView, streamViews.size(), true);
                Tools.log("notifyItemChanged", "流先来:" + sub.getRemoteStream().getHasImprove() + "-id-:" + sub.getRemoteStream().getStreamId());
            }

            if (videoStreamView == null) {
                return;
            }

            // The stream is attached to the tile object that is already in the list, so the next
            // adapter notify shows it.
            videoStreamView.setStream(sub);
            videoStreamView.setType(1);//流类型
            videoStreamView.setShowPipTip(false);//是否显示画中画提示
            videoStreamView.setAddViewGroup(true);

            //流已订阅
            if (atlasClient.isSubscribeStream(sub.getRemoteStream())) {
                if (sub != null && sub.getRemoteStream().getSurfaceView() != null) {
                    //这个是直接绑定一个view渲染
                    videoStreamView.setTexture(CCAtlasClient.getInstance().setSubRender2(context,
                            videoStreamView.getStream().getRemoteStream(),
                            1, atlasClient.getInteractBean().isRoomMirror()));
                }

                //设置音频是否允许播放
                if (videoStreamView.getStream().getUserRole() != 0 && atlasClient.getInteractBean() != null && !atlasClient.getInteractBean().isAllAllowAudio()) {
                    videoStreamView.getStream().setAllowAudio(atlasClient.getInteractBean().isAllAllowAudio());
                }

                //向视频流中添加streamView
                int position = 0;

                //角色0和4的视图放在首位，其余追加到末尾
                if (videoStreamView.getStream().getUserRole() != 0 && videoStreamView.getStream().getUserRole() != 4) {
                    if (streamViews == null) {
                        return;
                    }
                    position = streamViews.size();
                }

                if (streamViews != null && videoStreamView != null) {
                    // If a listed tile already holds a stream with the same id, which includes
                    // this tile itself, updateStreamView returns without adding or notifying. The
                    // exception is when this tile's user id is the local pushing user.
                    updateStreamView(videoStreamView, position, true);
                    Tools.log("notifyItemChanged", "添加流addStreamView" + videoStreamView.getUserName());
                }

            } else {//流还没有订阅，订阅流
                // The callback keeps this tile and later clears its loading flag and applies the
                // audio rules.
                atlasClient.SubscribeStream2(context, sub.getRemoteStream(), 1, atlasClient.getInteractBean().isRoomMirror(), new SubscribeCallBack(videoStreamView));
            }
        } catch (StreamException e) {
            e.printStackTrace();
        }
    }

    public synchronized void addUser(CCUser ccUser) {
        if (roomType == 1 || roomType == 2) {
            // Only roles 0 and 1 have one of the two fixed slots; other roles get no tile here.
            if (ccUser.getUserRole() != 0 && ccUser.getUserRole() != 1) {
                return;
            }
            if (streamViews.size() == 2) {
                // The user's role is used directly as the index into the two fixed slots. The
                // slot is reused in place, and loading is shown until the stream subscribes.
                streamViews.get(ccUser.getUserRole()).setJoinTime(ccUser.getJoinTime());
                streamViews.get(ccUser.getUserRole()).setUserName(ccUser.getUserName());
                streamViews.get(ccUser.getUserRole()).setUserId(ccUser.getUserId());
                streamViews.get(ccUser.getUserRole()).setRole(ccUser.getUserRole());
                streamViews.get(ccUser.getUserRole()).setShowPlaceHolder(false);
                setUserPermission(ccUser.getUserId(), true, 9);
                return;
            }

            try {
                VideoStreamView videoS = new VideoStreamView();
                videoS.setRole(ccUser.getUserRole());
                videoS.setShowPlaceHolder(true);
                Tools.log("notifyItemChanged", "麦序先来-添加流1V1addPlaceHolderView" + videoS.getUserName());
                // The role is passed as the position, but updateStreamView only clamps it; the
                // tile is appended.
                updateStreamView(videoS, ccUser.getUserRole(), true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // In room type 0, a user who already has a tile is ignored, so a repeated join adds no
            // second tile.
            String userId = null;
            for (VideoStreamView videoStreamView : streamViews) {
                if (videoStreamView.getUserId() != null && videoStreamView.getUserId().equals(ccUser.getUserId())) {
                    userId = ccUser.getUserId();
                }
            }

            if (null != userId) {
                return;
            }

            try {
                VideoStreamView videoStreamView = new VideoStreamView();
                // A role-0 user's name is also copied onto every tile whose stream has
                // getHasImprove, and the new tile gets the fixed default join time.
                if (ccUser.getUserRole() == 0) {
                    setAssistName(ccUser.getUserName());
                    videoStreamView.setJoinTime(defaultJoinTime);
                } else {
                    videoStreamView.setJoinTime(ccUser.getJoinTime());
                }

                videoStreamView.setUserName(ccUser.getUserName());
                videoStreamView.setUserId(ccUser.getUserId());
                videoStreamView.setRole(ccUser.getUserRole());
                // Loading stays visible until the subscribe callback clears it with type 9.
                videoStreamView.setShowVideoLoading(true);
                Tools.log("notifyItemChanged", "麦序先来-添加流1V多addPlaceHolderView" + videoStreamView.getUserName());
                updateStreamView(videoStreamView, streamViews.size(), true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized void removeRemoteStream(SubscribeRemoteStream sub, boolean b) {
        // Removing keys from a ConcurrentHashMap while iterating its key set does not throw. Every
        // key equal to the stream id is dropped.
        Set<String> streams = subscribeStreams.keySet();
        for (String key : streams) {
            if (key.equals(sub.getRemoteStream().getStreamId())) {
                subscribeStreams.remove(key);
            }
        }

        VideoStreamView videoStreamView = null;
        int position = -1;
        try {
            if (streamViews.size() != 0) {
                for (int i = 0; i < streamViews.size(); i++) {
                    VideoStreamView videoS = streamViews.get(i);
                    // Matches by the user id of the attached stream, not the tile's own id, so
                    // tiles without a stream are never chosen.
                    if (videoS.getStream() != null && videoS.getStream().getUserId().equals(sub.getUserId())) {
                        videoStreamView = videoS;
                        position = i;
                        break;
                    }
                }
            }

            // When no tile holds a stream for this user, the picture-in-picture reference for that
            // user is dropped.
            if (videoStreamView == null) {
                clearPipView(sub.getUserId()); //画中画小窗口清理
            }

            // In room types 1 and 2, the slot is kept: its name is blanked and the placeholder
            // turned on with type 10, which does not rebind video when the status is true. In room
            // type 0, the tile is removed from the list.
            if (videoStreamView != null && (roomType == 1 || roomType == 2)) {
                streamViews.get(position).setUserName("");
                setUserPermission(videoStreamView.getUserId(), true, 10);
            } else if (videoStreamView != null) {
                Tools.log("notifyItemChanged", "先移除远程流" + position + videoStreamView.getUserName() + videoStreamView.getStream().getStreamId());
                updateStreamView(videoStreamView, position, false);
            }

            // b also unsubscribes the stream from the client; otherwise only the local tile state
            // changes.
            if (b) {
                atlasClient.unSubscribeStream(sub.getRemoteStream(), null);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void removeUser(CCUser ccUser) {
        VideoStreamView videoStreamView = null;
        int position = -1;
        try {
            if (streamViews.size() != 0) {
                for (int i = 0; i < streamViews.size(); i++) {
                    VideoStreamView videoS = streamViews.get(i);
                    if (videoS.getUserId() != null && videoS.getUserId().equals(ccUser.getUserId())) {
                        videoStreamView = videoS;
                        position = i;
                        break;
                    }
                }
            }

            if (videoStreamView == null) {
                return;
            }

            // In room types 1 and 2, the slot stays and shows its placeholder. In room type 0, the
            // tile is removed, except that a role-0 tile stays when the local client's role is 0.
            if (roomType == 1 || roomType == 2) {
                setUserPermission(videoStreamView.getUserId(), true, 10);
            } else {
                if (CCAtlasClient.getInstance().getRole() != 0) {
                    updateStreamView(videoStreamView, position, false);
                } else {
                    if (videoStreamView.getRole() != 0) {
                        updateStreamView(videoStreamView, position, false);
                        Tools.log("notifyItemChanged", "先移除麦序" + position + videoStreamView.getUserName());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addStreamView(VideoStreamView videoStreamView) {
        // In room types 1 and 2, this only acts when both slots exist: slot 1 takes the given
        // view's data, and with fewer slots nothing happens. Turning the placeholder off
        // afterwards rebinds video from the stream, as described in applyPermission.
        if (roomType == 1 || roomType == 2) {
            if (streamViews.size() == 2) {
                streamViews.get(1).setJoinTime(videoStreamView.getJoinTime());
                streamViews.get(1).setUserName(videoStreamView.getUserName());
                streamViews.get(1).setUserId(videoStreamView.getUserId());
                streamViews.get(1).setTexture(videoStreamView.getTexture());
                streamViews.get(1).setType(videoStreamView.getType());
                streamViews.get(1).setStream(videoStreamView.getStream());
                streamViews.get(1).setShowPlaceHolder(false);
                streamViews.get(1).setShowPipTip(false);
                videoAdapter.notifyDataSetChanged();
                setUserPermission(videoStreamView.getUserId(), false, 10);
            }
        } else {
            // In room type 0, a view whose user id already has a tile is dropped. Other views have
            // their pip tip hidden and are appended, then sorted by updateStreamView.
            String userId = null;
            for (VideoStreamView existStreamView : streamViews) {
                if (existStreamView.getUserId().equals(videoStreamView.getUserId())) {
                    userId = videoStreamView.getUserId();
                }
            }

            if (null != userId) {
                return;
            }

            if (videoStreamView.getRole() == 0) {
                videoStreamView.setJoinTime(defaultJoinTime);
            }
            videoStreamView.setShowPipTip(false);
            videoStreamView.setAddViewGroup(true);
            updateStreamView(videoStreamView, streamViews.size(), true);
        }
    }

    public void removeStreamView(VideoStreamView videoStreamView) {
        VideoStreamView videoS = null;
        int position = -1;
        try {
            if (streamViews.size() != 0) {
                for (int i = 0; i < streamViews.size(); i++) {
                    VideoStreamView videoV = streamViews.get(i);
                    // Both user ids must be non-null to match. The position found is used only by
                    // the branch for room types 1 and 2 and by logging.
                    if (videoV.getUserId() != null && videoStreamView.getUserId() != null && (videoV.getUserId().equals(videoStreamView.getUserId()))) {
                        videoS = videoV;
                        position = i;
                        break;
                    }
                }
            }

            if (videoS == null) { //没有本地流
                clearPipView(videoStreamView.getUserId()); //画中画小窗口清理
            }

            // The position check stops setUserName from being called with index -1 when no tile
            // matched.
            if (roomType == 1 || roomType == 2) {
                if (position > -1) { //防止调用超出 setUserName，导致应用崩溃。
                    streamViews.get(position).setUserName("");
                    setUserPermission(videoStreamView.getUserId(), true, 10);
                }
            } else {
                Tools.log("notifyItemChanged", "先移除本地" + position + videoStreamView.getUserName());
                // Removal uses the passed object itself, not the tile found by the loop, so it
                // removes the list element equal to that object.
                updateStreamView(videoStreamView, position, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //清空流列表
    public void clearStreams() {
        // The adapter is not notified here. While the adapter is bound to streamViews, the next
        // notify shows the empty list.
        if (streamViews != null) {
            streamViews.clear();
        }
        if (subscribeStreams != null) {
            subscribeStreams.clear();
        }
    }

    public void setRecyclerViewVisibility(int visibility) {
        // GONE and INVISIBLE detach the data, so the strip draws no tiles; VISIBLE binds the live
        // list again. The view's own visibility is not changed here.
        switch (visibility) {
            case View.GONE:
            case View.INVISIBLE:
                clearAdapterList();
                break;
            case View.VISIBLE:
                showAdapterList();
                break;
        }
    }

    protected void clearAdapterList() {
        // A new empty list is given to the adapter, so streamViews keeps its tiles for
        // showAdapterList to restore.
        videoAdapter.setData(new ArrayList<VideoStreamView>()); //为clear。
        videoAdapter.notifyDataSetChanged();
    }

    protected void showAdapterList() {
        videoAdapter.setData(streamViews);
        videoAdapter.notifyDataSetChanged();
    }

    public ConcurrentHashMap<String, SubscribeRemoteStream> getAllSubscribeRemoteStream() {
        // Returns the live map, so callers see and affect later changes.
        return subscribeStreams;
    }

    public void setOnSubStreamStateListener(OnSubStreamStateListener listener) {
        this.subStreamStateListener = listener;
    }

    /**
     * 添加、移除流时更新视图
     *
     * @param videoStreamView 操作流的实体
     * @param position        操作流的位置指针
     * @param isAdd           是否添加
     */
    protected synchronized void updateStreamView(VideoStreamView videoStreamView, int position, boolean isAdd) {
        try {
            if (streamViews == null) {
                return;
            }


            if (videoStreamView == null) {
                return;
            }

            // Clamps the position to the range 0..size: 5 with 3 tiles becomes 3, and -1 becomes
            // 0. It is used only for logging, since adds append and removes go by object.
            while (position > streamViews.size()) {
                position--;
            }

            if (position < 0) {
                position = 0;
            }

            if (isAdd) {
                //判断是否存在用户ID对应的流
                for (VideoStreamView streamView : streamViews) {
                    // A tile with no stream skips the duplicate check. Otherwise the method
                    // returns without adding or notifying when any listed tile holds the same
                    // stream id, unless the tile's user is the local pushing user.
                    if (videoStreamView.getStream() == null) {
                        break;
                    }
                    if (!videoStreamView.getUserId().equals(CCAtlasClient.getInstance().getUserIdInPusher()) &&
                            videoStreamView.getStream() != null && streamView.getStream() != null &&
                            videoStreamView.getStream().getStreamId().equals(streamView.getStream().getStreamId())) {
                        return;
                    }
                }

                streamViews.add(videoStreamView);
                // Sorting needs at least two tiles and a join time on the new tile, so
                // placeholders with no join time are left in append order.
                if (streamViews.size() > 1 && videoStreamView.getJoinTime() != null) {
                    sortStreamViews(); //排序
                }

                Tools.log("notifyItemChanged", "添加流" + videoStreamView.getJoinTime() + videoStreamView.getUserName() + videoStreamView.getUserId());
            } else {
                streamViews.remove(videoStreamView);
                Tools.log("notifyItemChanged", "移除流" + position + videoStreamView.getUserName() + videoStreamView.getUserId() + streamViews.size());
            }

            // Every add or remove that gets this far causes a full data refresh.
            videoAdapter.notifyDataSetChanged(); //只使用一种通知机制，即数据全部更新
            // Only room type 0 resizes its items; the one-to-one types keep their layout sizes.
            if (roomType != 0) {
                return;
            }

            int _size = streamViews.size();
            // The target height is 47dp scaled by 16/9 with integer division. At 141px for 47dp,
            // that is 2256/9 = 250. With a real height of 1080, four tiles (1000 total) stay at
            // 250 each, while five (1250) get 1080/5 = 216 each. An empty list gives 0 < 1080, so
            // the division branch is never reached with size 0.
            int expectHeight = Tools.dipToPixel(47) * 16 / 9; //计算单个高度
            int realHeight = DensityUtil.getRealHeight((Activity) context).x; //获取实际高度
            if (_size * expectHeight < realHeight) {
                videoRecyclerView.updateItemSize(streamViews.size(), expectHeight, videoRecyclerView);
            } else {
                videoRecyclerView.updateItemSize(streamViews.size(), realHeight / _size, videoRecyclerView);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onPositionSelected(int position) {
        // Only checks the bounds; a selection has no other effect.
        if (position >= streamViews.size()) {
            return;
        }
    }

    /**
     * 排序视频流
     */
    protected synchronized void sortStreamViews() {
        try {
            // Sorts a copy taken from a snapshot array, then replaces the list contents with clear
            // and addAll. The method is synchronized, so other synchronized methods on this view
            // wait for it.
            List list = Arrays.asList(streamViews.toArray());
            Tools.log("notifyItemChanged", "流排序" + streamViews.size());
            Comparator comparator;

            // Room type 0 orders by join time through JoinTimeComparator; the one-to-one types use
            // RoleJoinTimeComparator.
            if (roomType == 0) {

                comparator = new JoinTimeComparator();
                Tools.log("notifyItemChanged", "1V多" + streamViews.size());

            } else {

                comparator = new RoleJoinTimeComparator();
                Tools.log("notifyItemChanged", "1V1" + streamViews.size());
            }

            Collections.sort(list, comparator);

            streamViews.clear();
            streamViews.addAll(list);
        } catch (Exception e){
            // A sorting failure is only logged, so callers carry on with whatever the list holds.
            Tools.log("notifyItemChanged", "排序错误" + e.getMessage());
        }
    }

    protected int getAdapterType() {
        if (roomType == 1) {
            return 5;
        } else if (roomType == 2) {
            return 6;
        } else {
            return 1;
        }
    }

    public void setBackgroudColor(int color) {
        topFrameLayout.setBackgroundColor(color);
    }

    protected void clearPipView(String userId) {
        // Matches on the pip tile's stream user id, so the pip tile must carry a stream when this
        // runs.
        if (pipVideoView != null) {
            if (pipVideoView.getStream().getUserId().equals(userId)) { //小窗口视频流清理
                pipVideoView = null;
            }
        }
    }

    private final class SubscribeCallBack implements CCAtlasCallBack<CCStream> {

        /**
         * The tile captured when the subscription started; each step of the callback writes into
         * this object directly.
         */
        private VideoStreamView videoView;

        @Override
        public void onSuccess(CCStream stream) {
            onSubscribeSuccess(stream);
        }

        SubscribeCallBack(VideoStreamView videoView) {
            this.videoView = videoView;
        }

        public void onSubscribeSuccess(final CCStream stream) {

            // The lock covers only the posting of the Runnable; the Runnable itself runs later on
            // the UI thread, outside the lock.
            synchronized (lock) {
                Tools.log("ADDVIDEOVIEW", "3.SubCallBack_success:" + stream.getUserid());

                //订阅成功回调中，添加一些控制权限
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (stream != null) {
                            videoView.setTexture(stream.getView());
                        }

                        //设置音频是否允许播放
                        if (videoView.getStream().getUserRole() != 0 && atlasClient.getInteractBean() != null && !atlasClient.getInteractBean().isAllAllowAudio()) {
                            videoView.getStream().setAllowAudio(atlasClient.getInteractBean().isAllAllowAudio());
                        }

                        // For streams whose role is not 1, each user's own audio setting from the
                        // client list is copied onto the stream. This overrides the room-wide rule
                        // applied just above, since false sets false and true sets true.
                        if (videoView.getStream().getUserRole() != 1 && atlasClient.getUserList() != null) {
                            for (CCUser user : atlasClient.getUserList()) {
                                //但触发禁言时，可能学生或者助教会先普调用订阅成功的方法
                                if (videoView.getStream().getRemoteStream().getUserid().equals(user.getUserId())) {
                                    if (user.getUserSetting().isAllowAudio() == false) {
                                        videoView.getStream().setAllowAudio(false);
                                    }
                                }

                                if (videoView.getStream().getRemoteStream().getUserid().equals(user.getUserId())) {
                                    if (user.getUserSetting().isAllowAudio() == true) {
                                        videoView.getStream().setAllowAudio(true);
                                    }
                                }
                            }
                        }

                        //向视频流中添加streamView
                        int position = 0;

                        //角色0和4的视图放在首位，其余追加到末尾
                        if ((videoView.getStream().getUserRole() == 0 || videoView.getStream().getUserRole() == 4)) {
                            position = 0;
                        } else {
                            if (streamViews == null) {
                                return;
                            }
                            position = streamViews.size();
                        }

                        if (streamViews != null && videoView != null) {
                            Tools.log("ADDVIDEOVIEW", "4.notifyItemChanged:" + stream.getUserid() + ",views:" + streamViews.size() + ",position:" + position);
                            // Clears the loading flag with type 9. In room types 1 and 2, it also
                            // turns the placeholder off with type 10, which builds a render view
                            // from the stream.
                            setUserPermission(videoView.getStream().getUserId(), false, 9);
                            if (roomType == 1 || roomType == 2) {
                                setUserPermission(videoView.getStream().getUserId(), false, 10);
                            }
                        }

                        if (subStreamStateListener != null) {
                            // The listener is called only when the dom history has an entry for
                            // this stream id.
                            if (domHistory.get(stream.getStreamId()) != null) {
                                subStreamStateListener.onSubStreamReady(videoView.getStream());
                            }
                        }

                        //禁止双方开启音频流
                        if (videoView.getStream().getUserRole() == 1 && atlasClient.getInteractBean() != null && atlasClient.getInteractBean().getTalkerOpenAudio() == 0) { //默认不开启双方开启仅音频流
                            atlasClient.pauseAudio(videoView.getStream().getRemoteStream(), null);
                        }
                    }
                });
            }
        }

        //重写错误回调
        @Override
        public void onFailure(int errorCode, String errorMsg) {
            // A failure is logged and shown as a toast; the tile keeps its loading flag and stays
            // in the list.
            Tools.log("ADDVIDEOVIEW", "SubCallBack_fail:" + errorMsg);
            ToastUtil.showToast(errorMsg);
        }
    }

    public void setPipUpdate(boolean value) {
        pipUpdated = value;
    }

    public void setStreamLocalLocation(int location, SubscribeRemoteStream subscribeRemoteStream) {
        for (int i = 0; i < streamViews.size(); i++) {
            // Every tile with a matching user id gets the location, since the loop does not stop
            // at the first match.
            if (streamViews.get(i).getUserId() != null && subscribeRemoteStream.getUserId() != null && streamViews.get(i).getUserId().equals(subscribeRemoteStream.getUserId())) {
                streamViews.get(i).setLocalVideoLocation(location);
            }
        }
    }

    public void setViewLocalLocation(int location, VideoStreamView localVideoView) {
        for (int i = 0; i < streamViews.size(); i++) {
            if (streamViews.get(i).getUserId() != null && localVideoView.getUserId() != null && streamViews.get(i).getUserId().equals(localVideoView.getUserId())) {
                streamViews.get(i).setLocalVideoLocation(location);
            }
        }
    }

    public void setDomHistoryHashMap(ConcurrentHashMap<String, String> historyHashMap) {
        // Later put and remove calls act on the caller's map. The null checks in those two methods
        // cover a null map passed here.
        this.domHistory = historyHashMap;
    }

    public void putDomHistory(String key, String stream) {
        if (domHistory != null) {
            domHistory.put(key, stream);
        }
    }

    public void removeDomHistory(String key) {
        if (domHistory != null) {
            domHistory.remove(key);
        }
    }

    /**
     * 设置助教名字
     *
     * @param value
     */
    private void setAssistName(String value) {
        // Renames every tile whose stream has getHasImprove, setting both the tile name and the
        // stream name.
        int length = streamViews.size();
        for (int i = 0; i < length; i++) {
            SubscribeRemoteStream stream = streamViews.get(i).getStream();
            if (stream != null && stream.getRemoteStream().getHasImprove()) {
                streamViews.get(i).setUserName(value);
                streamViews.get(i).getStream().setUserName(value);
            }
        }
    }

    public void updateSortedViews() {
        // With fewer than two tiles, nothing is refreshed or sorted.
        if (streamViews.size() < 2) {
            return;
        }

        // Type 15 changes no state in applyPermission, so this only asks the adapter to refresh
        // each item once with that type.
        for (int i = 0; i < streamViews.size(); i++) {
            applyPermission(streamViews.get(i), true, 15, i);
        }

        if (isSorted) {
            return;
        }

        for (VideoStreamView view : streamViews) {
            if (view.getJoinTime() == null) {
                view.getStream();
            }
        }

        isSorted = true;

        //排序
        if (isSorted) {
            // The full sort and refresh happen once per view; later calls stop at the isSorted
            // check after the per-item refresh.
            sortStreamViews();
            videoAdapter.notifyDataSetChanged();
        }
    }


    public void notifyDataSetChanged() {
        // Pulls the client's current user list, copies each user's permissions onto matching
        // tiles, and refreshes the whole adapter.
        ArrayList<CCUser> users = CCAtlasClient.getInstance().getUserList();
        refreshUsers(users);
    }

    public void updateSoundLevel(CCStreamSoundLevelInfo soundLevelInfo) {
        // Wraps the single reading in a list so that it follows the same matching as
        // updateSoundLevels.
        List<CCStreamSoundLevelInfo> list = new ArrayList<>();
        list.add(soundLevelInfo);
        updateSoundLevels(list);
    }

    public void updateSoundLevels(List<CCStreamSoundLevelInfo> soundLevelInfoList) {
        if (soundLevelInfoList == null || soundLevelInfoList.size() == 0) {
            return;
        }

        for (int i = 0; i < streamViews.size(); i++) {
            VideoStreamView videoStreamView = streamViews.get(i);
            // Tiles without a stream are skipped. Each remaining tile is compared against every
            // reading, so one tile can take several readings, and the last one wins.
            if (null != videoStreamView.getStream()) {
                CCStream stream = videoStreamView.getStream().getRemoteStream();
                for (CCStreamSoundLevelInfo soundLevelInfo : soundLevelInfoList) {
                    if (stream == null) {
                        if (soundLevelInfo.getUserId() != null && soundLevelInfo.getUserId().length() == 0) {
                            videoStreamView.setSoundLevel(soundLevelInfo.getSoundLevel());
                            applyPermission(videoStreamView, true, 14, i);
                        }
                    } else {
                        // Matches on the remote stream's user id. A match stores the level and
                        // sends a type-14 item refresh, which changes no other state.
                        if (soundLevelInfo.getUserId().equals(stream.getUserid())) {
                            videoStreamView.setSoundLevel(soundLevelInfo.getSoundLevel());
                            applyPermission(videoStreamView, true, 14, i);
                        }
                    }
                }
            }
        }
    }

    //刷新用户权限
    private void refreshUsers(ArrayList<CCUser> users) {
        // A null user list changes nothing and triggers no refresh.
        if (users != null) {
            applyUserSettings(users);
            videoAdapter.notifyDataSetChanged();
        }
    }

    private CopyOnWriteArrayList<VideoStreamView> applyUserSettings(ArrayList<CCUser> users) {
        // A null or empty list returns null with no changes. Otherwise the tiles are returned
        // after the update.
        if (users == null || users.size() <= 0) {
            return null;
        }

        // Compares every tile with every user by user id. Only tiles with a stream get audio,
        // video, draw and setup flags copied; the lock flag is left as it is.
        for (VideoStreamView streamView : streamViews) {
            for (CCUser ccUser : users) {
                if (ccUser.getUserId().equals(streamView.getUserId())) {
                    if (streamView.getStream() != null) {
                        streamView.getStream().setAllowAudio(ccUser.getUserSetting().isAllowAudio());
                        streamView.getStream().setAllowVideo(ccUser.getUserSetting().isAllowVideo());
                        streamView.getStream().setAllowDraw(ccUser.getUserSetting().isAllowDraw());
                        streamView.getStream().setSetupTeacher(ccUser.getUserSetting().isSetupTeacher());
                    }
                }
            }
        }
        return streamViews;
    }

    public void setOnVideoTopToDocListerening(OnVideoTopToDocListener listener) {
        this.videoToDocListener = listener;
    }

    public void setOnPipTopVideoListerening(OnPipTopVideoListener listener) {
        this.pipTopVideoListener = listener;
    }
}
