/*
 * Lets a floating window move, resize, hide, maximize and restore itself, driven by touch or by
 * calls from its owner. On ACTION_DOWN, onTouch records the view bounds and classifies the touch
 * point with touchZone. When the window is draggable, handleTouch moves it with moveBy or reshapes
 * the recorded bounds with the adjust methods, and on ACTION_UP it stores the result in layout
 * params and reports to DragScaleListener. setMaximize caches the current bounds in the in fields,
 * and setRestore applies them again. DragButtonListener is told about changes to visibility,
 * draggability and full-screen state.
 */
package com.bokecc.room.drag.view.widget;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.common.utils.DensityUtil;

public class DragLayout extends FrameLayout implements View.OnTouchListener {
    /**
     * 底部bottombar高度(dp)
     */
    public static final int BOTTOM_BAR_DP = 47;
    /**
     * Set to a transparent stroke on every onDraw before use.
     */
    protected Paint paint = new Paint();

    private static final int TOP = 21;
    private static final int LEFT = 22;
    private static final int BOTTOM = 23;
    private static final int RIGHT = 24;
    private static final int CENTER = 25;
    private static final int CORNER_TOP_LEFT = 17;
    private static final int CORNER_TOP_RIGHT = 18;
    private static final int CORNER_BOTTOM_LEFT = 19;
    private static final int CORNER_BOTTOM_RIGHT = 20;

    /**
     * Last raw screen pointer position, taken on ACTION_DOWN and moved forward after each
     * ACTION_MOVE, so dx and dy in handleTouch are steps since the previous event, not totals
     * since the press.
     */
    protected int downRawX;
    protected int downRawY;

    private RelativeLayout dragContainer;
    private RelativeLayout container;
    protected DragScaleListener completeListener;
    private DragButtonListener buttonListener;
    private TextView hintText;
    /**
     * Zone constant from the latest ACTION_DOWN, or 0 after ACTION_UP, which matches no case in
     * the move switch.
     */
    private int touchZone;
    /**
     * Pixel width of the band along each side that counts as an edge or corner, and the margin the
     * resize clamps allow past the screen. Twice this value (offset * MODE_TWO) is taken off the
     * size in getCutWidth, getCutHeight and the minimum-size checks.
     */
    private int offset = 20;
    private int topBound = 0;

    protected int screenWidth;
    protected int screenHeight;
    /**
     * Screen height minus the bottom bar, and the starting value of bottomBound used as the lower
     * limit in moveBy.
     */
    protected int availHeight; // 去除底部bottombar高度

    /**
     * Widest 16:9 area that fits in availHeight; insetLeft and insetRight are half the leftover
     * screen width, and they become negative when the screen is narrower than this.
     */
    protected int aspectWidth;
    public int insetLeft = 0;
    public int insetRight = 0;
    public int bottomBound;

    /**
     * Bounds taken on ACTION_DOWN. The adjust methods change only these fields, and handleTouch
     * applies them with v.layout only when type is not 3.
     */
    private int startLeft;
    private int startTop;
    private int startRight;
    private int startBottom;
    /**
     * Starts true, so touches are only watched until setDraggable(true) enables handleTouch.
     */
    private int dragFlag = 0;
    private boolean onlyClickable = true;
    /**
     * Value 3 enables the extra behavior seen in onTouch and handleTouch: the window is raised to
     * the top of its parent and can be moved from its edges as well as its center.
     */
    private int type = 0;
    private Context context;
    private boolean hidden = false;
    /**
     * True between setMaximize and setRestore; translateTo reads it to choose the final layout
     * params.
     */
    private boolean isOut = false;

    /**
     * Final size that translateTo applies when the window is in full-screen state.
     */
    private int savedWidth;
    private int savedHeight;
    /**
     * Small-window bounds that setRestore applies again; setMaximize fills them from the current
     * layout.
     */
    private int inWidth = 0;
    private int inHeight = 0;
    private int inTop = 0;
    private int inLeft = 0;

    /**
     * Time of the most recent ACTION_DOWN in this layout, set in onInterceptTouchEvent.
     */
    private long lastClickTime;
    private boolean visiBottom = true;

    private static final int CONSTRAINED = 1;
    /**
     * dragMode values sent to onDragScale: MODE_ZERO after a drag ends, MODE_ONE on maximize,
     * MODE_TWO on restore.
     */
    public static final int MODE_ZERO = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;

    public DragLayout(Context context) {
        super(context);
        // context must be set before initSize, because initSize uses it to convert the bottom-bar
        // dp height.
        this.context = context;
        setOnTouchListener(this);
        initSize();
    }

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOnTouchListener(this);
        initSize();
    }

    public DragLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setOnTouchListener(this);
        initSize();
    }

    public boolean isFullScreen() {
        return isOut;
    }

    /**
     * 缓存缩小窗口的大小寬
     *
     * @param inWidth
     */
    public void setInWidth(int inWidth) {
        this.inWidth = inWidth;
    }

    /**
     * 缓存缩小窗口的大小高
     *
     * @param inHeight
     */
    public void setInHeight(int inHeight) {
        this.inHeight = inHeight;
    }

    public int getInWidth() {
        return inWidth;
    }

    public int getInHeight() {
        return inHeight;
    }

    public void setInTop(int inTop) {
        this.inTop = inTop;
    }

    public void setInLeft(int inLeft) {
        this.inLeft = inLeft;
    }

    public int getInTop() {
        return inTop;
    }

    public int getInLeft() {
        return inLeft;
    }

    public long getLastClickTime() {
        return lastClickTime;
    }

    /**
     * Example: a 2340x1080 screen where 47dp is 94px gives availHeight 986, aspectWidth 986*16/9 =
     * 1752 (integer division) and insets of (2340-1752)/2 = 294. screenWidth minus both insets
     * then equals aspectWidth, and that is the right limit in moveBy.
     */
    public void initSize() {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        availHeight = screenHeight - DensityUtil.dp2px(context, BOTTOM_BAR_DP); // 因为已经限定了底部bottombar高度，所以直接去除
        bottomBound = availHeight;

        aspectWidth = bottomBound * 16 / 9; // 按16:9计算宽度

        insetLeft = insetRight = (screenWidth - aspectWidth) / 2;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.TRANSPARENT);
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(offset, offset, getWidth() - offset,
                getHeight() - offset, paint);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 记录按下时间
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastClickTime = System.currentTimeMillis();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // Bounds and raw position are taken on every press, even when dragging is off, so a later
        // move always starts from fresh values.
        if (action == MotionEvent.ACTION_DOWN) {
            startLeft = v.getLeft();
            startRight = v.getRight();
            startTop = v.getTop();
            startBottom = v.getBottom();
            downRawY = (int) event.getRawY();
            downRawX = (int) event.getRawX();
            touchZone = touchZone(v, (int) event.getX(), (int) event.getY());
            if (completeListener != null) {
                completeListener.bringToFront();
            }

            // DIY(自定义drglayout模式, type 3) 移动当前的拖动布局，使其处于最上层
            if (type == 3) {
                ViewGroup p = (ViewGroup) getParent();
                // The window is re-added only when it is not already the last child, since
                // re-adding puts it at the top of the draw order. This code expects a ViewGroup
                // parent.
                if (p.getChildAt(p.getChildCount() - 1) != this) {
                    p.removeView(this);
                    p.addView(this);
                }
            }
        }
        if (!onlyClickable) {
            handleTouch(v, event, action);
            invalidate();
        }

        // Consumes only the ACTION_DOWN of a type-3 window. In other cases it returns false, so
        // the clickable view's own onTouchEvent takes the press, and the following move and up
        // events still reach this listener.
        return action == MotionEvent.ACTION_DOWN && type == 3;
    }

    protected void handleTouch(View v, MotionEvent event, int action) {
        if (action == MotionEvent.ACTION_UP) {

            // Writes the position set by v.layout() into margins. Without this, the next layout
            // pass would put the view back at its old place.
            LayoutParams params = new LayoutParams(getWidth(), getHeight());
            params.leftMargin = v.getLeft();
            params.topMargin = v.getTop();
            params.setMargins(v.getLeft(), v.getTop(), 0, 0);

            v.setLayoutParams(params);

            if (completeListener != null) {
                // The boolean passed to onDragScale is true when the press began in the center
                // zone; for type 3 it is also true when the press began on an edge.
                if (type == 3) {
                    completeListener
                            .onDragScale(
                                    MODE_ZERO,
                                    touchZone == CENTER || touchZone == TOP
                                            || touchZone == BOTTOM
                                            || touchZone == LEFT
                                            || touchZone == RIGHT,
                                    getWidth(), getHeight());
                } else {
                    completeListener.onDragScale(MODE_ZERO,
                            touchZone == CENTER,
                            getWidth(), getHeight());
                }

            }
            touchZone = 0;
        } else if (action == MotionEvent.ACTION_MOVE) {
            int dx = (int) event.getRawX() - downRawX;
            int dy = (int) event.getRawY() - downRawY;
            // Center moves the window in every type, edges move it only in type 3, and corners
            // change only the start bounds.
            switch (touchZone) {
                case TOP:
                    if (type == 3) {
                        moveBy(v, dx, dy);
                    }
                    break;
                case LEFT:
                    if (type == 3) {
                        moveBy(v, dx, dy);
                    }
                    break;
                case BOTTOM:
                    if (type == 3) {
                        moveBy(v, dx, dy);
                    }
                    break;
                case RIGHT:
                    if (type == 3) {
                        moveBy(v, dx, dy);
                    }
                    break;
                case CENTER:
                    moveBy(v, dx, dy);
                    break;
                case CORNER_TOP_LEFT:
                    adjustLeft(v, dx);
                    adjustTop(v, dy);
                    break;
                case CORNER_TOP_RIGHT:
                    adjustRight(v, dx);
                    adjustTop(v, dy);
                    break;
                case CORNER_BOTTOM_LEFT:
                    adjustLeft(v, dx);
                    adjustBottom(v, dy);
                    break;
                case CORNER_BOTTOM_RIGHT:
                    adjustRight(v, dx);
                    adjustBottom(v, dy);
                default:
                    break;
            }
            // For a type other than 3, the window is laid out to the start bounds after a corner
            // drag, which applies the resize. The same call puts it back in place after an edge
            // touch, which moved nothing.
            if (type != 3 && touchZone != CENTER) {
                v.layout(startLeft, startTop, startRight, startBottom);
            }

            downRawX = (int) event.getRawX();
            downRawY = (int) event.getRawY();
        }
    }

    /**
     * Shifts every side by the same step, then clamps to the limits. Left is checked before right
     * and top before bottom, so a view larger than the allowed area ends up pinned to the right
     * and bottom limits. Example: width 300, right limit 1752, left 1500 and dx 100 gives right
     * 1900, which is clamped to 1752, so left becomes 1452.
     */
    private void moveBy(View v, int dx, int dy) {
        int left = v.getLeft() + dx; // left = left + dx
        int top = v.getTop() + dy; // top = top + dy
        int right = v.getRight() + dx; // right = right + dx
        int bottom = v.getBottom() + dy; // bottom = bottom + dy
        if (left < 0) { // 限制view不会被拖出边界
            left = 0;
            right = left + v.getWidth();
        }
        if (right > (screenWidth - insetRight * 2)) { // 限制view不会被拖出边界
            right = screenWidth - insetRight * 2;
            left = right - v.getWidth();
        }
        if (top < topBound) { // 限制view不会被拖出边界
            top = topBound;
            bottom = top + v.getHeight();
        }
        if (bottom > bottomBound) {// bottombar需要预留
            bottom = bottomBound;
            top = bottom - v.getHeight();
        }

        v.layout(left, top, right, bottom);
    }

    /**
     * Keeps the inner height (height minus twice offset) at 200 or more; this check runs after the
     * upper clamp and overrides it. Example: startBottom 500 and offset 20 let startTop go no
     * lower on screen than 260.
     */
    private void adjustTop(View v, int dy) {
        startTop = startTop + dy;
        if (startTop < -offset + topBound) {
            startTop = -offset + topBound;
        }
        if (startBottom - startTop - offset * MODE_TWO < 200) {
            startTop = startBottom - offset * MODE_TWO - 200;
        }
    }

    /**
     * The bottom edge may go up to offset pixels below the screen, and the minimum inner height of
     * 200 is then enforced from the top edge.
     */
    private void adjustBottom(View v, int dy) {

        startBottom = startBottom + dy;
        if (startBottom > screenHeight + offset) {
            startBottom = screenHeight + offset;
        }
        if (startBottom - startTop - offset * MODE_TWO < 200) {
            startBottom = startTop + 200 + offset * MODE_TWO;
        }
    }

    /**
     * The right edge may go up to offset pixels past the screen width, and the inner width must
     * stay at least 200.
     */
    private void adjustRight(View v, int dx) {
        startRight = startRight + dx;
        if (startRight > screenWidth + offset) {
            startRight = screenWidth + offset;
        }
        if (startRight - startLeft - offset * MODE_TWO < 200) {
            startRight = startLeft + offset * MODE_TWO + 200;
        }
    }

    /**
     * The left edge may go up to offset pixels past the left side of the screen, and the minimum
     * inner width of 200 is then kept by moving startLeft back.
     */
    private void adjustLeft(View v, int dx) {
        startLeft = startLeft + dx;
        if (startLeft < -offset) {
            startLeft = -offset;
        }
        if (startRight - startLeft - offset * MODE_TWO < 200) {
            startLeft = startRight - offset * MODE_TWO - 200;
        }
    }

    /**
     * touchX and touchY are local to the view (from getX and getY), so they are compared with the
     * view's width and height, which come from its bounds.
     */
    protected int touchZone(View v, int touchX, int touchY) {
        int currentLeft = v.getLeft();
        int currentRight = v.getRight();
        int currentBottom = v.getBottom();
        int currentTop = v.getTop();
        // A point counts as on an edge when it lies within offset pixels of it. Corners are
        // tested first, so (0,0) is a corner, not LEFT or TOP. Example: for a 300px-wide view
        // with offset 20, touchX > 280 counts as the right edge.
        if (touchX < offset && touchY < offset) {
            return CORNER_TOP_LEFT;
        } else if (touchY < offset
                && currentRight - currentLeft - touchX < offset) {
            return CORNER_TOP_RIGHT;
        } else if (touchX < offset
                && currentBottom - currentTop - touchY < offset) {
            return CORNER_BOTTOM_LEFT;
        } else if (currentRight - currentLeft - touchX < offset
                && currentBottom - currentTop - touchY < offset) {
            return CORNER_BOTTOM_RIGHT;
        } else if (touchX < offset) {
            return LEFT;
        } else if (touchY < offset) {
            return TOP;
        } else if (currentRight - currentLeft - touchX < offset) {
            return RIGHT;
        } else if (currentBottom - currentTop - touchY < offset) {
            return BOTTOM;
        } else {
            return CENTER;
        }
    }

    /**
     * Size inside the offset band on both sides; a width of 300 with offset 20 gives 260.
     */
    public int getCutWidth() {
        return getWidth() - offset * MODE_TWO;
    }

    public int getCutHeight() {
        return getHeight() - offset * MODE_TWO;
    }

    public void setVisiBottom(boolean visiBottom) {
        this.visiBottom = visiBottom;
    }

    /**
     * 可拖动时自身可点击，才能收到按下之后的移动事件
     */
    public void setDraggable(boolean draggable) {
        // Turning dragging off does not make the view unclickable again, and the listener receives
        // onlyClickable, so it gets true when dragging is disabled.
        this.onlyClickable = !draggable;
        if (draggable) {
            setClickable(true);
        }
        if (buttonListener != null) {
            buttonListener.onClickableChanged(onlyClickable);
        }
    }

    public boolean getOnlyClickable() {
        return onlyClickable;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean getHide() {
        return hidden;
    }

    public void setDragScaleListener(DragScaleListener completeListener) {// 注册拖动监听
        this.completeListener = completeListener;
    }

    public interface DragScaleListener {
        void onDragScale(int dragMode, boolean isClick, int newWidth,
                            int newHeight);

        /**
         * 按下时通知，由监听方决定是否置顶
         */
        void bringToFront();
    }

    public void setSavedSize(int savedWidth, int savedHeight) {
        this.savedWidth = savedWidth;
        this.savedHeight = savedHeight;
    }

    public void setOnClickDragButtonpListener(
            DragButtonListener onClickDragButtonpListener) {// 注册按钮监听
        buttonListener = onClickDragButtonpListener;
    }

    public void setDragVisiable(boolean animation) {// 设置显示窗口
        // Returns early when already visible, so the listener only hears about real changes.
        if (getVisibility() == View.VISIBLE) {
            return;
        }
        setVisibility(View.VISIBLE);
        hidden = false;
        if (buttonListener != null) {
            buttonListener.onDragVisible(animation);
        }

    }

    public interface DragButtonListener {
        void onDragVisible(boolean animation);

        void onClickableChanged(boolean isClickable);

        void onDragGone(boolean animation);

        void onStateChanged(boolean isOut);
    }

    public void setDragGone(boolean animation) {// 隐藏可拖动窗口
        // Returns early when already gone, so onDragGone fires once per hide and hidden always
        // matches the last change.
        if (getVisibility() == View.GONE) {
            return;
        }
        setVisibility(View.GONE);
        hidden = true;
        if (buttonListener != null) {
            buttonListener.onDragGone(animation);
        }

    }

    public void restoreIn() { // 恢复小窗口，无动画
        // Passes true, so both listeners are notified.
        setRestore(true);

    }

    public void setRestore(boolean animation) {
        // isOut is cleared before the size check, so when nothing is cached (inWidth of 0 or less)
        // the state still becomes not full-screen, but the layout and listeners are left as they
        // were.
        isOut = false;
        LayoutParams layoutParams = new LayoutParams(
                inWidth, inHeight);
        if (inWidth <= 0) {
            return;
        }
        layoutParams.topMargin = inTop;
        layoutParams.leftMargin = inLeft;
        setLayoutParams(layoutParams);

        if (animation) {
            if (buttonListener != null) {
                buttonListener.onStateChanged(isOut);
            }

            if (completeListener != null) {
                // Reports the cached small size.
                completeListener.onDragScale(MODE_TWO, false,
                        inWidth, inHeight);// 通知监听
            }
        }

    }

    public void restoreOut() { // 恢复全屏窗口，无动画
        setMaximize(true);
    }

    public void setMaximize(boolean animation) {
        isOut = true;
        // Current bounds are cached as the small-window bounds so setRestore can return to them. A
        // second call while already out would cache the full-size bounds instead.
        inTop = getTop();
        inLeft = getLeft();
        inWidth = getWidth();
        inHeight = getHeight();

        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // MATCH_PARENT fills the parent. The listener receives the parent's current size, so the
        // parent must be a ViewGroup.
        setLayoutParams(layoutParams);

        if (animation) {
            if (buttonListener != null) {
                buttonListener.onStateChanged(isOut);
            }

            if (completeListener != null) {
                completeListener.onDragScale(MODE_ONE, false,
                        ((ViewGroup) getParent()).getWidth(),
                        ((ViewGroup) getParent()).getHeight());// 通知监听
            }
        }

    }

    public void setBounds(int leftMargin, int topMargin, int width, int height) {// 设置窗口大小
        LayoutParams layoutParams = new LayoutParams(
                width, height);
        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topMargin;
        setLayoutParams(layoutParams);

    }

    public interface TranslateCallback {
        public void onTranslateEnd();
    }

    public void translateTo(final int left, final int top, final int width,
                          final int height, final TranslateCallback listener) { // 动画变化
        // The animated value runs from 1 to 100 over 150ms; only the animated fraction moves the
        // window, and the value 100 marks the last frame.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 100);
        final int initLeft = getLeft();
        final int initTop = getTop();

        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private IntEvaluator evaluator = new IntEvaluator();

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int currentValue = (Integer) valueAnimator.getAnimatedValue();
                float updateProgress = valueAnimator.getAnimatedFraction();
                // Left and top move from the start position toward the target, and width and
                // height are applied at full size from the first frame. Example: going from left 0
                // to left 200 at fraction 0.5 gives left 100.
                int updateLeft = evaluator.evaluate(updateProgress, initLeft,
                        left);
                int updateTop = evaluator.evaluate(updateProgress, initTop, top);
                layout(updateLeft, updateTop, updateLeft + width, updateTop
                        + height);
                // On the last frame the layout params are made to match, so the position set with
                // layout() stays after the next layout pass. In full-screen state the window is
                // pinned at 0,0 with the saved size instead of the target.
                if (currentValue == 100) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
                    if (isOut) {
                        layoutParams.leftMargin = 0;
                        layoutParams.topMargin = 0;
                        layoutParams.width = savedWidth;
                        layoutParams.height = savedHeight;
                    } else {
                        layoutParams.leftMargin = left;
                        layoutParams.topMargin = top;
                        layoutParams.width = width;
                        layoutParams.height = height;
                    }
                    setLayoutParams(layoutParams);
                    if (listener != null) {
                        listener.onTranslateEnd();
                    }
                }
            }
        });
        valueAnimator.setDuration(150).start();
    }

    public void setPercentPosition(double position, double position2,
                                   double percentWidth, double percentHeight) {// 设置百分比窗口位置

        // position and position2 are fractions of the screen height and width. Example: 0.25 on a
        // 1080px-high screen gives a top margin of 270. The current size is kept.
        int newTop = (int) (position * screenHeight);
        int newLeft = (int) (position2 * screenWidth);

        LayoutParams params = new LayoutParams(getWidth(), getHeight());
        params.leftMargin = newLeft;
        params.topMargin = newTop;

        setLayoutParams(params);
    }

    /**
     * Widens the moveBy limits to the full screen height and the full screen width, since
     * insetRight becomes 0. insetLeft and aspectWidth do not change.
     */
    public void resetLimits() {
        bottomBound = screenHeight;
        insetRight = 0;
    }
}
