/*
 * Turns touch gestures into whiteboard shapes. onTouchEvent copies each event's action and
 * coordinates and queues them to a background HandlerThread. On that thread, processTouch grows a
 * Path for the on-screen preview, a JSON list of M/Q/L path commands and a bounding box. On up or
 * cancel, handleDrawEnd packs the path, box, color, stroke width and canvas size into a JSONObject
 * and posts it to the UI thread for DrawCompleteListener. For the text tool, a short tap is
 * reported through TextClickListener, and sendDrawText later emits a text object at that spot. The
 * Path is shared by the worker and onDraw, so each access locks on it.
 */
package com.bokecc.room.drag.view.canvas;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.api.util.TextDrawUtils;
import com.bokecc.sskt.base.CCAtlasClient;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Draw Canvas view
 */
public class DrawView extends View {
    private static final String TAG = "CCDrawView";

    private String defaultColor = "#78a7f5";

    /**
     * Internal tool codes, written as "mode" in the emitted JSON; setCurrentPaintTool maps its own
     * input codes onto these.
     */
    private static final int Tool_PEN = 2;
    private static final int TOOL_STRAIGHT_LINE = 11;
    private static final int TOOL_FLUORESCENT_PEN = 13;
    private static final int Tool_TEXT = 5;

    private Context context;
    private Path path;
    /**
     * Base width; the fluorescent pen uses three times this both for the paint and for the JSON
     * strokeWidth.
     */
    private float strokeWidth = 2.0f;
    private int tool = Tool_PEN;
    private int textSize = 10;
    /**
     * Holds #RRGGBB until normalizeColor prefixes an alpha for the current tool.
     */
    private String color = defaultColor;
    /**
     * Created lazily on the first collected touch; handler delivers queued TouchPoints to it in
     * order.
     */
    private HandlerThread handlerThread;
    private Handler handler;
    
    private Paint mPaint;
    /**
     * startX is set to -1 when a straight line ends, which stops onDraw from rebuilding the line.
     */
    private float startX;
    private float endX;
    private float startY;
    private float endY;
    private float lastX;
    private float lastY;
    private long downTime;
    private long lastTouchTime;
    private boolean drawing;
    /**
     * Bounding box of the current gesture in view pixels, kept by updateBounds on the worker
     * thread; left < right and top < bottom hold from the first down.
     */
    private int left;
    private int top;
    private int right;
    private int bottom;
    private boolean collectionEnabled;
    /**
     * Replaced on every down, so it only ever holds the commands of the current stroke.
     */
    private JSONArray pathData;
    /**
     * Counts started strokes. Guarded by path.
     */
    private int strokeCount;


    /**
     * sendDrawText scales textSize by getWidth() / 600; for example, textSize 10 on a 1200 px wide
     * view gives a 20 px paint text size.
     */
    private final float referenceWidth = 600f; // reference canvas width for scaling the text size
    /**
     * Captured at each down and used as the canvas height in sendDrawText's JSON.
     */
    private int canvasHeight;

    public DrawView(Context context) {
        super(context);
        init(context);
    }

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    protected void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setCanCollection(boolean collectionEnabled) {
        this.collectionEnabled = collectionEnabled;
    }

    /**
     * The paint draws round-capped, round-joined strokes at the base width until a tool or width
     * is set.
     */
    private void init(Context context) {
        this.context = context;
        path = new Path();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setFilterBitmap(true);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(strokeWidth);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Recorded even when collection is off, so getLastClickTime reflects any touch.
        lastTouchTime = System.currentTimeMillis();
        // With collection off, any preview is cleared and the event goes to the default View
        // handling.
        if (!collectionEnabled) {
            if (path != null) {
                synchronized (path) {
                    path.reset();
                }
            }
            return super.onTouchEvent(event);
        }

        postTouchEvent(event);

        // Returning true keeps the view receiving the rest of the gesture.
        return true;
    }

    private void postTouchEvent(MotionEvent event) {
        int index = event.getActionIndex();
        // A move with two or more pointers is rewritten to UP, which ends the stroke; later
        // multi-pointer moves become repeated UPs, which handleDrawEnd ignores because drawing is
        // already false.
        if (event.getAction() == MotionEvent.ACTION_MOVE && event.getPointerCount() > 1) {
            event.setAction(MotionEvent.ACTION_UP);
        }
        Tools.loge(TAG, "event.getPointerCount()===" + event.getPointerCount() + ",current index" + index);
        if (handlerThread == null) {
            handlerThread = new HandlerThread("handlerThread");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper(), new TouchMessageCallback());
        }
        Message message = Message.obtain();
        message.what = 0;
        // Action and coordinates are copied because the worker reads them after this dispatch
        // returns.
        message.obj = new TouchPoint(event.getAction(), event.getX(), event.getY());
        handler.sendMessage(message);
    }

    /**
     * Runs on the worker thread, one TouchPoint at a time. Pointer down/up actions match no case
     * here and are ignored.
     */
    private void processTouch(final TouchPoint tp) {
        final float x = tp.getX();
        final float y = tp.getY();

		getHeight();
        getWidth();

        // Called before the switch, so on UP the box is still widened by the final point while
        // drawing is true.
        updateBounds(tp);
        switch (tp.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN: {
            pathData = new JSONArray();
            this.drawing = true;
            this.startX = x;
            this.startY = y;
            this.lastX = x;
            this.lastY = y;

            // The text tool builds no path; it only records the down time for tap detection.
            if (tool == Tool_TEXT) {
                this.downTime = SystemClock.uptimeMillis();
                this.drawing = true;
            } else {
                synchronized (path) {
                    // Bumping the count lets a pending reset from the previous stroke's end (see
                    // handleDrawEnd) skip this new stroke.
                    strokeCount++;
                    path.reset();
                    path.moveTo(x, y);
                }
                /*
                * Start point, move to
                * */
                JSONArray jsonArray = new JSONArray();
                jsonArray.put("M");
                try {
                    jsonArray.put((double) x);
                    jsonArray.put((double) y);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                pathData.put(jsonArray);
            }
            break;
        }
        case MotionEvent.ACTION_MOVE: {
            // drawing is false after an end, so stray moves until the next down are ignored.
            if (tool != Tool_TEXT && drawing) {
                JSONArray jsonArray = new JSONArray();
                // Smooths the curve by using the previous point as control and the midpoint as
                // end; for example, last (0,0) and now (10,20) gives Q 0,0,5,10. The final L
                // command reaches the real last point.
                if (tool == Tool_PEN || tool == TOOL_FLUORESCENT_PEN) {
                    /*
                    * Middle point, quadratic function to calculate bezier curve
                    * */
                    jsonArray.put("Q");
                    try {
                        // lastX, lastY, (lastX + x) / 2, (lastY + y) / 2
                        jsonArray.put((double) lastX);
                        jsonArray.put((double) lastY);
                        float temX =  (this.lastX + x) / 2;
                        float temY = (this.lastY + y) / 2;
                        jsonArray.put((double) temX);
                        jsonArray.put((double) temY);

                        synchronized (path) {
                            path.quadTo(this.lastX, this.lastY, temX, temY);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    this.lastX = x;
                    this.lastY = y;
                    pathData.put(jsonArray);
                } else if (tool == TOOL_STRAIGHT_LINE) {
                    this.endX = x;
                    this.endY = y;
                }
                // postInvalidate is used because this runs off the UI thread.
                postInvalidate();
            }
            break;
        }
        // Cancel is treated exactly like a release.
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP: {
			handleDrawEnd(x, y);
            break;
        }
        }
    }

	private void handleDrawEnd(float x, float y) {
		// The guard ensures at most one result per stroke.
		if (!drawing) return;
		drawing = false;
		if (tool == TOOL_STRAIGHT_LINE) {
			// Clearing startX stops onDraw rebuilding the line; the drawn segment stays until the
			// posted reset below.
			this.startX = -1;
        } else if (tool == Tool_TEXT) {
        	ViewConfiguration configuration = ViewConfiguration.get(context);
        	int touchSlop = configuration.getScaledTouchSlop();
			// For text, lastX/lastY still hold the down point, so a tap is a release within touch
			// slop of where the finger went down.
			boolean isClick = Math.abs(x - lastX) <= touchSlop && Math.abs(y - lastY) <= touchSlop;
			if (isClick) {
				long now = SystemClock.uptimeMillis();
				long duration = now - downTime;
				// Only taps shorter than 300 ms open text input, reported on the UI thread with
				// the box's left/top.
				if (duration < 300) {
					post(new Runnable() {
						@Override
						public void run() {
							if (textClickListener != null) {
								textClickListener.onTextClick(left, top);
							}
						}
					});
				}
			}
			// Text produces no JSON here; sendDrawText emits it once text is entered.
			return;
		}

		/*
		* End point, line to
		* */
		JSONArray pathNode = new JSONArray();
		pathNode.put("L");
		try {
			pathNode.put((double) x);
			pathNode.put((double) y);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		pathData.put(pathNode);




        // Fluorescent strokes are reported three times wider, matching the paint width set in
        // setStrokeWidth and normalizeColor.
        float strokeW = strokeWidth;

		try {

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("mode", tool);
            // The id joins the user id and the current milliseconds.
            jsonObject.put("pathId", CCAtlasClient.getInstance().getUserIdInPusher() + "_" + System.currentTimeMillis());
			jsonObject.put("angle", 0);
			jsonObject.put("left", left);
			jsonObject.put("top", top);
			jsonObject.put("stroke", color);
            if (tool == TOOL_FLUORESCENT_PEN) {
                strokeW = strokeWidth * 3;
            }


            jsonObject.put("strokeWidth", strokeW);
            jsonObject.put("strokeLineCap", "round");
            jsonObject.put("strokeLineJoin", "round");

            // Sizes are at least the stroke width; for example, a tap gives a 1x1 box, so with
            // strokeWidth 2 the width is 2, and with the fluorescent pen (int) 6.0 gives 6.
            int w = right - left < strokeW ? (int) strokeW : right - left;
            int h = bottom - top < strokeW ? (int) strokeW : bottom - top;
			jsonObject.put("width", w);
			jsonObject.put("height", h);
			jsonObject.put("addCanvasW", getWidth());
			jsonObject.put("addCanvasH", getHeight());
			jsonObject.put("canvasW", getWidth());
			jsonObject.put("canvasH", getHeight());

			jsonObject.put("scaleX", 1);
			jsonObject.put("scaleY", 1);
			jsonObject.put("flipX", false);
			jsonObject.put("flipY", false);

			JSONObject centerPoint = new JSONObject();
			// + binds tighter than >>, so this is the floored midpoint; for example, left 10 and
			// right 25 give 17.
			centerPoint.put("centerX", left + right >> 1);
			centerPoint.put("centerY", top + bottom >> 1);
			jsonObject.put("centerPoint", centerPoint);
			jsonObject.put("addCenterX", left + right >> 1);
			jsonObject.put("addCenterY", top + bottom >> 1);

			jsonObject.put("path", pathData);
			Tools.loge(TAG, "handleDrawEnd width :" + (right - left) + ", height:" + (bottom - top));
			// The count is snapshotted so the UI-thread reset below only clears the path if no new
			// stroke started in the meantime.
			final int stroke = strokeCount;
			// The listener is called on the UI thread, after the preview is cleared and redrawn.
			post(new Runnable() {
				@Override
				public void run() {
					if (path != null) {
						synchronized (path) {
							if (stroke == strokeCount) {
								path.reset();
							}
						}
					}
					invalidate();
					if (drawCompleteListener != null) {
						drawCompleteListener.onDrawComplete(jsonObject);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    private void updateBounds(TouchPoint tp) {
        switch (tp.getAction() & MotionEvent.ACTION_MASK) {
        // Each gesture starts with a 1x1 box at the down point.
        case MotionEvent.ACTION_DOWN: {
            left = (int) tp.getX();
            canvasHeight = getHeight();

            top = (int) tp.getY();
            right = left + 1;
            bottom = top + 1;
            break;
        }
        case MotionEvent.ACTION_MOVE:
        case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP: {
            if (!drawing) return;
            // A straight line's box depends only on its endpoints, so its moves are skipped and
            // only the release extends it.
            if (tool == TOOL_STRAIGHT_LINE
                && tp.getAction() == MotionEvent.ACTION_MOVE) {
                return;
            }
            int pointX = (int) tp.getX();
            int pointY = (int) tp.getY();
            // Because left < right always holds, a point cannot be both left of left and right of
            // right, so else-if is enough.
            if (pointX < left) {
                left = pointX;
            } else if (pointX > right) {
                right = pointX;
            }
            if (pointY < top) {
                top = pointY;
            } else if (pointY > bottom) {
                bottom = pointY;
            }
            Tools.loge(TAG, "width :" + (right - left) + ", height:" + (bottom - top));
            break;
        }
        }
    }

    private DrawCompleteListener drawCompleteListener;

    public void setDrawCompleteListener(DrawCompleteListener drawCompleteListener) {
        this.drawCompleteListener = drawCompleteListener;
    }

    public interface DrawCompleteListener {
        void onDrawComplete(JSONObject object);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Tools.log(TAG, "======onDraw=======");
        try {
            if (path != null) {
                synchronized (path) {
                    // On the UI thread, a straight line is rebuilt from the start to the latest
                    // end on every frame; the lock keeps the worker from changing the path
                    // mid-draw.
                    if (tool == TOOL_STRAIGHT_LINE && startX >= 0) {
                        path.reset();
                        path.moveTo(startX, startY);
                        path.lineTo(endX, endY);
                    }
                    canvas.drawPath(path, mPaint);
                }
            }
        } catch (Exception e) {
            Tools.handleException(TAG, e);
        }
    }

    /**
     * Bridges the worker looper to processTouch, handling messages in the order they were sent.
     */
    private class TouchMessageCallback implements Handler.Callback {
        private long spareTime;

        @Override
        public boolean handleMessage(Message msg) {
            TouchPoint tp = (TouchPoint) msg.obj;
            processTouch(tp);
            return true;
        }

    }

    /**
     * Immutable-in-use snapshot of one touch event, passed as Message.obj.
     */
    private class TouchPoint implements Serializable {
        private int action;
        private float x;
        private float y;
        TouchPoint(int action, float x, float y) {
            super();
            this.action = action;
            this.x = x;
            this.y = y;
        }

        public int getAction() {
            return action;
        }

        public void setAction(int action) {
            this.action = action;
        }

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }

    }

    /**
     * The paint width follows the tool; normalizeColor reapplies it when the tool changes.
     */
    public void setStrokeWidth(float strokeWidth) {
        Tools.log(TAG, "setStrokeWidth:" + strokeWidth);
        this.strokeWidth = strokeWidth;
        if (tool == TOOL_FLUORESCENT_PEN) {
            mPaint.setStrokeWidth(this.strokeWidth * 3);
        } else {
            mPaint.setStrokeWidth(this.strokeWidth);
        }
    }

    public /**
     * The color is converted to #AARRGGBB,
     * the alpha depends on the current tool: 7F for the fluorescent pen, FF otherwise,
     * For example #7F78A7F5
     */
    void setColor(String color) {
        Tools.log(TAG, "setColor color:" + color);
        this.color = color;
        // This paint color is immediately overridden by normalizeColor with the alpha-adjusted
        // value.
        mPaint.setColor(Color.parseColor(color));
        normalizeColor();
    }

    /**
     * Rewrites color with the current tool's alpha and also resets the paint width for that tool.
     */
    private void normalizeColor() {
        String tempColor = this.color;
        String startStr = "#FF";
        if (tool == TOOL_FLUORESCENT_PEN) {
            mPaint.setStrokeWidth(this.strokeWidth * 3);
            startStr = "#7F";
        } else {
            mPaint.setStrokeWidth(this.strokeWidth);
            startStr = "#FF";
        }
        // For example, #78a7f5 with the pen becomes #FF78a7f5.
        if (tempColor.length() == 7 && tempColor.startsWith("#")) {
            this.color = tempColor.replace("#", startStr);
        } else if (tempColor.length() == 9 && tempColor.startsWith("#")) {
            this.color = startStr + tempColor.substring(3);
        } else {
            Tools.loge(TAG, "Abnormal color format ..." + this.color);
        }
        mPaint.setColor(Color.parseColor(this.color));
    }

    // 1 pencil -> 2, 2 text -> 5, 4 highlighter -> 13, 7 straight line -> 11
    public void setCurrentPaintTool(int tool) {
        // Inputs other than 1, 7, 2 and 4 are stored unchanged, so 13 passed directly also selects
        // the fluorescent pen.
        switch (tool) {
            case 1:
                tool = Tool_PEN;
                break;
            case 7:
                tool = TOOL_STRAIGHT_LINE;
                break;
            case 2:
                tool = Tool_TEXT;
                break;
            case 4:
                tool = TOOL_FLUORESCENT_PEN;
                break;
        }
        this.tool = tool;
        // Reapplies alpha and width so the new tool's style takes effect immediately.
        normalizeColor();
    }

    /**
     * Wall-clock milliseconds of the most recent touch, collected or not.
     */
    public long getLastClickTime() {
        return lastTouchTime;
    }

    public void setTextClickListener(TextClickListener textClickListener) {
        this.textClickListener = textClickListener;
    }

    private TextClickListener textClickListener;


    protected interface TextClickListener {
        void onTextClick(int left, int top);
    }

    protected void sendDrawText(final String text) {
        // The paint's text size is scaled to the view width only for measuring; the JSON fontSize
        // stays unscaled.
        mPaint.setTextSize((int) (textSize * getWidth() / referenceWidth));

        float[] result = TextDrawUtils.measureMultiline(text, mPaint);
        int width = (int) Math.ceil(result[0]);
        int height = (int) Math.ceil(result[1]);

        Tools.loge(TAG, "width=" + width + ", height=" + height);
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("mode", tool);
            jsonObject.put("pathId", CCAtlasClient.getInstance().getUserIdInPusher() + "_" + System.currentTimeMillis());
            jsonObject.put("angle", 0);
            jsonObject.put("opacity", 1);
            // left/top still hold the box of the last text-tool tap, which is where the text is
            // placed.
            jsonObject.put("left", left);
            jsonObject.put("top", top);
            jsonObject.put("fill", color);
            jsonObject.put("width", width);
            jsonObject.put("height", height);
            jsonObject.put("addCanvasW", getWidth());
            jsonObject.put("addCanvasH", canvasHeight);
            jsonObject.put("canvasW", getWidth());
            jsonObject.put("canvasH", canvasHeight);

            jsonObject.put("scaleX", 1);
            jsonObject.put("scaleY", 1);
            jsonObject.put("flipX", false);
            jsonObject.put("flipY", false);

            jsonObject.put("text", text);
            jsonObject.put("fontSize", textSize);

            JSONObject centerPoint = new JSONObject();
			// The center is derived from the measured text size, not the gesture box; integer
			// halves floor.
			int centerX = left + width / 2;
			int centerY = top + height / 2;
            centerPoint.put("centerX", centerX);
            centerPoint.put("centerY", centerY);
            jsonObject.put("addCenterX", centerX);
            jsonObject.put("addCenterY", centerY);
            jsonObject.put("centerPoint", centerPoint);

            Tools.loge(TAG, "handleDrawEnd width :" + (right - left) + ", height:" + (bottom - top));
            post(new Runnable() {
                @Override
                public void run() {
                    if (drawCompleteListener != null) {
                        drawCompleteListener.onDrawComplete(jsonObject);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*
     * @param text    :Original content of text box
     * @param paint   :Paint instances
     * @param maxWidth:Maximum text width
     * @param lineSpace:Line height
     * */
    public static int[] measureWrappedText(String text, Paint paint, int maxWidth, int lineSpace) {
        int lines = 0;
        String[] split = text.replaceAll("\r", "").split("\n");
        StringBuilder newText = new StringBuilder();
        int w = 0;
        for (String textChunk : split) {
            int wid = (int) paint.measureText(textChunk);
            if (wid > maxWidth) {
                // A wrapped line is reported as exactly maxWidth wide.
                w = maxWidth;
                float tempWidth = 0;
                for (int i = 0, len = textChunk.length(); i < len; i++) {
                    String s = String.valueOf(textChunk.charAt(i));
                    float textWidth = paint.measureText(s);
                    tempWidth += textWidth;
                    if (tempWidth <= maxWidth) {
                        newText.append(s);
                    } else {
                        newText.append("\n");
                        lines += 1;
                        newText.append(s);
                        tempWidth = textWidth;
                    }
                }
            } else {
                newText.append(textChunk);
                if (wid > w) {
                    w = wid;
                }
            }
            lines += 1;
            newText.append("\n");
        }
        // Each chunk appended a trailing newline; the last one is dropped unless the input itself
        // ended with a newline.
        if (text.endsWith("\n")) {
        } else {
            newText.deleteCharAt(newText.length() - 1);
        }

        String[] lineStr = newText.toString().split("\n");
        for (String s : lineStr) {
        }
        Tools.loge(TAG, "lineCount：" + lines);
        return new int[]{w, lines * lineSpace};
    }

    /**
     * Height of the tight bounds of s under the paint's current text settings.
     */
    private static int getTextLineHeight(Paint paint, String s) {
        Rect rect = new Rect();
        paint.getTextBounds(s, 0, s.length(), rect);
        Tools.loge(TAG, "行高：" + rect.height());
        return rect.height();
    }

    /**
     * Drops touch messages not yet processed and quits the worker thread's looper.
     */
    public void recycle() {
        try {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (handlerThread != null) {
                handlerThread.quit();
            }
        } catch (Exception e) {
            Tools.handleException(TAG, e);
        }
    }

}
