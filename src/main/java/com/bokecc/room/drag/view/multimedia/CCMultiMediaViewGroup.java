/*
 * Hosts a classroom board's movable windows (documents, one media player and one screen share) on
 * two stacked layers and routes sync messages and platform commands to them by document id.
 * Document views sit in the bottom layer and in a map keyed by id; they join or leave both through
 * their listener callbacks, and their ids are reported to MultiMediaCallback as they are added,
 * focused or closed. The media window shares the bottom layer, and the screen share goes in the
 * top layer. configure must run before documents or media are created, since its values are passed
 * into each new view's constructor. Paint settings are kept in fields so documents opened later
 * start with the current tool, color, width and text size.
 */
package com.bokecc.room.drag.view.multimedia;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bokecc.ccdocview.CCDocPaintView;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.DocLibDocBean;
import com.bokecc.room.drag.model.DocListBean;
import com.bokecc.room.drag.model.DocMediaBean;
import com.bokecc.room.drag.model.DocPageInfo;
import com.bokecc.room.drag.model.DomVideoBean;
import com.bokecc.room.drag.view.multimedia.doc.DocPaintSuperView;
import com.bokecc.room.drag.view.multimedia.inter.BaseInterMediaView;
import com.bokecc.room.drag.view.multimedia.inter.DragViewCallback;
import com.bokecc.room.drag.view.multimedia.inter.InterMediaPlayerView;
import com.bokecc.room.drag.view.multimedia.inter.MediaPlayerView;
import com.bokecc.room.drag.view.multimedia.screenshare.ScreenShareView;
import com.bokecc.room.drag.view.widget.DragView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CCMultiMediaViewGroup extends FrameLayout {

    private final String TAG = CCMultiMediaViewGroup.class.getSimpleName();
    private Context context;
    private boolean isTeacherSide;// 是否老师端
    private boolean authTeacher;// 是否有权限老师
    private boolean authDraw;// 是否有权限画笔
    private boolean isTrigger;// 老师端是否PPT触发
    /**
     * Reference board size in pixels: new document and media views are built with it, and
     * translateMedia scales its fractional coordinates by it.
     */
    private int baseWidth, baseHeight;// 基准宽高
    private FrameLayout topLayer;
    private FrameLayout bottomLayer;
    private MultiMediaCallback callback;
    /**
     * Pending media data per document id; addDocView hands a document its entry and then removes
     * it, so each entry is used at most once.
     */
    private HashMap<String, DocMediaBean> mediaBeanMap;// 文档逻辑辅助

    /**
     * Shared stacking counter: openDocFromLib and onViewUpdated add 1, a document's getZIndex
     * pre-increments it, and media callbacks add 2 before returning it.
     */
    private int zIndex;// 全局zIndex
    private DocTextClickListener docTextClickListener;// docview相关
    /**
     * Open documents by id. Listener callbacks add and remove entries, and every broadcast and
     * lookup in this class iterates or reads this map.
     */
    private ConcurrentHashMap<String, DocPaintSuperView> docViews = new
            ConcurrentHashMap<>();

    /**
     * The single media window (a plain or interactive player); null when none is shown. Each
     * creation path replaces it or skips creation when one exists.
     */
    private BaseInterMediaView mediaView;
    private final int mediaWidth = Tools.dipToPixel(313.0F);
    private final int mediaHeight = Tools.dipToPixel(211.0F);
    /**
     * Id under which the media window is listed with the platform, in both onDocAdded and
     * onDocClosed, since it has no document id of its own.
     */
    private String defaultMediaId = "mediaId";

    private ScreenShareView screenShareView;

    private boolean scrollEnabled = false;
    private Map<String, Map> extraData = new HashMap<>();

    // 画笔默认值设置
    private int currentToolType = -1;
    private String paintColor = "#FF000F";
    private float strokeWidth = 1;
    private int textSize = 10;

    public CCMultiMediaViewGroup(Context context) {
        super(context);
        initViews(context);
    }

    public CCMultiMediaViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CCMultiMediaViewGroup(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Inflates the layout into this group and finds the two layers. Every constructor calls it, so
     * both layers are non-null once the view exists.
     */
    private void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.cc_board_multimedia_view_group_layout, this, true);
        this.topLayer = findViewById(R.id.cc_board_multimedia_top_ff);
        this.bottomLayer = findViewById(R.id.cc_board_multimedia_bottom_ff);
        initListener();
    }

    /**
     * @param isTeacherSide   老师端标识
     * @param authTeacher     老师证书
     * @param authDraw        画笔权限
     * @param isTrigger       老师端触发证书
     * @param baseWidth       基准宽
     * @param baseHeight      基准高
     */
    public void configure(boolean isTeacherSide, boolean authTeacher, boolean authDraw, boolean isTrigger,
                          int baseWidth, int baseHeight) {
        // Only stores the values. Documents created later receive them through their constructor,
        // while views that are already open keep the ones they were built with.
        this.isTeacherSide = isTeacherSide;
        this.authTeacher = authTeacher;
        this.authDraw = authDraw;
        this.isTrigger = isTrigger;
        this.baseWidth = baseWidth;
        this.baseHeight = baseHeight;
    }

    /**
     * Forwards activity lifecycle to the media window only; documents and the screen share get no
     * lifecycle calls from here.
     */
    public void onResume() {
        if (mediaView != null) {
            mediaView.onResume();
        }
    }

    public void onStop() {
        if (mediaView != null) {
            mediaView.onStop();
        }
    }

    /**
     * Full teardown: documents are released first, then both layers are emptied, then the media
     * window is closed with false and the screen share is dropped. The callback is not told that
     * anything closed.
     */
    public void release() {
        clearDocViews();
        topLayer.removeAllViews();
        bottomLayer.removeAllViews();
        if (mediaView != null) {
            mediaView.closeView(false);
            mediaView.removeAllViews();
            mediaView = null;
        }
        if (screenShareView != null) {
            screenShareView.removeAllViews();
            screenShareView = null;
        }
    }

    public void setListener(MultiMediaCallback callback) {
        this.callback = callback;
    }

    private void initListener() {
        docTextClickListener = new DocTextClickListener();
    }

    /**
     * Returns false when no document with this id is open, in which case nothing is loaded.
     */
    public boolean loadHistoryDraw(String docId, JSONArray jsonArray) {
        DocPaintSuperView docPaintSuperView = docViews.get(docId);
        if (docPaintSuperView != null) {
            docPaintSuperView.getUiDocView().getCCDocPaintView().loadHistoryDrawData(jsonArray);
        }
        return docPaintSuperView != null;
    }

    /**
     * 文档同步信息处理入口
     */
    public void onDocSyncMessage(JSONObject jsonObject) {
        // The id is looked up from the message's JSON text by findDocPaintView, so the message
        // must carry a docid in one of the places it checks.
        CCDocPaintView ccDocPaintView = findDocPaintView(jsonObject.toString());
        if (ccDocPaintView == null) {
            Tools.log(TAG, "OnDocSyncMessageReceived: ccDocPaintView == null");
            return;
        }
        ccDocPaintView.onDocSyncMessageReceived(jsonObject);
    }

    /**
     * 添加文档
     */
    public void openDocFromLib(DocLibDocBean docLibBean) {
        Tools.log(TAG, "openDocFromResourceLib docLibBean:" + docLibBean);
        // The counter is bumped before fillAddDocBean so the new document is stacked above
        // everything opened so far; e.g. with zIndex at 4 it gets 5.
        zIndex++;
        DomVideoBean.ValueBean valueBean = new DomVideoBean.ValueBean();
        DocPaintSuperView.fillAddDocBean(docLibBean, valueBean, zIndex);
        // Opened as not clickable; the platform is then told with list type 3, while the media
        // window is listed with type 1.
        addDocView(valueBean, valueBean.getData().getProperty(), false);
        // 告知平台
        if (callback != null) {
            DocListBean docListBean = new DocListBean();
            docListBean.setId(valueBean.getRid());
            docListBean.setName(docLibBean.getName());
            docListBean.setType(3);
            callback.onDocAdded(docListBean);
        }
        // Runs after the callback, with the new document's zIndex and first page.
        DocPaintSuperView.sendDocChange(docLibBean, valueBean, valueBean.getData().getPosition().getzIndex(), 0);
    }

    public void setMediaBeanMap(HashMap<String, DocMediaBean> mediaBeanMap) {
        this.mediaBeanMap = mediaBeanMap;
    }

    /**
     * 添加文档
     */
    public void addDocView(DomVideoBean.ValueBean valueBean, DocPageInfo docPageInfo, boolean clickable) {
        Tools.log(TAG, "addDocView docPageInfo:" + docPageInfo);
        if (docPageInfo == null) {
            return;
        }
        // 文档添加
        final DocPaintSuperView docView = new DocPaintSuperView(context,
                isTeacherSide, authTeacher,
                authDraw, isTrigger, baseWidth, baseHeight);

        // 文档的mediaData辅助处理
        if (mediaBeanMap != null) {
            // The entry is removed after use, so a second document with the same rid does not
            // receive it.
            docView.setMediaBean(mediaBeanMap.get(valueBean.getRid()));
            mediaBeanMap.remove(valueBean.getRid());
        }

        // 注册监听
        docView.setSuperViewListener(new DocPaintSuperView.DocPaintSuperViewListener() {
            @Override
            public int getZIndex() {
                return ++zIndex;
            }

            @Override
            public void onDocDeleted(String docId) {
                if (callback != null) {
                    callback.onDocClosed(docId);
                }
                focusTopDoc();
            }

            @Override
            public void onRelease() {
                bottomLayer.removeView(docView);
                docViews.remove(docView.getDocId());
            }

            @Override
            public void onViewUpdated() {
                zIndex++;
                bottomLayer.addView(docView);
                docViews.put(docView.getDocId(), docView);
            }

            @Override
            public void onHide() {
                focusTopDoc();
            }

            @Override
            public void onBringToFront(DocPaintSuperView docPaintSuperView, String docId) {
                if (!isTopVisible(docPaintSuperView)) {
                    docPaintSuperView.bringToFront();
                    if (docPaintSuperView.isFullScreen()) {
                        docPaintSuperView.notifyRestore();
                    }
                    if (callback != null) {
                        callback.onDocFocused(docId);
                    }
                }
            }
        });
        // New documents start with the remembered paint settings and are told whether a visible
        // document is full screen, so they can open to match.
        docView.setPaintTool(currentToolType, paintColor, strokeWidth, textSize);
        docView.loadDocView(clickable, valueBean, docPageInfo, anyDocNeedsRestore(), docTextClickListener, bottomLayer);
    }

    // 是否在最顶部可见(显示)
    private boolean isTopVisible(View docPaintSuperView) {
        int childCount = bottomLayer.getChildCount();
        for (int i = childCount - 1; i >= 0; i--) {
            View docView = bottomLayer.getChildAt(i);
            if (docView.getVisibility() == VISIBLE) {
                return docView == docPaintSuperView;
            }
        }
        return false;
    }

    /**
     * Reports the topmost visible child as focused: a document by its id, any other child (the
     * media window) as defaultMediaId. Nothing is reported when no child is visible or no callback
     * is set.
     */
    private void focusTopDoc() {
        for (int i = bottomLayer.getChildCount() - 1; i >= 0; i--) {
            View childAt = bottomLayer.getChildAt(i);
            if (childAt.getVisibility() == VISIBLE) {
                String docId = defaultMediaId;
                if (childAt instanceof DocPaintSuperView) {
                    docId = ((DocPaintSuperView) childAt).getDocId();
                }
                if (callback != null) {
                    callback.onDocFocused(docId);
                }
                return;
            }
        }
    }

    /**
     * 文档最小化
     */
    public void minimizeDocView(String docId) {
        Tools.log(TAG, "minimizeDocView rid:" + docId);
        DocPaintSuperView docPaintSuperView = findDocView(docId);
        if (docPaintSuperView != null) {
            docPaintSuperView.getUiDocView().minimize(false);
        }
    }

    /**
     * 拖拽文档
     */
    public void dragDocView(DomVideoBean.ValueBean valueBean) {
        Tools.log(TAG, "dragDocView valueBean:" + valueBean);
        DocPaintSuperView docPaintSuperView = findDocView(valueBean.getRid());
        if (docPaintSuperView == null) {
            Tools.loge(TAG, "dragDocView error docPaintSuperView==null");
            return;
        }
        docPaintSuperView.dragDocView(valueBean);
    }

    /**
     * Every open document gets the current isTrigger as its page-change control and the given
     * student permission; documents opened later are not updated here.
     */
    public void setAllDocPPTTriggerTool(CCDocPaintView.StudentPermissonType toolType) {
        Tools.log(TAG, "setAllDocPPTTiggerTool  toolType:" + toolType);
        Iterator<Map.Entry<String, DocPaintSuperView>> it = docViews.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, DocPaintSuperView> entry = it.next();
            DocPaintSuperView docPaintSuperView = entry.getValue();
            docPaintSuperView.getUiDocView().setPageChangeControl(isTrigger);
            docPaintSuperView.getUiDocView().getCCDocPaintView().setStudentPermisson(toolType);
        }
    }

    /**
     * True when any visible document is full screen. The scan stops at the first full-screen one;
     * later visible documents can only overwrite false with false.
     */
    private boolean anyDocNeedsRestore() {
        boolean needsRestore = false;
        for (int i = bottomLayer.getChildCount() - 1; i >= 0; i--) {
            View docView = bottomLayer.getChildAt(i);
            if (docView instanceof DocPaintSuperView &&
                    docView.getVisibility() == VISIBLE) {
                needsRestore = ((DocPaintSuperView) docView).isFullScreen();
                if (needsRestore) {
                    break;
                }
            }
        }
        return needsRestore;
    }

    /**
     * 更新基准值尺寸
     */
    public void updateDocsSize(int baseWidth, int baseHeight) {
        Iterator<Map.Entry<String, DocPaintSuperView>> it = docViews.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, DocPaintSuperView> entry = it.next();
            DocPaintSuperView docPaintSuperView = entry.getValue();
            docPaintSuperView.updateSize(baseWidth, baseHeight);
        }
    }

    /**
     * 应用滚动
     */
    private void applyCanScroll(CCDocPaintView ccDocPaintView) {
        if (scrollEnabled || authTeacher) {
            ccDocPaintView.setCanScroll(true);
        }
    }

    /**
     * 文档最大化
     */
    public void maximizeDocView(String docId, int docMode) {
        Tools.log(TAG, "maximizeDocView rid:" + docId + ", PptDisplayMode" + docMode);
        DocPaintSuperView docPaintSuperView = findDocView(docId);
        if (docPaintSuperView == null) {
            Tools.loge(TAG, "maximizeDocView error docPaintSuperView==null");
            return;
        }
        docPaintSuperView.changeDocMode(docMode);
    }

    /**
     * 文档滚动
     */
    public void scrollDocView(DomVideoBean.ValueBean valueBean) {
        Tools.log(TAG, "scrollDocView valueBean:" + valueBean);
        DocPaintSuperView docPaintSuperView = findDocView(valueBean.getRid());
        if (docPaintSuperView != null) {
            docPaintSuperView.applyScrollData(valueBean);
        }
    }

    /**
     * 文档媒体变化更新
     */
    public void updateDocMedia(DocMediaBean mediaBean) {
        if (mediaBean == null) {
            Tools.log(TAG, "mediaBean==null");
            return;
        }
        DocPaintSuperView docPaintSuperView = docViews.get(mediaBean.getDocId());
        if (docPaintSuperView != null) {
            docPaintSuperView.updateMediaData(mediaBean);
        }
    }

    /**
     * 文档位移
     */
    public void restoreDocView(DomVideoBean.ValueBean valueBean) {
        Tools.log(TAG, "restoreDocView value:" + valueBean);
        DocPaintSuperView docPaintSuperView = findDocView(valueBean.getRid());
        if (docPaintSuperView == null) {
            Tools.loge(TAG, "restoreDocView error docPaintSuperView==null");
            return;
        }
        // 位移数据添加
        docPaintSuperView.resetPosition(valueBean);
    }

    /**
     * Linear scan with TextUtils.equals; a null rid matches no key and returns null.
     */
    private DocPaintSuperView findDocView(String rid) {
        Iterator<Map.Entry<String, DocPaintSuperView>> it = docViews.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, DocPaintSuperView> entry = it.next();
            if (TextUtils.equals(entry.getKey(), rid)) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * 重新显示文档
     */
    public void reShowDocView(DomVideoBean.ValueBean valueBean, String docId, String sourceDocId, boolean activeInvoke) {
        Tools.log(TAG, "reShowDocView valueBean:" + valueBean
                + ", id:" + docId
                + ", activeInvoke:" + activeInvoke);
        // The id comes from the value bean when one is given, otherwise from docId.
        DocPaintSuperView temDocView = findDocView(valueBean != null ?
                valueBean.getRid() : docId);
        if (temDocView == null) {
            Tools.log(TAG, "reShowDocView temDocView==null 数据异常");
            return;
        }
        // The full-screen state of the other visible documents is passed along so the reshown
        // document can match it.
        temDocView.reShowDocView(valueBean, sourceDocId, activeInvoke, anyDocNeedsRestore());
    }

    /**
     * 删除文档
     */
    public void removeDocView(String docId) {
        // The view is released with false, dropped from the map and detached from the layer; only
        // the first matching entry is handled.
        Iterator<Map.Entry<String, DocPaintSuperView>> it = docViews.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, DocPaintSuperView> entry = it.next();
            if (TextUtils.equals(entry.getKey(), docId)) {
                DocPaintSuperView docPaintSuperview = entry.getValue();
                docPaintSuperview.releaseDocView(false);
                docViews.remove(docId);
                bottomLayer.removeView(docPaintSuperview);
                break;
            }
        }
    }

    /**
     * Documents are released with true, unlike removeDocView, and the shared history is cleared
     * first. Every child of the bottom layer is then detached.
     */
    public void clearDocViews() {
        DocPaintSuperView.clearHistory();
        for (Map.Entry<String, DocPaintSuperView> entry : docViews.entrySet()) {
            entry.getValue().releaseDocView(true);
        }
        bottomLayer.removeAllViews();
    }

    /**
     * 设置画笔宽度
     */
    public void setStrokeWidth(final float strokeWidth) {
        this.strokeWidth = strokeWidth;
        Iterator<Map.Entry<String, DocPaintSuperView>> it = docViews.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, DocPaintSuperView> entry = it.next();
            DocPaintSuperView docPaintSuperView = entry.getValue();
            docPaintSuperView.setStrokeWidth(strokeWidth);
        }
    }

    /**
     * 设置文字尺寸
     */
    public void setTextSize(final int size) {
        this.textSize = size;
        Tools.log(TAG, "size:" + size);
        Iterator<Map.Entry<String, DocPaintSuperView>> it = docViews.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, DocPaintSuperView> entry = it.next();
            DocPaintSuperView docPaintSuperView = entry.getValue();
            docPaintSuperView.setPaintTextSize(size);
        }
    }

    /**
     * 设置画笔颜色
     */
    public void setPaintColor(final String colorResId) {
        // Despite the parameter name, the value stored is a color string like the "#FF000F"
        // default, and it is handed as is to each document.
        this.paintColor = colorResId;
        Iterator<Map.Entry<String, DocPaintSuperView>> it = docViews.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, DocPaintSuperView> entry = it.next();
            DocPaintSuperView docPaintSuperView = entry.getValue();
            docPaintSuperView.setPaintColor(colorResId);
        }
    }

    /**
     * 文档操作相关
     */
    public void handleDocTrigger(String msg) {
        // Expects a JSON string holding value.data.docId; if it fails to parse or has no such id,
        // the JSON error is printed and the method returns without doing anything.
        if (msg == null) {
            Tools.log(TAG, "mediaBean==null");
            return;
        }
        String docId = null;
        String data = null;
        try {
            JSONObject signal = new JSONObject(msg);
            // The whole data object is passed on as text, and its docId picks the target document.
            data = signal.getJSONObject("value").getJSONObject("data").toString();
            docId = signal.getJSONObject("value").getJSONObject("data").getString("docId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(docId)) {
            return;
        }

        DocPaintSuperView docPaintSuperView = docViews.get(docId);
        if (docPaintSuperView != null) {
            docPaintSuperView.handlePPTTrigger(data);
        }
    }

    /**
     * 权限控制相关
     */
    // 老师证书
    public void setAuthTeacher(boolean authTeacher) {
        // Like setTrigger and setAuthDraw, only the field changes; open documents keep their
        // flags, and only later views and applyCanScroll see the new value.
        this.authTeacher = authTeacher;
    }

    // 老师端trigger
    public void setTrigger(boolean trigger) {
        isTrigger = trigger;
    }

    // 画笔证书
    public void setAuthDraw(boolean authDraw) {
        this.authDraw = authDraw;
    }

    /**
     * Applied to open documents only; the mode is not stored in this class, so addDocView does not
     * pass it to later documents.
     */
    public void setAllPaintMode(boolean mode) {
        Iterator<Map.Entry<String, DocPaintSuperView>> it = docViews.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, DocPaintSuperView> entry = it.next();
            entry.getValue().setPaintMode(mode);
        }
    }

    /**
     * 设置画笔工具
     */
    public void setAllDocPaintTool(final int toolType) {
        // Stored first so documents opened later use the new tool, then pushed to every open
        // document.
        this.currentToolType = toolType;
        Tools.log(TAG, "setAllDocPaintTool  toolType:" + toolType);
        Iterator<Map.Entry<String, DocPaintSuperView>> it = docViews.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, DocPaintSuperView> entry = it.next();
            DocPaintSuperView docPaintSuperView = entry.getValue();
            docPaintSuperView.setCurrentToolType(toolType);
        }
    }

    /**
     * 收到翻页
     */
    public void receivePageChange(String docId, String message) {
        // Does nothing when the document or its paint view is missing.
        DocPaintSuperView temDocPaintSuperview = findDocView(docId);
        if (temDocPaintSuperview != null) {
            CCDocPaintView docPaintView = temDocPaintSuperview.getUiDocView().getCCDocPaintView();
            if (docPaintView != null) {
                docPaintView.receivePageChangeEvent(message);
            }
        }
    }

    public void receivePPTAnimation(String msg) {
        CCDocPaintView ccDocPaintView = findDocPaintView(msg);
        if (ccDocPaintView != null) {
            ccDocPaintView.receivePPTAnimationEvent(msg);
        }
    }

    /**
     * 授权相关
     */
    public void applyPermissionAll(boolean applied) {
        Iterator<Map.Entry<String, DocPaintSuperView>> it = docViews.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, DocPaintSuperView> entry = it.next();
            DocPaintSuperView docPaintSuperView = entry.getValue();
            docPaintSuperView.applyPermission(applied);
        }
    }

    /**
     * 收到画笔
     */
    public boolean receiveDraw(String message) {
        CCDocPaintView ccDocPaintView = findDocPaintView(message);
        if (ccDocPaintView != null) {
            ccDocPaintView.receiveDrawEvent(message);
        }
        return ccDocPaintView != null;
    }

    /**
     * The docid is read from value.docid, then value.data.docid if that is empty, or from a
     * top-level docid when there is no value object. Any parse or lookup exception is printed and
     * yields null, including the case where value has neither docid nor a data object.
     */
    public synchronized CCDocPaintView findDocPaintView(String message) {
        try {
            JSONObject jsonObject = new JSONObject(message);
            JSONObject valueObj = jsonObject.optJSONObject("value");
            String docid;
            if (valueObj != null) {
                docid = valueObj.optString("docid");
                if (TextUtils.isEmpty(docid)) {
                    docid = valueObj.optJSONObject("data").optString("docid");
                }
            } else {
                docid = jsonObject.optString("docid");
            }
            Iterator<Map.Entry<String, DocPaintSuperView>> it = docViews.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, DocPaintSuperView> entry = it.next();
                if (TextUtils.equals(entry.getKey(), docid)) {
                    DocPaintSuperView docPaintSuperView = entry.getValue();
                    if (docPaintSuperView != null) {
                        return docPaintSuperView.getUiDocView().getCCDocPaintView();
                    } else {
                        return null;
                    }
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the document whose last click time is the greatest and later than the given time, or
     * null if none is later. E.g. with a start of 100 and documents at 150 and 120, 150 raises the
     * bar and 120 is skipped, so the 150 document is returned.
     */
    public DocPaintSuperView findLastClicked(long lastTouchTime) {
        DocPaintSuperView focusedView = null;
        Iterator<Map.Entry<String, DocPaintSuperView>> it = docViews.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, DocPaintSuperView> entry = it.next();
            DocPaintSuperView docPaintSuperView = entry.getValue();
            if (lastTouchTime < docPaintSuperView.getLastClickTime()) {
                focusedView = docPaintSuperView;
                lastTouchTime = docPaintSuperView.getLastClickTime();
            }
        }
        return focusedView;
    }

    /**
     * Puts the remembered settings back to the tool 1, "#FF000F", width 1 and size 10 values and
     * applies them to every open document.
     */
    public void resetPaintTools() {
        this.currentToolType = 1;
        this.paintColor = "#FF000F";
        this.strokeWidth = 1f;
        this.textSize = 10;
        Iterator<Map.Entry<String, DocPaintSuperView>> it = docViews.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, DocPaintSuperView> entry = it.next();
            DocPaintSuperView docPaintSuperView = entry.getValue();
            docPaintSuperView.setCurrentToolType(currentToolType);
            docPaintSuperView.setPaintColor(paintColor);
            docPaintSuperView.setStrokeWidth(strokeWidth);
            docPaintSuperView.setPaintTextSize(textSize);
        }
    }

    /*互动媒体相关*/

    public void insertMedia(String roomId, String url, String name, boolean isAudioOnly, boolean isSwitch) {
        // An existing media window is closed, the platform is told it closed, and the window is
        // detached, so at most one media window exists at a time.
        if (mediaView != null) {
            if (callback != null) {
                callback.onDocClosed(defaultMediaId);
            }
            mediaView.closeView(true);
            mediaView.removeAllViews();
            bottomLayer.removeView(mediaView);
            mediaView = null;
        }
        // Always reached with a null mediaView at this point; the client's insert-media type
        // decides which player class is created.
        if (mediaView == null) {
            if (CCAtlasClient.getInstance().getInteractBean().getInsertMediaType() == 1) {
                mediaView = new InterMediaPlayerView(context, mediaWidth, mediaHeight, baseWidth, baseHeight, new DragViewCallback() {
                    @Override
                    public void close() {
                        notifyDocClosed();
                        // Clears the field so later calls see that no media window exists and can
                        // create a new one.
                        mediaView.removeAllViews();
                        mediaView = null;
                    }

                    @Override
                    public int getZIndex() {
                        // Advances the shared counter by 2 and returns the new value.
                        zIndex += 2;
                        return zIndex;
                    }

                    @Override
                    public void bringToFront() {
                        // Same front-most check as for documents; if the window is full screen,
                        // setMediaVisible shows it again and sends a show.
                        if (!isTopVisible(mediaView)) {
                            mediaView.bringToFront();
                            focusTopDoc();
                            if (mediaView.isFullScreen()) {
                                setMediaVisible(true, false);
                            }
                        }
                    }

                    @Override
                    public void hide() {
                        focusTopDoc();
                    }
                });
            } else {
                mediaView = new MediaPlayerView(context, mediaWidth, mediaHeight, baseWidth, baseHeight, new DragViewCallback() {
                    @Override
                    public void close() {
                        notifyDocClosed();
                        focusTopDoc();
                        mediaView.removeAllViews();
                        mediaView = null;
                    }

                    @Override
                    public int getZIndex() {
                        zIndex += 2;
                        return zIndex;
                    }

                    @Override
                    public void bringToFront() {
                        if (!isTopVisible(mediaView)) {
                            mediaView.bringToFront();
                            focusTopDoc();
                            if (mediaView.isFullScreen()) {
                                setMediaVisible(true, false);
                            }
                        }
                    }

                    @Override
                    public void hide() {
                        focusTopDoc();
                    }
                });
            }
            // Media is configured before the window is added to the layer, and the platform lists
            // it under defaultMediaId with the given name.
            mediaView.setMedia(isAudioOnly, isSwitch, url, name, roomId, baseWidth, baseHeight);
            addMediaListItem(name);
            bottomLayer.addView(mediaView);
        }
    }

    public void addRemoteStreamView(final SubscribeRemoteStream subscribeRemoteStream) {
        // Ignored if any media window already exists; otherwise an interactive player for the
        // remote stream is placed in the bottom layer.
        if (mediaView == null) {
            mediaView = new InterMediaPlayerView(context, subscribeRemoteStream, mediaWidth, mediaHeight, baseWidth, baseHeight, new DragViewCallback() {
                @Override
                public void close() {
                    notifyDocClosed();
                    focusTopDoc();
                    mediaView.removeAllViews();
                    mediaView = null;
                }

                @Override
                public int getZIndex() {
                    zIndex += 2;
                    return zIndex;
                }

                @Override
                public void bringToFront() {
                    if (!isTopVisible(mediaView)) {
                        // The window is made visible before it comes forward, since a hidden child
                        // would otherwise stay out of view.
                        mediaView.setVisibility(VISIBLE);
                        mediaView.bringToFront();
                        focusTopDoc();
                    }
                }

                @Override
                public void hide() {
                    focusTopDoc();
                }
            });
            bottomLayer.addView(mediaView);
        }
    }

    public void removeRemoteStreamView(SubscribeRemoteStream subscribeRemoteStream) {
        // Closes whatever media window exists, whichever stream is passed, and does not tell the
        // platform.
        if (mediaView != null) {
            mediaView.closeView(true);
            bottomLayer.removeView(mediaView);
            mediaView = null;
        }
    }

    /**
     * 同步媒体
     */
    public void onSyncMedia(String msg, JSONObject json) {
        // The first sync message creates a plain player, applies the message, adds the window and
        // lists it under the name in msg; later ones only forward the JSON.
        if (mediaView == null) {
            mediaView = new MediaPlayerView(context, mediaWidth, mediaHeight, baseWidth, baseHeight, new DragViewCallback() {
                @Override
                public void close() {
                    notifyDocClosed();
                    focusTopDoc();
                    mediaView.removeAllViews();
                    mediaView = null;
                }

                @Override
                public int getZIndex() {
                    zIndex += 2;
                    return zIndex;
                }

                @Override
                public void bringToFront() {
                    if (!isTopVisible(mediaView)) {
                        mediaView.setVisibility(VISIBLE);
                        mediaView.bringToFront();
                        focusTopDoc();
                    }
                }

                @Override
                public void hide() {
                    focusTopDoc();
                }
            });
            mediaView.onSyncMessage(json);
            bottomLayer.addView(mediaView);
            addMediaListItem(msg);
        } else {
            mediaView.onSyncMessage(json);
        }
    }

    public void onRemoteMedia(JSONObject json) {
        try {
            // Remote media messages are ignored when the interactive media type is in use, and any
            // exception is printed and swallowed.
            if (CCAtlasClient.getInstance().getInteractBean().getInsertMediaType() == 1) {
                return;
            }
            if (mediaView != null) {
                mediaView.onRemoteMessage(json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 媒体位移
     */
    public void translateMedia(double left, double top,
                               double l_width, double l_height) {
        if (mediaView != null) {
            // Coordinates are fractions of the reference size, truncated to whole pixels; e.g.
            // base width 1000 with left 0.25 and width 0.5 gives l = 250 and w = 500.
            final int l = (int) (baseWidth * left);
            final int t = (int) (baseHeight * top);
            final int w = (int) (baseWidth * l_width);
            final int h = (int) (baseHeight * l_height);
            Tools.log(TAG, "performTranslationAnimate?l=" + l + "&t=" + t + "&width=" + w + "&height=" + h);
            mediaView.translateTo(l, t, w, h, new DragView.TranslateCallback() {
                @Override
                public void onTranslateEnd() {
                    // The size change is applied only after the animation ends, and only if the
                    // media window still exists by then, since it may have closed meanwhile.
                    if (mediaView != null) {
                        mediaView.onSizeChanged(w, h);
                    }
                }
            });
            // Brought forward at once, without waiting for the animation to end.
            mediaView.bringToFront();
        }
    }

    public void hideMedia() {
        if (mediaView != null) {
            // GONE, so the window takes no space and isTopVisible and focusTopDoc skip it.
            mediaView.setVisibility(GONE);
        }
    }

    public void showMedia() {
        if (mediaView != null) {
            mediaView.setVisibility(VISIBLE);
            mediaView.bringToFront();
        }
    }

    public void setVolumeRestored(boolean restore) {
        if (mediaView != null) {
            mediaView.restoreVolume(restore);
        }
    }

    private void addMediaListItem(String name) {
        if (callback != null) {
            DocListBean docListBean = new DocListBean();
            docListBean.setId(defaultMediaId);
            docListBean.setName(name);
            docListBean.setType(1);
            callback.onDocAdded(docListBean);
        }
    }

    private void notifyDocClosed() {
        if (callback != null) {
            callback.onDocClosed(defaultMediaId);
        }
    }

    /**
     * Callers must make sure a media window exists, since mediaView is used without a null check
     * here. Showing brings it forward and calls sendShow; hiding only sets GONE.
     */
    public void setMediaVisible(boolean visible, boolean isTrigger) {
        if (visible) {
            mediaView.setVisibility(View.VISIBLE);
            mediaView.bringToFront();
            mediaView.sendShow();
        } else {
            mediaView.setVisibility(View.GONE);
        }
    }

    public void addScreenShare(SubscribeRemoteStream subscribeRemoteStream) {
        // Only one screen share is kept; later calls are ignored while one exists.
        if (screenShareView == null) {
            // Placed at the origin over the board; the subscribed stream lays out its video.
            screenShareView = new ScreenShareView(context, subscribeRemoteStream, 0, 0, baseWidth, baseHeight);
            topLayer.addView(screenShareView);
        }
    }

    public void removeScreenShare(SubscribeRemoteStream subscribeRemoteStream) {
        // Empties the whole top layer, not just this view.
        if (screenShareView != null) {
            screenShareView.removeAllViews();
            topLayer.removeAllViews();
            screenShareView = null;
        }
    }

    public void updateScreenShare(DomVideoBean domVideoBean) {
        // Video events are dropped when no screen share is shown.
        if (screenShareView != null) {
            screenShareView.handleVideoEvent(domVideoBean);
        }
    }

    private int convertIndex(int zIndex) {
        return zIndex == 0 ? 1 : 2;
    }

    /**
     * 文档文字点击事件
     */
    private class DocTextClickListener implements CCDocPaintView.TextClickListener {
        @Override
        public void onClick() {
            // 告知平台
            if (callback != null) {
                callback.onDocTextClick();
            }
        }
    }

    /**
     * Receives document list changes from this group: ids are document ids, or defaultMediaId for
     * the media window.
     */
    public interface MultiMediaCallback {

        void onDocTextClick();

        void onDocClosed(String docId);

        void onDocAdded(DocListBean docListBean);

        void onDocFocused(String docId);
    }
}
