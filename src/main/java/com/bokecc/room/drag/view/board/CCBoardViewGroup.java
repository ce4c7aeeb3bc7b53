/*
 * Hosts a board made of a whiteboard drawing view, a group of document and media windows, a video
 * stream view, a practice dialog and a zoom button, and forwards most public calls to one of them.
 * It keeps the local user's rights (lecturer, drawing mark, PPT trigger) and the current paint
 * tool, and pushes every change to both the drawing view and the document group. Incoming
 * page-change and draw messages from the socket, and batched sync messages, go through one shared
 * msgid check and are routed to the whiteboard for the "WhiteBorad" doc id or to the document
 * group otherwise. setupBoard must run before the zoom button, sizing or role logic are used.
 * bindActivity must run before any path that reaches sendTextView, because that field is only
 * assigned there.
 */
package com.bokecc.room.drag.view.board;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bokecc.ccdocview.CCDocPaintView;
import com.bokecc.common.utils.DensityUtil;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.api.util.ToastUtil;
import com.bokecc.room.drag.model.DocLibDocBean;
import com.bokecc.room.drag.model.DocListBean;
import com.bokecc.room.drag.model.DocMediaBean;
import com.bokecc.room.drag.model.DocPageInfo;
import com.bokecc.room.drag.model.DomVideoBean;
import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.room.drag.view.base.BaseDragActivity;
import com.bokecc.room.drag.view.canvas.CoursewareCanvas;
import com.bokecc.room.drag.view.dialog.CCPracticeDialog;
import com.bokecc.room.drag.view.menu.MenuCallback;
import com.bokecc.room.drag.view.multimedia.CCMultiMediaViewGroup;
import com.bokecc.room.drag.view.multimedia.doc.CCBoardDrawingView;
import com.bokecc.room.drag.view.multimedia.doc.DocPaintSuperView;
import com.bokecc.room.drag.view.multimedia.doc.SendTextView;
import com.bokecc.room.drag.view.video.CCStreamView;
import com.bokecc.room.drag.view.video.stream.StreamVideoView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.OnDocSyncMessageListener;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.util.LogUtil;
import com.bokecc.sskt.base.socket.CCSocketManager;
import com.bokecc.sskt.base.socket.listener.CCDocSocketListener;
import com.weldavex.ble.model.PenCoordinate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CCBoardViewGroup extends FrameLayout {
    private static final String TAG = "CCBoardViewGroup";

    /**
     * Set in bindActivity; every use is null-guarded, so events arriving earlier are dropped.
     */
    private BoardCallback boardListener;
    private BaseDragActivity baseActivity;

    private CCBoardDrawingView drawingView;
    private CCMultiMediaViewGroup multiMediaView;
    private CCStreamView streamView;
    private CCPracticeDialog practiceDialog;
    private ImageView zoomButton;
    private MenuCallback docMenuListener;
    private SendTextView sendTextView;

    /**
     * isTeacherRole comes from the role passed to setupBoard and does not change afterwards.
     * isTeacher is the lecturer right toggled by handleSetupTeacher. hasAuthMark is the drawing
     * right. isAllowTrigger is the PPT trigger right. showZoomB decides whether startClass and
     * stopClass touch the zoom button.
     */
    private boolean isTeacher, isWhiteboardEnabled = true, isTeacherRole, hasAuthMark, isAllowTrigger, showZoomB;
    /**
     * Message ids already handled by isDuplicateMsg, shared by the socket and sync paths. It only
     * grows until clearAllViewSource empties it.
     */
    private ArrayList<String> msgIdList = new ArrayList<>();
    private boolean isFullScreen = false;
    /**
     * docWidth/docHeight are the current board size and initWidth/initHeight the size from
     * setupBoard, restored when leaving full screen. docToolType stays -1 until enableDrawing or
     * setDocPaintTool sets it.
     */
    private int docWidth, docHeight, initWidth, initHeight, docToolType = -1;
    private double aspectRatio;

    public CCBoardViewGroup(Context context) {
        super(context);
        initView(context);
    }

    public CCBoardViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CCBoardViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Role 0 is treated as teacher role. Role 1 reads the room's whiteboard type, and a value of 0
     * disables the whiteboard. Any other role keeps the default of enabled. configure receives
     * isTeacher, hasAuthMark and isAllowTrigger as they stand before the teacher-role grants
     * below, and those grants then push updated values to the same views.
     */
    public void setupBoard(BaseDragActivity baseActivity, int role, boolean showZoomButton, int width, int height, double aspectRatio) {
        this.baseActivity = baseActivity;
        isTeacherRole = role == 0;
        this.showZoomB = showZoomButton;
        docWidth = width;
        docHeight = height;
        // Copies kept so that toggleFullScreen can return to this size.
        initWidth = width;
        initHeight = height;
        if (role == 1) {
            isWhiteboardEnabled = CCAtlasClient.getInstance().getInteractBean().getWhiteboardType() != 0;
        }
        this.aspectRatio = aspectRatio;
        if (showZoomButton) {
            zoomButton.setVisibility(View.VISIBLE);
            zoomButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleFullScreen();
                }
            });
        }
        drawingView.setupBoard(isWhiteboardEnabled, width, height);
        multiMediaView.configure(isTeacherRole, isTeacher, hasAuthMark, isAllowTrigger, width, height);
        // A teacher-role user gets both the trigger and lecturer rights immediately. Neither call
        // reaches sendTextView on these paths, so this is possible before bindActivity.
        if (isTeacherRole) {
            handleTrigger(true);
            handleSetupTeacher(true);
        }
        if (practiceDialog != null) {
            practiceDialog.setDocSize(width, height);
        }
    }

    /**
     * Called by all three constructors. It inflates the layout into this view and looks up the
     * children that every other method relies on, so none of those fields is null after
     * construction.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cc_board_view_group_layout, this, true);
        drawingView = (CCBoardDrawingView) findViewById(R.id.cc_board_view_drawing);
        multiMediaView = (CCMultiMediaViewGroup) findViewById(R.id.cc_board_view_multimedia);
        streamView = (CCStreamView) findViewById(R.id.cc_board_view_video);
        practiceDialog = (CCPracticeDialog) findViewById(R.id.cc_practice);
        // Dialog connect events are forwarded as onPrevPage and disconnect events as onNextPage to
        // the board callback.
        practiceDialog.setListener(new CCPracticeDialog.Listener() {
            @Override
            public void connect() {
                if (boardListener != null) {
                    boardListener.onPrevPage();
                }
            }

            @Override
            public void disconnect() {
                if (boardListener != null) {
                    boardListener.onNextPage();
                }
            }
        });
        zoomButton = (ImageView) findViewById(R.id.zoomButton);

        multiMediaView.setListener(new CCMultiMediaViewGroup.MultiMediaCallback() {
            @Override
            public void onDocAdded(DocListBean docs) {
                if (boardListener != null) boardListener.onDocListLoaded(docs);
            }

            @Override
            public void onDocTextClick() {
                toggleSendText();
            }

            @Override
            public void onDocClosed(String docId) {
                if (boardListener != null) boardListener.onDocClosed(docId);
            }

            @Override
            public void onDocFocused(String docId) {
                if (boardListener != null) boardListener.onDocFocused(docId);
            }
        });

        // Listeners are registered on the shared singletons during construction. The handlers only
        // need drawingView and multiMediaView, which were found above.
        CCSocketManager.getInstance().setDocSocketListener(docSocketListener);
        CCAtlasClient.getInstance().setDocSyncMessageListener(mInDocSyncMessageListener);
        drawingView.setBoardDrawingListener(new CCBoardDrawingView.BoardDrawingListener() {
            @Override
            public void onBoardClick() {
                toggleSendText();
            }
        });
        // Adapter handed out by getDocMenuListener. It maps menu actions onto this view's own
        // methods. Pen style goes through setDocPaintTool, so the chosen tool is also stored in
        // docToolType.
        docMenuListener = new MenuCallback() {
            @Override
            public void settingOnTrigger(boolean b) {
                CCBoardViewGroup.this.settingOnTrigger(b);
            }

            @Override
            public void setStrokeWidth(float b) {
                CCBoardViewGroup.this.setStrokeWidth(b);
            }

            @Override
            public void onTextSize(int size) {
                setPaintSize(size);
            }

            @Override
            public void onPenColor(String color) {
                setPaintColor(color);
            }

            @Override
            public void onStartDraw() {
                if (boardListener != null) {
                    boardListener.onBoardShow();
                }
            }

            @Override
            public void onStopDraw() {
                if (boardListener != null) {
                    boardListener.onBoardHide();
                }
            }

            @Override
            public void onPenStyle(int type) {
                setDocPaintTool(type);
            }
        };
    }

    public int getWidthFrameLayout() {
        return 0;
    }

    public int getHeightFrameLayout() {
        return 0;
    }

    /**
     * Needs non-null layout params, so the view must already have been given them by its parent
     * layout. The stream view is resized to the same default size.
     */
    public void resizeBoard(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = width;
        params.height = height;
        CCBoardViewGroup.this.setLayoutParams(params);
        streamView.setDefaultSize(width, height);
    }

    /**
     * Flips full-screen mode and sizes the board from the real screen height and aspectRatio,
     * capped by the usable width. For example, a height of 1080 at ratio 16/9 gives a width of
     * 1920. With a usable width of 1800 the width becomes 1800 and the height 1800 / 1.777… =
     * 1012. The computed size is applied only when entering full screen; leaving restores
     * initWidth x initHeight. The drawing frame and document sizes follow, and drawing is reported
     * enabled only in full screen.
     */
    private void toggleFullScreen() {
        isFullScreen = !isFullScreen;
        Tools.log(TAG, "changSizeClick isFullScreen:" + isFullScreen);
        zoomButton.setImageResource(isFullScreen ? R.mipmap.saas_zoom_out : R.mipmap.saas_zoom_in);
        int screenHeight = DensityUtil.getRealHeight(baseActivity).y;
        Tools.log(TAG, "screenHeight:" + screenHeight);

        int screenWidth = (int) (screenHeight * aspectRatio);
        // 170dp is subtracted only when isFullScreen is false after the flip.
        int w = DensityUtil.getWidth(baseActivity) - DensityUtil.dp2px(baseActivity, isFullScreen ? 0.0F : 170.0F);
        if (screenWidth > w) {
            screenWidth = w;
            screenHeight = (int) (w / aspectRatio);
        }
        if (isFullScreen) {
            docWidth = screenWidth;
            docHeight = screenHeight;
            resizeBoard(docWidth, docHeight);
        } else {
            docWidth = initWidth;
            docHeight = initHeight;
            resizeBoard(docWidth, docHeight);
        }
        drawingView.setFrame(docWidth, docHeight);
        multiMediaView.updateDocsSize(docWidth, docHeight);
        if (boardListener != null) boardListener.setDrawEnabled(isFullScreen);
    }

    /**
     * Must be called before any code that touches sendTextView. Sent text goes to whichever paint
     * surface getLastClickDocPaintView picks. Text is dropped when that surface is neither a
     * CoursewareCanvas nor a CCDocPaintView.
     */
    public void bindActivity(Activity activity, BoardCallback callback) {
        boardListener = callback;
        sendTextView = (SendTextView) activity.findViewById(R.id.doc_send_text);
        sendTextView.attach(activity, new SendTextView.SendTextListener() {
            @Override
            public void onSendText(String string) {
                Object docPaintView = getLastClickDocPaintView();
                if (docPaintView instanceof CoursewareCanvas) {
                    ((CoursewareCanvas) docPaintView).sendDrawText(string);
                } else if (docPaintView instanceof CCDocPaintView) {
                    ((CCDocPaintView) docPaintView).sendDrawText(string);
                }
            }

            @Override
            public void onInputChanged(String inputString) {
            }

            @Override
            public void onKeyboardChanged(boolean shown) {
                if (boardListener != null) {
                    // Scrolling is enabled while the keyboard is shown and disabled when it hides.
                    boardListener.setScrollEnabled(shown);
                }
            }
        });
    }

    /**
     * Ignores grants addressed to other users. The toast appears only in a live room for a
     * non-zero role, but the right is applied either way.
     */
    public void onPaintToolAuth(String userId, boolean authMark) {
        if (!TextUtils.equals(userId, CCAtlasClient.getInstance().getUserIdInPusher())) {
            return;
        }
        Tools.log(TAG, authMark ? "你可以使用画笔工具了！" : "你现在无权使用画笔工具了！");
        if (CCAtlasClient.getInstance().isRoomLive() && CCAtlasClient.getInstance().getRole() != 0) {
            ToastUtil.showToast(authMark ? "你可以使用画笔工具了！" : "你现在无权使用画笔工具了！");
        }
        handleAuthMark(authMark);
    }

    /**
     * userId is only logged here, not compared with the local user, so every call changes the
     * local lecturer right. Any exception is passed to Tools.handleException instead of
     * propagating.
     */
    public void onTeacherSet(String userId, boolean teacher) {
        try {
            boolean live = CCAtlasClient.getInstance().isRoomLive();
            if (live) {
                ToastUtil.showToast(teacher ? "您被老师设为讲师" : "您被老师取消设为讲师");
            }
            Tools.log(TAG, teacher ? "您被老师设为讲师" : "您被老师取消设为讲师");
            Tools.log(TAG, "userid :" + userId + " , authTeacher:" + teacher);
            handleSetupTeacher(teacher);
        } catch (Exception e) {
            Tools.handleException(TAG, e);
        }
    }

    /**
     * Only the local user's grants are applied. On a grant, all documents are reset to tool 0
     * after handleTrigger has set the permission type.
     */
    public void onPPTTriggerAuth(String userId, boolean onOff) {
        Tools.log(TAG, "userid :" + userId + " , onTrigger:" + onOff);
        if (!TextUtils.equals(userId, CCAtlasClient.getInstance().getUserIdInPusher())) {
            return;
        }
        Tools.log(TAG, onOff ? "你可以操作PPT了！" : "你现在无权操作PPT了！");
        if (CCAtlasClient.getInstance().isRoomLive() && CCAtlasClient.getInstance().getRole() != 0) {
            ToastUtil.showToast(onOff ? "你可以操作PPT了！" : "你现在无权操作PPT了！");
        }
        handleTrigger(onOff);
        if (onOff) {
            //拥有触发权限后, 重置所有文档的画笔工具
            setAllDocPaintTool(0);
        }
    }

    /**
     * Picks one of three permission types for all documents. A grant gives TIGGER. A revoke gives
     * DRWA plus tool 1 when a drawing or lecturer right remains, and NONE otherwise. Unlike
     * settingOnTrigger, it also stores the flag and informs the document group.
     */
    public void handleTrigger(boolean onOff) {
        Tools.log(TAG, "handleOnTigger  isAllowTigger:" + onOff);
        isAllowTrigger = onOff;
        multiMediaView.setTrigger(isAllowTrigger);
        if (isAllowTrigger) {
            setAllDocPPTTiggerTool(CCDocPaintView.StudentPermissonType.TIGGER);//ppt 有权限，但不具备画笔权限
        } else {
            if (hasAnyAuth()) {
                setAllDocPPTTiggerTool(CCDocPaintView.StudentPermissonType.DRWA);//关闭ppt权限，具备画笔权限
                setAllDocPaintTool(1);
            } else {
                setAllDocPPTTiggerTool(CCDocPaintView.StudentPermissonType.NONE);//关闭ppt权限，不具备画笔权限
            }
        }
    }

    /**
     * Applies the same permission type to the document group and the whiteboard so that both stay
     * in step.
     */
    private void setAllDocPPTTiggerTool(CCDocPaintView.StudentPermissonType tiggerTool) {
        Tools.log(TAG, "setAllDocPPTTiggerTool  toolType:" + tiggerTool);
        multiMediaView.setAllDocPPTTriggerTool(tiggerTool);
        drawingView.setAllDocPPTTriggerTool(tiggerTool);
    }

    /**
     * For a user who is not a lecturer, a drawing grant resets tools (docToolType becomes 1),
     * applies that tool and enables painting. A lecturer already draws, so a grant changes nothing
     * further. When neither right remains, the keyboard is hidden and painting is disabled.
     * Reaches sendTextView on that path, so bindActivity must have run.
     */
    private void handleAuthMark(boolean authMark) {
        Tools.log(TAG, "handleOnAuthMark  authMark:" + authMark);
        hasAuthMark = authMark;
        multiMediaView.setAuthDraw(hasAuthMark);
        if (!isTeacher) {
            if (hasAuthMark) {
                enableDrawing();
                setAllDocPaintTool(docToolType);
                handleDocAuth(true);
                return;
            }
        }
        if (!hasAnyAuth()) {
            if (sendTextView.isKeyboardShowing()) {
                sendTextView.hideKeyboard();
            }
            handleDocAuth(false);
        }
    }

    private boolean hasAnyAuth() {
        return hasAuthMark || isTeacher;
    }

    /**
     * Sets docToolType to 1 before the reset, so a caller that applies docToolType right
     * afterwards applies tool 1.
     */
    private void enableDrawing() {
        docToolType = 1;
        multiMediaView.resetPaintTools();
        drawingView.resetDefaults();
    }

    /**
     * 处理老师或学生权限改变
     */
    private void handleDocAuth(boolean authDraw) {
        Tools.log(TAG, "docOnAuth");
        multiMediaView.setAllPaintMode(authDraw);
        drawingView.setPaintEnabled(authDraw);
    }

    /**
     * The document group gets the tool first. Tool 3 then clears the last-clicked surface: undo on
     * the whiteboard for a CoursewareCanvas, clearPaintData for a CCDocPaintView. Tool 6 undoes on
     * a CCDocPaintView only. The whiteboard receives the tool last.
     */
    private void setAllDocPaintTool(int toolType) {
        Tools.log(TAG, "setAllDocPaintTool  toolType:" + toolType);
        multiMediaView.setAllDocPaintTool(toolType);
        switch (toolType) {
            case 3:
                Object docPaintView = getLastClickDocPaintView();
                if (docPaintView instanceof CoursewareCanvas) {
                    drawingView.undo();
                } else if (docPaintView instanceof CCDocPaintView) {
                    ((CCDocPaintView) docPaintView).clearPaintData();
                }
                break;
            case 6:
                docPaintView = getLastClickDocPaintView();
                if (docPaintView instanceof CoursewareCanvas) {
                } else if (docPaintView instanceof CCDocPaintView) {
                    ((CCDocPaintView) docPaintView).undo();
                }
                break;
            default:
                break;
        }
        drawingView.setAllDocPaintTool(toolType);
    }

    //获取最后一次点击的文档或白板
    private Object getLastClickDocPaintView() {
        DocPaintSuperView docPaintSuperView = multiMediaView.findLastClicked(0L);
        long docClickDate = 0L;
        if (docPaintSuperView != null) {
            docClickDate = docPaintSuperView.getLastClickTime();
        }
        Object docPaintView = drawingView.getBoardAtTime(docClickDate);
        if (docPaintView == null && docPaintSuperView != null) {
            docPaintView = docPaintSuperView.getUiDocView().getCCDocPaintView();
        }
        return docPaintView;
    }

    /**
     * Shows the zoom button again if setupBoard enabled it, and resumes the whiteboard.
     */
    public void startClass() {
        Tools.log(TAG, "startClass :");
        if (showZoomB) {
            zoomButton.setVisibility(VISIBLE);
        }
        drawingView.resume();
    }

    /**
     * Clears streams, the whiteboard and documents, and hides the zoom button in every case.
     * Revocation then runs in this order: drawing mark, lecturer right, trigger (after telling the
     * callback the local user's document selection is off), and finally leaving full screen.
     */
    public void stopClass(boolean isFinishing) {
        Tools.log(TAG, "stopClass isFinishing:" + isFinishing);
        clearAllViews();
        if (showZoomB) {
            zoomButton.setVisibility(GONE);
        }
        // The rights a teacher's role gives stay; only those granted during the class end with it.
        if (isFinishing || isTeacherRole) return;
        if (hasAuthMark) {
            handleAuthMark(false);
        }
        if (isTeacher) {
            handleSetupTeacher(false);
        }
        if (isAllowTrigger) {
            if (boardListener != null) {
                boardListener.onDocSelected(CCAtlasClient.getInstance().getUserIdInPusher(), false);
            }
            handleTrigger(false);
        }
        if (isFullScreen) {
            toggleFullScreen();
        }
    }

    /**
     * Clears only the whiteboard and document views; streams are kept, unlike clearAllViews.
     */
    public void removeAllDocViews() {
        Tools.log(TAG, "removeAllDocView");
        drawingView.clearAll();
        multiMediaView.clearDocViews();
    }

    public void handleSetupTeacher(boolean authTeacher) {
        Tools.log(TAG, "handleOnSetupTeacher  setupTeacher:" + authTeacher);
        isTeacher = authTeacher;
        multiMediaView.setAuthTeacher(isTeacher);
        drawingView.setAuthTeacher(isTeacher);
        multiMediaView.applyPermissionAll(authTeacher);
        if (isTeacher && !hasAuthMark) {
            enableDrawing();
            setAllDocPaintTool(docToolType);
            handleDocAuth(true);
        } else {
            if (!hasAnyAuth()) {
                if (sendTextView.isKeyboardShowing()) {
                    sendTextView.hideKeyboard();
                }
                handleDocAuth(false);
            }
        }
    }

    /**
     * Clears streams, whiteboard content and released document views together. Used by stopClass
     * on every call.
     */
    public void clearAllViews() {
        streamView.clearStreams();
        drawingView.clearAll();
        multiMediaView.release();
    }

    public void addVideoValue(DomVideoBean.ValueBean valueBean) {
        multiMediaView.dragDocView(valueBean);
    }

    public void updateVideoValue(DomVideoBean.ValueBean valueBean) {
        multiMediaView.scrollDocView(valueBean);
    }

    public void addMedia(DocMediaBean mediaBean) {
        multiMediaView.updateDocMedia(mediaBean);
    }

    /**
     * Removes the document view for docId, the same call removeDocView makes.
     */
    public void setDocState(String docId) {
        multiMediaView.removeDocView(docId);
    }

    /**
     * Minimizes the document view for docId.
     */
    public void setDocUrl(String docId) {
        multiMediaView.minimizeDocView(docId);
    }

    @Deprecated
    public void setViewClickable(boolean clickable) {
    }

    @Deprecated
    public void setDocVisibleLegacy(boolean isVisible) {
    }

    @Deprecated
    public void setDocEnabledLegacy(boolean docEnabled) {
    }

    public void onBoardEmpty() {
    }

    /**
     * Tears the board down: the practice dialog, the seen msgids, documents, then stopClass(true),
     * which keeps rights but clears streams and views, and finally the text sender and whiteboard.
     * Any exception is logged, which skips the steps after it. Needs bindActivity to have run,
     * since sendTextView is used.
     */
    public void clearAllViewSource(final boolean noDocuments) {
        try {
            Tools.log(TAG, "clearAllViewSource :");
            practiceDialog.release();
            // Locks the same monitor as the synchronized isDuplicateMsg, so clearing cannot
            // interleave with a check.
            synchronized (this) {
                msgIdList.clear();
            }
            multiMediaView.release();
            stopClass(true);
            sendTextView.clearListener();
            drawingView.release();
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    public void onResume() {
        multiMediaView.onResume();
    }

    public void onStop() {
        multiMediaView.onStop();
    }

    /**
     * Changes only the permission type pushed to documents. isAllowTrigger, the document group's
     * trigger flag and the paint tool stay as they are.
     */
    public void settingOnTrigger(boolean authTrigger) {
        Tools.log(TAG, "userid :" + CCAtlasClient.getInstance().getUserIdInPusher() + " , authMark:" + authTrigger);
        if (authTrigger) {
            setAllDocPPTTiggerTool(CCDocPaintView.StudentPermissonType.TIGGER);//ppt 有权限，但不具备画笔权限
        } else {
            if (hasAuthMark || isTeacher) {
                setAllDocPPTTiggerTool(CCDocPaintView.StudentPermissonType.DRWA);//关闭ppt权限，具备画笔权限
            } else {
                setAllDocPPTTiggerTool(CCDocPaintView.StudentPermissonType.NONE);//ppt,画笔均无权限
            }
        }
    }

    public void setStrokeWidth(float width) {
        multiMediaView.setStrokeWidth(width);
        drawingView.setStrokeWidth(width);
    }

    /**
     * The int is forwarded as a text size to both the document group and the whiteboard.
     */
    public void setPaintSize(int color) {
        multiMediaView.setTextSize(color);
        drawingView.setTextSize(color);
    }

    /**
     * The string is forwarded as the paint color to both views.
     */
    public void setPaintColor(String textSize) {
        multiMediaView.setPaintColor(textSize);
        drawingView.setColor(textSize);
    }

    /**
     * Stores the tool in docToolType before applying it. enableDrawing later overwrites it with 1.
     */
    public void setDocPaintTool(int type) {
        docToolType = type;
        setAllDocPaintTool(docToolType);
    }

    /**
     * Shown by taps on the whiteboard or document text; needs bindActivity to have run.
     */
    private void toggleSendText() {
        if (sendTextView.isKeyboardShowing()) {
            sendTextView.hideKeyboard();
        } else {
            sendTextView.showKeyboard();
        }
    }

    public void updateDrawingBoard(String text, int propX, int propY) {
        if (drawingView != null) {
            drawingView.addText(text, propX, propY);
        }
    }

    public void addDocLib(DocLibDocBean docMediaBean) {
        multiMediaView.openDocFromLib(docMediaBean);
    }

    public void removeDocView(String docId) {
        multiMediaView.removeDocView(docId);
    }

    public void setDocPage(String docId, int page) {
        multiMediaView.maximizeDocView(docId, page);
    }

    public void addDocView(DomVideoBean.ValueBean valueBean, String domCiphertext, String docId, boolean needMediaListener) {
        multiMediaView.reShowDocView(valueBean, domCiphertext, docId, needMediaListener);
    }

    public void addDocPage(DomVideoBean.ValueBean valueBean, DocPageInfo docPageInfo, boolean needUpdate) {
        multiMediaView.addDocView(valueBean, docPageInfo, needUpdate);
    }

    public void removeVideoValue(DomVideoBean.ValueBean valueBean) {
        multiMediaView.restoreDocView(valueBean);
    }

    /**
     * Only fetched in a live room. The result maps doc ids to draw histories. Each entry goes to
     * the document group first; when the group does not take it, only the "WhiteBorad" id is
     * loaded into the whiteboard and other ids are dropped. An exception stops the remaining
     * entries.
     */
    public void loadDrawHistory() {
        if (CCAtlasClient.getInstance().isRoomLive()) {
            CCDocPaintView.getDrawHistory(new CCRequestCallback() {
                @Override
                public void onSuccess(Object data) {
                    // Unchecked cast; the callback is assumed to deliver this map type.
                    HashMap<String, JSONArray> maps = (HashMap<String, JSONArray>) data;
                    handleHistory(maps);
                }

                public void handleHistory(HashMap<String, JSONArray> maps) {
                    try {
                        for (Map.Entry<String, JSONArray> docEntry : maps.entrySet()) {
                            String docId = docEntry.getKey();
                            JSONArray histories = docEntry.getValue();
                            if (!multiMediaView.loadHistoryDraw(docId, histories)) {
                                if (TextUtils.equals("WhiteBorad", docId)) {
                                    drawingView.loadHistoryDrawData(histories);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    String msg = "get history onFailure errorCode:" + errorCode + ",errorMsg:" + errorMsg;
                    LogUtil.e(TAG, msg);
                    Tools.log(TAG, "getDrawingBoardHistory " + msg);
                }
            });
        }
    }

    public MenuCallback getDocMenuListener() {
        return docMenuListener;
    }

    public void addRemoteStream(SubscribeRemoteStream stream) {
        multiMediaView.addRemoteStreamView(stream);
    }

    public void removeRemoteStream(SubscribeRemoteStream stream) {
        multiMediaView.removeRemoteStreamView(stream);
    }

    public void removeVideo(DomVideoBean video) {
        multiMediaView.updateScreenShare(video);
    }

    public void updateRemoteStream(SubscribeRemoteStream stream) {
        multiMediaView.addScreenShare(stream);
    }

    public void refreshRemoteStream(SubscribeRemoteStream stream) {
        multiMediaView.removeScreenShare(stream);
    }

    public void addPlayerMedia(String domCiphertext, String url, String videoDomCipher, boolean needMedia, boolean isPlay) {
        multiMediaView.insertMedia(domCiphertext, url, videoDomCipher, needMedia, isPlay);
    }

    public void handleDocMessage(String docId, JSONObject object) {
        multiMediaView.onSyncMedia(docId, object);
    }

    public void updateDocRect(double mediaScale, double left, double top, double right) {
        multiMediaView.translateMedia(mediaScale, left, top, right);
    }

    public void handleSyncMessage(JSONObject valueObj) {
        multiMediaView.onRemoteMedia(valueObj);
    }

    /**
     * Handles document socket events. Page changes pass the msgid check as socket messages. Draw
     * events go to the document group first and fall back to the whiteboard only when the group
     * returns false.
     */
    private CCDocSocketListener docSocketListener = new CCDocSocketListener() {

        @Override
        public void PageChangeListener(String data) {
            try {
                Tools.log(TAG, "receive PageChangeListener:" + data);
                JSONObject json = new JSONObject(data);
                JSONObject valueObj = json.optJSONObject("value");
                // A message without a "value" object makes isDuplicateMsg throw on null, and the
                // catch below drops that page change.
                if (isDuplicateMsg(valueObj, true)) {
                    return;
                }
                String docId = valueObj.optString("docid");
                if (TextUtils.equals(docId, "WhiteBorad")) {
                    // The whiteboard receives the whole raw message, not just the value object.
                    drawingView.onPageChange(data);
                    return;
                }
                multiMediaView.receivePageChange(docId, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void PPtAnimationListener(String data) {
            Tools.log(TAG, "PPtAnimationListener");
            multiMediaView.receivePPTAnimation(data);
        }

        @Override
        public void drawlistenerlistener(String data) {
            Tools.log(TAG, "drawlistenerlistener");
            if (!multiMediaView.receiveDraw(data)) {
                drawingView.onDrawEvent(data);
            }
        }

        @Override
        public void onReconnect() {
            Tools.log(TAG, "onReconnect");
        }

    };

    /**
     * Each entry in a sync batch is checked against the same msgid list as the socket path, so an
     * id already seen from either source is skipped. The others go to the document group in array
     * order.
     */
    private OnDocSyncMessageListener mInDocSyncMessageListener = new OnDocSyncMessageListener() {

        @Override
        public void OnDocSyncMessageReceived(JSONArray data) {
            if (data == null || data.length() == 0) {
                Tools.log(TAG, "OnDocSyncMessageReceived: JSONArray data ");
                return;
            }
            for (int i = 0; i < data.length(); i++) {
                JSONObject json = data.optJSONObject(i);
                JSONObject value = json.optJSONObject("value");

                if (isDuplicateMsg(value, false)) continue;

                multiMediaView.onDocSyncMessage(json);
            }
        }

        @Override
        public void OnDocSyncMessageReceived(JSONObject data) {
        }
    };

    /**
     * Returns true only when a non-empty msgid has been seen before; otherwise it records the id
     * and returns false. For example, "a1" is added on first sight, and a second "a1" returns
     * true. A missing or empty msgid is never treated as a duplicate. Lookup is linear in the
     * number of stored ids.
     */
    private synchronized boolean isDuplicateMsg(JSONObject value, boolean fromSocket) {
        if (value.has("msgid")) {
            String msgId = value.optString("msgid");
            if (!TextUtils.isEmpty(msgId)) {
                if (msgIdList.contains(msgId)) {
                    Tools.logi(TAG, "from " + (fromSocket ? "pusher " : "mqtt ") + " checkSame same msgid: " + msgId);
                    return true;//收到相同的数据包，丢弃
                } else {
                    msgIdList.add(msgId);
                }
            }
        }
        return false;
    }

    public void pauseAllMedia() {
        multiMediaView.hideMedia();
    }

    public void resumeAllMedia() {
        multiMediaView.showMedia();
    }

    public void setMediaMuted(boolean muted) {
        // The flag is passed through as given to setVolumeRestored.
        multiMediaView.setVolumeRestored(muted);
    }

    public void setMediaMap(HashMap<String, DocMediaBean> docMediaMap) {
        multiMediaView.setMediaBeanMap(docMediaMap);
    }

    public void setPlayerState(boolean isPause, boolean isMuted) {
        multiMediaView.setMediaVisible(isPause, isMuted);
    }

    /**
     * Passes the fixed values false and 9 as the showStream and index arguments of
     * updateStreamState.
     */
    public void setVideoState(boolean isEnabled, String userView) {
        streamView.updateStreamState(userView, isEnabled, false, 9);
    }

    /**
     * Delegates to streamView.removeStream with the given index.
     */
    public void setStreamView(VideoStreamView streamView, int index) {
        this.streamView.removeStream(streamView, index);
    }

    /**
     * Delegates to streamView.removeSubscribeStream with the given index.
     */
    public void addStreamView(SubscribeRemoteStream tempRemoteStream, int index) {
        streamView.removeSubscribeStream(tempRemoteStream, index);
    }

    /**
     * Looks up the user's stream in the stream view's subscribe map and casts the result; null
     * when the map has no entry.
     */
    public SubscribeRemoteStream getRemoteStream(String userId) {
        return (SubscribeRemoteStream) streamView.getAllSubscribeRemoteStream().get(userId);
    }

    public ConcurrentHashMap<String, StreamVideoView> getStreamVideoViews() {
        return streamView.getStreamVideoViews();
    }

    public StreamVideoView getStreamVideoLocalView() {
        return streamView.getStreamVideoLocalView();
    }

    public void setHierarchy(StreamVideoView streamVideoView) {
        streamView.setHierarchy(streamVideoView);
    }

    /**
     * The four doubles are passed through unchanged to setLocalStream, along with the height.
     */
    public void updateStreamLayout(VideoStreamView videoStreamView, int height, double v, double v1, double v2, double v3) {
        streamView.setLocalStream(videoStreamView, height, v, v1, v2, v3);
    }

    /**
     * Same pass-through as above for a subscribed remote stream.
     */
    public void updateRemoteStreamLayout(SubscribeRemoteStream stream, int height, double v, double v1, double v2, double v3) {
        streamView.addSubscribeStream(stream, height, v, v1, v2, v3);
    }

    public ConcurrentHashMap<String, SubscribeRemoteStream> getSubscribeRemoteStreams() {
        return streamView.getSubscribeRemoteStreams();
    }

    public CopyOnWriteArrayList<VideoStreamView> getVideoStreamViews() {
        return streamView.getVideoStreamViews();
    }

    public void notifyDataSetChanged() {
        streamView.notifyDataSetChanged();
    }

    public StreamVideoView findStreamView(String userId) {
        return streamView.findStreamViewByUserId(userId);
    }

    public boolean hasStreamView(String userId) {
        return streamView.hasStreamForUser(userId);
    }

    public void updateStreamState(String userId, boolean isPublish, boolean showStream, int index) {
        streamView.updateStreamState(userId, isPublish, showStream, index);
    }

    public void setStreamViewRoomType(int roomType) {
        streamView.setStreamViewRoomType(roomType);
    }

    public void releaseStreamViews() {
        streamView.clearStreams();
    }

    /**
     * The practice-dialog methods below each guard against a null dialog and forward a single call
     * to it.
     */
    public void showPractice() {
        if (practiceDialog != null) {
            practiceDialog.showConnected();
        }
    }

    public void hidePractice() {
        if (practiceDialog != null) {
            practiceDialog.showDisconnected();
        }
    }

    public void onCoordDrawMessage(PenCoordinate penCoordinate) {
        if (practiceDialog != null) {
            practiceDialog.onCoordDrawMessage(penCoordinate);
        }
    }

    public void updatePractice(int batteryLevel) {
        if (practiceDialog != null) {
            practiceDialog.updateLowBattery(batteryLevel);
        }
    }

    /**
     * An action of 1 starts practice with the given pen, timestamp and ownership flag; any other
     * action closes the dialog.
     */
    public void showPracticeDialog(int action, String penId, long timestamp, boolean isMySelf) {
        if (practiceDialog != null) {
            if (action == 1) {
                practiceDialog.startPractice(timestamp, penId, isMySelf);
            } else {
                practiceDialog.close();
            }
        }
    }

    public void setPracticeResult(String penId, String penName) {
        if (practiceDialog != null) {
            practiceDialog.updateHost(penId, penName);
        }
    }

    public void clearPractice() {
        if (practiceDialog != null) {
            practiceDialog.reset();
        }
    }

    /**
     * Forwards the level to updateBattery, while updatePractice forwards to updateLowBattery.
     */
    public void setPracticeState(int level) {
        if (practiceDialog != null) {
            practiceDialog.updateBattery(level);
        }
    }
}
