/*
 * Row view for a person's name, number and icon. Every constructor runs init, which inflates the
 * layout and binds the three child views before either setter can run. The two setters fill those
 * views the same way and differ only in which pair of images they choose from.
 */
package com.telnovan.myonline.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovan.myonline.R;

public class SortView extends FrameLayout {
    private TextView tv_name;
    private TextView tv_number;
    private ImageView iv_icon;


    public SortView(Context context) {
        super(context);
        init(null, 0,0);
    }

    public SortView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(attrs, 0,0);
    }

    public SortView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(attrs, defStyle,0);
    }
    private void init(AttributeSet attrs, int defStyle, int defStyleAttr)
    {
        LayoutInflater.from(getContext()).inflate(R.layout.iclass_home_sort_view, this, true);
        iv_icon =  findViewById(R.id.iv_icon);
        tv_name = findViewById(R.id.tv_name);
        tv_number = findViewById(R.id.tv_number);
    }
    public void setPersonInfo(String name , String number, int icon){
        this.tv_name.setText(name);
        this.tv_number.setText(number);
        // Only icon value 1 picks the first image; 0, 2 or any other value falls through to the
        // second.
        if(icon ==1){
            iv_icon.setImageResource(R.drawable.iclass_gender_1);
        }else{
            iv_icon.setImageResource(R.drawable.iclass_gender_2);
        }
    }
    public void setPersonOrderInfo(String name , String number, int icon){
        this.tv_name.setText(name);
        this.tv_number.setText(number);
        // Same selection as setPersonInfo, but from the order-specific pair of images.
        if(icon ==1){
            iv_icon.setImageResource(R.drawable.iclass_order_gender_1);
        }else{
            iv_icon.setImageResource(R.drawable.iclass_order_gender_2);
        }
    }
}
