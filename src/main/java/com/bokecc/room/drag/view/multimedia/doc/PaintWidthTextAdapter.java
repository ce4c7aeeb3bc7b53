/*
 * Shows the selectable stroke widths as plain numbers in a RecyclerView. It uses the same
 * paint-width item layout as the circle adapter, but swaps the paint_width view for the paint_text
 * label. The background shows the selected state in the same way as the circle list, and the
 * holder's constructor changes the layout once so that each bind only sets the background and the
 * text. The bind entry points cast to PaintWidthTextHolder, which createViewHolder produces.
 */
package com.bokecc.room.drag.view.multimedia.doc;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.PaintWidthEntity;
import com.bokecc.room.drag.view.base.BaseRecyclerAdapter;

public class PaintWidthTextAdapter extends BaseRecyclerAdapter {

    public PaintWidthTextAdapter(Context mContext) {
        super(mContext);
    }

    public void bindItem(PaintWidthTextHolder holder, int position) {
        PaintWidthEntity paintWidthEntity = (PaintWidthEntity) getDataList().get(position);
        // The background is reapplied for both states on every bind so recycled rows never keep an
        // old selection.
        Drawable drawable = paintWidthEntity.isSelected() ?
                Tools.getGradientDrawable(Color.parseColor("#1AFFFFFF"), 2) : Tools.getGradientDrawable(Color.parseColor("#44464E"), 0);
        holder.itemRoot.setBackground(drawable);
        // String.valueOf is needed because setText with a bare int would be read as a string
        // resource id; a width of 2 therefore shows "2".
        holder.widthText.setText(String.valueOf(paintWidthEntity.getWidth()));
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.cc_saas_doc_paint_width_item;
    }

    @Override
    public void bindItem(BaseViewHolder2 holder, int position) {
        bindItem((PaintWidthTextHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((PaintWidthTextHolder) holder, position);
    }

    public PaintWidthTextHolder createHolder(View itemView, int viewType) {
        return new PaintWidthTextHolder(itemView);
    }

    @Override
    public BaseViewHolder2 createViewHolder(View itemView, int viewType) {
        return createHolder(itemView, viewType);
    }

    final class PaintWidthTextHolder extends BaseViewHolder2 {
        View itemRoot;
        View itemView;
        TextView widthText;

        PaintWidthTextHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            itemRoot = itemView.findViewById(R.id.item_root);
            // The circle view in the shared layout is hidden and the text label shown, so each row
            // displays a number instead of a circle.
            itemView.findViewById(R.id.paint_width).setVisibility(View.GONE);
            widthText = itemView.findViewById(R.id.paint_text);
            widthText.setVisibility(View.VISIBLE);
            // The row height is changed in place on item_parent's existing LayoutParams, the same
            // value the ColorStatus adapter uses; null params would throw here.
            itemView.findViewById(R.id.item_parent).getLayoutParams().height = Tools.dipToPixel(35);
        }
    }

}
