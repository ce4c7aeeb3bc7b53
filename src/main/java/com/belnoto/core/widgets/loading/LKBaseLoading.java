/*
 * Implements the loading contract by inflating a given layout into a LoadingCoverView and adding
 * that cover, full screen and hidden, to the Activity's decor view. initLoadingView has to run
 * first: until it does, coverView is null, every other method does nothing and isShowing returns
 * false. Showing and closing only switch the cover's visibility, and the pierce settings are
 * passed on to the cover.
 */
package com.belnoto.core.widgets.loading;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class LKBaseLoading implements InterLoading {

    protected final int mContentLayoutId;
    protected LoadingCoverView coverView;
    protected View itemView;

    public LKBaseLoading(int mContentLayoutId) {
        this.mContentLayoutId = mContentLayoutId;
    }

    @Override
    public void showLoading() {
        if (coverView!=null){
            coverView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void closeLoading() {
        if (coverView!=null){
            coverView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initLoadingView(Activity mTarget) {
        if (mTarget==null){
            return;
        }
        coverView=new LoadingCoverView(mTarget);
        // Inflated with no parent, so the layout root's own size is dropped and the full-size
        // RelativeLayout params on the next line apply instead.
        itemView=LayoutInflater.from(mTarget).inflate(mContentLayoutId,null);
        coverView.addView(itemView,new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        ViewGroup rootContainer = (ViewGroup) mTarget.getWindow().getDecorView();
        rootContainer.addView(coverView,layoutParams);
        coverView.setVisibility(View.GONE);

    }

    @Override
    public boolean isShowing() {
        if (coverView==null){
            return false;
        }
        return coverView.getVisibility()==View.VISIBLE;
    }

    @Override
    public void setCanPierce(boolean canPierce) {
        if (coverView!=null){
            coverView.setCanPierce(canPierce);
        }
    }

    @Override
    public void addPierceViews(View[] views) {

        if (coverView!=null){
            coverView.addCanPierceViews(views);
        }
    }
}
