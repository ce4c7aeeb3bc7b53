/*
 * Mirrors a smart pen's strokes onto a document view during a practice session and relays them
 * over the room's IM channel. Pen points arrive through onCoordDrawMessage and are matched to
 * cached page info by page address. A point is queued in pendingDraws when no info is cached, and
 * otherwise passed to handleDrawEvent, which builds a stroke and sends it when the stroke ends.
 * fetchDocInfo fills the page caches from the server and then loads, broadcasts or flushes the
 * page. Draw and page-change messages from the room are rendered in the paint view, and a Handler
 * debounces auto-scrolling toward the latest drawn area.
 */
package com.bokecc.room.drag.view.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bokecc.ccdocview.CCDocPaintView;
import com.bokecc.ccimlib.socket.listener.CCPracticeListener;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.api.request.DrawingInfoRequest;
import com.bokecc.room.drag.api.util.ToastUtil;
import com.bokecc.room.drag.model.CCDotDocInfo;
import com.bokecc.room.drag.model.DocAddPage;
import com.bokecc.room.drag.model.DocPageInfo;
import com.bokecc.room.drag.view.widget.ShowableFrameLayout;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCSendDrawBean;
import com.bokecc.sskt.base.bean.CCSendPageChangeBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.doc.LinePoint;
import com.google.gson.Gson;
import com.weldavex.ble.model.PenCoordinate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CCPracticeDialog extends ShowableFrameLayout implements View.OnClickListener {
    private static final String TAG = "CCPracticeDialog";
    /**
     * Elapsed practice time in seconds; timeRunnable shows it and then adds one on each tick.
     */
    private long practiceSeconds;
    /**
     * lastX and lastY hold the previous accepted point in pen coordinates, used by the outlier
     * check in handleDrawEvent.
     */
    private int lastX;
    private int lastY;
    /**
     * Number of points added to the current stroke; reset on state -26 and compared against
     * maxPoints.
     */
    private int pointCount;
    final String defaultColor = "0";
    private int maxPoints = 200;
    private Listener listener;
    private TextView connectNowButton;
    private TextView timeText;
    private ImageView statusImage;
    private View noConnectLayout;
    private View noDocView;
    private boolean connected;
    private boolean practicing;
    /**
     * Set when a new stroke starts so that its first point skips the outlier check, since lastX
     * and lastY still hold the previous stroke's end.
     */
    private boolean pendingStart;
    private boolean isHost;
    /**
     * Starts true so that the very first -114 point received also triggers a page check.
     */
    private boolean awaitingPress = true;
    private int docWidth;
    private int docHeight;
    private float thickness = 0.5F;
    private CCDocPaintView docPaintView;
    private ArrayList<LinePoint> linePoints = new ArrayList<>();// 记录点
    /**
     * Keyed by the page serial from the server response, and looked up with the pen's page
     * address.
     */
    private HashMap<String, CCDotDocInfo> dotDocInfos = new HashMap<>();
    /**
     * Keyed by "docId_page"; an entry is loaded into the view once, when that page finishes
     * drawing, and then removed.
     */
    private HashMap<String, JSONArray> drawHistory = new HashMap<>();
    /**
     * Smallest y of the latest room draw message addressed to this user; the handler scales it by
     * the draw height to get the scroll target.
     */
    private double lastScrollY;
    private String lastDocId;
    private int lastPage;
    /**
     * While true, auto-scroll is suppressed; a new matching draw message or MSG_RESET_SCROLL
     * clears it.
     */
    private boolean userScrolling;
    private final int MSG_SCROLL_TO_LATEST = 0x01;
    private final int MSG_RESET_SCROLL = 0x02;
    private boolean docShown;
    private final int scrollOffset = Tools.dipToPixel(25);
    private HashMap<String, String> pageSerials = new HashMap<>();
    /**
     * Points whose page has no cached info, queued per page address in arrival order until
     * flushPendingDraws replays them.
     */
    private ConcurrentHashMap<String, ArrayList<PenCoordinate>> pendingDraws = new ConcurrentHashMap<>();

    /**
     * Shows the current value and then increments it, for example startPractice with 65000 ms
     * shows 65 seconds formatted, then 66 one second later; it reposts itself every 1000 ms until
     * removed.
     */
    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            timeText.setText(ToastUtil.formatTime(practiceSeconds++));
            postDelayed(this, 1000);
        }
    };

    public CCPracticeDialog(Context context) {
        super(context);
    }

    public CCPracticeDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CCPracticeDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setUp() {
        LayoutInflater.from(mContext).inflate(R.layout.cc_dialog_practice_layout, this, true);
        timeText = findViewById(R.id.practice_time);
        timeText.setVisibility(View.GONE);
        statusImage = findViewById(R.id.practice_connect_status);
        noConnectLayout = findViewById(R.id.no_connect_layout);
        docPaintView = findViewById(R.id.ccDocPaintView);
        connectNowButton = findViewById(R.id.cc_saas_connect_now);
        noDocView = findViewById(R.id.no_doc_show);
        connectNowButton.setOnClickListener(this);
        statusImage.setOnClickListener(this);

        docPaintView.setDpListener(new CCDocPaintView.OnDpListener() {
            @Override
            public void onDpLoad(String docId, CCDocPaintView.DpLoadType type, int currentPage, int totalPage) {
                // Every full or live draw completion restarts a 300 ms timer, so a burst of draw
                // events leads to a single scroll.
                if (handler != null && (type == CCDocPaintView.DpLoadType.CCDocDrawComplete ||
                        type == CCDocPaintView.DpLoadType.CCDocDrawInTimeComplete)) {
                    handler.removeMessages(MSG_SCROLL_TO_LATEST);
                    handler.sendEmptyMessageDelayed(MSG_SCROLL_TO_LATEST, 300);
                }
                // A page change schedules a scroll reset one second later; a full draw instead
                // loads any stored history for the shown docId_page, once.
                if (handler != null && type == CCDocPaintView.DpLoadType.CCDocPageChangeComplete) {
                    handler.sendEmptyMessageDelayed(MSG_RESET_SCROLL, 1000);
                } else if (type == CCDocPaintView.DpLoadType.CCDocDrawComplete) {
                    String pageDocId = docPaintView.getDocId() + "_" + docPaintView.getCurrentPage();
                    JSONArray drawArray = drawHistory.get(pageDocId);
                    if (drawArray != null) {
                        drawHistory.remove(pageDocId);
                        docPaintView.loadHistoryDrawData(drawArray);
                    }
                }
            }
        });

        docPaintView.setScrollListener(new CCDocPaintView.OnScrollListener() {
            @Override
            public void onScroll() {
                userScrolling = true;
                // The reset is re-armed only while one is pending, that is after a page change, so
                // it fires one second after the user's last scroll.
                if (handler != null && handler.hasMessages(MSG_RESET_SCROLL)) {
                    handler.removeMessages(MSG_RESET_SCROLL);
                    handler.sendEmptyMessageDelayed(MSG_RESET_SCROLL, 1000);
                }
            }
        });

        CCAtlasClient.getInstance().setPracticeListener(new CCPracticeListener() {
            @Override
            public void onDraw(String message) {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    JSONObject value = jsonObject.optJSONObject("value");
                    if (value != null) {
                        JSONObject data = value.optJSONObject("data");
                        // Only draw messages for this pusher user move the scroll target;
                        // lastScrollY becomes the smallest y in the batch, for example y values
                        // 0.4, 0.2 and 0.3 give 0.2.
                        if (data != null && TextUtils.equals(data.optString("viewerid"), CCAtlasClient.getInstance().getUserIdInPusher())) {
                            JSONArray draw = data.optJSONArray("draw");
                            if (draw != null && draw.length() > 0) {
                                String docId = data.optString("docid");
                                int page = data.optInt("page");
                                for (int i = 0; i < draw.length(); i++) {
                                    JSONObject drawObj = draw.optJSONObject(i);
                                    if (drawObj != null) {
                                        double y = drawObj.getDouble("y");
                                        if (i == 0) {
                                            lastScrollY = y;
                                        } else {
                                            if (lastScrollY > y) {
                                                lastScrollY = y;
                                            }
                                        }
                                    }
                                }
                                lastDocId = docId;
                                lastPage = page;
                                userScrolling = false;
                            }
                        }
                        // Every message carrying data is rendered after its thickness is remapped:
                        // below 2 becomes 2, from 2 up to 5 becomes 4, from 5 up to 6 becomes 6,
                        // and anything else, including a missing value that optDouble returns as
                        // NaN, stays 4; for example 5.5 gives 6 and 8 gives 4.
                        if (data != null) {
                            double thickness = data.optDouble("thickness");
                            int rtcThickness = 4;
                            if (thickness < 2) {
                                rtcThickness = 2;
                            } else {
                                if (thickness >= 2 && thickness < 5) {
                                    rtcThickness = 4;
                                } else if (thickness >= 5 && thickness < 6) {
                                    rtcThickness = 6;
                                }
                            }
                            data.put("thickness", rtcThickness);
                            docPaintView.receiveDrawEvent(jsonObject.toString());
                        }
                    }
                } catch (Exception e) {
                    // On any parse or put error the raw message is still rendered unchanged, so
                    // the draw is not lost.
                    docPaintView.receiveDrawEvent(message);
                    Tools.handleException(e);
                }
            }

            @Override
            public void pageChange(String message) {
                // A page change reveals the paint view and sets docShown, so later connection
                // updates stop showing the no-document placeholder.
                noDocView.setVisibility(GONE);
                docPaintView.setVisibility(VISIBLE);
                docPaintView.receivePageChangeEvent(message);
                docShown = true;
            }
        });

        docPaintView.setDocHistory(2, null);
    }

    public void setDocSize(int width, int height) {
        this.docWidth = width;
        this.docHeight = height;
        // The same width and height are sent as the document size in outgoing stroke and
        // page-change messages.
        docPaintView.setDocFrame(width, height, 2);
        docPaintView.setCanScroll(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks do nothing without a listener; the status icon toggles the pen connection by the
        // connected flag, while the connect-now button always asks to connect.
        if (listener != null) {
            if (id == R.id.cc_saas_connect_now) {
                listener.connect();
            } else if (id == R.id.practice_connect_status) {
                if (connected) {
                    listener.disconnect();
                } else {
                    listener.connect();
                }
            }
        }
    }

    /**
     * timeMs is truncated to whole seconds, for example 1500 gives 1. This user is host when
     * hostId equals its pusher id. reload fetches the current page from the server with a null
     * address; otherwise the pen is asked to connect if it is not already connected.
     */
    public void startPractice(long timeMs, String hostId, boolean reload) {
        practicing = true;
        practiceSeconds = timeMs / 1000;
        isHost = TextUtils.equals(hostId, CCAtlasClient.getInstance().getUserIdInPusher());
        show();
        timeText.setVisibility(View.VISIBLE);
        timeText.post(timeRunnable);
        if (reload) {
            fetchDocInfo(null);
        } else {
            if (!connected && listener != null) {
                listener.connect();
            }
        }
    }

    /**
     * Stops the timer and clears the session flags but keeps the document caches; reset clears
     * those.
     */
    public void close() {
        practicing = false;
        practiceSeconds = 0;
        isHost = false;
        timeText.removeCallbacks(timeRunnable);
        dismiss();
    }

    public void showConnected() {
        connected = true;
        noConnectLayout.setVisibility(GONE);
        // The no-document placeholder shows only until a document has been shown.
        noDocView.setVisibility(docShown ? GONE : VISIBLE);
        statusImage.setImageResource(R.mipmap.cc_saas_practice_connect);
    }

    public void showDisconnected() {
        connected = false;
        noConnectLayout.setVisibility(VISIBLE);
        noDocView.setVisibility(docShown ? GONE : VISIBLE);
        statusImage.setImageResource(R.mipmap.cc_saas_practice_unconnect);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    // region 点读笔处理
    public interface Listener {
        void connect();

        void disconnect();
    }

    public void updateBattery(int battery) {
        if (connected) {
            // Above 20 shows the connected icon, and 20 or less shows the battery icon, so 21
            // gives the connected icon and 20 the warning.
            statusImage.setImageResource(battery > 20 ? R.mipmap.cc_saas_practice_connect : R.mipmap.cc_saas_practice_battery);
        } else {
            statusImage.setImageResource(R.mipmap.cc_saas_practice_unconnect);
        }
    }

    public void updateLowBattery(int batteryLevel) {
        // Only level 5 switches the icon; other levels leave it unchanged.
        if (batteryLevel == 5) {
            statusImage.setImageResource(R.mipmap.cc_saas_practice_battery);
        }
    }

    public void updateHost(String hostId, String drawHostId) {
        // The host flag is true only when drawHostId equals this user's pusher id.
        isHost = TextUtils.equals(CCAtlasClient.getInstance().getUserIdInPusher(), drawHostId);
    }

    public void reset() {
        // Clears the shown document, all page caches, queued points and local drawings, and sets
        // docShown to false so the placeholder returns.
        docShown = false;
        docPaintView.setDocId("");
        docPaintView.setVisibility(GONE);
        noDocView.setVisibility(VISIBLE);
        linePoints.clear();
        dotDocInfos.clear();
        drawHistory.clear();
        pageSerials.clear();
        pendingDraws.clear();
        docPaintView.clearLocalDraw();
    }

    /**
     * MSG_SCROLL_TO_LATEST scrolls only when the shown document and page equal those of the latest
     * matching draw message and the user is not scrolling; the target is lastScrollY times the
     * draw height, for example 0.2 times 2000 gives 400 pixels. MSG_RESET_SCROLL clears
     * userScrolling and scrolls at once.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_SCROLL_TO_LATEST) {
                if (TextUtils.equals(docPaintView.getDocId(), lastDocId) && docPaintView.getCurrentPage() == lastPage
                        && !userScrolling) {
                    docPaintView.scrollDocToLatest(scrollOffset, (int) (lastScrollY * docPaintView.getDrawHeight()));
                }
            } else if (msg.what == MSG_RESET_SCROLL) {
                userScrolling = false;
                handler.removeMessages(MSG_SCROLL_TO_LATEST);
                handler.sendEmptyMessage(MSG_SCROLL_TO_LATEST);
            }
            return true;
        }
    });

    // 处理画点的数据消息
    public void onCoordDrawMessage(PenCoordinate coordinateInfo) {
        // Points without a page address are dropped before any state changes.
        if (coordinateInfo.pageAddress == null) {
            return;
        }
        // 再这边根据pageAddress去判断是否需要跳页
        switch (coordinateInfo.state) {
            case -26:
                // State -26 arms the page check for the next -114 point.
                awaitingPress = true;
                break;
            case -114:
                // Only the first -114 after -26 checks the page. When the page info is cached, this
                // point goes on to be drawn.
                if (awaitingPress) {
                    awaitingPress = false;
                    CCDotDocInfo docInfo = dotDocInfos.get(coordinateInfo.pageAddress);
                    // When the page is cached and differs from the shown document or page, a page
                    // change is broadcast, and the point is drawn below; when it is not cached, a
                    // fetch starts and the point is queued below.
                    if (docInfo != null) {
                        if (docInfo.getPageIndex() != docPaintView.getCurrentPage() || !TextUtils.equals(docInfo.getDocId(), docPaintView.getDocId())) {
                            sendPageChange(docInfo);
                        }
                        break;
                    }
                    fetchDocInfo(coordinateInfo.pageAddress);
                }
                break;
            default:
                // Any other state clears the flag, so the check runs only when -114 directly
                // follows -26.
                awaitingPress = false;
                break;
        }
        // 添加到集合里
        CCDotDocInfo ccDotDocInfo = dotDocInfos.get(coordinateInfo.pageAddress);
        // Points with cached page info are drawn at once; all others wait in pendingDraws under
        // their page address.
        if (ccDotDocInfo != null) {
            Tools.log("onCoordDrawMessage_tag", "onCoordDraw: x=" + coordinateInfo.coordX + "  y=" + coordinateInfo.coordY
                    + "  pageAddress=" + coordinateInfo.pageAddress);
            handleDrawEvent(coordinateInfo, ccDotDocInfo);
        } else {
            ArrayList<PenCoordinate> pendingPoints = pendingDraws.get(coordinateInfo.pageAddress);
            if (pendingPoints == null) {
                pendingPoints = new ArrayList<>();
                pendingPoints.add(coordinateInfo);
                pendingDraws.put(coordinateInfo.pageAddress, pendingPoints);
            } else {
                pendingPoints.add(coordinateInfo);
            }
        }
    }

    /**
     * State -114 adds a normalised point, -25 sends the collected stroke, and -26 starts a new
     * stroke; other states are ignored. The method is synchronized on this instance, like
     * flushPendingDraws, which calls it.
     */
    private synchronized void handleDrawEvent(PenCoordinate coordinateInfo, CCDotDocInfo ccDotDocInfo) {
        String penDrawId = String.valueOf(coordinateInfo.drawId);
        switch (coordinateInfo.state) {
            case -114:
                // Points beyond maxPoints (200) in one stroke are dropped without updating lastX
                // and lastY.
                if (pointCount >= maxPoints) {
                    return;
                } else {
                    if (!pendingStart) {
                        // A point whose ratio to the previous point exceeds 100 on either axis, in
                        // either direction, is replaced by the previous point; for example lastY
                        // 50 and coordY 6000 give 120, so coordY becomes 50. The zero checks keep
                        // both divisions from dividing by zero.
                        boolean isErrorY = (lastY != 0 && coordinateInfo.coordY / lastY > 100)
                                || (coordinateInfo.coordY != 0 && lastY / coordinateInfo.coordY > 100);
                        boolean isErrorX = (lastX != 0 && coordinateInfo.coordX / lastX > 100)
                                || (coordinateInfo.coordX != 0 && lastX / coordinateInfo.coordX > 100);
                        if (isErrorX || isErrorY) {
                            Tools.logw("CCPracticeDialog", "异常坐标 coordinateInfo.coordX Y:[" + coordinateInfo.coordX + ", "
                                    + coordinateInfo.coordY
                                    + "] tempX,Y :[" + lastX + "," + lastY + "]");
                            // 异常取上一个点
                            coordinateInfo.coordX = lastX;
                            coordinateInfo.coordY = lastY;
                        }
                    }
                }
                lastY = coordinateInfo.coordY;
                lastX = coordinateInfo.coordX;
                pendingStart = false;
                pointCount++;
                // Coordinates are divided by the page's dot width and height before they are added
                // to the stroke.
                LinePoint strokePointsBean = new LinePoint(penDrawId, coordinateInfo.coordX
                        / ccDotDocInfo.getDotWidth(), coordinateInfo.coordY
                        / ccDotDocInfo.getDotHeight());
                linePoints.add(strokePointsBean);
                break;
            case -25:
                pendingStart = false;
                // A stroke is sent only if it holds at least one point.
                if (!linePoints.isEmpty()) {
                    CCSendDrawBean ccSendDrawBean = new CCSendDrawBean();
                    // 文件信息
                    ccSendDrawBean.setFileName(ccDotDocInfo.getDocName());
                    ccSendDrawBean.setPage(ccDotDocInfo.getPageIndex());
                    ccSendDrawBean.setDocId((ccDotDocInfo.getDocId()));
                    ccSendDrawBean.setWidth(docWidth);
                    ccSendDrawBean.setHeight(docHeight);
                    // 样式信息
                    ccSendDrawBean.setColor(defaultColor);
                    ccSendDrawBean.setThickness(thickness);
                    ccSendDrawBean.setPoints(linePoints);
                    // 画笔id
                    ccSendDrawBean.setDrawId(penDrawId);
                    ccSendDrawBean.setBroadcast(true);
                    // 处理可接收成员 包含画笔拥有者和host
                    String penUserId = CCAtlasClient.getInstance().getUserIdInPusher();
                    ccSendDrawBean.setOwnerUserId(penUserId);
                    ArrayList<String> userIdList = new ArrayList<>();
                    userIdList.add(penUserId);// 默认包含笔拥有者
                    if (isHost) {
                        ArrayList<CCUser> userList = CCAtlasClient.getInstance().getUserList();
                        if (userIdList.size() > 0) {
                            for (CCUser ccUser : userList) {
                                if (ccUser.getUserRole() == 0) {
                                    userIdList.add(ccUser.getUserId());
                                    break;
                                }
                            }
                        }
                    }
                    ccSendDrawBean.setToUserIdList(userIdList);
                    CCAtlasClient.getInstance().sendLineToIM(ccSendDrawBean);
                }
                break;
            case -26:
                // State -26 resets the count and empties linePoints for the new stroke.
                pointCount = 0;
                pendingStart = true;
                linePoints.clear();
                break;
        }
    }

    // 请求文件信息
    public void fetchDocInfo(final String pageAddress) {
        // pageAddress is null when called from startPractice with reload, which changes how the
        // response is applied below.
        String liveId = CCAtlasClient.getInstance().getInteractBean().getLiveId();
        String userId = CCAtlasClient.getInstance().getUserId();
        String pointUserId = CCAtlasClient.getInstance().getUserIdInPusher();
        new DrawingInfoRequest(userId, liveId, pointUserId,
                pageAddress, new CCRequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                CCDotDocInfo ccDotDocInfo = (CCDotDocInfo) obj;
                // Responses without a document id are ignored, so nothing is cached and queued
                // points keep waiting.
                if (ccDotDocInfo == null || TextUtils.isEmpty(ccDotDocInfo.getDocId())) {
                    return;
                }
                // pageSerials and drawHistory are keyed by "docId_page", while dotDocInfos is
                // keyed by the page serial.
                String pageDocId = ccDotDocInfo.getDocId() + "_" + ccDotDocInfo.getPageIndex();
                pageSerials.put(pageDocId, ccDotDocInfo.getPageSerial());
                dotDocInfos.put(ccDotDocInfo.getPageSerial(), ccDotDocInfo);
                drawHistory.put(pageDocId, ccDotDocInfo.getDrawArray());
                // When the fetched page is already shown, only the pending points are flushed.
                if (ccDotDocInfo.getPageIndex() != docPaintView.getCurrentPage()
                        || !TextUtils.equals(ccDotDocInfo.getDocId(), docPaintView.getDocId())) {
                    // With a null address the page is loaded locally through a page_change message
                    // with time 0, the placeholder is hidden and the pen is asked to connect; with
                    // an address the change is broadcast through sendPageChange, which also
                    // flushes queued points.
                    if (pageAddress == null) {
                        DocAddPage docAddPage = new DocAddPage();
                        docAddPage.setAction("page_change");
                        docAddPage.setTime(0);
                        DocPageInfo docPageInfo = new DocPageInfo();
                        docPageInfo.setDocid(ccDotDocInfo.getDocId());
                        docPageInfo.setFileName(ccDotDocInfo.getDocName());
                        docPageInfo.setPage(ccDotDocInfo.getPageIndex());
                        docPageInfo.setPageTitle(ccDotDocInfo.getDocName());
                        docPageInfo.setTotalPage(ccDotDocInfo.getTotalPage());
                        docPageInfo.setUrl(ccDotDocInfo.getUrl());
                        docAddPage.setValue(docPageInfo);
                        String json = new Gson().toJson(docAddPage);
                        docPaintView.receivePageChangeEvent(json);
                        noDocView.setVisibility(GONE);
                        docPaintView.setVisibility(VISIBLE);
                        docShown = true;
                        if (listener != null) {
                            listener.connect();
                        }
                    } else {
                        sendPageChange(ccDotDocInfo);
                    }
                } else {
                    flushPendingDraws();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // On failure the error is logged and the server message shown; queued points stay
                // queued.
                Tools.loge(TAG, "errorCode: " + errorCode + " , errorMsg: " + errorMsg);
                Tools.showToast(errorMsg);
            }
        });
    }

    private synchronized void flushPendingDraws() {
        // Only queues whose page address has cached info are replayed, and others keep waiting.
        // Keys are gathered first, and each queue is removed before replay, so its points pass
        // through handleDrawEvent once, in arrival order.
        if (pendingDraws.size() > 0 && dotDocInfos.size() > 0) {
            ArrayList<String> drawId = new ArrayList<>();
            for (Map.Entry<String, CCDotDocInfo> entry : dotDocInfos.entrySet()) {
                if (entry.getKey() != null && pendingDraws.containsKey(entry.getKey())) {
                    drawId.add(entry.getKey());
                }
            }
            for (String id : drawId) {
                CCDotDocInfo docInfo = dotDocInfos.get(id);
                ArrayList<PenCoordinate> pendPoints = pendingDraws.get(id);
                pendingDraws.remove(id);
                for (PenCoordinate pendPoint : pendPoints) {
                    handleDrawEvent(pendPoint, docInfo);
                }
            }
        }
    }

    private void sendPageChange(CCDotDocInfo docInfo) {
        // The IM page change is sent only while the room is live, but queued points are flushed
        // either way.
        if (CCAtlasClient.getInstance().isRoomLive()) {
            // 切换白板文档
            CCSendPageChangeBean sendPageChangeBean = new CCSendPageChangeBean();
            sendPageChangeBean.setFileName(docInfo.getDocName());
            sendPageChangeBean.setPage(docInfo.getPageIndex());
            sendPageChangeBean.setTotalPage(docInfo.getTotalPage());
            sendPageChangeBean.setUrl(docInfo.getUrl());
            sendPageChangeBean.setUseSDK(false);
            sendPageChangeBean.setMode(0);
            sendPageChangeBean.setDocId(docInfo.getDocId());
            sendPageChangeBean.setWidth(docWidth);
            sendPageChangeBean.setHeight(docHeight);

            sendPageChangeBean.setBroadcast(true);
            String userIdInPusher = CCAtlasClient.getInstance().getUserIdInPusher();
            ArrayList<String> userIdList = new ArrayList<>();
            userIdList.add(userIdInPusher);
            // Same recipient rule as for strokes; a null user list leaves only the pen owner.
            if (isHost) {
                ArrayList<CCUser> userList = CCAtlasClient.getInstance().getUserList();
                if (userIdList.size() > 0 && userList != null) {
                    for (CCUser ccUser : userList) {
                        if (ccUser.getUserRole() == 0) {
                            userIdList.add(ccUser.getUserId());
                            break;
                        }
                    }
                }
            }
            sendPageChangeBean.setToUserIdList(userIdList);
            CCAtlasClient.getInstance().sendPageChangeToIM(sendPageChangeBean);
        }
        flushPendingDraws();
    }

    // endregion

    public void release() {
        // Stops the timer and pending messages and drops the handler; the null checks on handler
        // in the view listeners then skip scrolling.
        timeText.removeCallbacks(timeRunnable);
        timeRunnable = null;
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
