/*
 * Shows the selectable stroke widths as white circle previews whose size follows each
 * PaintWidthEntity's width. It inflates the same paint-width item layout as the color adapters,
 * but keeps paint_width visible and resizes it on every bind. The selected entry gets a lighter
 * rounded background and the others a flat dark one. The bind entry points cast to
 * PaintWidthCircleHolder, the only type createViewHolder returns.
 */
package com.bokecc.room.drag.view.multimedia.doc;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.PaintWidthEntity;
import com.bokecc.room.drag.view.base.BaseRecyclerAdapter;

public class PaintWidthCircleAdapter extends BaseRecyclerAdapter {

    public PaintWidthCircleAdapter(Context mContext) {
        super(mContext);
    }

    public void bindItem(PaintWidthCircleHolder holder, int position) {
        PaintWidthEntity paintWidthEntity = (PaintWidthEntity) getDataList().get(position);
        // Both backgrounds are rebuilt on every bind, so a recycled row never keeps the previous
        // position's selection look.
        Drawable drawable = paintWidthEntity.isSelected() ?
                Tools.getGradientDrawable(Color.parseColor("#1AFFFFFF"), 2) : Tools.getGradientDrawable(Color.parseColor("#44464E"), 0);
        holder.itemRoot.setBackground(drawable);
        // The same size is used for width and height, so the preview is square before its drawable
        // is applied; e.g. an entry of width 4 gets Tools.dipToPixel(4) on both sides.
        int width = Tools.dipToPixel(paintWidthEntity.getWidth());
        ViewGroup.LayoutParams layoutParams = holder.widthCircle.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        // setLayoutParams is called, not only a change to the params object, because a recycled
        // view may already be laid out at another entry's size and needs a new layout pass.
        holder.widthCircle.setLayoutParams(layoutParams);
        // The raw model width is passed as the second argument here, not the value from dipToPixel
        // used for the view size.
        Drawable widthDrawable = Tools.getGradientDrawable(Color.WHITE, paintWidthEntity.getWidth());
        holder.widthCircle.setBackground(widthDrawable);
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.cc_saas_doc_paint_width_item;
    }

    @Override
    public void bindItem(BaseViewHolder2 holder, int position) {
        bindItem((PaintWidthCircleHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((PaintWidthCircleHolder) holder, position);
    }

    public PaintWidthCircleHolder createHolder(View itemView, int viewType) {
        return new PaintWidthCircleHolder(itemView);
    }

    @Override
    public BaseViewHolder2 createViewHolder(View itemView, int viewType) {
        return createHolder(itemView, viewType);
    }

    /**
     * Unlike the other holders over this layout, it leaves item_parent's height and paint_width's
     * visibility as the layout defines them.
     */
    class PaintWidthCircleHolder extends BaseViewHolder2 {
        View itemRoot;
        View widthCircle;

        PaintWidthCircleHolder(View itemView) {
            super(itemView);
            itemRoot = itemView.findViewById(R.id.item_root);
            widthCircle = itemView.findViewById(R.id.paint_width);
        }
    }

}
