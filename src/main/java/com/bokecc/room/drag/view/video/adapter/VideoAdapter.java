/*
 * Feeds a RecyclerView of video tiles, one per VideoStreamView in the adapter's dataList, and
 * keeps each tile's overlays in step with the shared CCAtlasClient room state. Those overlays are
 * the loading spinner, picture-in-picture tip, placeholder, cup count, hand-up icon, mic,
 * camera-off and group labels. A full bind goes through bindItem, which also moves the stream's
 * texture view into the tile's container and wires the double-tap and to-document handlers.
 * Partial refreshes arrive as integer payload codes in bindPayloads, which updates only the
 * matching parts and falls back to bindItem for unknown codes or an empty list. The helpers
 * updateMicState, updateVideoState, updateGroupAndMute and updateSoundLevel serve both paths, and
 * because several of them set the same views, whichever runs last decides what shows. Tile size is
 * fixed per holder in createViewHolder according to mType, and one hand-up countdown on a
 * main-thread Handler is shared by all tiles.
 */
package com.bokecc.room.drag.view.video.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bokecc.ccdocview.SPUtil;
import com.bokecc.common.utils.DensityUtil;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.api.util.ToastUtil;
import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.room.drag.view.base.BaseRecyclerAdapter;
import com.bokecc.room.drag.view.video.util.TextureTransform;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.stream.bean.CCStream;

import java.util.HashMap;
import java.util.List;

public class VideoAdapter extends BaseRecyclerAdapter<VideoAdapter.VideoViewHolder, VideoStreamView> {

    private static final String TAG = "VideoAdapter";

    private OnPageSelectedListener pageListener;
    /**
     * Receives double-taps from role 1 users who hold picture-in-picture permission; while it is
     * null those double-taps do nothing.
     */
    private OnPipClickListener pipListener;
    private OnVideoChangeListener videoChangeListener;

    /**
     * Zero by default; any other value rounds the corners of each new holder and, in payload code
     * 10, makes the tile set its user name again.
     */
    private int roomType = 0;
    /**
     * Layout mode read by createViewHolder: 4 lays items over the video area, 5 and 6 give
     * fixed-ratio tiles with margins, and anything else gives strip tiles 47 dp high. Set it
     * before holders are created, since a holder keeps the size it was given.
     */
    private int mType;

    /**
     * Size of the floating window requested by the to-document button, converted once when the
     * class loads; at a density of 3 they come to 750 by 420 pixels.
     */
    private static int itemWidth = Tools.dipToPixel(250);
    private static int itemHeight = Tools.dipToPixel(140);
    /**
     * Area the floating window is placed in, computed once in the constructor from the real screen
     * height.
     */
    private int videoAreaWidth;
    private int videoAreaHeight;
    /**
     * Record which tile container each texture view was placed in, in both directions; bindItem
     * writes both on every bind that places a texture, so the latest pairing wins for a given key.
     */
    private final HashMap<View, FrameLayout> viewContainerMap = new HashMap<>();
    private final HashMap<FrameLayout, View> containerViewMap = new HashMap<>();

    /**
     * Caches the views of one tile from cc_top_adapter_layout so binds never search the tree
     * again; being an inner class lets the constructor read the adapter's roomType.
     */
    protected class VideoViewHolder extends BaseRecyclerAdapter.BaseViewHolder2 {

        RelativeLayout itemRoot;// 根布局
        FrameLayout videoContainer;// video_view容器
        RelativeLayout loadingLayout;
        ImageView loadingIcon;
        TextView centerText;
        RelativeLayout placeholderLayout;// 占位
        RelativeLayout pipTipLayout;
        RelativeLayout topLayout;
        LinearLayout cupLayout;
        TextView cupNumText;
        ImageView handUpIcon;
        LinearLayout bottomLayout;
        ImageView soundLevelIcon;
        TextView groupNameText;
        TextView userNameText;
        ImageView micIcon;
        ImageView videoIcon;
        ImageView drawIcon;
        ImageView teacherIcon;
        RelativeLayout closeVideoLayout;// 关闭摄像头状态
        TextView closeVideoNameText;// 用户名
        ImageView toDocIcon;

        VideoViewHolder(View itemView) {
            super(itemView);
            itemRoot = itemView.findViewById(R.id.id_top_relative_layout);
            videoContainer = itemView.findViewById(R.id.id_top_video_item_root);
            // Non-zero room types round the tile root with a radius of 5 through
            // ToastUtil.applyRoundCorner, decided once when the holder is built.
            if (roomType != 0){
                ToastUtil.applyRoundCorner(itemRoot, 5);
            }
            loadingLayout = itemView.findViewById(R.id.rl_top_video_loading);
            loadingIcon = itemView.findViewById(R.id.iv_top_video_loading);
            centerText = itemView.findViewById(R.id.tv_top_center);
            placeholderLayout = itemView.findViewById(R.id.rl_top_video_placeholder);
            pipTipLayout = itemView.findViewById(R.id.rl_top_video_top_pip);
            topLayout = itemView.findViewById(R.id.id_top_video_top);
            cupLayout = itemView.findViewById(R.id.id_top_video_top_cup);
            cupNumText = itemView.findViewById(R.id.id_top_video_top_cup_num);
            handUpIcon = itemView.findViewById(R.id.id_top_video_top_hand_up);
            bottomLayout = itemView.findViewById(R.id.id_top_video_bottom);
            soundLevelIcon = itemView.findViewById(R.id.id_top_video_item_sound_level);
            groupNameText = itemView.findViewById(R.id.id_top_video_item_groupname);
            userNameText = itemView.findViewById(R.id.id_top_video_item_username);
            micIcon = itemView.findViewById(R.id.id_top_video_item_mic);
            videoIcon = itemView.findViewById(R.id.id_top_video_item_video);
            drawIcon = itemView.findViewById(R.id.id_top_video_item_draw);
            teacherIcon = itemView.findViewById(R.id.id_top_video_item_setup_theacher);
            closeVideoLayout = itemView.findViewById(R.id.id_top_video_item_other_layout);
            closeVideoNameText = itemView.findViewById(R.id.id_top_video_item_close_video_name);
            toDocIcon = itemView.findViewById(R.id.id_top_to_doc);
        }
    }

    /**
     * The context must be an Activity, because the real screen size is read from it through a
     * cast. The video area height is the real height minus 47 dp, and its width follows 16:9: a
     * 1080-pixel height at density 3 leaves 1080 - 141 = 939, and 939 * 16 / 9 gives 1669 in
     * integer arithmetic.
     */
    public VideoAdapter(Context context, int roomType) {
        super(context);
        this.roomType = roomType;
        videoAreaHeight = DensityUtil.getRealHeight(((Activity)context)).y - DensityUtil.dp2px(context, 47f);
        videoAreaWidth = videoAreaHeight * 16 / 9;
    }

    public void setType(int type) {
        mType = type;
    }

    /**
     * Uses the position itself as the id, so an item's id changes whenever it moves in the list.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * RecyclerView calls this overload for partial updates; bindPayloads rebinds fully when the
     * payload list is null or empty, matching the usual contract.
     */
    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position, List<Object> payloads) {
        bindPayloads(holder, position, payloads);
    }

    /**
     * Full refresh of the tile at this position: overlays first, then stream-dependent icons, the
     * placeholder, touch handlers and finally the texture view. Any exception is logged and
     * swallowed, so a tile can stay half updated rather than break the list.
     */
    @Override
    public void bindItem(VideoViewHolder holder, int position){
        try {
            Tools.log(TAG, "Top adapter int position开始跟新：" + position);
            final VideoStreamView streamView = dataList.get(position);
            // 显示视频加载状态
            if (streamView.getShowVideoLoading()) {
                holder.loadingLayout.setVisibility(View.VISIBLE);
                startLoadingAnimation(holder.loadingIcon);
            } else {
                holder.loadingLayout.setVisibility(View.GONE);
                stopLoadingAnimation(holder.loadingIcon);
            }
            // Kept in a local because the texture step near the end also depends on it.
            final boolean pipTip = streamView.getShowPipTip();
            // 是否显示画中画状态
            if (pipTip) {
                holder.pipTipLayout.setVisibility(View.VISIBLE);
            } else {
                holder.pipTipLayout.setVisibility(View.GONE);
            }
            // Applied to the texture view when it moves into this tile; filling the container and
            // centring keep the picture aligned with the tile.
            final FrameLayout.LayoutParams itemParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            holder.bottomLayout.setVisibility(View.VISIBLE);
            // 居中显示
            itemParams.gravity = Gravity.CENTER;
            // 显示用户名
            holder.userNameText.setText(streamView.getUserName());
            holder.closeVideoNameText.setText(streamView.getUserName());
            // 显示音频
            holder.micIcon.setVisibility(View.VISIBLE);
            // Hidden first, then shown again below only when the room reports at least one cup for
            // this user.
            holder.cupLayout.setVisibility(View.GONE);
            // 显示奖杯
            final String userId = streamView.getUserId();
            int num = CCAtlasClient.getInstance().getCupNum(userId);
            if (num > 0) {
                holder.cupLayout.setVisibility(View.VISIBLE);
                holder.cupNumText.setText("x " + num);
            } else {
                holder.cupLayout.setVisibility(View.GONE);
            }
            Tools.log(TAG, "CUP userId:" + userId + "--CUP Num:" + num);
            // With no stream attached, the mic, teacher and camera-off views keep whatever state
            // the recycled holder last had.
            if (streamView.getStream() != null) {
                Tools.log(TAG, "CUP 开始:");
                // 显示视音频状态
                updateMicState(streamView, holder);
                // 是否是主讲人
                if (streamView.getStream().isSetupTeacher()) {
                    holder.teacherIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.teacherIcon.setVisibility(View.GONE);
                }
                // For any user role other than 0 and 4 while the media mode is 0, the camera-off
                // layout is forced on, except for the entry whose user id is "isScreen", which
                // keeps its name visible. All other cases follow the stream's own video flag
                // through updateVideoState.
                if (streamView.getStream().getUserRole() != 0 &&
                        streamView.getStream().getUserRole() != 4 &&
                        CCAtlasClient.getInstance().getMediaMode() == 0) {

                    if (streamView.getStream().getUserId().equals("isScreen")) {
                        // 分享桌面
                        holder.closeVideoLayout.setVisibility(View.GONE);
                        holder.videoIcon.setVisibility(View.GONE);
                        holder.userNameText.setVisibility(View.VISIBLE);
                    } else {
                        // 关闭摄像头
                        holder.closeVideoLayout.setVisibility(View.VISIBLE);
                        holder.videoIcon.setVisibility(View.VISIBLE);
                        holder.userNameText.setVisibility(View.GONE);
                        holder.closeVideoNameText.setText(streamView.getUserName());
                    }

                } else {
                    updateVideoState(streamView, holder);
                }
                Tools.log(TAG, "CUP 结束:");
            }

            // A placeholder tile drops any texture left in the recycled container so no stale
            // picture shows through.
            if (streamView.getShowPlaceHolder()) {
                holder.placeholderLayout.setVisibility(View.VISIBLE);
                holder.userNameText.setText(streamView.getUserName());
                holder.videoContainer.removeAllViews();
            } else {
                holder.placeholderLayout.setVisibility(View.GONE);
            }
            // 双击事件
            final GestureDetector gestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public void onLongPress(MotionEvent e) {
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    handleDoubleTap(streamView, position);
                    return false;
                }
            });
            // Returning true keeps the down event, so the detector sees the whole sequence it
            // needs to recognise a double-tap; only a cancel is reported as unhandled.
            holder.itemRoot.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    gestureDetector.onTouchEvent(event);
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        return false;
                    }
                    return true;
                }
            });

            // Asks for this stream to be shown as a floating window centred in the video area. It
            // proceeds only when the room is live, the local role is 0, the item is not at local
            // video location 1 and the STREAM_TYPE_16 preference is off.
            holder.toDocIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (!CCAtlasClient.getInstance().isRoomLive()) {
                            return;
                        }
                        if (CCAtlasClient.getInstance().getRole() != 0) {
                            return;
                        }
                        if (streamView.getLocalVideoLocation() == 1) {
                            return;
                        }
                        if (SPUtil.getIntsance().getBoolean("STREAM_TYPE_16", false)){
                            return;
                        }
                        // A stream without a remote part takes its id from the interact bean
                        // instead of from the stream.
                        String streamID;
                        if (streamView.getStream().getRemoteStream() == null) {
                            streamID = CCAtlasClient.getInstance().getInteractBean().getZegoStreamId();
                        } else {
                            streamID = streamView.getStream().getStreamId();
                        }
                        // Position and size are fractions of the video area. With an area of 1669
                        // by 939 and a window of 750 by 420, the left is (1669 - 750) / 2 / 1669 ≈
                        // 0.275, the top (939 - 420) / 2 / 939 ≈ 0.276, the width ≈ 0.449 and the
                        // height ≈ 0.447.
                        ToastUtil.updateVideoLayout(0, streamID, streamView.getUserId(), streamView.getRole(), (double) ((videoAreaWidth - itemWidth) / 2.0) / videoAreaWidth,
                                (double) ((videoAreaHeight - itemHeight) / 2.0) / videoAreaHeight,
                                (double) itemWidth / videoAreaWidth,
                                (double) itemHeight / videoAreaHeight);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The button is offered only to role 0, and only when the tile shows video rather than
            // the placeholder.
            if (CCAtlasClient.getInstance().getRole() == 0 && !streamView.getShowPlaceHolder()) {
                holder.toDocIcon.setVisibility(View.VISIBLE);
            } else {
                holder.toDocIcon.setVisibility(View.GONE);
            }
            // 显示视频画面
            View view = streamView.getTexture();
            // Items at local video location 1 return here, which also skips the group and mute
            // update at the end of this method.
            if (view != null) {
                if (streamView.getLocalVideoLocation() == 1) {
                    return;
                }
                // 标记未添加到根布局
                streamView.setAddViewGroup(false);
                view.setLayoutParams(itemParams);
                ViewGroup parent = (ViewGroup) view.getParent();
                // Outside picture-in-picture the texture is detached from wherever it is so it can
                // join this tile. In picture-in-picture a parented texture stays where it is, and
                // the parent check below keeps it out of this container, unless that parent was
                // this container, which removeAllViews empties first.
                if (parent != null) {
                    if (!pipTip) {
                        parent.removeView(view);
                    }
                }
                holder.videoContainer.removeAllViews();
                if (view.getParent() == null) {
                    holder.videoContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                // A texture hidden elsewhere is made visible again and its params reapplied.
                if (view.getVisibility() == View.GONE) {
                    view.setVisibility(View.VISIBLE);
                    view.setLayoutParams(itemParams);
                }
                viewContainerMap.put(view, holder.videoContainer);
                containerViewMap.put(holder.videoContainer, view);
                // Only streams with a remote part are passed to TextureTransform.rotateUserView,
                // together with the tile root and the user id.
                if (streamView.getStream() != null && streamView.getStream().getRemoteStream() != null) {
                    TextureTransform.rotateUserView(view, holder.itemRoot, streamView.getUserId());
                }
            }
            Tools.log(TAG, "Top adapter int position结束跟新：" + position);
            updateGroupAndMute(holder, streamView);
        } catch (Exception e) {
            Tools.handleException(e);
            Tools.log(TAG, "onBindViewHolder Exception :" + e.getMessage());
        }
    }

    //根据分组更新视音频
    private void updateGroupAndMute(VideoViewHolder holder, final VideoStreamView streamView) {
        // Applies mute state to playback and to the camera-off overlay; the label starts hidden so
        // tiles in rooms without groups never show a stale group name. With groups on, the label
        // defaults to the ungrouped text, and the user's own mute flags from getMuteUserMap
        // decide. Audio and video are touched only when the stream allows them.
        holder.groupNameText.setVisibility(View.GONE);
        if (streamView.getStream() != null) {
            // Can be null; it is passed to the play and pause calls unchanged.
            CCStream ccStream = streamView.getStream().getRemoteStream();
            if (CCAtlasClient.getInstance().getOpenRoomGroup()) {
                holder.groupNameText.setVisibility(View.VISIBLE);
                holder.groupNameText.setText("未分组");
                CCUser user = CCAtlasClient.getInstance().getMuteUserMap(streamView.getStream().getUserId());
                if (user != null) {
                    String groupName = user.getGroupName();
                    if (groupName != null && groupName.length() > 0){
                        holder.groupNameText.setText(groupName);
                    }
                    if (streamView.getStream().isAllowAudio()) {
                        if (user.isMuteAudio()) {
                            CCAtlasClient.getInstance().pauseAudio(ccStream);
                        } else {
                            CCAtlasClient.getInstance().playAudio(ccStream);
                        }
                    }
                    if (streamView.getStream().isAllowVideo()) {
                        if (user.isMuteVideo()) {
                            CCAtlasClient.getInstance().pauseVideo(ccStream);
                            holder.closeVideoLayout.setVisibility(View.VISIBLE);
                            // A muted tile hides the name under the camera-off layout, except on
                            // the placeholder, which keeps it visible.
                            if (streamView.getShowPlaceHolder()) {
                                holder.userNameText.setVisibility(View.VISIBLE);
                            } else {
                                holder.userNameText.setVisibility(View.GONE);
                            }
                        } else {
                            CCAtlasClient.getInstance().playVideo(ccStream);
                            holder.closeVideoLayout.setVisibility(View.GONE);
                            holder.userNameText.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // No per-user entry exists, so the room-wide mute-all flags decide instead.
                    if (streamView.getStream().isAllowAudio()) {
                        if (CCAtlasClient.getInstance().getMuteAllAudio()) {
                            CCAtlasClient.getInstance().pauseAudio(ccStream);
                        } else {
                            CCAtlasClient.getInstance().playAudio(ccStream);
                        }
                    }
                    if (streamView.getStream().isAllowVideo()) {
                        if (CCAtlasClient.getInstance().getMuteAllVideo()) {
                            CCAtlasClient.getInstance().pauseVideo(ccStream);
                            holder.closeVideoLayout.setVisibility(View.VISIBLE);
                            if (streamView.getShowPlaceHolder()) {
                                holder.userNameText.setVisibility(View.VISIBLE);
                            } else {
                                holder.userNameText.setVisibility(View.GONE);
                            }
                        } else {
                            CCAtlasClient.getInstance().playVideo(ccStream);
                            holder.closeVideoLayout.setVisibility(View.GONE);
                            holder.userNameText.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                // With groups off, playback of both audio and video resumes regardless of any mute
                // flags.
                CCAtlasClient.getInstance().playAudio(ccStream);
                CCAtlasClient.getInstance().playVideo(ccStream);
            }
        }
    }
    //跟新音量大小显示
    private void updateSoundLevel(VideoViewHolder holder, VideoStreamView streamView) {
        // Shows a five-step level icon only while the mic icon is hidden, as updateMicState leaves
        // it when audio is allowed. Thresholds are 60, 40, 20, 10 and above 0; a level of 45 picks
        // cc_sound_level_4, and 0 hides the icon.
        if (holder.micIcon.getVisibility() != View.VISIBLE) {
            holder.soundLevelIcon.setVisibility(View.VISIBLE);
            float vol = streamView.getSoundLevel();
            if (vol >= 60) {
                holder.soundLevelIcon.setImageResource(R.mipmap.cc_sound_level_5);
            } else if (vol >= 40) {
                holder.soundLevelIcon.setImageResource(R.mipmap.cc_sound_level_4);
            } else if (vol >= 20) {
                holder.soundLevelIcon.setImageResource(R.mipmap.cc_sound_level_3);
            } else if (vol >= 10) {
                holder.soundLevelIcon.setImageResource(R.mipmap.cc_sound_level_2);
            } else if (vol > 0) {
                holder.soundLevelIcon.setImageResource(R.mipmap.cc_sound_level_1);
            } else {
                holder.soundLevelIcon.setVisibility(View.GONE);
            }
        } else {
            holder.soundLevelIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Applies partial updates. Each payload must be an Integer code, and the list is walked in
     * order so several codes can stack. Codes 2, 3, 5 and 6 do nothing, codes not handled here,
     * such as 11, trigger a full bindItem, and a null or empty list rebinds fully. Any exception,
     * including a ClassCastException from a non-Integer payload, is printed and the remaining
     * payloads are skipped.
     */
    public void bindPayloads(VideoViewHolder holder, int position, List<Object> payloads){
        try {
            if (payloads != null && !payloads.isEmpty()) {
                // The bottom bar is forced visible on every partial update, as bindItem does.
                holder.bottomLayout.setVisibility(View.VISIBLE);
                final VideoStreamView streamView = dataList.get(position);
                for (int i = 0; i < payloads.size(); i++) {
                    if ((int) payloads.get(i) == 0) {
                        // 更新音频状态与音量显示
                        updateMicState(streamView, holder);
                        updateGroupAndMute(holder, streamView);
                        updateSoundLevel(holder, streamView);
                    } else if ((int) payloads.get(i) == 1) {
                        // 更新分组显示
                        if (streamView.getStream().getUserRole() != 0 &&
                                streamView.getStream().getUserRole() != 4 &&
                                CCAtlasClient.getInstance().getMediaMode() == 0) {
                            // Same camera-off rule as in bindItem, but here the group label is
                            // also shown for the "isScreen" entry and hidden in the forced
                            // camera-off case.
                            if (streamView.getStream().getUserId().equals("isScreen")) {
                                holder.closeVideoLayout.setVisibility(View.GONE);
                                holder.videoIcon.setVisibility(View.GONE);
                                holder.userNameText.setVisibility(View.VISIBLE);
                                holder.groupNameText.setVisibility(View.VISIBLE);
                            } else {
                                holder.closeVideoLayout.setVisibility(View.VISIBLE);
                                holder.videoIcon.setVisibility(View.VISIBLE);
                                holder.userNameText.setVisibility(View.GONE);
                                holder.groupNameText.setVisibility(View.GONE);
                                holder.closeVideoNameText.setText(streamView.getUserName());
                            }
                        } else {
                            updateVideoState(streamView, holder);
                        }
                        // A stream whose user name equals the shared-desktop text never shows the
                        // mic icon.
                        if (streamView.getStream() != null && streamView.getStream().getUserName().equals("共享桌面")) {
                            holder.micIcon.setVisibility(View.GONE);
                        }
                        updateGroupAndMute(holder, streamView);
                        updateSoundLevel(holder, streamView);
                    } else if ((int) payloads.get(i) == 2) {
                        // 不做处理
                    } else if ((int) payloads.get(i) == 3) {
                        // 不做处理
                    } else if ((int) payloads.get(i) == 4) {
                        // 显示主讲
                        if (streamView.getStream().isSetupTeacher()) {
                            holder.teacherIcon.setVisibility(View.VISIBLE);
                        } else {
                            holder.teacherIcon.setVisibility(View.GONE);
                        }
                    } else if ((int) payloads.get(i) == 5) {
                        // 不做处理
                    } else if ((int) payloads.get(i) == 6) {
                        // 不做处理
                    } else if ((int) payloads.get(i) == 7) {
                        // 更新CUP显示
                        int num = CCAtlasClient.getInstance().getCupNum(streamView.getStream().getUserId());
                        // Code 7 reads the count by the stream's user id, so unlike bindItem it
                        // needs a stream to be attached.
                        if (num > 0) {
                            holder.cupLayout.setVisibility(View.VISIBLE);
                            holder.cupNumText.setText(" x " + num);
                        } else {
                            holder.cupLayout.setVisibility(View.GONE);
                        }

                    } else if ((int) payloads.get(i) == 8) {
                        // Code 8 starts the shared hand-up countdown on this tile's icon; it is
                        // ignored while another countdown is running.
                        startCountdown(holder.handUpIcon);
                    } else if ((int) payloads.get(i) == 9) {
                        // 视频加载更新
                        if (streamView.getShowVideoLoading()) {
                            holder.loadingLayout.setVisibility(View.VISIBLE);
                            startLoadingAnimation(holder.loadingIcon);
                            // The texture is removed while loading so the spinner is not covered.
                            holder.videoContainer.removeAllViews();
                        } else {
                            stopLoadingAnimation(holder.loadingIcon);
                            holder.loadingLayout.setVisibility(View.GONE);
                            View view1 = streamView.getTexture();
                            holder.videoContainer.removeAllViews();
                            // The texture is added without first detaching it from another parent,
                            // so it must be parentless at this point, since Android's addView
                            // throws otherwise.
                            holder.videoContainer.addView(view1, ViewGroup.LayoutParams.MATCH_PARENT);
                            if (roomType != 1) {
                                int currentRoomType = roomType;
                            }
                        }
                        // Rotation runs in both branches, then the camera and mic overlays are
                        // recomputed for the new loading state.
                        TextureTransform.rotateUserView(streamView.getTexture(),
                                holder.itemRoot, streamView.getUserId());
                        updateVideoState(streamView, holder);
                        updateMicState(streamView, holder);
                    } else if ((int) payloads.get(i) == 10) {
                        // 显示占位
                        holder.userNameText.setText(streamView.getUserName());
                        // Code 10 toggles the placeholder, and the to-document button follows it:
                        // hidden with the placeholder, shown again without it only for role 0.
                        if (streamView.getShowPlaceHolder()) {
                            holder.placeholderLayout.setVisibility(View.VISIBLE);
                            holder.toDocIcon.setVisibility(View.GONE);
                            holder.videoContainer.removeAllViews();
                        } else {
                            holder.placeholderLayout.setVisibility(View.GONE);
                            if (CCAtlasClient.getInstance().getRole() == 0) {
                                holder.toDocIcon.setVisibility(View.VISIBLE);
                            }
                            // 从原父布局移除后重新添加
                            View view1 = streamView.getTexture();
                            ViewGroup parent = (ViewGroup) view1.getParent();
                            if (parent != null) {
                                parent.removeView(view1);
                            }
                            // 重新显示
                            view1.setVisibility(View.VISIBLE);
                            holder.videoContainer.removeAllViews();
                            if (streamView.getStream() != null && streamView.getStream().getRemoteStream() != null) {
                                TextureTransform.rotateUserView(view1, holder.itemRoot, streamView.getUserId());
                            }
                            holder.videoContainer.addView(view1, ViewGroup.LayoutParams.MATCH_PARENT);
                        }
                        if (roomType != 0) {
                            holder.userNameText.setText(streamView.getUserName());
                        }
                        // 更新取消画中画
                        if (holder.pipTipLayout.getVisibility() == View.VISIBLE && !streamView.getShowPipTip()) {
                            holder.pipTipLayout.setVisibility(View.GONE);
                            streamView.setShowPipTip(false);
                        }
                        updateVideoState(streamView, holder);
                        updateMicState(streamView, holder);
                        // 显示奖杯
                        int num = CCAtlasClient.getInstance().getCupNum(streamView.getStream().getUserId());
                        if (num > 0) {
                            holder.cupLayout.setVisibility(View.VISIBLE);
                            holder.cupNumText.setText("x " + num);
                        } else {
                            holder.cupLayout.setVisibility(View.GONE);
                        }
                        // 流ID含"-10-"且关闭视频时显示视频图标
                        if (streamView.getStream() != null && streamView.getStream().getRemoteStream() != null) {
                            if (streamView.getStream().getRemoteStream().getStreamId().contains("-10-") && !streamView.getStream().isAllowVideo()) {
                                holder.videoIcon.setVisibility(View.VISIBLE);
                            }
                        }
                        // Group and mute state runs after the -10- check, so it can still change
                        // the camera-off layout and name visibility.
                        updateGroupAndMute(holder, streamView);
                        updateSoundLevel(holder, streamView);
                    } else if ((int) payloads.get(i) == 12) {
                        // 画中画提示
                        if (streamView.getShowPipTip()) {
                            holder.pipTipLayout.setVisibility(View.VISIBLE);
                            holder.userNameText.setVisibility(View.VISIBLE);
                            holder.groupNameText.setVisibility(View.VISIBLE);
                        } else {
                            holder.pipTipLayout.setVisibility(View.GONE);
                        }
                        updateGroupAndMute(holder, streamView);
                        updateSoundLevel(holder, streamView);
                    } else if ((int) payloads.get(i) == 13) {
                        int width = holder.itemRoot.getWidth();
                        int height = holder.itemRoot.getHeight();
                        String cameraAngle = streamView.getCameraAngle();
                        int i1 = Integer.parseInt(cameraAngle);
                    } else if ((int) payloads.get(i) == 14) {
                        // Code 14 refreshes only the level meter, and code 15 only reapplies group
                        // and mute state.
                        updateSoundLevel(holder, streamView);
                    } else if ((int) payloads.get(i) == 15) {
                        updateGroupAndMute(holder, streamView);
                    }
                    else {
                        // Any other code rebinds the whole tile, once per such code in the list.
                        bindItem(holder, position);
                    }
                }
            } else {
                bindItem(holder, position);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.cc_top_adapter_layout;
    }

    /**
     * Sizes each new tile by mType. The default strip uses tiles 47 dp high and 16:9 wide, keeps
     * that width when all tiles fit across the real screen, and otherwise shares the width
     * equally. The item count is read at creation, and a recycled holder keeps the size it was
     * given.
     */
    @Override
    public VideoViewHolder createViewHolder(View itemView, int viewType) {
        if (mType == 4) {
            // Mode 4 calls layoutItem on this same view once per data item, passing the full video
            // area size.
            for (int i = 0; i < dataList.size(); i++) {
                layoutItem(itemView, i, videoAreaWidth, videoAreaHeight);
            }
        } else if (mType == 5 || mType == 6) {
            // Modes 5 and 6 make the width a fifth of the screen width and the height three
            // quarters of that; 2400 gives 480 by 360. Both get 10 dp top and left margins and the
            // one-to-one background.
            int width = DensityUtil.getWidth(mContext);
            int height = DensityUtil.getHeight(mContext);
            int maxWidth = (int) (0.2 * width);
            int maxHeight = maxWidth * 3 / 4;
            int top_margin = Tools.dipToPixel(10f);
            int left_margin = Tools.dipToPixel(10f);
            itemView.getLayoutParams().width = maxWidth;
            itemView.getLayoutParams().height = maxHeight;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemView.getLayoutParams().width,
                    itemView.getLayoutParams().height);
            params.topMargin = top_margin;
            params.leftMargin = left_margin;
            itemView.setLayoutParams(params);
            itemView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.cc_item_saas_1v1_bg));

        } else {
            int videoCount = dataList.size();
            // With a 141-pixel height the width is 141 * 16 / 9 = 250. Five items need 1250 < 1920
            // and keep 250 each, while ten need 2500 and get 1920 / 10 = 192. An empty list takes
            // the first branch, so the division never sees zero.
            int maxWidth = Tools.dipToPixel(47) * 16 / 9;
            Point point = DensityUtil.getRealHeight(((Activity)mContext));
            int realWidth = point.x;
            if (maxWidth * videoCount < realWidth) {
                // 无需滚动
                itemView.getLayoutParams().width = maxWidth;
                itemView.getLayoutParams().height = Tools.dipToPixel(47);
            } else {
                itemView.getLayoutParams().width = realWidth / videoCount;
                itemView.getLayoutParams().height = Tools.dipToPixel(47);
            }
        }
        return new VideoViewHolder(itemView);

    }

    /**
     * 设置翻页监听器
     */
    public void setPageListener(OnPageSelectedListener pageListener) {
        this.pageListener = pageListener;
    }


    /**
     * Countdown state lives on the adapter, not the holder, so only one hand-up icon counts down
     * at a time; imageView is the icon of the tile that started it.
     */
    private int countdown = 0;
    private boolean countingDown = false;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private static final int MAX_COUNTDOWN = 10;
    private ImageView imageView;
    // 每到整秒递减一次，归零后隐藏举手图标
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs on the main looper. Each pass lowers the count and reschedules itself at the
            // next whole second of uptime: at 12345 ms the next run is 12345 + (1000 - 345) =
            // 13000. Starting from 10, the eleventh run finds zero and hides the icon, roughly 10
            // to 11 seconds after the start.
            if (countdown <= 0) {
                countdown = 0;
                imageView.setVisibility(View.GONE);
                stopCountdown();
            } else {
                countdown--;
                long uptime = SystemClock.uptimeMillis();
                long initiateTime = uptime + (1000 - uptime % 1000);
                mHandler.postAtTime(countdownRunnable, initiateTime);
            }
        }
    };

    /**
     * A second start while counting is ignored, so a hand-up on another tile neither restarts the
     * timer nor moves it to that icon.
     */
    private void startCountdown(ImageView imageView) {
        if (countingDown) {
            return;
        }
        countingDown = true;
        this.imageView = imageView;
        countdown = MAX_COUNTDOWN;
        imageView.setVisibility(View.VISIBLE);
        mHandler.postDelayed(countdownRunnable, 1000);
    }

    /**
     * Removing the callbacks cancels any pending tick, so a stopped countdown never fires again;
     * hiding the icon is left to the caller.
     */
    private void stopCountdown() {
        countingDown = false;
        mHandler.removeCallbacks(countdownRunnable);
    }

    /**
     * The icon's background must be an AnimationDrawable or the cast throws; setOneShot(false)
     * makes the frames loop until stopLoadingAnimation.
     */
    private void startLoadingAnimation(View view) {
        view.setVisibility(View.VISIBLE);
        AnimationDrawable loadingDrawable = (AnimationDrawable) view.getBackground();
        loadingDrawable.setOneShot(false);
        loadingDrawable.start();
    }

    /**
     * Needs the same AnimationDrawable background; the frame loop is stopped before the icon is
     * hidden.
     */
    private void stopLoadingAnimation(View view) {
        AnimationDrawable loadingDrawable = (AnimationDrawable) view.getBackground();
        loadingDrawable.stop();
        view.setVisibility(View.GONE);
    }

    /**
     * Drives the camera-off overlay from the stream's allow-video flag, and a placeholder tile
     * keeps the user name visible even with video off. When video is allowed, the remote stream's
     * own tracks can still override it. A missing audio track hides the mic icon, and a missing
     * video track shows the camera-off layout.
     */
    private void updateVideoState(VideoStreamView streamView, VideoViewHolder holder) {
        if (streamView.getStream() == null) {
            Tools.log(TAG, "update video state error!");
            return;
        }
        boolean isVideo = streamView.getStream().isAllowVideo();
        Tools.log(TAG, "update video state success!");
        Tools.log(TAG, "isVideo:" + isVideo + "--userId:" + streamView.getUserId());
        if (!isVideo) {
            holder.closeVideoLayout.setVisibility(View.VISIBLE);
            holder.videoIcon.setVisibility(View.VISIBLE);
            if (streamView.getShowPlaceHolder()) {
                holder.userNameText.setVisibility(View.VISIBLE);
            } else {
                holder.userNameText.setVisibility(View.GONE);
            }
            holder.closeVideoNameText.setText(streamView.getUserName());
        } else {
            holder.closeVideoLayout.setVisibility(View.GONE);
            holder.videoIcon.setVisibility(View.GONE);
            holder.userNameText.setVisibility(View.VISIBLE);
            if (streamView.getStream() == null) {
                return;
            }
            if (streamView.getStream().getRemoteStream() != null){
                if (!streamView.getStream().getRemoteStream().hasAudio()){//关闭音频的时候，麦克风图标隐藏
                    holder.micIcon.setVisibility(View.GONE);
                }
                if (!streamView.getStream().getRemoteStream().hasVideo()){
                    holder.closeVideoLayout.setVisibility(View.VISIBLE);
                    holder.videoIcon.setVisibility(View.VISIBLE);
                    holder.userNameText.setVisibility(View.GONE);
                    holder.closeVideoNameText.setText(streamView.getUserName());
                }
            }

        }
    }

    /**
     * Shows the closed-mic icon when the user's settings disallow audio and hides it otherwise. If
     * getUser throws or finds no user, both the mic and cup views are hidden, overriding any cup
     * count set earlier in the same bind.
     */
    private void updateMicState(final VideoStreamView holder, final VideoViewHolder holder1) {
        CCUser user = null;
        try {
            user = CCAtlasClient.getInstance().getUser(holder.getUserId());
        } catch (Exception e) {
        }

        if (user == null) {
            // 空数据隐藏
            holder1.cupLayout.setVisibility(View.GONE);
            holder1.micIcon.setVisibility(View.GONE);
            return;
        }
        if (user.getUserSetting().isAllowAudio()) {
            holder1.micIcon.setVisibility(View.GONE);
        } else {
            holder1.micIcon.setVisibility(View.VISIBLE);
            holder1.micIcon.setImageResource(R.mipmap.mic_close_icon);
        }
    }

    /**
     * Acts only while the room is live. Role 1 with picture-in-picture permission hands the tap to
     * pipListener. Role 0 sends a DomSynEvent for the tapped stream, and other roles do nothing.
     */
    private void handleDoubleTap(VideoStreamView streamView, int position) {
        if (!CCAtlasClient.getInstance().isRoomLive()) {
            return;
        }
        boolean isPipPermison = CCAtlasClient.getInstance().getInteractBean().getPipPermison();
        // 角色1且有画中画权限时交给画中画监听器
        if (CCAtlasClient.getInstance().getRole() == 1 && isPipPermison) {
            if (pipListener != null) {
                pipListener.onPipClick(streamView, position);
            }
        } else if (CCAtlasClient.getInstance().getRole() == 0) {
            try {
                // Items at local video location 1 are skipped, as on the to-document button.
                if (streamView.getLocalVideoLocation() == 1) {
                    return;
                }
                String userID = streamView.getUserId();
                int role = streamView.getRole();
                String streamID;
                // The stream id comes from the interact bean when the item's role is 0 and from
                // the remote stream otherwise; this is a different rule from the to-document
                // button, which checks for a remote stream.
                if (streamView.getRole() == 0) {
                    streamID = CCAtlasClient.getInstance().getInteractBean().getZegoStreamId();
                } else {
                    streamID = streamView.getStream().getRemoteStream().getStreamId();
                }
                CCAtlasClient.getInstance().DomSynEvent(userID, streamID, 0, role, new CCAtlasCallBack<String>() {
                    @Override
                    public void onSuccess(String msg) {
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 设置画中画监听器 -- 将当前的点击位置传递
     */

    public void setPipListener(OnPipClickListener listener) {
        this.pipListener = listener;
    }

    /**
     * 设置视频变更监听器
     */
    public void setVideoChangeListener(OnVideoChangeListener videoChangeListener) {
        this.videoChangeListener = videoChangeListener;
    }


    /**
     * 翻页监听器
     */
    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }

    /**
     * Called from a double-tap with the item and the position captured when the tile was last
     * bound.
     */
    public interface OnPipClickListener {
        void onPipClick(VideoStreamView streamView, int position);
    }

    public interface OnVideoChangeListener {
        void onVideoChange(VideoStreamView streamView);
    }

}
