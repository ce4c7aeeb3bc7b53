/*
 * Lists the available paint colors as swatches in a RecyclerView, using the same paint-width item
 * layout as the width and color-status adapters. The model's color string fills the inner
 * paint_width view. The outer item_root shows either a selection drawable or a flat generated
 * background. As in the sibling adapters, the overridden bind entry points cast to
 * PaintColorHolder, so holders must come from this adapter's createViewHolder.
 */
package com.bokecc.room.drag.view.multimedia.doc;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.PaintColor;
import com.bokecc.room.drag.view.base.BaseRecyclerAdapter;

public class PaintColorAdapter extends BaseRecyclerAdapter {

    public PaintColorAdapter(Context mContext) {
        super(mContext);
    }

    public void bindItem(PaintColorHolder holder, int position) {
        PaintColor paintColor = (PaintColor) getDataList().get(position);
        // The selected entry uses a prepared mipmap drawable, and the others get a drawable built
        // by Tools.getGradientDrawable; one of them is applied on every bind so recycled rows lose
        // any old selection.
        Drawable drawable = paintColor.isSelected() ?
                mContext.getResources().getDrawable(R.mipmap.doc_piant_color_selected) : Tools.getGradientDrawable(Color.parseColor("#44464E"), 0);
        holder.itemRoot.setBackground(drawable);
        // The color comes straight from the model string, so a malformed value makes
        // Color.parseColor throw IllegalArgumentException while the row is being bound.
        holder.widthView.setBackgroundColor(Color.parseColor(paintColor.getColor()));
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.cc_saas_doc_paint_width_item;
    }

    @Override
    public void bindItem(BaseViewHolder2 holder, int position) {
        bindItem((PaintColorHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((PaintColorHolder) holder, position);
    }

    public PaintColorHolder createHolder(View itemView, int viewType) {
        return new PaintColorHolder(itemView);
    }

    @Override
    public BaseViewHolder2 createViewHolder(View itemView, int viewType) {
        return createHolder(itemView, viewType);
    }

    final class PaintColorHolder extends BaseViewHolder2 {
        View itemRoot, itemParent, widthView;

        PaintColorHolder(View itemView) {
            super(itemView);
            itemRoot = itemView.findViewById(R.id.item_root);
            itemParent = itemView.findViewById(R.id.item_parent);
            widthView = itemView.findViewById(R.id.paint_width);
            // This list uses a shorter row than the ColorStatus and width-text adapters, which
            // both pass 35 to Tools.dipToPixel instead of 29.
            itemParent.getLayoutParams().height = Tools.dipToPixel(29);
        }
    }

}
