/*
 * One draggable video tile that shows a user's stream with overlays for name, cups, mic, teacher
 * marker and a closed-video cover. Callers pass a SubscribeRemoteStream, rendered through
 * CCAtlasClient and rotated by TextureTransform, or a VideoStreamView whose texture is reused.
 * Each call stores the stream and refreshes the overlays through initState before attaching the
 * video to videoRoot. While the picture-in-picture layer is visible, the show methods stop before
 * attaching and release does nothing. setRatioBounds places the tile from fractions of its parent,
 * and reportLayout sends pixel bounds back as fractions.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.api.util.ToastUtil;
import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.room.drag.view.video.util.TextureTransform;
import com.bokecc.room.drag.view.widget.DragView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.stream.bean.CCStream;

public class StreamVideoView extends DragView {

    private final String TAG = "StreamVideoView";
    private Context context;
    private FrameLayout videoRoot; // 视频根节点
    private RelativeLayout pipLayout; // 画中画布局
    private RelativeLayout otherLayout; // 关闭的布局
    private TextView closeNameText; // 关闭视频布局的名字
    private RelativeLayout topLayout; // 顶部布局
    private ImageView handUpIcon; // 手的图标
    private LinearLayout cupLayout; // 奖杯布局
    private TextView cupNumText; // 奖杯数量
    private RelativeLayout bottomLayout; // 底部布局
    private ImageView micIcon; // 麦克风图标
    private ImageView videoIcon; // 视频图标
    private ImageView drawIcon; // 画笔图标
    private ImageView setupTeacherIcon; // 设为老师图标
    private TextView usernameText; // 用户名字

    private ImageView docToTopIcon; // 资料转到顶部对应的图标
    /**
     * Taken from a subscribed stream, or from the interact bean when a VideoStreamView has no
     * remote stream; in every other case it keeps its earlier value. It is sent with each layout
     * update.
     */
    private String streamId;
    /**
     * The stream's role as stored by the last show call; forwarded unchanged with layout updates.
     */
    private int role;

    private String userId;
    private CCStream remoteStream = null;
    private VideoStreamView videoStream = null;
    private SubscribeRemoteStream subscribeStream;
    private View streamView;

    private CCAtlasClient atlasClient;


    public StreamVideoView(Context context) {
        super(context);
        initViews(context);
    }

    public StreamVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public StreamVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Shared by all three constructors. The layout is inflated into this view first so every child
     * lookup below is valid.
     */
    private void initViews(Context context) {
        this.context = context;
        atlasClient = CCAtlasClient.getInstance();
        LayoutInflater.from(context).inflate(R.layout.cc_stream_video_layout, this);
        videoRoot = (FrameLayout) findViewById(R.id.id_video_root_rl);
        otherLayout = (RelativeLayout) findViewById(R.id.id_video_item_other_layout_rl);
        closeNameText = (TextView) findViewById(R.id.id_video_item_close_video_name_tv);
        topLayout = (RelativeLayout) findViewById(R.id.id_video_top_rl);
        handUpIcon = (ImageView) findViewById(R.id.id_video_top_hand_up_iv);
        cupLayout = (LinearLayout) findViewById(R.id.id_video_top_cup_ll);
        cupNumText = (TextView) findViewById(R.id.id_video_top_cup_num_tv);
        bottomLayout = (RelativeLayout) findViewById(R.id.id_video_bottom_rl);
        micIcon = (ImageView) findViewById(R.id.id_video_item_mic_iv);
        videoIcon = (ImageView) findViewById(R.id.id_video_item_video_iv);
        drawIcon = (ImageView) findViewById(R.id.id_video_item_draw_iv);
        setupTeacherIcon = (ImageView) findViewById(R.id.id_video_item_setup_theacher_iv);
        usernameText = (TextView) findViewById(R.id.id_video_item_username_tv);
        pipLayout = (RelativeLayout) findViewById(R.id.rl_top_video_top_pip);
        docToTopIcon = (ImageView) findViewById(R.id.id_doc_to_top);
        // The doc-to-top icon appears only when the client role reads 0. The click handler checks
        // the role again when clicked, so a later role change disables the action even if the icon
        // is still showing.
        if (CCAtlasClient.getInstance().getRole() == 0) {
            docToTopIcon.setVisibility(VISIBLE);
        } else {
            docToTopIcon.setVisibility(GONE);
        }
        docToTopIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CCAtlasClient.getInstance().getRole() != 0) {
                    return;
                }
                // Sends an update whose first argument is 1, with all four coordinates zero, for
                // whatever streamId, userId and role the last show call stored.
                ToastUtil.updateVideoLayout(1, streamId, userId, role, 0.0, (double) 0, (double) 0, (double) 0);
            }
        });
    }

    /**
     * Null is ignored. Bookkeeping and initState run before the picture-in-picture check, so the
     * overlays refresh even when the video itself is not attached.
     */
    public synchronized void showSubscribeStream(SubscribeRemoteStream stream) {
        if (stream != null) {
            this.subscribeStream = stream;
            setUserId(stream.getUserId());
            streamId = stream.getStreamId();
            role = stream.getUserRole();
            initState();
            remoteStream = stream.getRemoteStream();
            // While the picture-in-picture layer is visible, no render view is created and
            // streamView keeps its previous value.
            if (pipLayout.getVisibility() == VISIBLE) {
                return;
            }
            streamView = atlasClient.setSubRender2(context, stream.getRemoteStream(), 1, atlasClient.getInteractBean().isRoomMirror());
            // addView throws IllegalStateException for a view that already has a parent, so the
            // render view is detached from any previous container first.
            ViewGroup parentView = (ViewGroup) streamView.getParent();
            if (parentView != null) {
                parentView.removeView(streamView);
            }
            parentView = (ViewGroup) streamView.getParent();
            if (parentView != null) {
                parentView.removeView(streamView);
            }
            FrameLayout.LayoutParams streamParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            streamParam.gravity = Gravity.CENTER;
            if (streamView != null) {
                streamView.setLayoutParams(streamParam);
                setVideoTop(false);
            }
            // Rotation uses this tile's layout-param size, so layout params must be set on the
            // tile before the stream is shown.
            TextureTransform.rotateUserView(streamView, this, stream.getUserId());
            videoRoot.addView(streamView);
            setVisibility(VISIBLE);
        }
    }

    /**
     * Requires a texture. Unlike the subscribe path, streamView is replaced before the
     * picture-in-picture check, so getStreamVideoViewSurfaceView returns the new texture even when
     * it is not attached.
     */
    public synchronized void showVideoStream(VideoStreamView stream) {
        if (stream != null && stream.getTexture() != null) {
            this.videoStream = stream;
            this.subscribeStream = stream.getStream();
            setUserId(stream.getUserId());
            if (stream.getStream().getRemoteStream() == null) {
                streamId = CCAtlasClient.getInstance().getInteractBean().getZegoStreamId();
            }
            role = stream.getRole();
            initState();
            streamView = stream.getTexture();
            if (pipLayout.getVisibility() == VISIBLE) {
                return;
            }
            ViewGroup parentView = (ViewGroup) streamView.getParent();
            if (parentView != null) {
                parentView.removeView(streamView);
            }
            FrameLayout.LayoutParams streamParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            streamParam.gravity = Gravity.CENTER;
            if (streamView != null) {
                streamView.setLayoutParams(streamParam);
                setVideoTop(false);
            }
            videoRoot.addView(streamView);
            // Made visible again because release sets the views it removes to GONE.
            streamView.setVisibility(View.VISIBLE);
            setVisibility(VISIBLE);
        }
    }

    /**
     * The show methods and release read this layer's visibility, so set it before those calls to
     * decide whether they touch the video.
     */
    public synchronized void setPipVisibility(int visibility) {
        pipLayout.setVisibility(visibility);
    }

    /**
     * 释放资源
     */
    public void release() {
        // While picture-in-picture is visible, the view stays attached and nothing is cleared.
        // Otherwise the view is detached, given centered full-width params, hidden and dropped, so
        // the next show call must supply a view again.
        if (pipLayout.getVisibility() == VISIBLE) {
            return;
        }
        FrameLayout.LayoutParams streamParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        streamParam.gravity = Gravity.CENTER;
        if (streamView != null) {
            videoRoot.removeView(streamView);
            streamView.setLayoutParams(streamParam);
            streamView.setVisibility(View.GONE);
            streamView = null;

        }
        remoteStream = null;
        videoStream = null;
    }

    public View getStreamVideoViewSurfaceView() {
        return streamView;
    }

    /**
     * Arguments are fractions of the parent size, truncated to whole pixels. In a 1000x600 parent,
     * top 0.1, left 0.2, width 0.5 and height 0.5 give topMargin 60, leftMargin 200 and a 500x300
     * tile. An unmeasured parent reports 0 and collapses the tile.
     */
    public void setRatioBounds(double top, double left, double width, double height) {
        int fatherWidth = ((ViewGroup) getParent()).getWidth();
        int fatherHeight = ((ViewGroup) getParent()).getHeight();

        int videoTop = (int) (fatherHeight * top);
        int videoLeft = (int) (fatherWidth * left);
        int videoWidth = (int) (fatherWidth * width);
        int videoHeight = (int) (fatherHeight * height);
        FrameLayout.LayoutParams videoParam = new FrameLayout.LayoutParams(videoWidth, videoHeight);
        videoParam.leftMargin = videoLeft;
        videoParam.topMargin = videoTop;

        setLayoutParams(videoParam);
        // The video view gets the same pixel size, replacing the full-width params set by the show
        // methods, so it fills the tile.
        FrameLayout.LayoutParams streamParam = new FrameLayout.LayoutParams(videoWidth, videoHeight);
        if (streamView != null) {
            streamView.setLayoutParams(streamParam);
        }
        Tools.log("videoParam Top:" + videoTop + "-left-" + videoLeft + "-width-" + videoWidth + "-height-" + videoHeight);
    }

    /**
     * Reads everything from subscribeStream and does nothing while it is null, so it must run
     * after a show call stores the stream.
     */
    public void initState() {
        if (subscribeStream == null) {
            return;
        }
        //设置用户信息
        usernameText.setText(subscribeStream.getUserName());

        // The cup row appears only for a known user with at least one cup; for 3 cups the text is
        // " x 3".
        if (subscribeStream.getUserId() != null && CCAtlasClient.getInstance().getCupNum(subscribeStream.getUserId()) > 0) {
            cupLayout.setVisibility(VISIBLE);
            cupNumText.setText(" x " + CCAtlasClient.getInstance().getCupNum(subscribeStream.getUserId() + ""));
        } else {
            cupLayout.setVisibility(GONE);
        }
        // The mic icon is shown, with the closed-mic image, only when audio is not allowed.
        if (subscribeStream.isAllowAudio()) {
            micIcon.setVisibility(GONE);
        } else {
            micIcon.setVisibility(VISIBLE);
            micIcon.setImageResource(R.mipmap.mic_close_icon);
        }
        if (subscribeStream.isSetupTeacher()) {
            setupTeacherIcon.setVisibility(VISIBLE);
        } else {
            setupTeacherIcon.setVisibility(GONE);
        }
        // When the stream's role is neither 0 nor 4 and the media mode reads 0, the cover is shown
        // whatever the video flag says. The exception is the literal id "isScreen", which keeps
        // the video and name line. In every other case the cover, with the name and video icon,
        // appears only when video is not allowed.
        if (subscribeStream.getUserRole() != 0 && subscribeStream.getUserRole() != 4
                && CCAtlasClient.getInstance().getMediaMode() == 0) {
            if (subscribeStream.getUserId().equals("isScreen")) {
                otherLayout.setVisibility(GONE);
                videoIcon.setVisibility(GONE);
                usernameText.setVisibility(VISIBLE);
            } else {
                otherLayout.setVisibility(VISIBLE);
                usernameText.setVisibility(GONE);
                closeNameText.setText(subscribeStream.getUserName());
            }
        } else {
            if (!subscribeStream.isAllowVideo()) { // 没有视频流也显示
                otherLayout.setVisibility(VISIBLE);
                videoIcon.setVisibility(VISIBLE);
                usernameText.setVisibility(GONE);
                closeNameText.setText(subscribeStream.getUserName());
            } else {
                otherLayout.setVisibility(GONE);
                videoIcon.setVisibility(GONE);
                usernameText.setVisibility(VISIBLE);
            }
        }
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    private void setVideoTop(boolean isTop) {
        if (streamView == null) {
            return;
        }
    }

    /**
     * Turns pixel bounds into fractions of the parent, the inverse of setRatioBounds; for example,
     * left 200 in a 1000-wide parent sends 0.2. The first argument is 2.
     */
    public void reportLayout(int left, int top, int width, int height) {
        ViewGroup parent = (ViewGroup) this.getParent();
        int maxW = 0;
        int maxH = 0;
        if (parent != null) {
            maxW = parent.getWidth();
            maxH = parent.getHeight();
        }
        // No report without a measured parent, which also avoids infinite or NaN fractions from
        // dividing by zero.
        if(maxH==0 || maxW ==0){
            return;
        }
        ToastUtil.updateVideoLayout(2, streamId, userId, role, left / (double) maxW, top / (double) maxH, width / (double) maxW, height / (double) maxH);
    }


}
