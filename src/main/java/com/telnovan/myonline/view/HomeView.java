/*
 * Home-screen entry tile that inflates a layout into itself and binds its child views once in
 * init. When inflated from XML, it also applies title, count, activation flag, icon and background
 * attributes. Public setters later replace the title and percentage, toggle the top dot and update
 * the count and unread-message badges. Every constructor routes through init, so the child fields
 * are set before any setter runs.
 */
package com.telnovan.myonline.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnovan.myonline.R;

/**
 * <p>Description:首页功能入口项 <\p>
 */
public class HomeView extends FrameLayout
{
    private static int   EXT_PADDING_TOP      = 0;
    /**
     * 标题
     */
    private TextView  mTitle;
    /**
     * 顶部红点
     */
    private TextView  topShape;
    /**
     * 简述百分比
     */
    private TextView  percent;
    /**
     * tag
     */
    private TextView tag;
    /**
     * 获得布局背景
     */
    private RelativeLayout mItemBg;
    /**
     * 获得图片
     */
    private ImageView mIcom;
    /**
     * 获得未读数
     */
    private TextView mNum;
    /**
     * 获得未读消息
     */
    private TextView mUnreadMessage;

    public HomeView(Context context)
    {
        super(context);
        init(null, 0,0);
    }

    public HomeView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(attrs, 0,0);
    }

    public HomeView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(attrs, defStyle,0);
    }
    private void init(AttributeSet attrs, int defStyle, int defStyleAttr)
    {
        Context context = getContext();
        LayoutInflater.from(context).inflate(R.layout.iclass_home_view, this, true);

        mTitle = findViewById(R.id.tv_item_name);
        topShape = findViewById(R.id.tv_item_top_num_shape);
        percent = findViewById(R.id.tv_pre);
        tag = findViewById(R.id.tv_tag);
        mItemBg = findViewById(R.id.rl_item_content);
        mIcom = findViewById(R.id.ic_iv_item_icon);
        mNum = findViewById(R.id.tv_item_top_num);
        mUnreadMessage = findViewById(R.id.tv_unread_message);
        if (attrs != null)
        {

            // defStyle is passed as the default style attribute and the trailing argument as the
            // default style resource, which is always 0 from these constructors.
            TypedArray a = context.obtainStyledAttributes(
                    attrs, R.styleable.HomeBar,
                    defStyle, defStyleAttr);
            // Attributes are read by styleable index: 3 title, 2 count text, 4 activation flag, 1
            // icon, 0 background.
            String homeTitle = a.getString(3);
            String homeNum = a.getString(2);
            String isActivation = a.getString(4);
            Drawable icon = a.getDrawable(1);
            Drawable bgColor = a.getDrawable(0);
            a.recycle();

            mTitle.setText(homeTitle);
            // Only the exact string 1 recolors the title; any other value, including null, keeps
            // the layout's color.
            if("1".equals(isActivation)){
                mTitle.setTextColor(Color.parseColor("#FFF28D6B"));
            }
            mItemBg.setBackground(bgColor);
            mIcom.setBackground(icon);
            mUnreadMessage.setVisibility(INVISIBLE);
            // The count attribute must hold integer text, because Integer.valueOf throws
            // NumberFormatException on null or non-numeric input, so a missing count fails
            // inflation. Counts below 1, such as 0 or -2, hide the badge with INVISIBLE, which
            // keeps its space.
            if(Integer.valueOf(homeNum) < 1){
                mNum.setVisibility(INVISIBLE);
            }else{
                mNum.setVisibility(VISIBLE);
                mNum.setText(homeNum);
            }
        }
    }
    public void setPercent(String title, String percentValue){
        mTitle.setText(title);
        percent.setText(percentValue);
        // The tag shows a percent sign beside the value; the one-argument overload blanks both so
        // no stray sign remains.
        tag.setText("%");
    }
    public void setPercent(String title){
        mTitle.setText(title);
        percent.setText("");
        tag.setText("");
    }
    public void setShowTopDot(boolean isShow){
        if(isShow){
            topShape.setVisibility(VISIBLE);
        }else{
            // GONE removes the dot from layout entirely, unlike the count badges, which stay
            // INVISIBLE and keep their space.
            topShape.setVisibility(GONE);
        }
    }
    public void setNum(String homeNum){
        if(Integer.valueOf(homeNum) < 1){
            mNum.setVisibility(INVISIBLE);
        }else{
            mNum.setVisibility(VISIBLE);
            mNum.setText(homeNum);
        }
    }
    public void setUnreadMessage(String homeNum) {
        if(Integer.valueOf(homeNum) < 1){
            mUnreadMessage.setVisibility(INVISIBLE);
        }else{
            mUnreadMessage.setVisibility(VISIBLE);
            mUnreadMessage.setText(homeNum);
        }
    }

	public void setImageIcon(Drawable icon) {
        mIcom.setBackground(icon);

	}
}
