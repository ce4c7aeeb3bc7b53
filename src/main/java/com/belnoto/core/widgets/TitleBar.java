/*
 * Builds a fixed-height title bar by inflating a layout into this ConstraintLayout and exposing
 * its back icon, title, right icon, right text and bottom divider through setters and getters.
 * Every constructor funnels into init, which reads the optional XML attributes, paints a white
 * background and pads the top by the status bar height. onMeasure then forces the height to that
 * status bar height plus 44dp, so the visible bar sits below the status bar. Both steps cast the
 * context to Activity, so the view must be created with an Activity context.
 */
package com.belnoto.core.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.youlu.core.R;

public class TitleBar extends ConstraintLayout {
    private static int EXT_PADDING_TOP = 0;
    /**
     * Child views are looked up once in init after inflation; each setter and getter below uses
     * them without a null check.
     */
    private TextView mTitle;
    private ImageView mIcon;
    private ImageView mRightIv;
    private TextView tvRightName;
    private View titleLine;

    /**
     * Code-only construction: with no attributes, init hides the back icon and leaves the other
     * views as the layout defines them.
     */
    public TitleBar(Context context) {
        super(context);
        // 加载xml视图并附加到自定义控件
        init(null, 0, 0);
    }


    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0, 0);
    }


    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr, 0);
    }

    /**
     * 属性初始化
     *
     * @param attrs        属性集合
     * @param defStyleAttr 属性去
     * @param styleRes     自定义属性的style id
     */
    private void init(AttributeSet attrs, int defStyleAttr, int styleRes) {
        Context context = getContext();
        // attachToRoot is true, so the layout's views become children of this bar and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.frame_include_title, this, true);
        mTitle = findViewById(R.id.tv_titleName);
        mIcon = findViewById(R.id.iv_back);
        mRightIv = findViewById(R.id.iv_right);
        tvRightName = findViewById(R.id.tv_rightName);
        titleLine = findViewById(R.id.titleLine);
        if (attrs != null) {
            // styleRes is 0 from every constructor here, so defaults come only from defStyleAttr;
            // the array is recycled right after the four reads.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyleAttr, styleRes);
            String title = typedArray.getString(R.styleable.TitleBar_aTitle);
            Drawable icon = typedArray.getDrawable(R.styleable.TitleBar_aIcon);
            Drawable rightIcon = typedArray.getDrawable(R.styleable.TitleBar_aRightIcon);
            String aRightName = typedArray.getString(R.styleable.TitleBar_aRightName);
            typedArray.recycle();
            mTitle.setText(title);
            // The back icon drawable is set even when the attribute is absent, and its visibility
            // is left as the layout has it; the right icon is only made visible when a drawable is
            // given.
            mIcon.setImageDrawable(icon);
            if (rightIcon != null) {
                mRightIv.setImageDrawable(rightIcon);
                mRightIv.setVisibility(View.VISIBLE);
            }
            // aRightName is a String, so this resolves to the String overload; a missing or empty
            // value hides the right text.
            setRightName(aRightName);
        } else {
            mIcon.setVisibility(GONE);
        }
        setBackgroundColor(getResources().getColor(R.color.frame_base_white));
        // The top padding matches the extra status bar height added in onMeasure, pushing the
        // content below the status bar.
        setPadding(getPaddingLeft(),
                ImmersionBar.getStatusBarHeight((Activity) getContext()),
                getPaddingRight(),
                getPaddingBottom());
    }

    /**
     * 设置标题
     * @param title 标题名称
     */
    public void setTitle(CharSequence title) {
        // Concatenating with an empty string converts the argument to a String, so a null title
        // shows as the text null.
        mTitle.setText(title + "");
    }

    /**
     * 设置左侧图标
     * @param res 图标
     */
    public void setIcon(int res) {
        // Resource ids are positive, so 0 or a negative value hides the icon instead of loading a
        // resource; setRightIcon follows the same rule.
        if (res <= 0) {
            mIcon.setVisibility(GONE);
        } else {
            mIcon.setImageResource(res);
            mIcon.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置右侧图标
     * @param res 图标
     */
    public void setRightIcon(int res) {
        if (res <= 0) {
            mRightIv.setVisibility(GONE);
        } else {
            mRightIv.setImageResource(res);
            mRightIv.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置右侧名称
     * @param res 名称
     */
    public void setRightName(CharSequence res) {
        if (TextUtils.isEmpty(res)) {
            tvRightName.setVisibility(GONE);
        } else {
            tvRightName.setText(res);
            tvRightName.setVisibility(VISIBLE);
        }
    }

    /**
     * Java picks this overload for String arguments, including the call in init; its behavior
     * matches the CharSequence version.
     */
    public void setRightName(String res) {
        if (TextUtils.isEmpty(res)) {
            tvRightName.setVisibility(GONE);
        } else {
            tvRightName.setText(res);
            tvRightName.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置右侧名称点击事件
     * @param listener 点击事件
     */
    public void setRightNameClickListener(OnClickListener listener) {
        tvRightName.setOnClickListener(listener);
    }

    /**
     * 设置右侧图标点击事件
     * @param listener 点击事件
     */
    public void setRightIconClickListener(OnClickListener listener) {
        mRightIv.setOnClickListener(listener);
    }

    /**
     * 设置左侧图标点击事件
     * @param listener 点击事件
     */
    public void setIconOnClickListener(OnClickListener listener) {
        mIcon.setOnClickListener(listener);
    }

    /**
     * 获取titlebar底部的分割线
     */
    public View getTitleBarBottomLine() {
        return titleLine;
    }

    /**
     * 获取左侧图标布局
     */
    public ImageView getTitleLeftIconView() {
        return mIcon;
    }

    /**
     * 获取标题名称
     */
    public TextView getTitleNameView() {
        return mTitle;
    }

    /**
     * 获取右侧名称布局
     */
    public TextView getTitleRightView() {
        return tvRightName;
    }

    /**
     * 获取右侧图标布局
     */
    public ImageView getTitleRightIconView() {
        return mRightIv;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int tempHeightMeasureSpec = heightMeasureSpec;
        float titleHeight = 44 * getResources().getDisplayMetrics().density;
        int statusHeight = ImmersionBar.getStatusBarHeight((Activity) getContext());
        // The incoming height spec is ignored: with density 3.0, 44dp is 132px, and with a 72px
        // status bar the bar is measured at exactly 204px.
        tempHeightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (statusHeight + titleHeight), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, tempHeightMeasureSpec);
    }
}
