/*
 * Draws a ring-shaped progress indicator whose colors come from XML attributes when it is inflated
 * from a layout. onDraw paints a full background ring and then a progress arc swept in proportion
 * to progress over max. setProgress and setProgressNotInUiThread store the value and request a
 * redraw. The rectangle and paint are created once in init and reused on every draw.
 */
package com.telnovan.myonline.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.telnovan.myonline.R;

/**
 * 圆形进度条控件
 *
 */
public class CircleProgressBar extends View {
    private static final String TAG = "CircleProgressBar";
    /**
     * 上下文context
     */
    private final Context mContext;
    /**
     * 最大进度--默认为100
     */
    private int mMaxProgress = 100;
    /**
     * 当前进度
     */
    private double mProgress = 0;
    /**
     * 屏幕畫筆
     */
    private Paint mPaint;

    /**
     * 圆环的宽度
     */
    private final int mCircleLineStrokeWidth = SizeUtils.dp2px(8);
    /**
     * 写字的画笔大小
     */
    private final int mTxtStrokeWidth = 2;


    /**
     * 圆的外接矩形
     */
    private RectF mRectF;

    private int progressColor;

    private int percentTextSize;

    private int percentTextColor;

    private int descriptionTextSize;

    private int descriptionTextColor;

    private int bgColor;

    public CircleProgressBar(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Styleable entries are read by position, indices 0 to 5, each falling back to 0xFFFF0000
        // when absent, so the attribute order in the styleable must match these indices.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);

        progressColor = a.getColor(5, 0xFFFF0000);
        percentTextSize = a.getInt(4, 0xFFFF0000);
        percentTextColor = a.getColor(3, 0xFFFF0000);
        descriptionTextSize = a.getColor(2, 0xFFFF0000);
        descriptionTextColor = a.getColor(1, 0xFFFF0000);
        descriptionTextColor = a.getColor(1, 0xFFFF0000);
        bgColor = a.getColor(0, 0xFFFF0000);
        // All values are copied out before recycling, since the array must not be used afterward.
        a.recycle();
        init();
    }

    /**
     * 初始化相应的界面效果状态
     */
    private void init() {

        mRectF = new RectF();
        mPaint = new Paint();
    }


    /**
     * 是否考试
     */
    private boolean isExam;
    /**
     * 平均分
     */
    private double mAvgScore;
    /**
     * 標題2
     */
    private String mTxtHint2;


    /**
     * 绘制圆弧
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Non-square views are clamped to the shorter side, so a 300x200 view draws a 200-pixel
        // circle anchored at the top-left corner.
        if (height != width) {
            width = Math.min(width, height);
            height = width;
        }
        // 设置画笔相关属性
        mPaint.setAntiAlias(true);

        mPaint.setColor(bgColor);

        canvas.drawColor(0x00000000);


        mPaint.setStrokeWidth(mCircleLineStrokeWidth);
        // 设置空心
        mPaint.setStyle(Paint.Style.STROKE);
        // 设置圆弧的外接矩形位置
        mRectF.left = mCircleLineStrokeWidth / 2;
        mRectF.top = mCircleLineStrokeWidth / 2;
        mRectF.right = width - mCircleLineStrokeWidth / 2;
        mRectF.bottom = height - mCircleLineStrokeWidth / 2;

        // 绘制背景圆弧
        canvas.drawArc(mRectF, -90, 360, false, mPaint);

        // The progress arc starts at 90 degrees, the bottom of the circle, because Android
        // measures angles clockwise from three o'clock; progress 25 of max 100 sweeps 90 degrees
        // over the background ring.
        mPaint.setColor(progressColor);
        // 根据进度画圆弧
        canvas.drawArc(mRectF, 90, (float) mProgress / mMaxProgress * 360, false, mPaint);




        mPaint.setStrokeWidth(mTxtStrokeWidth);


    }

    public static String leftTwo(double value) {
        return "";

    }

    // 获取最大值
    public int getMaxProgress() {
        return mMaxProgress;
    }

    // 设置最大值
    public void setMaxProgress(int max) {
        mMaxProgress = max;
    }


    // 在ui线程中设置进度
    public void setProgress(double progress) {
        mProgress = progress;
        // invalidate must run on the UI thread; setProgressNotInUiThread uses postInvalidate to
        // queue the redraw from another thread.
        invalidate();
    }

    // 在非ui线程中设置进度
    public void setProgressNotInUiThread(int progress) {
        mProgress = progress;
        postInvalidate();
    }


    public String getmTxtHint2() {
        return mTxtHint2;
    }

    public void setmTxtHint2(String mTxtHint2) {
        this.mTxtHint2 = mTxtHint2;
    }

    public void setExam(boolean exam) {
        isExam = exam;
    }

    public void setAvgScore(double avgScore) {
        mAvgScore = avgScore;
    }
}
