/*
 * Hosts a shared whiteboard: an item container sits under a DrawView drawing board. Finished
 * strokes and added images become "add" CCCoursewareInfo records, which are turned into local
 * BaseItem views and, while the room is live, broadcast through CCAtlasClient. Records arriving
 * from the client listener, the history snapshot or a courseware list all pass through
 * applyCoursewareInfo, which matches items by pathId to add, move, scale, rotate, edit, delete or
 * clear them. The editable flag controls whether touches reach the children, and items read it
 * through itemCallback.
 */
package com.bokecc.room.drag.view.canvas;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.api.request.CoursewareListRequest;
import com.bokecc.room.drag.api.request.CoursewareSnapshotRequest;
import com.bokecc.room.drag.view.item.BaseItem;
import com.bokecc.room.drag.view.item.ImageItem;
import com.bokecc.room.drag.view.item.ItemCallback;
import com.bokecc.room.drag.view.item.PenItem;
import com.bokecc.room.drag.view.item.ShapeItem;
import com.bokecc.room.drag.view.item.TextItem;
import com.bokecc.room.drag.view.canvas.listener.TextClickListener;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCCoursewareInfo;
import com.bokecc.sskt.base.callback.CCOnCoursewareListener;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CoursewareCanvas extends FrameLayout {

    // 画板工具
    private DrawView paintBoard;
    // 白板内容容器
    private FrameLayout itemContainer;
    private TextClickListener textClickListener;
    private final String TAG = CoursewareCanvas.class.getSimpleName();
    // 白板相关内容
    private List<BaseItem> items = new ArrayList<>();
    // 已选中的item
    private List<BaseItem> selectedItems = new LinkedList<>();
    /**
     * When false, dispatchTouchEvent drops every touch, and items see the same value through
     * itemCallback.isEditable.
     */
    private boolean editable;
    /**
     * Items report their own edits here, and each edit is sent as a courseware message under the
     * matching event name.
     */
    private ItemCallback itemCallback = new ItemCallback() {
        @Override
        public void onMove(CCCoursewareInfo info) {
            sendCoursewareItem("move", info);
        }

        @Override
        public void onDelete(CCCoursewareInfo info) {
            sendCoursewareItem("delete", info);
        }

        @Override
        public void onScale(CCCoursewareInfo info) {
            sendCoursewareItem("scale", info);
        }

        @Override
        public boolean isEditable() {
            return editable;
        }
    };

    public CoursewareCanvas(Context context) {
        super(context);
        init();
    }


    public CoursewareCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public CoursewareCanvas(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The views must exist before the listener is registered, because incoming records are added
     * straight into itemContainer.
     */
    private void init() {
        initViews();
        registerCoursewareListener();
    }

    private void initViews() {
        itemContainer = new FrameLayout(getContext());
        itemContainer.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        // The container is added before paintBoard, so the FrameLayout draws items beneath the
        // drawing board; -1 means match parent.
        addView(itemContainer);

        // 绘制笔迹的画板
        paintBoard = new DrawView(getContext());
        paintBoard.setColor("#FF0000");
        LayoutParams params = new LayoutParams(-1, -1);
        paintBoard.setLayoutParams(params);
        addView(paintBoard, params);
        paintBoard.setTextClickListener(new DrawView.TextClickListener() {
            @Override
            public void onTextClick(int x, int y) {
                if (textClickListener != null) {
                    textClickListener.onClick();
                }
            }
        });
        paintBoard.setDrawCompleteListener(new DrawView.DrawCompleteListener() {
            @Override
            public void onDrawComplete(JSONObject json) {
                // The item is built locally first so it shows even when the room is not live, in
                // which case nothing is sent.
                Tools.log(TAG, "onCourseware?type=add&data=" + json);
                // 本地添加
                CCCoursewareInfo info = new CCCoursewareInfo("add", json);
                addItem(info);
                // 发送该协议
                if (CCAtlasClient.getInstance().isRoomLive()) {
                    sendCoursewareItem("add", info);
                }
            }
        });
    }

    public void addImage(String filePath, float width, float height) {
        try {
            float ratio = 1;
            // getWidth() / 2 is integer division, so a 1001 px canvas gives a cap of 500.
            float maxWidth = getWidth() / 2;
            if (width > maxWidth) {// 如果太大 缩放加载
                // Example: on a 1000 px canvas with an 800×600 image, ratio = 500/800 = 0.625, so
                // the image displays at 500×375.
                ratio = maxWidth / width;
            }
            float realW = width * ratio;
            float realH = height * ratio;
            // The center is half the scaled size, for example (250, 187.5) above, so with left and
            // top at 0 the image sits at the top-left corner.
            float centerX = realW / 2;
            float centerY = realH / 2;

            JSONObject json = new JSONObject();
            json.put("addCenterX", centerX);
            json.put("addCenterY", centerY);
            json.put("addCanvasW", getWidth());
            json.put("addCanvasH", getHeight());
            json.put("mode", 50);
            // The id combines the pusher user id with the current millisecond, so repeated adds of
            // the same file get different ids.
            json.put("pathId", CCAtlasClient.getInstance().getUserIdInPusher() + "_" + System.currentTimeMillis());
            json.put("angle", 0);
            json.put("left", 0);
            json.put("top", 0);
            json.put("strokeWidth", 0);
            json.put("strokeLineCap", "round");
            json.put("strokeLineJoin", "round");
            json.put("canvasW", getWidth());
            json.put("canvasH", getHeight());
            json.put("scaleX", ratio);
            json.put("scaleY", ratio);
            json.put("flipX", false);
            json.put("flipY", false);
            json.put("width", width);
            // The unscaled size is stored; the display size comes from scaleX and scaleY.
            json.put("height", height);
            json.put("src", filePath);
            JSONObject jsonPoint = new JSONObject();
            jsonPoint.put("centerX", centerX);
            jsonPoint.put("centerY", centerY);
            json.put("centerPoint", jsonPoint);
            // 本地添加
            CCCoursewareInfo info = new CCCoursewareInfo("add", json);
            addItem(info);
            // 发送该协议
            if (CCAtlasClient.getInstance().isRoomLive()) {
                sendCoursewareItem("add", info);
            }
        } catch (Exception e) {
            // If building the JSON throws, no item is added and nothing is sent.
            e.printStackTrace();
        }
    }


    /**
     * 框选中选择或者取消选中选中item
     */
    private void selectItemsInRect(int left, int top, int right, int bottom) {
        // Each item's box comes from its translation plus its size. Because setItemSelected keeps
        // one item at most, the last overlapping item in list order ends up selected.
        for (BaseItem item : items) {
            int itemLeft = (int) item.getTranslationX();
            int itemTop = (int) item.getTranslationY();
            int itemRight = item.getWidth() + itemLeft;
            int itemBottom = item.getHeight() + itemTop;
            // The overlap test includes the edges, so boxes that only touch still count as
            // selected.
            if (itemRight >= left && itemLeft <= right && itemBottom >= top && itemTop <= bottom) {
                setItemSelected(item, true);
            } else {
                setItemSelected(item, false);
            }
        }
    }


    /**
     * 选中item
     */
    private void setItemSelected(BaseItem item, boolean isSelected) {
        if (item == null) return;
        if (!isSelected) {
            if (selectedItems.remove(item)) item.setDrawStroke(false);
            return;
        }
        // At most one item is selected at a time; selecting another item moves the stroke
        // highlight to it.
        if (selectedItems.size() == 0) {
            selectedItems.add(item);
            item.setDrawStroke(true);
        } else {
            BaseItem selectItem = selectedItems.get(0);
            String selectId = selectItem.getCoursewareInfo().getPathId();
            String id = item.getCoursewareInfo().getPathId();
            // If the new item has the same pathId as the current one, or either id is null, the
            // current selection is kept.
            if (selectId != null && id != null && !selectId.equals(id)) {
                selectedItems.remove(selectItem);
                selectItem.setDrawStroke(false);
                selectedItems.add(item);
                item.setDrawStroke(true);
            }
        }
    }

    /**
     * 清除选择的item
     */
    private void clearSelection() {
        // Removing only the first entry is enough, because setItemSelected never holds more than
        // one.
        if (selectedItems.size() > 0) {
            BaseItem item = selectedItems.get(0);
            item.setDrawStroke(false);
            selectedItems.remove(item);
        }
    }

    /**
     * 是否选中了item
     */
    public boolean hasSelection() {
        return !selectedItems.isEmpty();
    }

    private void registerCoursewareListener() {
        CCAtlasClient.getInstance().setCoursewareListener(new CCOnCoursewareListener() {
            @Override
            public void receiveCoursewareItem(CCCoursewareInfo info) {
                applyCoursewareInfo(info);
            }

            @Override
            public void loadCourseware(String courseTag, String docId, boolean isHistory) {
                // A history load clears the board without broadcasting the clear, then refetches
                // the document.
                if (isHistory) clearAll(false);
                loadCourseware2(courseTag, docId);
            }
        });
    }

    private void getHistory() {
        // 获取历史
        if (!CCAtlasClient.getInstance().isRoomLive()) return;

        // History is fetched only when the room is live and both ids are non-empty; otherwise the
        // call does nothing.
        String roomId = CCAtlasClient.getInstance().getRoomId();
        String liveId = CCAtlasClient.getInstance().getInteractBean().getLiveId();
        if (roomId != null && roomId.length() != 0 && liveId != null
                && liveId.length() != 0) {
            new CoursewareSnapshotRequest(roomId, liveId, new CCRequestCallback<List<CCCoursewareInfo>>() {
                @Override
                public void onSuccess(List<CCCoursewareInfo> data) {
                    // Snapshot records are applied in list order. An "add" whose pathId already
                    // exists is skipped, so loading history twice does not duplicate items.
                    for (int i = 0; i < data.size(); i++) {
                        applyCoursewareInfo(data.get(i));
                    }
                }

                @Override
                public void onFailure(int code, String error) {
                    Tools.log("获取快照失败：" + error);
                }
            });
        }
    }

    private void loadCourseware2(String documentSerial, String documentFileID) {
        String roomId = CCAtlasClient.getInstance().getRoomId();
        // Unlike getHistory, this fetch does not check whether the room is live.
        new CoursewareListRequest(roomId, documentSerial, documentFileID, new CCRequestCallback<List<CCCoursewareInfo>>() {
            @Override
            public void onSuccess(List<CCCoursewareInfo> data) {
                for (int i = 0; i < data.size(); i++) {
                    applyCoursewareInfo(data.get(i));
                }
            }

            @Override
            public void onFailure(int code, String error) {
                Tools.showToast("获取课件详情失败：" + error);
            }
        });
    }


    /**
     * 应用课件信息
     */
    private void applyCoursewareInfo(CCCoursewareInfo info) {
        // A record received for an item that does not exist yet is built from the record itself.
        // Only "add" and "textEdited" are pure creates or updates; "move", "scale" and "rotate"
        // also create a missing item.
        switch (info.getType()) {
            case "add":// 添加
                BaseItem item1 = findItem(info.getPathId());
                if (item1 == null) addItem(info);
                break;
            case "delete":// 删除
                removeItems(info);
                break;
            case "clear":// 清空画板
                clearAll(false);
                break;
            case "move":
                BaseItem item3 = findItem(info.getPathId());
                if (item3 != null) {
                    item3.applyInfo(info, true);
                } else {
                    addItem(info);
                }
                break;
            case "scale":
                BaseItem item4 = findItem(info.getPathId());
                if (item4 != null) {
                    item4.applyInfo(info, false);
                } else {
                    addItem(info);
                }
                break;
            case "rotate":
                BaseItem item5 = findItem(info.getPathId());
                if (item5 != null) {
                    item5.applyInfo(info, false);
                } else {
                    addItem(info);
                }
                break;

            case "textEdited":
                try {
                    // If the pathId belongs to an item that is not a TextItem, the cast throws and
                    // the exception is caught and printed.
                    TextItem item6 = (TextItem) findItem(info.getPathId());
                    if (item6 != null) {
                        item6.updateTextContent(info);
                    } else {
                        addItem(info);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            default:
                break;
        }
    }

    /**
     * 添加item
     */
    private void addItem(CCCoursewareInfo info) {
        // The item is sized against the canvas size at this moment, so it depends on the view
        // having been laid out.
        int canvasWidth = getWidth();
        int canvasHeight = getHeight();
        final BaseItem item;
        int type = info.getMode();
        // Modes are grouped by the item class that renders them; mode 50 is the image record built
        // by addImage.
        switch (type) {
            case 2:
            case 3:
            case 11:
            case 13:
            case 15:
            case 21:
            case 22:
            case 23:
            case 25:
                item = new ShapeItem(getContext(), info, canvasWidth, canvasHeight, itemCallback);
                break;
            case 4:
            case 24:
                item = new PenItem(getContext(), info, canvasWidth, canvasHeight, itemCallback);
                break;
            case 5:
                item = new TextItem(getContext(), info, canvasWidth, canvasHeight, itemCallback);
                break;
            case 50: // 图片
                item = new ImageItem(getContext(), info, canvasWidth, canvasHeight, itemCallback);
                break;
            // Any unknown mode falls back to ShapeItem, so every record still produces a view.
            default:
                item = new ShapeItem(getContext(), info, canvasWidth, canvasHeight, itemCallback);
                break;
        }
        // Clicking an item toggles its selection through setItemSelected.
        item.setOnClickListener(new BaseItem.OnItemClickListener() {
            @Override
            public void onItemClick() {
                setItemSelected(item, !item.isItemSelected());
            }
        });
        itemContainer.addView(item);
        // Both lists have to stay in step: the container holds the views and items is what
        // findItem, resize and removal search.
        items.add(item);
    }

    public void deleteSelectedItems() {
        // The selected views are removed and their pathIds collected. The delete is then sent even
        // when the room is not live, and even when the list is empty.
        JSONArray pathIds = new JSONArray();
        for (int i = 0; i < selectedItems.size(); i++) {
            BaseItem item = selectedItems.get(i);
            pathIds.put(item.getCoursewareInfo().getPathId());
            itemContainer.removeView(item);
        }
        items.removeAll(selectedItems);
        selectedItems.clear();

        CCCoursewareInfo info = new CCCoursewareInfo();
        info.setPathIds(pathIds);
        sendCoursewareItem("delete", info);
    }

    /**
     * 删除item
     */
    private void removeItems(CCCoursewareInfo info) {
        try {
            // Ids with no matching item are skipped, and removed items are also dropped from the
            // selection.
            if (info == null || info.getPathIds() == null) return;
            JSONArray pathIds = info.getPathIds();
            for (int i = 0; i < pathIds.length(); i++) {
                String pathId = pathIds.getString(i);
                BaseItem item = findItem(pathId);
                if (item != null) {
                    itemContainer.removeView(item);
                    items.remove(item);
                    selectedItems.remove(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查找item
     */
    private BaseItem findItem(String pathId) {
        try {
            // This is a linear search that returns the first match. A null pathId never matches,
            // because id.equals(null) is false.
            for (int i = 0; i < items.size(); i++) {
                BaseItem item = items.get(i);
                if (item != null && item.getCoursewareInfo() != null) {
                    String id = item.getCoursewareInfo().getPathId();
                    if (id != null && id.equals(pathId)) {
                        return item;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 清空所有item
     *
     * @param isSend 是否发送im消息
     */
    public void clearAll(boolean isSend) {
        // Incoming clears pass false so that the clear is not broadcast again.
        itemContainer.removeAllViews();
        items.clear();
        selectedItems.clear();
        if (isSend) sendCoursewareItem("clear", null);
    }

    /**
     * 发送消息
     */
    private void sendCoursewareItem(String eventName, CCCoursewareInfo info) {
        // When clearAll sends "clear", the info passed here is null.
        CCAtlasClient.getInstance().sendIMCoursewareItem(eventName, info);
    }

    /**
     * 加载历史item
     */
    public void loadHistoryItems() {
        getHistory();
    }

    /**
     * 重置
     */
    public void reset() {
        clearAll(false);
    }

    /**
     * 更新item大小
     */
    public void updateItemSize(int canvasWidth, int canvasHeight) {
        // Each item rescales itself against the new canvas size.
        for (int i = 0; i < items.size(); i++) {
            BaseItem item = items.get(i);
            item.resize(canvasWidth, canvasHeight);
        }
    }

    /**
     * 释放
     */
    public void release() {
        // Only the drawing board is recycled; the item views stay in place.
        if (paintBoard != null) paintBoard.recycle();
    }


    /**
     * 设置可编辑
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        // Leaving edit mode also drops the current selection.
        if (!editable) clearSelection();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When the canvas is not editable, returning false means neither paintBoard nor any item
        // receives the gesture.
        if (editable) {
            return super.dispatchTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the canvas itself, meaning no child consumed them, clear the
        // selection.
        if (editable) {
            clearSelection();
        }
        return super.onTouchEvent(event);
    }


    // 触发
    public static final int Tool_TRIGGER = 0;
    // 画笔工具
    public static final int Tool_PEN = 1;
    // 文本
    public static final int Tool_TEXT = 2;
    // 删除
    public static final int Tool_DELETE = 3;
    // 荧光笔
    public static final int TOOL_FLUORESCENT_PEN = 4;
    // 相册
    public static final int Tool_ALBUM = 5;
    // 撤销
    public static final int Tool_UNDO = 6;
    // 直线
    public static final int TOOL_STRAIGHT_LINE = 7;
    // 移动
    public static final int Tool_MOVE = 8;
    // 清屏
    public static final int TOOL_CLEAR = 9;

    public void setCurrentPaintTool(int tool) {
        // The literals 1, 4, 7 and 2 are Tool_PEN, TOOL_FLUORESCENT_PEN, TOOL_STRAIGHT_LINE and
        // Tool_TEXT; for these, drawing is enabled and the selection cleared.
        if (paintBoard != null) paintBoard.setCurrentPaintTool(tool);
        // 如果选择了绘图或者写字则恢复item的可绘制状态
        if (tool == 1 || tool == 4 || tool == 7 || tool == 2) {
            setEditable(true);
            setAllowDraw(true);
            clearSelection();
        } else if (tool == Tool_MOVE) {
            // Move mode keeps touches flowing but stops the board from collecting strokes, so
            // items can be dragged and selected.
            setEditable(true);
            setAllowDraw(false);
        } else {
            // Every other tool, such as delete or undo, turns editing off, so all touches are
            // dropped.
            setEditable(false);
            Tools.loge(TAG, "toolType: " + tool);
            clearSelection();
        }
    }


    public void setColor(String color) {
        if (paintBoard != null) paintBoard.setColor(color);
    }


    public void setTextSize(int size) {
        paintBoard.setTextSize(size);
    }

    public void setStrokeWidth(float width) {
        if (paintBoard != null) paintBoard.setStrokeWidth(width);
    }

    public void setAllowDraw(boolean allow) {
        // The flag passes straight to the board's setCanCollection.
        paintBoard.setCanCollection(allow);
    }

    /**
     * 发送绘制文本
     */
    public void sendDrawText(String text) {
        // paintBoard builds the text record itself and reports it through the draw-complete
        // listener set in initViews.
        paintBoard.sendDrawText(text);
    }

    public void setTextClickListener(TextClickListener textClickListener) {
        this.textClickListener = textClickListener;
    }

    /**
     * 获取上一次点击的时间
     */
    public long getLastClickTime() {
        // The value comes from paintBoard, whose text-click handler also drives textClickListener.
        return paintBoard.getLastClickTime();
    }

}
