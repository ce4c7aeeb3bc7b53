/*
 * Hosts a single drawing surface, chosen once by setupBoard: a CoursewareCanvas in whiteboard
 * mode, or a CCDocPaintView over a document frame otherwise. Most public methods branch on
 * whiteBoardMode and forward to whichever child exists. Many of them do not null-check that child,
 * so setupBoard has to run before them. Pen settings kept here (tool, color, stroke width, text
 * size) reach the child only when setPaintEnabled is called. Text clicks from either child are
 * routed through small inner listeners to one BoardDrawingListener.
 */
package com.bokecc.room.drag.view.multimedia.doc;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bokecc.ccdocview.CCDocPaintView;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.view.canvas.CoursewareCanvas;
import com.bokecc.room.drag.view.canvas.listener.TextClickListener;

import org.json.JSONArray;

public class CCBoardDrawingView extends FrameLayout {

    private static final String TAG = "CCBoardDrawingView";
    private Context context;

    // 画笔具体工具
    private int paintTool;
    // color
    private String color = "#FF000F";
    // strokeWidth
    private float strokeWidth = 1.0f;
    /**
     * Unlike color and strokeWidth, this stored value is also updated by setTextSize, so
     * setPaintEnabled reapplies the last size set.
     */
    private int textSize = 10;
    /**
     * Set by setupBoard and read by nearly every method to pick the target child; the child of the
     * other mode stays null.
     */
    private boolean whiteBoardMode = true;

    private CoursewareCanvas whiteBoard; // 画板
    /**
     * Only created in document mode; null whenever whiteBoardMode is true.
     */
    private com.bokecc.ccdocview.CCDocPaintView paintView;

    /**
     * Receives text clicks from both child types; may stay null, in which case the clicks are
     * dropped.
     */
    private BoardDrawingListener boardListener;

    public CCBoardDrawingView(Context context) {
        super(context);
        f(context);
    }

    public CCBoardDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        f(context);
    }

    public CCBoardDrawingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        f(context);
    }

    /**
     * Keeps the context so that setupBoard can build the child view later.
     */
    private void f(Context context) {
        this.context = context;
    }

    /**
     * Creates and adds one child filling this layout, so calling it twice stacks a second child.
     * The width and height are used only in document mode, where they become the doc frame. Page
     * changes are turned off there, and the background is transparent so whatever lies beneath
     * stays visible.
     */
    public void setupBoard(boolean whiteBoardMode, int width, int height) {
        this.whiteBoardMode = whiteBoardMode;
        if (whiteBoardMode) {
            whiteBoard = new CoursewareCanvas(context);
            whiteBoard.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            addView(whiteBoard);
            whiteBoard.setVisibility(VISIBLE);
            whiteBoard.setColor("#FF000F");
            whiteBoard.setTextClickListener(new BoardTextClickListener());
        } else {
            paintView = new CCDocPaintView(context);
            paintView.setWhiteBoard(true);
            paintView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            addView(paintView);
            Tools.logw("CCBoardDrawingView", "非互动课件 mode :");
            paintView.setDocFrame(width, height, 2);
            paintView.setNeedPageChange(false);
            paintView.setBackgroundColor(Color.TRANSPARENT);
            paintView.setColor("#ff0000");
            paintView.setTextClickListener(new DocTextClickListener());
        }
    }

    /**
     * Reloads saved items only for the whiteboard canvas; it has no null check, so it needs
     * setupBoard to have run in whiteboard mode.
     */
    public void resume() {
        if (whiteBoardMode) {
            whiteBoard.loadHistoryItems();
        }
    }

    public void release() {
        if (whiteBoardMode && whiteBoard != null) {
            whiteBoard.release();
        }
    }

    public void setAuthTeacher(boolean authTeacher) {
    }

    public void setStrokeWidth(float width) {
        if (whiteBoardMode) {
            whiteBoard.setStrokeWidth(width);
        } else {
            paintView.setStrokeWidth(width);
        }
    }

    public void setColor(String color) {
        if (whiteBoardMode) {
            whiteBoard.setColor(color);
        } else {
            paintView.setColor(color);
        }
    }

    /**
     * Stores the size before forwarding it, so a later setPaintEnabled pushes the same size again.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        if (whiteBoardMode) {
            whiteBoard.setTextSize(textSize);
        } else {
            paintView.setTextSize(textSize);
        }
    }

    /**
     * Checks only that paintView exists, which in practice means document mode.
     */
    public void onPageChange(String data) {
        if (paintView != null) {
            paintView.receivePageChangeEvent(data);
        }
    }

    /**
     * Remote draw events are ignored in whiteboard mode.
     */
    public void onDrawEvent(String data) {
        if (!whiteBoardMode && paintView != null) {
            paintView.receiveDrawEvent(data);
        }
    }

    /**
     * Passes the text to the canvas's addImage at the given point; in document mode the call does
     * nothing.
     */
    public void addText(String text, int x, int y) {
        if (whiteBoardMode && whiteBoard != null) {
            whiteBoard.addImage(text, x, y);
        }
    }

    /**
     * Changes only the stored values; the children see them at the next setPaintEnabled.
     */
    public void resetDefaults() {
        paintTool = 1;
        color = "#FF000F";
        strokeWidth = 1.0f;
        textSize = 10;
    }

    /**
     * In whiteboard mode the stored pen values are reapplied even when painting is being disabled.
     * In document mode, enabling pushes the stored values and tool and sets
     * setNoInterceptor(true), while disabling only sets setNoInterceptor(false).
     */
    public void setPaintEnabled(boolean enabled) {
        if (whiteBoardMode) {
            whiteBoard.setEditable(enabled);
            whiteBoard.setColor(color);
            whiteBoard.setStrokeWidth(strokeWidth);
            whiteBoard.setTextSize(textSize);
        } else {
            if (paintView != null) {
                if (enabled) {
                    paintView.setColor(color);
                    paintView.setStrokeWidth(strokeWidth);
                    paintView.setTextSize(textSize);
                    paintView.setNoInterceptor(true);
                    paintView.setCurrentPaintTool(paintTool);
                } else {
                    paintView.setNoInterceptor(false);
                }
            }
        }
    }

    public void loadHistoryDrawData(JSONArray data) {
        if (paintView != null) {
            paintView.loadHistoryDrawData(data);
        }
    }

    /**
     * Returns the active child when the given time is at or before that child's last click time,
     * otherwise null. Example: with a last click at 1000, a time of 900 returns the child and 1100
     * returns null.
     */
    public Object getBoardAtTime(long time) {
        if (whiteBoardMode) {
            if (time <= whiteBoard.getLastClickTime()) {
                return whiteBoard;
            }
        } else if (time <= paintView.getLastClickTime()) {
            return paintView;
        }
        return null;
    }

    /**
     * In whiteboard mode only the TIGGER value has an effect, switching the canvas to tool 0;
     * other values are ignored there.
     */
    public void setAllDocPPTTriggerTool(CCDocPaintView.StudentPermissonType trigger) {
        if (whiteBoardMode) {
            if (trigger == CCDocPaintView.StudentPermissonType.TIGGER) {
                whiteBoard.setCurrentPaintTool(0);
            }
        } else {
            paintView.setStudentPermisson(trigger);
        }
    }

    public void clearAll() {
        if (whiteBoardMode) {
            whiteBoard.clearAll(false);
        } else {
            paintView.clearPaintData();
        }
    }

    /**
     * Resizes existing items on the canvas, or in document mode resets the frame with the same
     * third argument used by setupBoard.
     */
    public void setFrame(int width, int height) {
        if (whiteBoardMode) {
            if (whiteBoard != null) {
                whiteBoard.updateItemSize(width, height);
            }
        } else {
            if (paintView != null) {
                paintView.setDocFrame(width, height, 2);
            }
        }
    }

    public void setAllDocPaintTool(int paintTool) {
        if (whiteBoardMode) {
            whiteBoard.setCurrentPaintTool(paintTool);
        } else {
            paintView.setCurrentPaintTool(paintTool);
        }
    }

    /**
     * Deletes the canvas's selected items, if any; there is no mode or null check, so it needs
     * whiteboard mode.
     */
    public void undo() {
        if (whiteBoard.hasSelection()) {
            whiteBoard.deleteSelectedItems();
        }
    }

    public void setBoardDrawingListener(BoardDrawingListener boardListener) {
        this.boardListener = boardListener;
    }

    public interface BoardDrawingListener {
        void onBoardClick();
    }

    /**
     * Both inner listeners forward to the same callback, so a text click reads as onBoardClick in
     * either mode.
     */
    private class BoardTextClickListener implements TextClickListener {

        @Override
        public void onClick() {
            if (boardListener != null) {
                boardListener.onBoardClick();
            }
        }
    }

    private class DocTextClickListener implements com.bokecc.ccdocview.CCDocPaintView.TextClickListener {

        @Override
        public void onClick() {
            if (boardListener != null) {
                boardListener.onBoardClick();
            }
        }
    }
}
