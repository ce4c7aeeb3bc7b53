/*
 * Adapts a list of VideoStreamView items into video tiles for a RecyclerView, each built from one
 * inflated layout held by StreamVideoHolder. A full bind (bindView) sets the tile's overlays
 * (name, mic, lock, cup count, group label) from the item's stream and CCAtlasClient room state.
 * It also attaches the item's texture view to the tile and plays or pauses the remote audio and
 * video. applyPayloads refreshes only the part named by each integer payload and falls back to a
 * full bind for other codes. Tile size lives in the shared itemWidth and itemHeight fields, which
 * come from the room type and are recomputed when setFull or payload 11 changes full-screen state.
 */
package com.bokecc.room.drag.view.video.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import com.bokecc.sskt.base.common.util.LogUtil;
import com.bokecc.stream.bean.CCStream;

import java.util.HashMap;
import java.util.List;

public class StreamVideoAdapter extends BaseRecyclerAdapter {
    private static final String TAG = "StreamVideoAdapter";
    /**
     * Context given to the constructor and used for screen-size lookups; the inherited mContext is
     * used elsewhere for resources, gestures and dp conversion.
     */
    private Context context;

    public int getType() {
        return mType;
    }

    /**
     * Value 4 makes buildViewHolder run layoutItem on each new item view with the shared item
     * size; set from outside through setType.
     */
    private int mType;
    /**
     * Set by setFull and never cleared in this class, so from then on every bindView recomputes
     * the size and lays the item out again.
     */
    private boolean needsResize = false;
    /**
     * Chosen by setFull; when true, a resizing bind sizes items to the screen width at 16:9.
     */
    private boolean isFull = false;
    /**
     * Value 1 gives new item views a fixed 47dp height in buildViewHolder.
     */
    private int sClassDirection = 0;
    /**
     * Size shared by every item, written by updateLayoutSize, by the full-screen branch of
     * bindView and by payload 11, and read whenever an item is laid out.
     */
    private int itemHeight;
    private int itemWidth;
    /**
     * 0 derives the item size from the screen height at 16:9; 1 and 2 fit it beside a user list a
     * fifth of the screen wide, at 16:9 and 4:3.
     */
    private int roomType;
    /**
     * Maps a texture view to the tile root it was last added to, so a texture moving to another
     * tile is first removed from the old one.
     */
    private final HashMap<View, ViewGroup> textureParents = new HashMap<>();
    /**
     * Reverse of textureParents, mapping a tile root to the texture it last received, so a rebound
     * tile drops its old texture before taking a new one; neither map has entries removed in this
     * class.
     */
    private final HashMap<ViewGroup, View> parentTextures = new HashMap<>();

    @Override
    public void bindItem(BaseViewHolder2 baseViewHolder2, int position) {
        bindView((StreamVideoHolder) baseViewHolder2, position);
    }

    @Override
    public BaseViewHolder2 createViewHolder(View view, int itemViewType) {
        return buildViewHolder(view, itemViewType);
    }

    /**
     * Plain binds go through bindView, the same method bindItem uses.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position){
        StreamVideoHolder videoHolder = (StreamVideoHolder)holder;
        bindView(videoHolder,position);
    }

    /**
     * RecyclerView passes an empty payload list when a full rebind is needed, and applyPayloads
     * then calls bindView.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        applyPayloads((StreamVideoHolder) holder, position, payloads);
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    /**
     * The size is computed here so that buildViewHolder and layoutItem have one before any setFull
     * call.
     */
    public StreamVideoAdapter(Context context, int classDirection, int roomType) {
        super(context);
        this.roomType = roomType;
        this.sClassDirection = classDirection;
        this.context = context;
        this.updateLayoutSize(roomType);
    }

    /**
     * Caches the child views of the tile layout: rootLayout receives the stream's texture, while
     * otherLayout and videoImage are shown when the live picture is off, and pipLayout is the
     * picture-in-picture tip.
     */
    protected class StreamVideoHolder extends BaseViewHolder2 {
        RelativeLayout topLayout;
        RelativeLayout bottomLayout;
        TextView groupNameText;
        TextView usernameText;
        ImageView micImage;
        ImageView videoImage;
        TextView closeVideoNameText;
        ImageView drawImage;
        ImageView setupTeacherImage;
        ImageView lockImage;
        FrameLayout rootLayout;
        RelativeLayout contentLayout;
        RelativeLayout otherLayout;
        LinearLayout topCupLayout;
        TextView cupNumText;
        ImageView handUpImage;
        RelativeLayout pipLayout;

        StreamVideoHolder(View itemView) {
            super(itemView);

            contentLayout = (RelativeLayout) itemView.findViewById(R.id.id_stream_video_relative_layout);

            rootLayout = (FrameLayout) itemView.findViewById(R.id.id_stream_video_item_root_cc);

            topLayout = (RelativeLayout) itemView.findViewById(R.id.id_stream_video_top);
            topCupLayout = (LinearLayout) itemView.findViewById(R.id.id_stream_video_top_cup);
            cupNumText = (TextView) itemView.findViewById(R.id.id_stream_video_top_cup_num);
            handUpImage = (ImageView) itemView.findViewById(R.id.id_stream_video_top_hand_up);
            bottomLayout = (RelativeLayout) itemView.findViewById(R.id.id_stream_video_bottom);
            groupNameText = (TextView) itemView.findViewById(R.id.id_stream_vide_item_groupname);
            usernameText = (TextView) itemView.findViewById(R.id.id_stream_video_item_username);
            micImage = (ImageView) itemView.findViewById(R.id.id_stream_video_item_mic);
            videoImage = (ImageView) itemView.findViewById(R.id.id_stream_video_item_video);
            drawImage = (ImageView) itemView.findViewById(R.id.id_stream_video_item_draw);
            setupTeacherImage = (ImageView) itemView.findViewById(R.id.id_stream_video_item_setup_theacher);
            lockImage = (ImageView) itemView.findViewById(R.id.id_stream_video_item_lock);
            otherLayout = (RelativeLayout) itemView.findViewById(R.id.id_stream_video_item_other_layout);
            closeVideoNameText = (TextView) itemView.findViewById(R.id.id_stream_video_item_close_video_name);
            pipLayout = (RelativeLayout) itemView.findViewById(R.id.rl_video_grid_pip);
        }
    }

    /*
     * Marks the item size to be recalculated on the next bind.
     */
    public void setFull(boolean isFull) {
        // No rebind is requested here, so the new size reaches a tile only when the caller
        // notifies the adapter and the tile is bound again.
        this.isFull = isFull;
        this.needsResize = true;
    }

    /**
     * Steps run in order: overlays, then the touch listener, then the texture (which can return
     * early), then playback and group label. Any exception, such as a position outside dataList,
     * is caught and printed, leaving the tile only partly bound.
     */
    public void bindView(StreamVideoHolder holder, int position) {
        try {
            LogUtil.e(TAG,"StreamVideoAdapter position\u5f00\u59cb\u8ddf\u65b0\uff1a"+position);
            final VideoStreamView streamView = (VideoStreamView) dataList.get(position);
            // Read once and reused: a tile showing the tip leaves its texture where it is, and the
            // early return below skips all later steps.
            boolean showPipTip = streamView.getShowPipTip();
            if (showPipTip) {
                holder.pipLayout.setVisibility(View.VISIBLE);
            } else {
                holder.pipLayout.setVisibility(View.GONE);
            }
            if (this.needsResize) {
                if (isFull) {
                    this.itemWidth = DensityUtil.getWidth(this.context);
                    // Example: a 1920 px wide screen gives 1920 x 1080.
                    this.itemHeight = this.itemWidth * 9 / 16;
                } else {
                    // Not full, so the room-type size applies again, for example after leaving
                    // full screen.
                    this.updateLayoutSize(roomType);
                }
                this.layoutItem(holder.itemView, position, itemWidth, itemHeight);
            }
            holder.usernameText.setVisibility(View.VISIBLE);
            // These parameters are given to the texture before it is added to the tile root.
            FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(-1, -1);
            contentLayoutParams.gravity = 17;
            if(streamView.getStream() != null){
                holder.usernameText.setText(streamView.getStream().getUserName());
                holder.closeVideoNameText.setText(streamView.getStream().getUserName());
                // The mic icon shows only for a stream whose audio is not allowed, with the closed
                // icon; any remote stream id containing "-10-" hides it regardless.
                holder.micImage.setVisibility(View.VISIBLE);
                if (streamView.getStream().isAllowAudio()) {
                    holder.micImage.setVisibility(View.GONE);
                } else {
                    holder.micImage.setVisibility(View.VISIBLE);
                    holder.micImage.setImageResource(R.mipmap.mic_close_icon);
                }
                if(streamView.getStream().getRemoteStream() != null && streamView.getStream().getRemoteStream().getStreamId().contains("-10-")){
                    holder.micImage.setVisibility(View.GONE);
                }
                if (streamView.getStream().isSetupTeacher()) {
                    holder.setupTeacherImage.setVisibility(View.VISIBLE);
                } else {
                    holder.setupTeacherImage.setVisibility(View.GONE);
                }
                // The lock icon appears only in lianmai mode 3 and only for a locked stream.
                if (CCAtlasClient.getInstance().getInteractBean().getLianmaiMode() == 3) {
                    if (streamView.getStream().isLock()) {
                        holder.lockImage.setVisibility(View.VISIBLE);
                    } else {
                        holder.lockImage.setVisibility(View.GONE);
                    }
                } else {
                    holder.lockImage.setVisibility(View.GONE);
                }
                // For roles other than 0 and 4 in media mode 0, the placeholder is shown for every
                // stream except the one with user id "isScreen", whatever its audio or video
                // flags.
                if(streamView.getStream().getUserRole()!=0 && streamView.getStream().getUserRole()!=4
                        && CCAtlasClient.getInstance().getMediaMode()==0){
                    // screen sharing streams always show the video area
                    if(streamView.getStream().getUserId().equals("isScreen")){
                        holder.otherLayout.setVisibility(View.GONE);
                        holder.videoImage.setVisibility(View.GONE);
                        holder.usernameText.setVisibility(View.VISIBLE);
                    }else{
                        holder.otherLayout.setVisibility(View.VISIBLE);
                        holder.videoImage.setVisibility(View.VISIBLE);
                        holder.usernameText.setVisibility(View.GONE);
                        holder.closeVideoNameText.setText(streamView.getStream().getUserName());
                    }
                }else{
                    // Otherwise the placeholder follows the video flag, and the username stays
                    // visible over it only while the picture-in-picture tip is on.
                    if(!streamView.getStream().isAllowVideo()){
                        holder.otherLayout.setVisibility(View.VISIBLE);
                        holder.videoImage.setVisibility(View.VISIBLE);
                        if(streamView.getShowPipTip()){
                            holder.usernameText.setVisibility(View.VISIBLE);
                        }else{
                            holder.usernameText.setVisibility(View.GONE);
                        }
                        holder.closeVideoNameText.setText(streamView.getStream().getUserName());
                    }else{
                        holder.otherLayout.setVisibility(View.GONE);
                        holder.videoImage.setVisibility(View.GONE);
                        holder.usernameText.setVisibility(View.VISIBLE);
                        // Video allowed but the remote stream reports no video track, so the
                        // placeholder is shown anyway; a null remote stream keeps the live layout.
                        if(streamView.getStream().getRemoteStream() != null){
                            boolean hasAudio = streamView.getStream().getRemoteStream().hasAudio();
                            boolean hasVideo = streamView.getStream().getRemoteStream().hasVideo();
                            if(!hasVideo){
                                holder.otherLayout.setVisibility(View.VISIBLE);
                                holder.videoImage.setVisibility(View.VISIBLE);
                                holder.usernameText.setVisibility(View.GONE);
                                holder.closeVideoNameText.setText(streamView.getStream().getUserName());
                            }
                        }
                    }
                }
                // The cup count comes from the client per user id; zero or less hides the cup row,
                // while 3 shows "x 3".
                int num = CCAtlasClient.getInstance().getCupNum(streamView.getStream().getUserId());
                if (num>0){
                    holder.topCupLayout.setVisibility(View.VISIBLE);
                    holder.cupNumText.setText("x "+CCAtlasClient.getInstance().getCupNum(streamView.getStream().getUserId()));
                }else{
                    holder.topCupLayout.setVisibility(View.GONE);
                }
            }
            // A new detector and listener are made on every bind, so the handler always acts on
            // the item last bound to this holder, with the position captured at that bind.
            final GestureDetector gestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    handleDoubleTap(streamView,position);
                    return false;
                }
            });
            holder.contentLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    gestureDetector.onTouchEvent(event);
                    // Consuming every event, including the first down, keeps the rest of the
                    // gesture coming to this listener, which the detector needs in order to see
                    // the second tap.
                    return true;
                }
            });

            View texture = streamView.getTexture();
            if (null != texture) {
                // A picture-in-picture item leaves its texture in place; returning here also skips
                // the playback and group-label steps below.
                if (showPipTip) {
                    return;
                }

                texture.setLayoutParams(contentLayoutParams);
                // detach the texture from its previous holder and clear this holder's old texture
                if (this.textureParents.get(texture) != null) {
                    this.textureParents.get(texture).removeView(texture);
                }
                if (this.parentTextures.get(holder.rootLayout) != null) {
                    holder.rootLayout.removeView(this.parentTextures.get(holder.rootLayout));
                }
                // Also detaches the texture from any parent the maps don't know of, since
                // Android's addView throws IllegalStateException when the child still has a
                // parent.
                ViewGroup parent = (ViewGroup) texture.getParent();
                if (parent != null && !showPipTip) {
                    parent.removeView(texture);
                }
                holder.rootLayout.addView(texture, -1);
                // A texture hidden elsewhere is made visible again once placed.
                if (texture.getVisibility() == View.GONE) {
                    texture.setVisibility(View.VISIBLE);
                }
                // Both directions are recorded so a later bind of either this texture or this tile
                // can undo the placement.
                this.textureParents.put(texture, holder.rootLayout);
                this.parentTextures.put(holder.rootLayout, texture);
                // Rotation is applied only to items with a remote stream, keyed by the item's user
                // id.
                if(streamView.getStream()!=null && streamView.getStream().getRemoteStream()!=null){
                    TextureTransform.rotateUserView(texture, holder.contentLayout,streamView.getUserId());
                }
            }

            if(streamView.getStream()!=null){
                CCStream stream = streamView.getStream().getRemoteStream();
                // With room groups open, the group label starts from the default literal. Each
                // stream's allowed audio and video are then played or paused from the user's own
                // mute flags, or from the room-wide mute-all flags when the client has no record
                // for that user.
                if(CCAtlasClient.getInstance().getOpenRoomGroup()){
                    holder.groupNameText.setVisibility(View.VISIBLE);
                    holder.groupNameText.setText("\u672a\u5206\u7ec4");
                    // Looked up on each bind, so a change to the user's mute flags takes effect on
                    // the next bind.
                    CCUser muteUser = CCAtlasClient.getInstance().getMuteUserMap(streamView.getStream().getUserId());
                    if(muteUser != null){
                        String groupName = muteUser.getGroupName();
                        if(groupName!=null && groupName.length()>0){
                            holder.groupNameText.setText(groupName);
                        }
                        if(streamView.getStream().isAllowAudio()){
                            if(muteUser.isMuteAudio()){
                                CCAtlasClient.getInstance().pauseAudio(stream);
                            }else{
                                CCAtlasClient.getInstance().playAudio(stream);
                            }
                        }

                        // Paused video shows the placeholder and hides the username; playing video
                        // does the reverse.
                        if(streamView.getStream().isAllowVideo()){
                            if(muteUser.isMuteVideo()){
                                CCAtlasClient.getInstance().pauseVideo(stream);
                                holder.otherLayout.setVisibility(View.VISIBLE);
                                holder.usernameText.setVisibility(View.GONE);
                            }else{
                                CCAtlasClient.getInstance().playVideo(stream);
                                holder.otherLayout.setVisibility(View.GONE);
                                holder.usernameText.setVisibility(View.VISIBLE);
                            }
                        }
                    }else{
                        if(streamView.getStream().isAllowAudio()){
                            if(CCAtlasClient.getInstance().getMuteAllAudio()){
                                CCAtlasClient.getInstance().pauseAudio(stream);
                            }else{
                                CCAtlasClient.getInstance().playAudio(stream);
                            }
                        }
                        if(streamView.getStream().isAllowVideo()){
                            if(CCAtlasClient.getInstance().getMuteAllVideo()){
                                CCAtlasClient.getInstance().pauseVideo(stream);
                                holder.otherLayout.setVisibility(View.VISIBLE);
                                holder.usernameText.setVisibility(View.GONE);
                            }else{
                                CCAtlasClient.getInstance().playVideo(stream);
                                holder.otherLayout.setVisibility(View.GONE);
                                holder.usernameText.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }else{
                    // Without groups, both tracks are played whatever their flags, and the group
                    // label is hidden.
                    CCAtlasClient.getInstance().playAudio(stream);
                    CCAtlasClient.getInstance().playVideo(stream);
                    holder.groupNameText.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only a local client of role 0 can act, and only while the room is live; otherwise the
     * class-start tip string is toasted. The call then sends DomSynEvent with the user id, stream
     * id, 1 and role, and its result callbacks do nothing. Any exception, for example a null
     * stream for an item of another role, is dropped.
     */
    private void handleDoubleTap(VideoStreamView streamView, int position) {
        if (CCAtlasClient.getInstance().getRole() != 0) {
            return;
        }
        if(!CCAtlasClient.getInstance().isRoomLive()){
            ToastUtil.showToast(mContext.getResources().getString(R.string.cc_class_start_tip));
            return;
        }
        try {
            String userId = streamView.getUserId();
            int role = streamView.getRole();
            String streamID = "";
            // An item of role 0 takes its stream id from the client's interact bean; any other
            // role uses its remote stream's id.
            if (streamView.getRole() == 0) {
                streamID = CCAtlasClient.getInstance().getInteractBean().getZegoStreamId();
            } else {
                streamID = streamView.getStream().getRemoteStream().getStreamId();
            }
            CCAtlasClient.getInstance().DomSynEvent(userId, streamID, 1, role, new CCAtlasCallBack<String>() {
                @Override
                public void onSuccess(String result) {

                }

                @Override
                public void onFailure(int errorCode, String failureInfo) {

                }
            });
        }catch (Exception e){

        }
    }

    /**
     * Each payload is an Integer code applied in list order. Codes 2, 3, 5 and 6 change nothing,
     * and any code not handled, such as 9, runs a full bindView, once per such payload. A payload
     * that is not an Integer throws ClassCastException, which is caught below and also skips the
     * payloads after it.
     */
    public void applyPayloads(StreamVideoHolder holder, int position, List<Object> payloads) {
        try {
            if (payloads != null && !payloads.isEmpty()) {
                VideoStreamView view = (VideoStreamView) dataList.get(position);
                for (int i = 0; i < payloads.size(); i++) {
                    // Code 0: the mic icon tracks only isAllowAudio, without the "-10-" stream id
                    // rule of bindView.
                    if((int)payloads.get(i) == 0){
                        if(view.getStream().isAllowAudio()){
                            holder.micImage.setVisibility(View.GONE);
                            holder.micImage.setImageResource(R.mipmap.mic_open_icon);
                        }else{
                            holder.micImage.setVisibility(View.VISIBLE);
                            holder.micImage.setImageResource(R.mipmap.mic_close_icon);
                        }
                    }else if((int)payloads.get(i) == 1){
                        // Code 1 repeats the placeholder decision of bindView, except that the
                        // closed-video name comes from the item's own user name and a missing
                        // audio track also shows the mic icon.
                        if(view.getStream().getUserRole()!=0 && view.getStream().getUserRole()!=4
                                && CCAtlasClient.getInstance().getMediaMode()==0){
                            if(view.getStream().getUserId().equals("isScreen")){
                                holder.otherLayout.setVisibility(View.GONE);
                                holder.videoImage.setVisibility(View.GONE);
                                holder.usernameText.setVisibility(View.VISIBLE);
                            }else{
                                holder.otherLayout.setVisibility(View.VISIBLE);
                                holder.videoImage.setVisibility(View.VISIBLE);
                                holder.usernameText.setVisibility(View.GONE);
                                holder.closeVideoNameText.setText(view.getUserName());
                            }
                        }else{
                            if(!view.getStream().isAllowVideo()){
                                holder.otherLayout.setVisibility(View.VISIBLE);
                                holder.videoImage.setVisibility(View.VISIBLE);
                                holder.usernameText.setVisibility(View.GONE);
                                holder.closeVideoNameText.setText(view.getUserName());
                            }else{
                                holder.otherLayout.setVisibility(View.GONE);
                                holder.videoImage.setVisibility(View.GONE);
                                holder.usernameText.setVisibility(View.VISIBLE);
                                if(view.getStream().getRemoteStream() != null){
                                    boolean hasAudio = view.getStream().getRemoteStream().hasAudio();
                                    boolean hasVideo = view.getStream().getRemoteStream().hasVideo();
                                    if(!hasAudio){
                                        holder.micImage.setVisibility(View.VISIBLE);
                                    }
                                    if(!hasVideo){
                                        holder.otherLayout.setVisibility(View.VISIBLE);
                                        holder.videoImage.setVisibility(View.VISIBLE);
                                        holder.usernameText.setVisibility(View.GONE);
                                        holder.closeVideoNameText.setText(view.getUserName());
                                    }
                                }
                            }
                        }
                       // A stream whose user name equals this literal ends code 1 with the mic
                       // icon hidden.
                       if(view.getStream()!=null && view.getStream().getUserName().equals("\u5171\u4eab\u684c\u9762")){
                           holder.micImage.setVisibility(View.GONE);
                       }
                    }else if((int)payloads.get(i) == 2){
                        // nothing to update
                    }else if((int)payloads.get(i) == 3){
                        // nothing to update
                    }else if((int)payloads.get(i) == 4){
                        // Code 4: the teacher badge follows isSetupTeacher.
                        if (view.getStream().isSetupTeacher()) {
                            holder.setupTeacherImage.setVisibility(View.VISIBLE);
                        } else {
                            holder.setupTeacherImage.setVisibility(View.GONE);
                        }
                    }else if((int)payloads.get(i) == 5){
                        // nothing to update
                    }else if((int)payloads.get(i) == 6){
                        // nothing to update
                    }else if((int)payloads.get(i) == 7){
                        // Code 7: the cup row works as in bindView, with text such as " x 3".
                        int num = CCAtlasClient.getInstance().getCupNum(view.getStream().getUserId());
                        if (num>0){
                            holder.topCupLayout.setVisibility(View.VISIBLE);
                            holder.cupNumText.setText(" x "+CCAtlasClient.getInstance().getCupNum(view.getStream().getUserId()));
                        }else{
                            holder.topCupLayout.setVisibility(View.GONE);
                        }
                    }
                    else if((int)payloads.get(i) == 8){
                        // Code 8: the hand-up icon follows the item's hand-up flag; bindView does
                        // not touch it, so only this code changes it.
                        if (view.getShowHandUp()) {
                            holder.handUpImage.setVisibility(View.VISIBLE);
                        } else {
                            holder.handUpImage.setVisibility(View.GONE);
                        }
                    }else if((int)payloads.get(i) == 12){
                        // Code 12: turning the tip on also shows videoImage, while turning it off
                        // hides only the tip and leaves videoImage as it was.
                        boolean showPipTip = view.getShowPipTip();
                        if (showPipTip) {
                            holder.pipLayout.setVisibility(View.VISIBLE);
                            holder.videoImage.setVisibility(View.VISIBLE);
                        } else {
                            holder.pipLayout.setVisibility(View.GONE);
                        }
                    }else if ((int)payloads.get(i) == 10) {
                        // Code 10: without video the tile root is emptied; with video the texture
                        // is detached from any parent and becomes the root's only child.
                        if (!view.getHaveVideo()) {
                            if(view.getStream()!=null){
                                holder.usernameText.setText(view.getStream().getUserName());
                            }
                            holder.rootLayout.removeAllViews();
                        } else {
                            holder.pipLayout.setVisibility(View.GONE);
                            View texture = view.getTexture();
                            ViewGroup parent = (ViewGroup) texture.getParent();
                            if (parent != null) {
                                parent.removeView(texture);
                            }
                            texture.setVisibility(View.VISIBLE);
                            holder.rootLayout.removeAllViews();
                            holder.rootLayout.addView(texture, -1);
                        }
                        // Username visibility follows isAllowVideo first, and then an active tip
                        // forces it visible.
                        if(view.getStream() != null && view.getStream().isAllowVideo()){
                            holder.usernameText.setVisibility(View.VISIBLE);
                        }else{
                            holder.usernameText.setVisibility(View.GONE);
                        }
                        boolean showPipTip = view.getShowPipTip();
                        if (showPipTip) {
                            holder.usernameText.setVisibility(View.VISIBLE);
                            holder.pipLayout.setVisibility(View.VISIBLE);
                        } else {
                            holder.pipLayout.setVisibility(View.GONE);
                        }
                    } else if ((int)payloads.get(i) == 11) {

                        // Code 11: full screen sizes items to the screen height, so 1080 gives a
                        // width of 1920 for room type 1 or 1440 for type 2, while room type 0
                        // keeps its previous size. Leaving full screen restores the room-type
                        // size.
                        if (view.getFull()) {
                            if (this.roomType == 1) {
                                itemHeight = DensityUtil.getHeight(this.context);
                                itemWidth = itemHeight * 16 / 9;

                            } else if (this.roomType == 2) {
                                itemHeight = DensityUtil.getHeight(this.context);
                                itemWidth = itemHeight * 4 / 3;
                            }
                        } else {
                            this.updateLayoutSize(roomType);
                        }
                        // Each texture gets one cell of the grid, as layoutItem sizes the items: with
                        // two items, half the item width, so both fit side by side.
                        int count = Math.max(this.dataList.size(), 1);
                        int columns = gridColumns(count);
                        // Rows are count divided by columns, rounded up: 5 items in 3 columns give
                        // 2 rows, so each cell is a third of itemWidth by half of itemHeight. The
                        // texture and the tile's content layout get the same parameters.
                        FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(this.itemWidth / columns, this.itemHeight / ((count + columns - 1) / columns));

                        view.getTexture().setLayoutParams(contentLayoutParams);
                        holder.contentLayout.setLayoutParams(contentLayoutParams);

                        view.getType();

                    }else if((int)payloads.get(i) == 13){
                        // Code 13 reads the tile size and parses the camera angle; a non-numeric
                        // angle throws NumberFormatException, which is caught below.
                        int width = holder.contentLayout.getWidth();
                        int height = holder.contentLayout.getHeight();
                        int cameraAngle = Integer.parseInt(view.getCameraAngle());
                    }
                    else{
                        bindView(holder,position);
                    }
                }
            } else {
                // Null or empty payloads mean a full rebind.
                bindView(holder,position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemLayout(int itemViewType) {
        // Every view type inflates the same layout.
        return R.layout.cc_stream_adapter_layout;
    }

    /**
     * Sizes the new item view before wrapping it. In type 4, layoutItem runs once per item index
     * on this one view. For class direction 1 the height is 47dp, with width 47dp × 16/9 for up to
     * 7 items: at 94 px that is 167 px. Other cases keep the layout's own size.
     */
    public StreamVideoHolder buildViewHolder(View itemView, int itemViewType) {
        if (mType == 4) {
            for (int i = 0; i < dataList.size(); i++) {
                layoutItem(itemView, i, itemWidth, itemHeight);
            }
        } else if (sClassDirection == 1) {
            if (dataList.size() <= 7) {
                itemView.getLayoutParams().width = DensityUtil.dp2px(mContext, 47) * 16 / 9;
                itemView.getLayoutParams().height = DensityUtil.dp2px(mContext, 47);
            } else {
                // With 8 or more items, the width is a sixteenth of the x value from
                // getRealHeight, so 2400 gives 150 px.
                itemView.getLayoutParams().width = DensityUtil.getRealHeight((Activity) mContext).x / 16;
                itemView.getLayoutParams().height = DensityUtil.dp2px(mContext, 47);
            }
        }
        return new StreamVideoHolder(itemView);
    }

    private OnItemSelectedListener listener;

    /**
     * Callback taking the selected adapter position, registered through setListener.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Computes the item width and height for the given room type.
     */
    private void updateLayoutSize(int roomType) {
        if(roomType == 0){
            // Real screen height minus 47dp and 20dp. For example, y 1080 less 134 px gives 946
            // and a width of 946*16/9 = 1681; on a 1600 px wide screen the width clamps to 1600
            // and the height becomes 900.
            itemHeight = DensityUtil.getRealHeight((Activity) mContext).y - DensityUtil.dp2px(this.context, 47) - DensityUtil.dp2px(this.context,20);
            this.itemWidth =  this.itemHeight * 16 / 9;
            if (this.itemWidth > DensityUtil.getWidth(this.context)) {
                this.itemWidth = DensityUtil.getWidth(this.context);
                itemHeight = itemWidth * 9 / 16;
            }
        }else{
            // Example with width 2000, height 1200 and a 20 px margin: the user list takes 400,
            // content width is 2000-400-20-40 = 1540 and item height is 1160. Any room type other
            // than 1 or 2 leaves itemWidth at its previous value, zero on the first call, while
            // itemHeight still changes.
            int width =  DensityUtil.getWidth(this.context);
            int height = DensityUtil.getHeight(this.context);
            int margin = Tools.dipToPixel(10);
            int userListWidth = (int) (width*0.2);
            int userListHeight = userListWidth * 3 / 4;
            int contentWidth =  width - userListWidth -margin - margin * 2;
            itemHeight = height - margin * 2;
            if(roomType == 1){
                this.itemWidth = this.itemHeight * 16 / 9;
            }else if(roomType == 2){
                this.itemWidth = this.itemHeight * 4 / 3;
            }
            // Clamping keeps the aspect ratio. Type 1 wants 2062 wide, so it becomes 1540 x 866;
            // type 2 wants 1546, so it becomes 1540 x 1155.
            if(this.itemWidth > contentWidth){
                this.itemWidth = contentWidth;
                if(roomType == 1){
                    itemHeight = itemWidth * 9 / 16;
                }else if(roomType == 2){
                    itemHeight = itemWidth * 3 / 4;
                }

            }
        }
    }


}
