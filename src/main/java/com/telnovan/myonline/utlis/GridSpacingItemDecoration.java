/*
 * Supplies per-item spacing for a RecyclerView, with the vertical gap placed on each item's top or
 * bottom edge according to isTop. getItemOffsets checks the layout manager type. Grid and
 * staggered-grid items go to getGridItemOffsets with their span index and layout position. Plain
 * linear lists go to getLinearItemOffsets. In grids, an item with an even span index gets
 * leftSpace on its left and half of centerSpace on its right, and an odd one gets the mirror of
 * that with rightSpace.
 */
package com.telnovan.myonline.utlis;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GridSpacingItemDecoration  extends RecyclerView.ItemDecoration {

    private int topSpace=0;
    private int leftSpace=0;
    private int rightSpace=0;
    private int centerSpace=0;
    private boolean hasHeadView=false;
    private boolean isTop=false;
    /**
     * Only the vertical gap is set, so left, right and center spacing stay 0 and grid items get no
     * horizontal inset.
     */
    public GridSpacingItemDecoration(int topSpace) {
        this.topSpace = topSpace;
    }

    /**
     * One horizontal value is reused for the outer left, the outer right and the gap between
     * columns.
     */
    public GridSpacingItemDecoration(int topSpace,int leftSpace) {
        this.topSpace = topSpace;
        this.leftSpace = leftSpace;
        this.rightSpace = leftSpace;
        this.centerSpace = leftSpace;
    }

    public GridSpacingItemDecoration(int topSpace,int leftSpace,int rightSpace,int centerSpace) {
        this.topSpace = topSpace;
        this.leftSpace = leftSpace;
        this.rightSpace = rightSpace;
        this.centerSpace = centerSpace;
    }
    /**
     * rightSpace mirrors leftSpace here, and hasHeadView makes the item at position 0 get no
     * vertical gap and zero left and right insets.
     */
    public GridSpacingItemDecoration(int topSpace,int leftSpace,int centerSpace,boolean hasHeadView,boolean isTop) {
        this.topSpace = topSpace;
        this.leftSpace = leftSpace;
        this.rightSpace = leftSpace;
        this.centerSpace = centerSpace;
        this.hasHeadView = hasHeadView;
        this.isTop = isTop;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        //此处获取是view的position位置，而不是viewHolder的位置
        if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {

            int spanCount = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();

            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            int spanIndex = layoutParams.getSpanIndex();
            int position = layoutParams.getViewLayoutPosition();
            getGridItemOffsets(outRect,position,spanIndex);
        }else if (parent.getLayoutManager() instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            GridLayoutManager.LayoutParams layoutParams = ( GridLayoutManager.LayoutParams) view.getLayoutParams();
            int spanIndex = layoutParams.getSpanIndex();
            int position = layoutParams.getViewLayoutPosition();
            getGridItemOffsets(outRect,position,spanIndex);

        }else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            getLinearItemOffsets(outRect);
        }

    }

    /**
     * The horizontal side depends only on whether spanIndex is even or odd. Example with leftSpace
     * 10, rightSpace 10 and centerSpace 20: span 0 gets left 10 and right 10, span 1 gets left 10
     * and right 10, so the two columns are 20 apart.
     */
    private void getGridItemOffsets(Rect outRect,int position,int spanIndex) {
        if (hasHeadView) {
            // Position 0 is treated as the header, and only its left and right are set, so its top
            // and bottom stay as they were passed in.
            if (position > 0) {
                if (isTop) {
                    outRect.top = topSpace;
                } else {
                    outRect.bottom = topSpace;
                }
                if (spanIndex % 2 == 0) {
                    outRect.left = leftSpace;
                    outRect.right = centerSpace / 2;
                } else {
                    outRect.left = centerSpace / 2;
                    outRect.right = rightSpace;
                }
            } else {
                outRect.left=0;
                outRect.right=0;
            }
        }else{
            if (isTop) {
                outRect.top = topSpace;
            } else {
                outRect.bottom = topSpace;
            }
            if (spanIndex % 2 == 0) {
                outRect.left = leftSpace;
                outRect.right = centerSpace / 2;
            } else {
                outRect.left = centerSpace / 2;
                outRect.right = rightSpace;
            }
        }
    }

    private void getLinearItemOffsets(Rect outRect) {
        if (isTop) {
            outRect.top = topSpace;
        } else {
            outRect.bottom = topSpace;
        }
    }


    /**
     * Changes which edge gets topSpace for offsets computed after this call; offsets computed
     * earlier are not changed.
     */
    public void setTop(boolean top) {
        isTop = top;
    }
}
