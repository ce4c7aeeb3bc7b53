/*
 * Shows one shared document in a window on a whiteboard that can be dragged and resized. The
 * window is placed from a position given as fractions of a base area, and those fractions are kept
 * so it can be laid out again when the base changes. loadDocView builds a DocUiView and its
 * CCDocPaintView, and it must run before any method that touches uiDocView. Local drag, zoom,
 * minimize, maximize, restore and close actions update the view and go out as DocOperatorBean
 * events through CCDocPaintView.sendPusherEvent. Room state comes in through dragDocView,
 * reShowDocView, resetPosition, changeDocMode and applyScrollData. Resizes that arrive before
 * drawing finishes are held and replayed by DpLoadListener, and a static map shared by all
 * instances keeps each document's drawing between release and reload.
 */
package com.bokecc.room.drag.view.multimedia.doc;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bokecc.ccdocview.CCDocPaintView;
import com.bokecc.ccdocview.model.DocOperatorBean;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.model.CCDomPosition;
import com.bokecc.room.drag.model.CCDragData;
import com.bokecc.room.drag.model.DocAddPage;
import com.bokecc.room.drag.model.DocLibDocBean;
import com.bokecc.room.drag.model.DocMediaBean;
import com.bokecc.room.drag.model.DocPageInfo;
import com.bokecc.room.drag.model.DocScrollData;
import com.bokecc.room.drag.model.DomVideoBean;
import com.bokecc.room.drag.view.widget.DragView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.socket.CCSocketManager;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 封装文档的添加，拖拽等
 */
public class DocPaintSuperView extends DragView {
    /**
     * Set from the loaded value's rid in loadDocView and passed to the listener when the window is
     * brought to front.
     */
    private String docId;
    /**
     * Holds a resize that arrived before drawing finished. Only the latest one is kept, and
     * DpLoadListener replays and clears it on draw completion.
     */
    private CCDragData dragData;
    /**
     * False after every load and page change, true once the paint view reports CCDocDrawComplete.
     * updateDocView parks requests while it is false.
     */
    private boolean loadComplete;
    private DocUiView uiDocView;
    private Context context;
    /**
     * DOC_MODE_FIT or DOC_MODE_FILL. getDocFrameMode turns it into a paint view frame mode, and
     * enlarge events send it as pptDisplay.
     */
    private int docMode;
    private boolean scrollEnabled = false;
    public static final int DOC_MODE_FIT = 0;
    public static final int DOC_MODE_FILL = 1;
    private DocPaintSuperViewListener superViewListener;
    /**
     * Position and size as fractions of baseWidth and baseHeight, used by updateSize to rebuild
     * pixels. For example, widthRate 0.5 on a 1280 base gives 640.
     */
    private double topRate, leftRate, widthRate, heightRate;
    private static final String TAG = "DocPaintSuperView";

    //图片绘制时
    private String paintColor = "#FF000F";
    private float strokeWidth = 1f;
    private int textSize = 10;
    /**
     * Codes shared by tool type and operation: currentToolType holds one, and sendOperatorEvent
     * maps each to an operation name. The drag-scale callback ids 0 and 3 have the same values as
     * TOOL_DRAG and TOOL_ZOOM.
     */
    private static final int TOOL_DRAG = 0;
    private static final int TOOL_ENLARGE = 1;
    private static final int TOOL_ZOOM_IN = 2;
    private static final int TOOL_ZOOM = 3;
    private static final int TOOL_MINIMIZE = 4;
    private static final int TOOL_RESTORE = 5;
    private static final int TOOL_RESTORE_PPT = 6;
    private static final int TOOL_BACK_TO_WHITEBOARD = 7;
    private static final int TOOL_BACK_TO_DOC = 8;
    /**
     * Window moving and content dragging are allowed only while this equals TOOL_BACK_TO_DOC and
     * authTeacher is set.
     */
    private int currentToolType;
    private long domTime;
    private FrameLayout docContainer;
    /**
     * When true, page selection is turned off in the UI and a windowed load is logged as
     * unexpected.
     */
    private boolean isTeacherSide;
    /**
     * Gives window control, drawing, and scrolling when the paint view is in zoom mode 2.
     */
    private boolean authTeacher;
    /**
     * Turns on drawing in loadDocView without the other teacher controls.
     */
    private boolean authMark;
    /**
     * Pixel size of the area that all fractional positions refer to. It is also the zone maximum,
     * with half of it as the default size.
     */
    private int baseWidth;
    private int baseHeight;
    /**
     * On load this turns on page-change controls and, with the drag tool, sets the TIGGER student
     * permission.
     */
    private boolean isTrigger;//是否是触发动画

    public String getDocId() {
        return docId;
    }

    public int getCurrentToolType() {
        return currentToolType;
    }

    /**
     * Window and content become movable only for a teacher using TOOL_BACK_TO_DOC. The tool is
     * always passed to the paint view. Scrolling is switched on only if the paint view is also in
     * zoom mode 2; otherwise it is switched off.
     */
    public void setCurrentToolType(int currentToolType) {
        this.currentToolType = currentToolType;
        boolean canDrag = authTeacher && this.currentToolType == TOOL_BACK_TO_DOC;
        setDraggable(canDrag);
        uiDocView.setCanMove(canDrag);
        CCDocPaintView cCDocPaintView = uiDocView.getCCDocPaintView();
        cCDocPaintView.setCurrentPaintTool(this.currentToolType);
        if (authTeacher && this.currentToolType == TOOL_BACK_TO_DOC && cCDocPaintView.getCurrentDocZoomMode() == 2) {
            cCDocPaintView.setCanScroll(true);
        } else {
            cCDocPaintView.setCanScroll(false);
        }
    }

    public CCDragData getDragData() {
        return dragData;
    }

    public void setDragData(CCDragData dragData) {
        this.dragData = dragData;
    }

    public boolean isLoadComplete() {
        return loadComplete;
    }

    public void setLoadComplete(boolean loadComplete) {
        this.loadComplete = loadComplete;
    }

    public int getDocMode() {
        return docMode;
    }

    public void setDocMode(int docMode) {
        this.docMode = docMode;
    }

    /**
     * Arguments run left, top, width, height, which differs from the field declaration order;
     * callers must keep this order.
     */
    public void setRates(double leftRate, double topRate, double widthRate, double heightRate) {
        this.leftRate = leftRate;
        this.topRate = topRate;
        this.widthRate = widthRate;
        this.heightRate = heightRate;
    }

    public double getLeftRate() {
        return leftRate;
    }

    public double getTopRate() {
        return topRate;
    }

    public double getWidthRate() {
        return widthRate;
    }

    public double getHeightRate() {
        return heightRate;
    }

    public long getDomTime() {
        return domTime;
    }

    public void setDomTime(long domTime) {
        this.domTime = domTime;
    }

    /**
     * These three constructors leave the permission flags false and the base size at 0. The full
     * constructor below supplies them.
     */
    public DocPaintSuperView(Context context) {
        super(context);
        initView(context);
    }

    public DocPaintSuperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DocPaintSuperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The base size is the pixel area that server fractions are multiplied by. The flags fix which
     * permissions loadDocView applies.
     */
    public DocPaintSuperView(Context context, boolean isTeacherSide, boolean authTeacher, boolean authMark
            , boolean isTrigger, int baseWidth, int baseHeight) {
        super(context);
        this.isTeacherSide = isTeacherSide;
        this.authTeacher = authTeacher;
        this.authMark = authMark;
        this.baseWidth = baseWidth;
        this.baseHeight = baseHeight;
        this.isTrigger = isTrigger;
        initView(context);
    }

    private void initView(Context context) {
        // The stored context is used later to create the DocUiView.
        this.context = context;
    }

    /**
     * 加载文档
     *
     * @param isRefresh
     * @param valueBean
     */
    public void loadDocView(boolean isRefresh, DomVideoBean.ValueBean valueBean,
                            DocPageInfo docPageInfo, boolean isMIRedis, CCDocPaintView.TextClickListener textClickListener, FrameLayout docContainer) {
        // Builds a new DocUiView on every call and adds it as a child. isRefresh marks a reload of
        // existing state, which is the only case where stored scroll data is taken from the value.
        this.docId = valueBean.getRid();
        this.docContainer = docContainer;
        // The whole base is the zone maximum and half of it the default size; >> 1 halves, so
        // 1280×720 gives 640×360.
        setZoneMaxSize(baseWidth, baseHeight);
        setDefaultSize(baseWidth >> 1, baseHeight >> 1);
        uiDocView = new DocUiView(context);
        if (isTeacherSide) {
            uiDocView.setSelectPageEnable(false);
        }

        setLoadComplete(false);
        String jsonStr = null;
        //string转成json
        DocAddPage addPage = new DocAddPage();
        addPage.setAction("page_change");
        addPage.setTime(0);
        addPage.setValue(docPageInfo);
        Gson gson = new Gson();
        jsonStr = gson.toJson(addPage);
        //加载文档
        CCDocPaintView cCDocPaintView = uiDocView.getCCDocPaintView();
        // The load, page-change and text listeners are attached before setDocHistory starts
        // loading.
        cCDocPaintView.setDpListener(new DpLoadListener());
        cCDocPaintView.setDocPageChangeListener(new DocPageChangeListener());
        cCDocPaintView.setTextClickListener(textClickListener);
        uiDocView.setControlSizeListener(new ControlSizeListener());
        cCDocPaintView.setDocHistory(2, jsonStr);
        uiDocView.setDocID(valueBean.getRid());
        uiDocView.setDocTitle(docPageInfo.getPageTitle());
        FrameLayout.LayoutParams uiViewParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        uiDocView.setLayoutParams(uiViewParam);
        DomVideoBean.ValueBean.DataBean dataBean = valueBean.getData();
        //mode值
        int mode = dataBean.getPptDisplay();
        Tools.logw(TAG, "mode :" + mode);
        setDocMode(mode);
        addView(uiDocView);
        int dataDisplay = dataBean.getDisplay();
        DomVideoBean.ValueBean.DataBean.PositionBean positionBean = dataBean.getPosition();
        // Each fraction is multiplied by the base size and truncated. For example, left 0.25 on a
        // 1280 base gives 320.
        int left = (int) (positionBean.getLeft() * baseWidth);
        int top = (int) (positionBean.getTop() * baseHeight);
        int tw = (int) (positionBean.getWidth() * baseWidth);
        int th = (int) (positionBean.getHeight() * baseHeight);
        setRates(positionBean.getLeft(), positionBean.getTop(), positionBean.getWidth(), positionBean.getHeight());
        //全屏
        if ((!isRefresh && dataDisplay == 1 && isMIRedis) || dataDisplay == 3 || (tw == baseWidth && th == baseHeight)) {
            setMaximize(false);
            // normalPosition is the rectangle to return to on restore. It is stored through the
            // setIn* setters while the window itself sits at 0,0.
            CCDomPosition normalPosition = positionBean.getNormalPosition();
            int normalLeft = 0;
            int normalTop = 0;
            int normalWidth = 0;
            int normalHeight = 0;
            if (normalPosition != null) {
                normalLeft = (int) (normalPosition.getLeft() * baseWidth);
                normalTop = (int) (normalPosition.getTop() * baseHeight);
                normalWidth = (int) (normalPosition.getWidth() * baseWidth);
                normalHeight = (int) (normalPosition.getHeight() * baseHeight);
            }
            // A missing or non-positive rectangle falls back to fixed fractions of the base; a
            // 1000×500 base gives 337×300.
            if (normalWidth <= 0 || normalHeight <= 0) {
                normalWidth = (int) (baseWidth * 0.33788018433179723);
                normalHeight = (int) (baseHeight * 0.6);
            }
            setTop(0);
            setLeft(0);
            setInTop(normalTop);
            setInLeft(normalLeft);
            setInWidth(normalWidth);
            setInHeight(normalHeight);
            uiDocView.setMaxControl(authTeacher);
            uiDocView.setTopLayoutShow(false);
            Tools.logw(TAG, "mode :" + mode);
            // The frame covers the whole base, with its mode taken from docMode; updateCanScroll
            // then decides whether scrolling is on.
            cCDocPaintView.setDocFrame(baseWidth, baseHeight, getDocFrameMode(mode));
            updateCanScroll(cCDocPaintView);
            //不是初始化，才有缩放数据
            if (isRefresh) {
                // The scroll data is only stored here; handleDocViewScroll applies it when drawing
                // completes.
                DocScrollData scrollTo = dataBean.getScrollTo();
                uiDocView.setScrollData(scrollTo);
            }
            // The window is laid out over the full base whatever rectangle came in.
            th = baseHeight;
            tw = baseWidth;
        } else {
            if (isTeacherSide) {
                Tools.logw(TAG, "出现异常 老师端非全屏add mode :" + mode);
            }
            // A windowed document always uses frame mode 1 at the window's own pixel size.
            cCDocPaintView.setDocFrame(tw, th, 1);
        }
        //缩放大小和位移
        initDragView(top, left, tw, th, dataDisplay == 2);
        //恢复缓存的绘制数据
        if (docHistory.containsKey(valueBean.getRid())) {
            // Drawing cached under the same rid by releaseDocView(false) is replayed onto the new
            // paint view.
            cCDocPaintView.loadHistoryDrawData(docHistory.get(valueBean.getRid()));
        }
        Tools.log(TAG, "authTeacher:" + authTeacher + ", authMark:" + authMark + ", isTigger:" + isTrigger);
        // Teachers get the full control set. Teacher or mark rights turn on drawing with the
        // stored color, width, text size and tool.
        if (authTeacher) {
            applyPermission(true);
        }

        if (authMark || authTeacher) {
            setPaintMode(true);
        }
        if (isTrigger) {
            // Page-change controls come on here even without teacher rights.
            uiDocView.setPageChangeControl(true);
            if (currentToolType == TOOL_DRAG) {
                cCDocPaintView.setStudentPermisson(CCDocPaintView.StudentPermissonType.TIGGER);
            }
        }
    }

    public void applyPermission(boolean auth) {
        // Shows or hides every window control according to auth. Revoking also stops moving and
        // collapses the page preview.
        setDraggable(auth && currentToolType == TOOL_BACK_TO_DOC);
        // The top bar depends only on fullscreen state: hidden when full, shown otherwise.
        if (isFullScreen()) {
            //全屏状态让trl顶部不显示
            uiDocView.setTopLayoutShow(false);
        } else {
            uiDocView.setTopLayoutShow(true);
        }
        if (auth) {
            uiDocView.setCanMove(currentToolType == TOOL_BACK_TO_DOC);
        } else {
            //关闭
            uiDocView.setCanMove(false);
            //收起侧边
            uiDocView.collapsePagePreview();
        }

        uiDocView.setTopControlShow(auth);
        uiDocView.setPageChangeControl(auth);
        uiDocView.setBottomControl(auth);
        // The control for the maximized state appears only for authorized users who are
        // fullscreen.
        uiDocView.setMaxControl(auth && isFullScreen());
        CCDocPaintView cCDocPaintView = uiDocView.getCCDocPaintView();
        // This step ignores auth and only ever turns scrolling on. Turning it off is left to
        // setCurrentToolType and updateCanScroll.
        if (currentToolType == TOOL_BACK_TO_DOC && cCDocPaintView.getCurrentDocZoomMode() == 2) {
            cCDocPaintView.setCanScroll(true);
        }
    }

    private void initDragView(int top, int left, int width, int height, boolean isInout) {
        // Callback ids 0 and 3 resize the paint view and broadcast; other ids are ignored.
        // Bring-to-front is forwarded with this view and its doc id.
        setDragScaleListener(new DragView.DragScaleListener() {
            @Override
            public void onDragScale(int id, boolean isOnlyMove, int width, int height) {
                Tools.loge(TAG, "addDocPaintView type :" + id + ",width:" + width + ", height" + height);
                Tools.loge(TAG, "addDocPaintView isLoadComplete :" + isLoadComplete());
                if (id == 0 || id == 3) {//拖动或缩放的时候
                    // updateDocView may park the request until loading finishes, but the event is
                    // broadcast right away either way.
                    updateDocView(id, isOnlyMove, width, height);
                    sendOperatorEvent(id, width, height);
                }
            }

            @Override
            public void bringToFront() {
                if (superViewListener != null) {
                    superViewListener.onBringToFront(DocPaintSuperView.this, docId);
                }
            }
        });
        // setBounds takes left before top, so the order differs from this method's own parameters.
        setBounds(left, top, width, height);
        setBackground(Tools.getGradientDrawable(0, 2));
        setDraggable(authTeacher && currentToolType == TOOL_BACK_TO_DOC);
        // The window is still placed and sized, only hidden, so a later show uses this layout.
        if (isInout) {
            this.setVisibility(View.GONE);
        }
        if (superViewListener != null) {
            superViewListener.onViewUpdated();
        }
    }

    public void updateSize(int width, int height) {
        // Rebuilds pixel placement from the stored rates after the base changes. Rates 0.25, 0.1,
        // 0.5, 0.5 on an 800×600 base give a 400×300 window at 200,60. New FrameLayout params
        // replace the old ones.
        baseWidth = width;
        baseHeight = height;
        setZoneMaxSize(width, height);
        setDefaultSize(width >> 1, height >> 1);

        int containerWidth = (int) (getWidthRate() * width);
        int containerHeight = (int) (getHeightRate() * height);
        int left = (int) (getLeftRate() * width);
        int top = (int) (getTopRate() * height);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(containerWidth, containerHeight);
        params.leftMargin = left;
        params.topMargin = top;
        setLayoutParams(params);
        // When fullscreen, the frame is refit to the base with the doc mode; when windowed, frame
        // mode 1 is used at the window size.
        if (isFullScreen()) {
            uiDocView.getCCDocPaintView().setDocFrame(baseWidth, baseHeight, getDocFrameMode(getDocMode()));
            updateCanScroll(uiDocView.getCCDocPaintView());
        } else {
            uiDocView.getCCDocPaintView().setDocFrame(containerWidth, containerHeight, 1);
        }
        Tools.log(TAG, "the child index is getTitle:" + uiDocView.getTitle());
    }

    /**
     * 文档绘制处理器
     */
    private class DpLoadListener implements CCDocPaintView.OnDpListener {
        /**
         * Acts only on CCDocDrawComplete; other load types skip every branch. On completion it
         * applies stored scroll, then pending media, then marks loading done and replays any
         * parked resize.
         */
        @Override
        public void onDpLoad(String s, CCDocPaintView.DpLoadType dpLoadType, int i, int i1) {
            if (dpLoadType == CCDocPaintView.DpLoadType.CCDocDrawComplete) {
                handleDocViewScroll();
            }
            // mediaBean is used once. A newer value kept in uiDocView replaces it, and it is
            // applied only if its doc id equals s and its page matches. It is then cleared and
            // history media marked as loaded, whether or not it matched.
            if (mediaBean != null) {
                if (dpLoadType == CCDocPaintView.DpLoadType.CCDocDrawComplete) {
                    CCDocPaintView view = uiDocView.getCCDocPaintView();
                    if (uiDocView.getmLatestMediaData() != null) {
                        Tools.log("DocPaintManager_docMedia", "历史数据过期，更新为最新数据");
                        mediaBean = uiDocView.getmLatestMediaData();
                    }
                    Tools.log(TAG, "handleMediaData docID:" + s);
                    // getCurrentPage is zero-based while pageNum is one-based, so page index 2
                    // matches pageNum 3.
                    int currentPage = view.getCurrentPage() + 1;
                    if (TextUtils.equals(mediaBean.getDocId(), s) && currentPage == mediaBean.getPageNum()) {
                        view.handleMediaData(mediaBean.getDpData());
                    }
                    mediaBean = null;
                    uiDocView.setLoadHistoryMedia(true);
                }
            }
            if (dpLoadType == CCDocPaintView.DpLoadType.CCDocDrawComplete) {
                // The flag has to be true before the replay, or updateDocView would just park the
                // same data again.
                setLoadComplete(true);
                CCDragData ccDragData = getDragData();
                Tools.loge("QQ", " isLoadComplete():" + isLoadComplete() + " dragData:" + ccDragData);
                if (ccDragData != null) {
                    updateDocView(ccDragData.getType(), ccDragData.isOnlyMove(), ccDragData.getWidth(), ccDragData.getHeight());
                    // Cleared so that a later completion, such as after a page change, does not
                    // replay it.
                    setDragData(null);
                }
            }
        }
    }

    //文档缓存数据
    private static Map<String, Map> docHistory = new HashMap<>();

    public static void clearHistory() {
        if (docHistory != null) {
            docHistory.clear();
        }
    }

    public void setStrokeWidth(float strokeWidth) {
        // These setters act on the paint view at once but leave the fields that setPaintMode
        // pushes unchanged.
        CCDocPaintView cCDocPaintView = uiDocView.getCCDocPaintView();
        cCDocPaintView.setStrokeWidth(strokeWidth);
    }

    public void setPaintTextSize(int textSize) {
        CCDocPaintView cCDocPaintView = uiDocView.getCCDocPaintView();
        cCDocPaintView.setTextSize(textSize);
    }

    public void setPaintColor(String paintColor) {
        CCDocPaintView cCDocPaintView = uiDocView.getCCDocPaintView();
        cCDocPaintView.setColor(paintColor);
    }

    public void setPaintTool(int type, String color, float width, int textSize) {
        // Only records the values, without the draggability update that setCurrentToolType does;
        // they take effect on the next setPaintMode(true).
        this.currentToolType = type;
        this.paintColor = color;
        this.strokeWidth = width;
        this.textSize = textSize;
    }

    private void showView() {
        // Makes the window visible and raises it above its siblings with View.bringToFront.
        setVisibility(View.VISIBLE);
        bringToFront();
    }

    /**
     * 释放文档占用的view,可选是否缓存历史数据
     *
     * @param skipHistory 为false时缓存历史数据
     */
    public void releaseDocView(boolean skipHistory) {
        Tools.log(TAG, "releaseSingleDocView docPaintSuperView:");
        // The cache is keyed by the paint view's own id. All children, including uiDocView, are
        // then removed and the window hidden before the listener is told.
        CCDocPaintView cCDocPaintView = uiDocView.getCCDocPaintView();
        if (cCDocPaintView != null) {
            // When skipped, any older entry for the same document stays in docHistory.
            if (!skipHistory) {
                docHistory.put(cCDocPaintView.getDocId(), cCDocPaintView.getCurrentData());
            }
            cCDocPaintView.release();
        }
        removeAllViews();
        setVisibility(View.GONE);
        //释放文档，通知manager
        if (superViewListener != null) {
            superViewListener.onRelease();
        }
    }

    /**
     * 发送还原操作
     */
    public void notifyRestore() {
        // Fullscreen reports a restore with display 3 and the doc mode; windowed reports display 1
        // with the current pixel size.
        sendOperatorEvent(isFullScreen() ? TOOL_RESTORE_PPT : TOOL_RESTORE, getWidth(), getHeight());
    }

    /***
     * 发送
     * @param operationType
     * @param width 宽
     * @param height 高
     */
    private void sendOperatorEvent(int operationType, int width, int height) {
        //分享文档即时通信
        DocOperatorBean docOperatorBean = new DocOperatorBean();
        // Whiteboard switches send only the operation name with the fixed doc id
        // "whiteBoardStatus", with no geometry.
        if (operationType == TOOL_BACK_TO_WHITEBOARD || operationType == TOOL_BACK_TO_DOC) {
            docOperatorBean.setOperation(operationType == TOOL_BACK_TO_DOC ? "backToDoc" : "backToWhiteBoard");
            docOperatorBean.setDocId("whiteBoardStatus");
        } else {
            // Display is 1 for drag, zoom, zoomIn and restore, 2 for minimize, and 3 for enlarge
            // and the fullscreen restore, which also carry pptDisplay. An unlisted code is still
            // sent with geometry but no operation name.
            if (operationType == TOOL_ZOOM) {
                docOperatorBean.setOperation("zoom");
                docOperatorBean.setDisplay(1);
            } else if (operationType == TOOL_DRAG) {
                docOperatorBean.setOperation("drag");
                docOperatorBean.setDisplay(1);
            } else if (operationType == TOOL_ZOOM_IN) {
                docOperatorBean.setOperation("zoomIn");
                docOperatorBean.setDisplay(1);
            } else if (operationType == TOOL_ENLARGE) {
                docOperatorBean.setOperation("enlarge");
                docOperatorBean.setPptDisplay(getDocMode());
                docOperatorBean.setDisplay(3);
                // Enlarge also reports the restore rectangle as fractions; an in-width of 640 on a
                // 1280 base gives 0.5.
                docOperatorBean.setInLeftR(getInLeft() * 1.0 / baseWidth);
                docOperatorBean.setInTopR(getInTop() * 1.0 / baseHeight);
                docOperatorBean.setInWidthR(getInWidth() * 1.0 / baseWidth);
                docOperatorBean.setInHeightR(getInHeight() * 1.0 / baseHeight);
            } else if (operationType == TOOL_MINIMIZE) {
                docOperatorBean.setOperation("minimize");
                docOperatorBean.setDisplay(2);
            } else if (operationType == TOOL_RESTORE) {
                docOperatorBean.setOperation("restore");
                docOperatorBean.setDisplay(1);
            } else if (operationType == TOOL_RESTORE_PPT) {
                docOperatorBean.setOperation("restore");
                docOperatorBean.setPptDisplay(getDocMode());
                docOperatorBean.setDisplay(3);
            }
            docOperatorBean.setDocId(uiDocView.getDocID());
            // Size is sent as a fraction of the base, so 640 wide on 1280 gives 0.5. Enlarge
            // forces both to 1.
            docOperatorBean.setHeightR(height * 1.0 / baseHeight);
            docOperatorBean.setWidthR(width * 1.0 / baseWidth);
            if (operationType == TOOL_ENLARGE) {
                docOperatorBean.setHeightR(1);
                docOperatorBean.setWidthR(1);
            }
            // The parent's layout params must be margin params; position is read from the margins
            // as fractions.
            ViewGroup.MarginLayoutParams uiViewParam = (ViewGroup.MarginLayoutParams) getLayoutParams();
            docOperatorBean.setLeftR(uiViewParam.leftMargin * 1.0 / baseWidth);
            docOperatorBean.setTopR(uiViewParam.topMargin * 1.0 / baseHeight);
            if (superViewListener != null) {
                // Stacking order is included only when a listener is set.
                docOperatorBean.setzIndex(superViewListener.getZIndex());
            }
        }
        // Local rates are taken from what is sent, so updateSize later matches the broadcast. The
        // room id is then added.
        setRates(docOperatorBean.getLeftR(), docOperatorBean.getTopR(), docOperatorBean.getWidthR(), docOperatorBean.getHeightR());
        docOperatorBean.setRoomId(CCAtlasClient.getInstance().getRoomId());
        docOperatorBean.setRecordId("dalksjdlkajsd");
        CCDocPaintView.sendPusherEvent(docOperatorBean);
    }

    public DocUiView getUiDocView() {
        return uiDocView;
    }

    /**
     * Handles DocUiView control actions. isSend decides whether a change is also broadcast, and
     * this class calls uiDocView.maximize and restore with false when applying room state.
     */
    private class ControlSizeListener implements DocUiView.ControlListener {
        @Override
        public void minimize(boolean isSend) {
            Tools.log(TAG, "===onHide ");
            // If the window is already hidden nothing happens, so repeated minimizes neither
            // notify nor broadcast again.
            if (getVisibility() != View.GONE) {
                setVisibility(View.GONE);
                if (superViewListener != null) {
                    superViewListener.onHide();
                }
                if (isSend) {
                    sendOperatorEvent(TOOL_MINIMIZE, getWidth(), getHeight());
                }
            }
        }

        @Override
        public void restore(boolean isSend) {
            Tools.log(TAG, "===onRestore ");
            // The user's restore resets the normal rectangle to the top-left quarter, e.g. 640×360
            // at 0,0 for a 1280×720 base. A restore from the room keeps the position that
            // resetPosition or reShowDocView has just set.
            if (isSend) {
                setInLeft(0);
                setInTop(0);
                setInWidth(baseWidth / 2);
                setInHeight(baseHeight / 2);
            }
            setRestore(false);
            Tools.loge(TAG, "onRestore updateDocSuperView isLoadComplete :" + isLoadComplete());
            // Resizes the paint view to the restore rectangle, or parks the request if loading has
            // not finished.
            updateDocView(TOOL_ZOOM_IN, false, getInWidth(), getInHeight());
            if (isSend) {
                sendOperatorEvent(TOOL_ZOOM_IN, getInWidth(), getInHeight());
            }
            showView();
        }

        @Override
        public void maximize(boolean isSend) {
            Tools.log(TAG, "onClickMaximizeBtn: loadComplete" + loadComplete);
            // The window moves to 0,0 and rates become 0, 0, 1, 1 before updateDocView, so a later
            // updateSize keeps it full.
            setMaximize(false);
            setTop(0);
            setLeft(0);
            setRates(0, 0, 1, 1);
            Tools.loge(TAG, "onClickMaximizeBtn updateDocSuperView  isLoadComplete :" + isLoadComplete());
            updateDocView(TOOL_ENLARGE, false, baseWidth, baseHeight);
            if (isSend) {
                sendOperatorEvent(TOOL_ENLARGE, baseWidth, baseHeight);
            }
            showView();
        }

        @Override
        public void close() {
            // The drawing is cached before release. The delete event goes out only while the room
            // is live, and the listener is told either way.
            String tempId = uiDocView.getDocID();
            releaseDocView(false);
            if (CCAtlasClient.getInstance().isRoomLive()) {
                DocOperatorBean docOperatorBean = new DocOperatorBean();
                docOperatorBean.setOperation("delete");
                docOperatorBean.setDocId(tempId);
                docOperatorBean.setRecordId("dalksjdlkajsd");
                CCDocPaintView.sendPusherEvent(docOperatorBean);
            }
            if (superViewListener != null) {
                superViewListener.onDocDeleted(tempId);
            }
        }

        @Override
        public void fitMode() {
            // Fit and fill both refit the frame over the base. Fill also turns scrolling on
            // directly, without the checks in updateCanScroll.
            setDocMode(DOC_MODE_FIT);
            refreshDocFrame();
        }

        @Override
        public void fillWidthMode() {
            setDocMode(DOC_MODE_FILL);
            refreshDocFrame();
            uiDocView.getCCDocPaintView().setCanScroll(true);
        }

        private void refreshDocFrame() {
            // Always uses the base size, whether or not the window is fullscreen.
            int mode = getDocMode();
            Tools.logw(TAG, " mode :" + mode);
            uiDocView.getCCDocPaintView().setDocFrame(baseWidth, baseHeight, getDocFrameMode(mode));
        }
    }

    /**
     * 根据docView状态来可见性操作更新fitView或者fillView
     */
    private void updateDocView(int id, boolean isOnlyMove, int width, int height) {
        // Before loading finishes, the request is parked and replaces any earlier one. After that,
        // a pure move leaves the paint view alone. Fullscreen refits to the base; windowed fits to
        // the given size and stores width and height rates with left and top set to 0, so 640×360
        // on 1280×720 gives 0, 0, 0.5, 0.5.
        if (!isLoadComplete()) {
            setDragData(new CCDragData(id, isOnlyMove, width, height));
        } else {
            if (!isOnlyMove) {
                CCDocPaintView cCDocPaintView = uiDocView.getCCDocPaintView();
                if (isFullScreen()) {
                    uiDocView.setMaxControl(authTeacher);
                    uiDocView.setTopLayoutShow(false);
                    Tools.logw(TAG, " mode :" + docMode);
                    cCDocPaintView.setDocFrame(baseWidth, baseHeight, getDocFrameMode(docMode));
                    updateCanScroll(cCDocPaintView);
                } else {
                    Tools.logw(TAG, "DOC_MODE_FIT mode :" + getDocMode());
                    cCDocPaintView.setDocFrame(width, height, 1);
                    setRates(0, 0, (width * 1.0 / baseWidth), (height * 1.0 / baseHeight));
                    uiDocView.setMaxControl(false);
                    uiDocView.setTopLayoutShow(true);
                }
            }
        }
    }

    public void setPaintMode(boolean enable) {
        // Enabling pushes the stored style and tool and sets no-interceptor. Disabling only clears
        // that flag and keeps the style.
        CCDocPaintView cCDocPaintView = uiDocView.getCCDocPaintView();
        if (cCDocPaintView != null) {
            if (enable) {
                cCDocPaintView.setColor(paintColor);
                cCDocPaintView.setStrokeWidth(strokeWidth);
                cCDocPaintView.setTextSize(textSize);
                cCDocPaintView.setNoInterceptor(true);
                cCDocPaintView.setCurrentPaintTool(currentToolType);
            } else {
                cCDocPaintView.setNoInterceptor(false);
            }
        }
    }

    /**
     * 按保存的滚动数据滚动文档
     */
    private void handleDocViewScroll() {
        Tools.log(TAG, "handleDocViewScroll docID:");
        // Applies the last stored scroll rates only in zoom mode 2; otherwise the data stays
        // stored for a later completion.
        DocScrollData scrollData = uiDocView.getScrollData();
        if (scrollData != null) {
            CCDocPaintView cCDocPaintView = uiDocView.getCCDocPaintView();
            if (cCDocPaintView.getCurrentDocZoomMode() == 2) {
                cCDocPaintView.scrollDocByRate(scrollData.getScrollX(), scrollData.getScrollY());
            }
        }
    }

    /**
     * 全屏方式的更改
     *
     * @param mode
     */
    public void changeDocMode(final int mode) {
        // The mode is stored first so later refits read it. A windowed document is maximized
        // without a broadcast and the method returns.
        setDocMode(mode);
        if (!isFullScreen()) {
            uiDocView.maximize(false);
            return;
        }

        CCDocPaintView cCDocPaintView = uiDocView.getCCDocPaintView();
        cCDocPaintView.setDocFrame(baseWidth, baseHeight, getDocFrameMode(mode));
        // The scroll is applied again on a later pass of the UI thread, after setDocFrame has run.
        post(new Runnable() {
            @Override
            public void run() {
                handleDocViewScroll();
            }
        });
        showView();
    }

    /**
     * 按服务器的位置还原文档
     *
     * @param valueBean
     */
    public void resetPosition(DomVideoBean.ValueBean valueBean) {
        // Stores the server's rectangle as the restore target, then restores without a broadcast.
        setInitPosition(valueBean);
        uiDocView.restore(false);
    }

    private void setInitPosition(DomVideoBean.ValueBean valueBean) {
        DomVideoBean.ValueBean.DataBean dataBean = valueBean.getData();
        DomVideoBean.ValueBean.DataBean.PositionBean positionBean = dataBean.getPosition();
        // A missing position leaves the previous restore rectangle; fractions are converted with
        // truncation.
        if (positionBean != null) {
            int left = (int) (positionBean.getLeft() * baseWidth);
            int top = (int) (positionBean.getTop() * baseHeight);
            int width = (int) (positionBean.getWidth() * baseWidth);
            int height = (int) (positionBean.getHeight() * baseHeight);
            setInLeft(left);
            setInTop(top);
            setInWidth(width);
            setInHeight(height);
        }
    }

    public void reShowDocView(DomVideoBean.ValueBean valueBean, String mode, boolean sendP, boolean isTopMax) {
        // enlarge or isTopMax maximizes a window that is not yet full. zoomIn with a value
        // restores to that value's rectangle. Other modes only show the window. With sendP, a
        // restore is broadcast whose variant follows toFull, not the current state.
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
        boolean toFull = "enlarge".equals(mode) || isTopMax;
        Tools.log(TAG, "reShowDocView getDocMode()" + getDocMode() + ",needEnlarge:" + toFull + ",temDocView.isInout()= " + isFullScreen()
                + ", isTopMax=" + isTopMax);
        if (toFull && !isFullScreen()) {
            uiDocView.maximize(false);
        } else if (valueBean != null && "zoomIn".equals(mode)) {
            setInitPosition(valueBean);
            uiDocView.restore(false);
        }
        if (sendP) {
            sendOperatorEvent(toFull ? TOOL_RESTORE_PPT : TOOL_RESTORE, getWidth(), getHeight());
        }
        showView();
    }

    /**
     * 根据服务器的位置拖动
     *
     * @param valueBean
     */
    public void dragDocView(DomVideoBean.ValueBean valueBean) {
        // Unlike setInitPosition there is no null check here, so the value must carry a position.
        DomVideoBean.ValueBean.DataBean dataBean = valueBean.getData();
        DomVideoBean.ValueBean.DataBean.PositionBean positionBean = dataBean.getPosition();
        int left = (int) (positionBean.getLeft() * baseWidth);
        int top = (int) (positionBean.getTop() * baseHeight);
        int width = (int) (positionBean.getWidth() * baseWidth);
        int height = (int) (positionBean.getHeight() * baseHeight);
        showView();
        // A fullscreen window ignores drags. A windowed one animates with translateTo, and the
        // paint view is refit when the animation ends, checking fullscreen again at that moment.
        if (!isFullScreen()) {
            setRates(positionBean.getLeft(), positionBean.getTop(), positionBean.getWidth(), positionBean.getHeight());
            translateTo(left, top, width, height, new DragView.TranslateCallback() {
                @Override
                public void onTranslateEnd() {
                    try {
                        if (uiDocView != null) {
                            CCDocPaintView cCDocPaintView = uiDocView.getCCDocPaintView();
                            if (cCDocPaintView != null) {
                                if (isFullScreen()) {
                                    cCDocPaintView.setDocFrame(baseWidth, baseHeight, getDocFrameMode(docMode));
                                    updateCanScroll(cCDocPaintView);
                                } else {
                                    cCDocPaintView.setDocFrame(width, height, 1);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Errors from the refit go to Tools.handleException instead of leaving the
                        // callback.
                        Tools.handleException(e);
                    }
                }
            });
        } else {
            Tools.logw(TAG, "docview is maximize cannot drag");
        }
    }

    private static final String TAG_DOC_PPT_TRIGGER = "DocPaintManager_doc_ppt_trigger";

    /**
     * 处理ppt动画
     *
     * @param data
     */
    public void handlePPTTrigger(String data) {
        CCDocPaintView cCDocPaintView = uiDocView.getCCDocPaintView();
        // The branch only logs whether history media has loaded; the data reaches the paint view
        // either way.
        if (uiDocView.isLoadHistoryMedia()) {
            Tools.log(TAG_DOC_PPT_TRIGGER, "播放成功执行最新");
        } else {
            Tools.log(TAG_DOC_PPT_TRIGGER, "没有播放成功替换");
        }
        cCDocPaintView.handlePPTTriggerData(data);
    }

    public void applyScrollData(DomVideoBean.ValueBean valueBean) {
        // Stores and applies the scroll at once with no zoom mode check, unlike
        // handleDocViewScroll; the value must carry scrollTo.
        CCDocPaintView cCDocPaintView = uiDocView.getCCDocPaintView();
        DomVideoBean.ValueBean.DataBean dataBean = valueBean.getData();
        DocScrollData contentToMySelf = dataBean.getScrollTo();
        uiDocView.setScrollData(contentToMySelf);
        cCDocPaintView.scrollDocByRate(contentToMySelf.getScrollX(), contentToMySelf.getScrollY());
    }

    private void updateCanScroll(CCDocPaintView cCDocPaintView) {
        // Scrolling needs teacher rights or scrollEnabled, and the paint view in zoom mode 2.
        cCDocPaintView.setCanScroll((scrollEnabled || authTeacher)
                && cCDocPaintView.getCurrentDocZoomMode() == 2);
    }

    private int getDocFrameMode(int mode) {
        // FIT maps to frame mode 1; any other value, including FILL, maps to 2.
        return mode == DOC_MODE_FIT ? 1 : 2;
    }

    /**
     * Pending media data consumed by DpLoadListener on the next draw completion.
     */
    private DocMediaBean mediaBean;

    public void setMediaBean(DocMediaBean mediaBean) {
        this.mediaBean = mediaBean;
    }

    private static final String TAG_DOC_MEDIA = "DocPaintManager_docMedia";

    public void updateMediaData(DocMediaBean docData) {
        CCDocPaintView view = uiDocView.getCCDocPaintView();
        // Until history media has loaded, the newest data is also kept in uiDocView so
        // DpLoadListener prefers it over mediaBean.
        if (uiDocView.isLoadHistoryMedia()) {
            Tools.log(TAG_DOC_MEDIA, "播放成功执行最新");
        } else {
            uiDocView.setLatestMediaData(docData);
            Tools.log(TAG_DOC_MEDIA, "没有播放成功替换");
        }
        // The doc id passed is the bean's own, so the id check in handleMediaData always passes
        // and only the page decides.
        handleMediaData(view, docData.getDocId(), docData);

    }

    private void handleMediaData(CCDocPaintView view, String docID, DocMediaBean docPaintData) {
        Tools.log(TAG, "handleMediaData docID:" + docID);
        // One-based page comparison: getCurrentPage 0 matches pageNum 1.
        int currentPage = view.getCurrentPage() + 1;
        if (TextUtils.equals(docPaintData.getDocId(), docID) && currentPage == docPaintData.getPageNum()) {
            view.handleMediaData(docPaintData.getDpData());
        }
    }

    /**
     * doc翻页监听
     */
    private class DocPageChangeListener implements CCDocPaintView.OnDocPageChangeListener {
        @Override
        public void onDocPageChange(String docID, int pageIndex) {
            // Loading is marked incomplete first, so resizes are parked until the new page draws;
            // the UI then moves to the page.
            Tools.log("QQ", "onDocPageChange docId:" + docID + ", pageNumber:" + pageIndex);
            setLoadComplete(false);
            uiDocView.gotoPage(pageIndex);
        }
    }

    public void setSuperViewListener(DocPaintSuperViewListener superViewListener) {
        this.superViewListener = superViewListener;
    }

    /**
     * Callbacks to the owner of the window. getZIndex supplies the stacking order sent with
     * operation events.
     */
    public interface DocPaintSuperViewListener {
        void onHide();

        void onRelease();

        void onBringToFront(DocPaintSuperView superView, String docId);

        void onViewUpdated();

        void onDocDeleted(String docId);

        int getZIndex();
    }

    /**
     * 发送dom正常的的信息
     *
     * @param docLibDocBean
     * @param valueBean
     * @param page
     */
    public static void sendDocChange(DocLibDocBean docLibDocBean, DomVideoBean.ValueBean valueBean, int zIndex, int page) {
        // Runs only while the room is live. The event is built from the value's data and the
        // library entry, using the file name as page title, and sent through the pusher. The page
        // change is then sent over the socket with the live time. The bean's zIndex comes from the
        // position, while the socket uses the zIndex argument.
        if (CCAtlasClient.getInstance().isRoomLive()) {
            DomVideoBean.ValueBean.DataBean dataBean = valueBean.getData();
            DomVideoBean.ValueBean.DataBean.PositionBean position = dataBean.getPosition();
            DomVideoBean.ValueBean.DataBean.PropertyBean property = dataBean.getProperty();
            DocOperatorBean docOperationBean = new DocOperatorBean();
            docOperationBean.setOperation(valueBean.getOperation());
            docOperationBean.setDisplay(dataBean.getDisplay());
            docOperationBean.setPptDisplay(dataBean.getPptDisplay());
            docOperationBean.setDocId(docLibDocBean.getId());
            docOperationBean.setHeightR(position.getHeight());
            docOperationBean.setWidthR(position.getWidth());
            docOperationBean.setLeftR(position.getLeft());
            docOperationBean.setTopR(position.getTop());
            docOperationBean.setzIndex(position.getzIndex());
            //发送k-v
            docOperationBean.setRoomId(CCAtlasClient.getInstance().getRoomId());
            docOperationBean.setRecordId("dalksjdlkajsd");
            docOperationBean.setFileName(property.getFileName());
            docOperationBean.setPageTitle(property.getFileName());
            docOperationBean.setTotalPage(property.getTotalPage());
            docOperationBean.setPage(property.getPage());
            docOperationBean.setUseSDK(property.isUseSDK());
            docOperationBean.setUserid(CCAtlasClient.getInstance().getUserIdInPusher());
            docOperationBean.setPicDomain(docLibDocBean.getPicDomain());
            docOperationBean.setDocRoomId(docLibDocBean.getRoomId());
            docOperationBean.setMode(docLibDocBean.getMode());
            String url = property.getUrl();
            docOperationBean.setUrl(url);
            CCDocPaintView.sendPusherEvent(docOperationBean);
            //socket
            CCSocketManager.getInstance().socketdocPageChange(docLibDocBean.getId(), docLibDocBean.getName(), docLibDocBean.getPageSize(), url, property.isUseSDK(), 0, docLibDocBean.getMode(), zIndex, page, CCAtlasClient.getInstance().getLiveTime());
        }
    }

    public static void fillAddDocBean(DocLibDocBean docLibDocBean, DomVideoBean.ValueBean valueBean, int zIndex) {
        // Overwrites valueBean's rid, operation and data as a fullscreen "add" of the first page:
        // display 3, pptDisplay 0, rectangle 0, 0, 1, 1, page 0. The URL joins picDomain,
        // "/image/", room id and doc id, so domain d, room r, doc x gives d/image/r/x/0.jpg.
        // useSDK is true only when getUseSDK() returns 1.
        String docUrl = docLibDocBean.getPicDomain() + "/image/" + docLibDocBean.getRoomId() + "/" + docLibDocBean.getId() + "/0.jpg";
        DomVideoBean.ValueBean.DataBean.PropertyBean propertyBean = new DomVideoBean.ValueBean.DataBean.PropertyBean();
        propertyBean.setFileName(docLibDocBean.getName());
        propertyBean.setDocid(docLibDocBean.getId());
        propertyBean.setTotalPage(docLibDocBean.getPageSize());
        propertyBean.setUrl(docUrl);
        propertyBean.setPage(0);
        propertyBean.setUseSDK(docLibDocBean.getUseSDK() == 1);
        propertyBean.setMode(docLibDocBean.getMode());
        propertyBean.setPageTitle(docLibDocBean.getName());
        propertyBean.setUserid(CCAtlasClient.getInstance().getUserIdInPusher());
        propertyBean.setFlag("enlarge");
        valueBean.setRid(docLibDocBean.getId());
        valueBean.setOperation("add");
        DomVideoBean.ValueBean.DataBean dataBean = new DomVideoBean.ValueBean.DataBean();
        dataBean.setDisplay(3);
        dataBean.setProperty(propertyBean);
        dataBean.setPptDisplay(0);
        DomVideoBean.ValueBean.DataBean.PositionBean postionBean = new DomVideoBean.ValueBean.DataBean.PositionBean();
        postionBean.setLeft(0);
        postionBean.setTop(0);
        postionBean.setWidth(1);
        postionBean.setHeight(1);
        postionBean.setzIndex(zIndex);
        dataBean.setPosition(postionBean);
        valueBean.setData(dataBean);
    }
}
