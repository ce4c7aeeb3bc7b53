/*
 * Turns a list of ColorStatus models into RecyclerView rows that reuse the shared paint-width item
 * layout. Each row shows only a background resource and a selected state. createViewHolder returns
 * a ColorStatusHolder, and both bindItem(BaseViewHolder2) and onBindViewHolder cast back to that
 * type before calling the typed bindItem, so every holder must come from this adapter's
 * createViewHolder.
 */
package com.bokecc.room.drag.view.multimedia.doc;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.ColorStatus;
import com.bokecc.room.drag.view.base.BaseRecyclerAdapter;

public class ColorStatusAdapter extends BaseRecyclerAdapter {

    public ColorStatusAdapter(Context mContext) {
        super(mContext);
    }

    public void bindItem(ColorStatusHolder holder, int position) {
        ColorStatus colorStatus = (ColorStatus) getDataList().get(position);
        // The resource and the selected flag are both set on every bind because holders are reused
        // across positions; skipping either would leave the previous row's look.
        holder.itemRoot.setBackgroundResource(colorStatus.getResId());
        holder.itemRoot.setSelected(colorStatus.isSelected());
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.cc_saas_doc_paint_width_item;
    }

    @Override
    public void bindItem(BaseViewHolder2 holder, int position) {
        bindItem((ColorStatusHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ColorStatusHolder) holder, position);
    }

    public ColorStatusHolder createHolder(View itemView, int viewType) {
        return new ColorStatusHolder(itemView);
    }

    @Override
    public BaseViewHolder2 createViewHolder(View itemView, int viewType) {
        return createHolder(itemView, viewType);
    }

    final class ColorStatusHolder extends BaseViewHolder2 {
        View itemRoot;
        View itemView;
        ImageView widthImage;

        ColorStatusHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            itemRoot = itemView.findViewById(R.id.item_root);
            widthImage = itemView.findViewById(R.id.paint_width);
            // The shared layout's paint_width view is hidden, since this list shows only the
            // swatch background.
            widthImage.setVisibility(View.GONE);
            // The row height is set by changing item_parent's existing LayoutParams in place; if
            // item_parent had no params this would throw a NullPointerException.
            itemView.findViewById(R.id.item_parent).getLayoutParams().height = Tools.dipToPixel(35);
        }
    }

}
