/*
 * Full-size loading indicator that inflates the loading layout into itself and has Glide load a
 * drawable resource into its image view.
 */
package com.telnovan.myonline.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telnovan.myonline.R;

/**
 * <p>Description:自定义加载<\p>
 */

public class LoadingView extends FrameLayout
{

    public LoadingView(Context context)
    {
        super(context);
        init(null, 0,0);
    }

    public LoadingView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(attrs, 0,0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(attrs, defStyle,0);
    }
    private void init(AttributeSet attrs, int defStyle, int defStyleAttr)
    {
        LayoutInflater.from(getContext()).inflate(R.layout.iclass_loading_dialog, this, true);
        ImageView imageView = findViewById(R.id.iv_loading);
        // Glide.with(this) scopes the request to the host that contains this view, so loading is
        // paused or cleared with that host's lifecycle.
        Glide.with(this)
                .load(R.drawable.git)
                .into(imageView);
    }

}
