/*
 * Keeps one doc page on screen with the strokes drawn on it. Page state (docId, page, totalPage,
 * docInfo, step) changes through showPage, reached from page events, PPT events and changePage;
 * showPage rebuilds DocInfo, notifies listeners and reloads the background through Glide. Strokes
 * live in one map keyed by doc and page, and apply adds, deletes or clears them for local,
 * received and history strokes alike. A local stroke is built in onTouchEvent and shown while it
 * grows, then passed to finish, which applies it, records it for undo and sends it. onDraw maps
 * stored fractions back through pageRect.
 */
package com.bokecc.ccdocview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;

import com.bokecc.ccdocview.model.DocInfo;
import com.bokecc.ccdocview.model.DocOperatorBean;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.socket.CCSocketManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The doc page the board shows and draws on: the current page of a doc (its picture, or a blank
 * whiteboard), with the strokes of each page (pen, highlighter, straight line, text; the eraser
 * removes strokes). Strokes are kept as fractions of the page, so they show the same at any size.
 * Local strokes, page turns and clears go out through the room's doc socket; received ones come
 * in through receiveDrawEvent / receivePageChangeEvent.
 *
 * A stroke event is {"action":"draw","value":{"docid":D,"data":{docid, page, drawid, type, color,
 * alpha, thickness, width, text, draw:[{x,y}...]}}}: type 2 a line, 9 a text, 3 clears the page, 4
 * removes the stroke drawid. A page event is {"action":"page_change","value":{docid, page,
 * totalPage, url, fileName, mode}}.
 */
public class CCDocPaintView extends View {
    /**
     * Only TIGGER is tested anywhere in this class; NONE and DRWA behave the same.
     */
    public enum StudentPermissonType {
        NONE, DRWA, TIGGER
    }

    public enum DpLoadType {
        CCDocPageChangeComplete, CCDocDrawComplete, CCDocDrawInTimeComplete
    }

    /**
     * Called with CCDocPageChangeComplete from each showPage, CCDocDrawComplete once the
     * background has loaded, failed or been skipped, and CCDocDrawInTimeComplete after each
     * received stroke.
     */
    public interface OnDpListener {
        void onDpLoad(String docId, DpLoadType type, int currentPage, int totalPage);
    }

    public interface OnScrollListener {
        void onScroll();
    }

    public interface TextClickListener {
        void onClick();
    }

    /**
     * Fired by setDocId only when the id actually changes, after the new id is stored.
     */
    public interface DocIDListener {
        void getDocID();
    }

    /**
     * Fired from every showPage, even when the page number is unchanged.
     */
    public interface OnDocPageChangeListener {
        void onDocPageChange(String docId, int pageIndex);
    }

    /**
     * Doc id of the whiteboard; showPage never loads a background for it.
     */
    private static final String WHITE_BOARD = "WhiteBorad";
    /**
     * Stroke type codes as they travel in the type field. Any other code is stored and drawn as a
     * line.
     */
    private static final int LINE = 2, CLEAR = 3, DELETE = 4, TEXT = 9;
    /**
     * Only these five codes count as drawing tools in onTouchEvent. Tool 0 is the non-drawing
     * value that PPT trigger taps check for.
     */
    private static final int TOOL_PEN = 1, TOOL_TEXT = 2, TOOL_ERASER = 3, TOOL_HIGHLIGHTER = 4, TOOL_LINE = 7;

    private String docId = "";
    private DocInfo docInfo;
    private String fileName = "";
    private int page;
    private int totalPage;
    /**
     * Current PPT step; every showPage resets it to 0.
     */
    private int step;
    private boolean needPageChange = true;
    private Bitmap background;
    /**
     * Glide target of the page picture being loaded, kept so that the next page can cancel it
     * before its result lands.
     */
    private CustomTarget<Bitmap> loading;

    /**
     * Used for the aspect ratio when no background is loaded, and for the page size before the
     * view has been laid out.
     */
    private int frameWidth, frameHeight;
    private int zoomMode = 1;
    /**
     * How far, in pixels, the page is shifted up in zoom mode 2.
     */
    private float scrollY;
    private boolean canScroll;
    private float lastTouchY;
    /**
     * Set by any ACTION_MOVE, so an ACTION_UP after it is not taken as a tap.
     */
    private boolean moved;

    /** Strokes by "docId_page", each the data object of its stroke event. */
    private final Map<String, List<JSONObject>> strokes = new LinkedHashMap<>();
    /**
     * Stroke being drawn. It also sits in its page's list, so onDraw shows it while the finger
     * moves.
     */
    private JSONObject drawing;
    /**
     * Entries "docId_page|drawid" for the lines and texts this view finished, oldest first. undo
     * takes the newest one for the page shown.
     */
    private final List<String> myStrokes = new ArrayList<>();
    /**
     * Makes drawids unique even for two strokes in the same millisecond.
     */
    private int strokeCount;

    private int color = Color.RED;
    private float strokeWidth = 1f;
    private int textSize = 10;
    private int tool;
    private boolean noInterceptor;
    private StudentPermissonType permission = StudentPermissonType.NONE;
    /**
     * Time of the last ACTION_DOWN, whatever the tool.
     */
    private long lastClickTime;
    /**
     * Where the text tool last touched, as fractions of the page; 0,0 until it first touches.
     */
    private float textX, textY;

    private OnDpListener dpListener;
    private OnScrollListener scrollListener;
    private TextClickListener textClickListener;
    private DocIDListener docIDListener;
    private OnDocPageChangeListener pageChangeListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CCDocPaintView(Context context) {
        super(context);
    }

    public CCDocPaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // ---- listeners and settings ----

    public void setDpListener(OnDpListener listener) {
        dpListener = listener;
    }

    public void setScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    public void setTextClickListener(TextClickListener listener) {
        textClickListener = listener;
    }

    public void setDocIDListener(DocIDListener listener) {
        docIDListener = listener;
    }

    public void setDocPageChangeListener(OnDocPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /** "#RRGGBB" or "#AARRGGBB". */
    public void setColor(String color) {
        try {
            this.color = Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            // an unreadable colour keeps the current one
        }
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /** 1 pen, 2 text, 3 eraser, 4 highlighter, 7 straight line; other tools do not draw. */
    public void setCurrentPaintTool(int tool) {
        this.tool = tool;
    }

    /** true lets the user draw here; false leaves touches to the views around. */
    public void setNoInterceptor(boolean noInterceptor) {
        this.noInterceptor = noInterceptor;
    }

    /** TIGGER: a tap with tool 0 turns to the next step or page; DRWA and NONE do not. */
    public void setStudentPermisson(StudentPermissonType permission) {
        this.permission = permission;
    }

    public void setWhiteBoard(boolean whiteBoard) {
        // false does nothing: it neither restores a doc id nor reloads a picture.
        if (whiteBoard) {
            setDocId(WHITE_BOARD);
            background = null;
            invalidate();
        }
    }

    /** false keeps the page blank when pages change (the whiteboard's pages have no pictures). */
    public void setNeedPageChange(boolean needPageChange) {
        this.needPageChange = needPageChange;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
        // Leaving scroll mode puts the page back at the top.
        if (!canScroll) {
            scrollY = 0;
            invalidate();
        }
    }

    /** The page area: mode 1 fits the page in width x height, mode 2 fills the width and scrolls. */
    public void setDocFrame(int width, int height, int mode) {
        frameWidth = width;
        frameHeight = height;
        zoomMode = mode;
        // A new frame changes pageRect, so the old offset is dropped rather than left pointing
        // past the page.
        scrollY = 0;
        invalidate();
    }

    public int getCurrentDocZoomMode() {
        return zoomMode;
    }

    public long getLastClickTime() {
        return lastClickTime;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        // Compared before assigning, so the listener fires only on a real change.
        boolean changed = !TextUtils.equals(this.docId, docId);
        this.docId = docId == null ? "" : docId;
        if (changed && docIDListener != null) {
            docIDListener.getDocID();
        }
    }

    public int getCurrentPage() {
        return page;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public DocInfo getDocInfo() {
        return docInfo;
    }

    // ---- pages ----

    /** The first page of the doc, as a page event; null leaves the view empty. */
    public void setDocHistory(int type, String pageEvent) {
        // type is not used; the page event alone sets the doc and page.
        if (pageEvent != null) {
            receivePageChangeEvent(pageEvent);
        }
    }

    public void receivePageChangeEvent(String pageEvent) {
        try {
            JSONObject value = new JSONObject(pageEvent).getJSONObject("value");
            // A missing or empty docid keeps the current doc. totalPage defaults to 1, url to an
            // empty string and fileName to the current one.
            String id = value.optString("docid", docId);
            showPage(TextUtils.isEmpty(id) ? docId : id, value.optInt("page"), value.optInt("totalPage", 1),
                    value.optString("url"), value.optString("fileName", fileName), value.optInt("mode"));
        } catch (JSONException e) {
            // an unreadable event leaves the page as it is
        }
    }

    /** Turns to a page of the shown doc, here and for the room. */
    public void changePage(int newPage) {
        // Out-of-range pages and the page already shown are ignored, so a tap past the last page
        // does nothing.
        if (newPage < 0 || newPage >= totalPage || newPage == page) {
            return;
        }
        String url = urlOf(newPage);
        showPage(docId, newPage, totalPage, url, fileName, docInfo == null ? 0 : docInfo.getDocMode());
        CCAtlasClient client = CCAtlasClient.getInstance();
        // docInfo was rebuilt by showPage just above, so its mode belongs to the new page. The
        // room hears of the turn only while it is live.
        if (client.isRoomLive()) {
            CCSocketManager.getInstance().socketdocPageChange(docId, fileName, totalPage, url, false, 0,
                    docInfo.getDocMode(), 0, newPage, client.getLiveTime());
        }
    }

    private String urlOf(int index) {
        List<String> urls = docInfo == null ? null : docInfo.getAllImgUrls();
        // Gives an empty string when there is no DocInfo yet or the index lies past the known
        // URLs.
        return urls != null && index < urls.size() ? urls.get(index) : "";
    }

    private void showPage(String id, int newPage, int total, String url, String name, int mode) {
        setDocId(id);
        page = newPage;
        // A total below 1 becomes 1, so the range of pages is never empty.
        totalPage = Math.max(total, 1);
        fileName = name;
        // A new page starts at its first step and at the top.
        step = 0;
        scrollY = 0;
        docInfo = new DocInfo();
        docInfo.setDocId(docId);
        docInfo.setName(name);
        docInfo.setPageTotalNum(totalPage);
        docInfo.setDocMode(mode);
        docInfo.setPosition(page);
        // page pictures are .../<page>.jpg: the doc's other pages follow the same pattern
        ArrayList<String> urls = new ArrayList<>();
        // From ".../doc/3.jpg" with 5 pages this makes ".../doc/0.jpg" to ".../doc/4.jpg". A URL
        // without a slash, or not ending in .jpg, is repeated for every page.
        int slash = url == null ? -1 : url.lastIndexOf('/');
        for (int i = 0; i < totalPage; i++) {
            urls.add(slash < 0 || !url.endsWith(".jpg") ? url : url.substring(0, slash + 1) + i + ".jpg");
        }
        docInfo.setAllImgUrls(urls);
        // Listeners hear of the new page before its picture loads; CCDocDrawComplete follows from
        // loadBackground.
        notifyLoad(DpLoadType.CCDocPageChangeComplete);
        if (pageChangeListener != null) {
            pageChangeListener.onDocPageChange(docId, page);
        }
        loadBackground(needPageChange && !WHITE_BOARD.equals(docId) ? url : null);
    }

    private void loadBackground(String url) {
        // Clearing the previous target cancels its load, so a slow picture of an earlier page
        // cannot replace this one.
        if (loading != null) {
            Glide.with(getContext()).clear(loading);
            loading = null;
        }
        // The old picture goes at once, so the new page's strokes never show over the previous
        // page's picture.
        background = null;
        invalidate();
        // Without a URL the page stays white, and the draw-complete notice goes out at once.
        if (TextUtils.isEmpty(url)) {
            notifyLoad(DpLoadType.CCDocDrawComplete);
            return;
        }
        loading = new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                background = resource;
                invalidate();
                notifyLoad(DpLoadType.CCDocDrawComplete);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // the page stays blank and can still be drawn on
                notifyLoad(DpLoadType.CCDocDrawComplete);
            }

            // After a clear, Glide may reuse the bitmap, so the view drops its reference.
            @Override
            public void onLoadCleared(Drawable placeholder) {
                background = null;
            }
        };
        Glide.with(getContext()).asBitmap().load(url).into(loading);
    }

    /**
     * Reports the state after the change: the current docId, page and totalPage.
     */
    private void notifyLoad(DpLoadType type) {
        if (dpListener != null) {
            dpListener.onDpLoad(docId, type, page, totalPage);
        }
    }

    // ---- PPT steps (picture pages have one step each) ----

    public void getTotalStep(ValueCallback<String> callback) {
        // Picture pages have a single step. Both step callbacks run at once on the calling thread.
        callback.onReceiveValue("1");
    }

    public void getCurrentStep(ValueCallback<String> callback) {
        callback.onReceiveValue(String.valueOf(step));
    }

    /**
     * Sets the step here and tells the room. The page shown does not change, whatever onPage says.
     */
    public void pptAnimationChange(String id, int newStep, int onPage) {
        step = newStep;
        try {
            JSONObject value = new JSONObject().put("docid", id).put("page", onPage).put("step", newStep);
            CCSocketManager.getInstance().sendPPTAnimation(new JSONObject().put("action", "animation_change")
                    .put("value", value).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void receivePPTAnimationEvent(String event) {
        try {
            JSONObject value = new JSONObject(event).getJSONObject("value");
            // Switches page only for multi-page docs, and keeps the current doc whatever docid the
            // event names.
            if (value.optInt("page") != page && totalPage > 1) {
                showPage(docId, value.optInt("page"), totalPage, urlOf(value.optInt("page")), fileName,
                        docInfo == null ? 0 : docInfo.getDocMode());
            }
            // Set after showPage, which would otherwise reset it to 0.
            step = value.optInt("step");
        } catch (JSONException e) {
            // an unreadable step leaves the page as it is
        }
    }

    /** A PPT trigger a student with the trigger right sent: a step or page of this doc. */
    public void handlePPTTriggerData(String data) {
        receivePPTAnimationEvent(data);
    }

    /** Doc sync messages carry the page the doc shows. */
    public void onDocSyncMessageReceived(JSONObject message) {
        // Messages whose value carries no page are ignored.
        if (message.optJSONObject("value") != null && message.optJSONObject("value").has("page")) {
            receivePageChangeEvent(message.toString());
        }
    }

    /** Media embedded in PPT pages; picture pages carry none. */
    public void handleMediaData(String mediaData) {
    }

    // ---- strokes ----

    private String key(String id, int onPage) {
        // Map key of a page, e.g. "doc1_3" for page 3 of doc1.
        return id + "_" + onPage;
    }

    private List<JSONObject> pageStrokes(String id, int onPage) {
        List<JSONObject> list = strokes.get(key(id, onPage));
        // Creates and stores an empty list on first use, so drawing or erasing on a page leaves an
        // entry for it in the map.
        if (list == null) {
            list = new ArrayList<>();
            strokes.put(key(id, onPage), list);
        }
        return list;
    }

    public void receiveDrawEvent(String event) {
        try {
            JSONObject value = new JSONObject(event).getJSONObject("value");
            apply(value.getJSONObject("data"));
            // Sent after every received stroke, including deletes and clears.
            notifyLoad(DpLoadType.CCDocDrawInTimeComplete);
        } catch (JSONException e) {
            // an unreadable stroke is not drawn
        }
    }

    private void apply(JSONObject data) {
        // Missing fields fall back to the current doc, page 0 and a line, so a bare stroke still
        // lands on a page.
        String id = data.optString("docid", docId);
        List<JSONObject> list = pageStrokes(id, data.optInt("page"));
        switch (data.optInt("type", LINE)) {
            // Clear and delete events change the list but are not stored themselves.
            case CLEAR:
                list.clear();
                break;
            case DELETE:
                // Every stroke with that drawid goes, so duplicates of one stroke are removed
                // together.
                for (Iterator<JSONObject> it = list.iterator(); it.hasNext(); ) {
                    if (it.next().optString("drawid").equals(data.optString("drawid"))) {
                        it.remove();
                    }
                }
                break;
            default:
                // Appended without a duplicate check, so applying the same stroke twice stores and
                // draws it twice.
                list.add(data);
                break;
        }
        invalidate();
    }

    /**
     * Strokes from the room's history: each item a stroke event (object or text), or an object
     * whose "data" holds a stroke as text.
     */
    public void loadHistoryDrawData(JSONArray history) {
        if (history == null) {
            return;
        }
        for (int i = 0; i < history.length(); i++) {
            try {
                Object item = history.get(i);
                // Items that are not a JSONObject are parsed from their text form.
                JSONObject json = item instanceof JSONObject ? (JSONObject) item : new JSONObject(item.toString());
                // The shapes are tried in this order: a full event with value.data, a stroke given
                // as text under data, then a stroke object under data. Items of none of these
                // shapes are skipped.
                if (json.has("value")) {
                    apply(json.getJSONObject("value").getJSONObject("data"));
                } else if (json.opt("data") instanceof String) {
                    apply(new JSONObject(json.getString("data")));
                } else if (json.has("data")) {
                    apply(json.getJSONObject("data"));
                }
            } catch (JSONException e) {
                // one unreadable stroke does not stop the others
            }
        }
    }

    /** The strokes this view holds, by page, as getCurrentData gave them. */
    public void loadHistoryDrawData(Map data) {
        for (Object list : data.values()) {
            // Each value must be a JSONArray of stroke objects. Keys are not read, because each
            // stroke carries its own docid and page.
            JSONArray array = (JSONArray) list;
            for (int i = 0; i < array.length(); i++) {
                JSONObject stroke = array.optJSONObject(i);
                if (stroke != null) {
                    apply(stroke);
                }
            }
        }
    }

    /** The strokes of this doc, by page ("docId_page" to the stroke data). */
    public Map<String, JSONArray> getCurrentData() {
        Map<String, JSONArray> data = new HashMap<>();
        for (Map.Entry<String, List<JSONObject>> e : strokes.entrySet()) {
            // Only keys of the doc shown are taken, and pages with empty lists come out as empty
            // arrays.
            if (e.getKey().startsWith(docId + "_")) {
                data.put(e.getKey(), new JSONArray(e.getValue()));
            }
        }
        return data;
    }

    /** The room's strokes so far, by doc id, on the main thread. */
    public static void getDrawHistory(final CCRequestCallback<HashMap<String, JSONArray>> callback) {
        // Read on the calling thread; only the callback is posted to the main thread.
        final HashMap<String, JSONArray> history = CCSocketManager.getInstance().getDrawHistory();
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(history));
    }

    /** A window operation on a doc (see DocOperatorBean) for everyone in the room. */
    public static void sendPusherEvent(DocOperatorBean bean) {
        CCAtlasClient client = CCAtlasClient.getInstance();
        // Seconds since the live time, which is read as a millisecond timestamp string: a room
        // that started 90000 ms ago gives 90. No live time gives 0.
        long since = client.getLiveTime() == null ? 0 : (System.currentTimeMillis() - Long.parseLong(client.getLiveTime())) / 1000;
        client.sendDocOperator(bean.toDomMessage(client.getUserIdInPusher(), since));
    }

    private JSONObject stroke(int type) throws JSONException {
        // drawid joins user id, time and counter with "_". color drops alpha, so 0xFFFF0000
        // becomes "#FF0000". The highlighter sends alpha 0.4 and four times the width. width is
        // the current page width in pixels, which drawStroke scales by: thickness 2 drawn at width
        // 1000 shows 1 px wide at width 500.
        return new JSONObject().put("docid", docId).put("page", page).put("type", type)
                .put("drawid", CCAtlasClient.getInstance().getUserIdInPusher() + "_" + System.currentTimeMillis() + "_" + (++strokeCount))
                .put("color", String.format("#%06X", color & 0xFFFFFF)).put("alpha", tool == TOOL_HIGHLIGHTER ? 0.4 : 1)
                .put("thickness", tool == TOOL_HIGHLIGHTER ? strokeWidth * 4 : strokeWidth).put("width", pageRect().width())
                .put("viewerid", CCAtlasClient.getInstance().getUserIdInPusher()).put("draw", new JSONArray());
    }

    private void send(JSONObject data) {
        try {
            // Every local change goes out as one draw event wrapping data, stamped with the send
            // time.
            CCSocketManager.getInstance().sendDraw(new JSONObject().put("action", "draw")
                    .put("time", System.currentTimeMillis()).put("value", new JSONObject().put("docid", docId).put("data", data)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void finish(JSONObject data) {
        // Applied before sending, so the local view updates without waiting for the room.
        apply(data);
        // Only lines and texts go into myStrokes, so deletes and clears cannot be undone.
        if (data.optInt("type") == LINE || data.optInt("type") == TEXT) {
            myStrokes.add(key(docId, page) + "|" + data.optString("drawid"));
        }
        send(data);
    }

    /** Writes text at the place the text tool last touched. */
    public void sendDrawText(String text) {
        // Empty text sends nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        try {
            JSONObject data = stroke(TEXT).put("text", text).put("textSize", textSize);
            data.getJSONArray("draw").put(new JSONObject().put("x", textX).put("y", textY));
            finish(data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Removes the last stroke this user drew on the page shown. */
    public void undo() {
        String prefix = key(docId, page) + "|";
        // Scans newest first and takes only entries for the page shown. With none, nothing is
        // sent.
        for (int i = myStrokes.size() - 1; i >= 0; i--) {
            if (myStrokes.get(i).startsWith(prefix)) {
                String drawId = myStrokes.remove(i).substring(prefix.length());
                remove(drawId);
                return;
            }
        }
    }

    private void remove(String drawId) {
        try {
            // stroke() gives a fresh drawid, which is overwritten here by the id to remove; the
            // counter still advances.
            JSONObject data = stroke(DELETE).put("drawid", drawId);
            apply(data);
            send(data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Clears the page shown, here and for the room. */
    public void clearPaintData() {
        try {
            JSONObject data = stroke(CLEAR);
            apply(data);
            send(data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Forgets every stroke here, telling nobody. */
    public void clearLocalDraw() {
        // Also drops the undo records, since their strokes are gone.
        strokes.clear();
        myStrokes.clear();
        invalidate();
    }

    public void release() {
        if (loading != null) {
            // Glide.with on a destroyed Activity throws, so the clear goes through the application
            // context.
            Glide.with(getContext().getApplicationContext()).clear(loading);
            loading = null;
        }
        background = null;
    }

    // ---- page area and scrolling ----

    private float aspect() {
        if (background != null) {
            // A loaded picture sets the ratio; without one, the frame size, then the view size,
            // then 16:9.
            return background.getWidth() / (float) background.getHeight();
        }
        int w = frameWidth > 0 ? frameWidth : getWidth();
        int h = frameHeight > 0 ? frameHeight : getHeight();
        return w > 0 && h > 0 ? w / (float) h : 16f / 9f;
    }

    /** Where the page lies in this view. */
    private RectF pageRect() {
        float w = getWidth() > 0 ? getWidth() : frameWidth;
        float h = getHeight() > 0 ? getHeight() : frameHeight;
        float a = aspect();
        // Mode 2 fills the width and lets the page run below the view, shifted up by scrollY. Any
        // other mode fits the whole page and centres it.
        if (zoomMode == 2) {
            return new RectF(0, -scrollY, w, w / a - scrollY);
        }
        // For a 1000x500 view at ratio 4:3, h*a is 666.7, so the page is 666.7x500 with left 166.7
        // and top 0.
        float pw = Math.min(w, h * a);
        float ph = pw / a;
        float left = (w - pw) / 2, top = (h - ph) / 2;
        return new RectF(left, top, left + pw, top + ph);
    }

    /** The height of the page as drawn. */
    public int getDrawHeight() {
        return (int) pageRect().height();
    }

    /** Scrolls so that y (pixels of the page) lies offset pixels below the top. */
    public void scrollDocToLatest(int offset, int y) {
        // y and offset are view pixels; scrollTo clamps the result.
        scrollTo(y - offset);
    }

    /** Scrolls to a fraction of the page height. */
    public void scrollDocByRate(double xRate, double yRate) {
        // xRate is not used, because pages scroll only vertically.
        scrollTo((float) (yRate * pageRect().height()));
    }

    private void scrollTo(float y) {
        // With a page 1800 high in a view 600 high, scrollY stays between 0 and 1200. A page
        // shorter than the view cannot scroll.
        float max = Math.max(0, pageRect().height() - getHeight());
        scrollY = Math.max(0, Math.min(max, y));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        RectF r = pageRect();
        // Touch points become fractions of the page, so strokes keep their place at any size.
        // Points outside the page fall below 0 or above 1.
        float x = (event.getX() - r.left) / r.width();
        float y = (event.getY() - r.top) / r.height();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastClickTime = System.currentTimeMillis();
        }
        boolean drawTool = tool == TOOL_PEN || tool == TOOL_HIGHLIGHTER || tool == TOOL_LINE || tool == TOOL_TEXT || tool == TOOL_ERASER;
        // This branch handles every touch when drawing is off or the tool draws nothing.
        if (!noInterceptor || !drawTool) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                moved = false;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                moved = true;
            } else if (event.getAction() == MotionEvent.ACTION_UP && !moved
                    && permission == StudentPermissonType.TIGGER && tool == 0) {
                // with the trigger right a tap plays the next step, past the last one the next page
                changePage(page + 1);
            }
            // In mode 2 with scrolling on, every event is consumed. A move scrolls by the finger's
            // travel since the last event, so dragging up moves the page up.
            if (canScroll && zoomMode == 2) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    scrollTo(scrollY + lastTouchY - event.getY());
                    if (scrollListener != null) {
                        scrollListener.onScroll();
                    }
                }
                lastTouchY = event.getY();
                return true;
            }
            // A view that declines ACTION_DOWN gets no later events. With the trigger right and
            // tool 0 the gesture is therefore claimed, so the tap's ACTION_UP arrives.
            return super.onTouchEvent(event) || (permission == StudentPermissonType.TIGGER && tool == 0);
        }
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The text tool only records the place; sendDrawText writes there.
                    if (tool == TOOL_TEXT) {
                        textX = x;
                        textY = y;
                    } else if (tool == TOOL_ERASER) {
                        erase(x, y);
                    } else {
                        drawing = stroke(LINE);
                        drawing.getJSONArray("draw").put(new JSONObject().put("x", x).put("y", y));
                        // Added to the page list at once, so it is drawn while it grows.
                        pageStrokes(docId, page).add(drawing);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (tool == TOOL_ERASER) {
                        erase(x, y);
                    } else if (drawing != null) {
                        JSONArray points = drawing.getJSONArray("draw");
                        // The straight-line tool keeps only the start and the latest point.
                        if (tool == TOOL_LINE && points.length() > 1) {
                            points.remove(1);
                        }
                        points.put(new JSONObject().put("x", x).put("y", y));
                        invalidate();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (tool == TOOL_TEXT && textClickListener != null) {
                        textClickListener.onClick();
                    } else if (drawing != null) {
                        // Taken out first, because finish applies it, which appends it again.
                        pageStrokes(docId, page).remove(drawing);
                        finish(drawing);
                        drawing = null;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled stroke is dropped without being sent.
                    if (drawing != null) {
                        pageStrokes(docId, page).remove(drawing);
                        drawing = null;
                        invalidate();
                    }
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // While drawing, every touch is consumed, so the views around get none.
        return true;
    }

    private void erase(float x, float y) throws JSONException {
        // 12 px as a fraction of the page width: a page 1200 px wide gives 0.01.
        float near = 12f / Math.max(1, pageRect().width());
        // Iterates a copy, because remove deletes from the live list.
        for (JSONObject s : new ArrayList<>(pageStrokes(docId, page))) {
            JSONArray points = s.getJSONArray("draw");
            for (int i = 0; i < points.length(); i++) {
                JSONObject p = points.getJSONObject(i);
                // y fractions are of the page height, which is width/aspect, so the same 12 px is
                // near*aspect. Only stored points are tested, not the segments between them. A
                // stroke by any user can be removed this way, and each removal is sent.
                if (Math.abs(p.getDouble("x") - x) < near && Math.abs(p.getDouble("y") - y) < near * aspect()) {
                    remove(s.optString("drawid"));
                    break;
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF r = pageRect();
        // The white fill comes first, so a page without a picture still shows its area. The
        // picture is then scaled into the page, and the strokes follow in stored order.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawRect(r, paint);
        if (background != null) {
            canvas.drawBitmap(background, null, r, paint);
        }
        List<JSONObject> list = strokes.get(key(docId, page));
        if (list == null) {
            return;
        }
        for (JSONObject s : list) {
            drawStroke(canvas, r, s);
        }
    }

    private void drawStroke(Canvas canvas, RectF r, JSONObject s) {
        JSONArray points = s.optJSONArray("draw");
        // A stroke with no points draws nothing.
        if (points == null || points.length() == 0) {
            return;
        }
        try {
            paint.setColor(Color.parseColor(s.optString("color", "#FF0000")));
        } catch (IllegalArgumentException e) {
            paint.setColor(Color.RED);
        }
        // Set after setColor, which would otherwise leave the alpha of the opaque colour; 0.4
        // gives 102.
        paint.setAlpha((int) (255 * s.optDouble("alpha", 1)));
        // Scales by the current page width over the width the stroke was drawn at. Strokes without
        // a width draw at scale 1.
        float scale = s.optDouble("width", 0) > 0 ? r.width() / (float) s.optDouble("width") : 1;
        if (s.optInt("type") == TEXT) {
            paint.setStyle(Paint.Style.FILL);
            // textSize is taken as sp and then scaled like stroke widths. The point is where the
            // text's baseline starts.
            paint.setTextSize(s.optInt("textSize", 10) * getResources().getDisplayMetrics().scaledDensity * scale);
            JSONObject p = points.optJSONObject(0);
            canvas.drawText(s.optString("text"), r.left + (float) p.optDouble("x") * r.width(),
                    r.top + (float) p.optDouble("y") * r.height(), paint);
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Never thinner than 1 px.
        paint.setStrokeWidth(Math.max(1f, (float) s.optDouble("thickness", 1) * scale));
        Path path = new Path();
        for (int i = 0; i < points.length(); i++) {
            JSONObject p = points.optJSONObject(i);
            float px = r.left + (float) p.optDouble("x") * r.width();
            float py = r.top + (float) p.optDouble("y") * r.height();
            if (i == 0) {
                path.moveTo(px, py);
            } else {
                path.lineTo(px, py);
            }
        }
        // A path holding a single point draws nothing, so a tap is drawn as a round dot instead.
        if (points.length() == 1) {
            canvas.drawPoint(r.left + (float) points.optJSONObject(0).optDouble("x") * r.width(),
                    r.top + (float) points.optJSONObject(0).optDouble("y") * r.height(), paint);
        } else {
            canvas.drawPath(path, paint);
        }
    }
}
