/*
 * Shows document page thumbnails in a RecyclerView, one DocPreviewBean per row. Each row has a
 * Glide-loaded image from the bean's URL, a page-number label and a border whose color marks the
 * selected page. The typed bindItem does all the work. The two overridden bind entry points cast
 * to DocPreviewHolder, which is the only holder type createViewHolder produces here.
 */
package com.bokecc.room.drag.view.multimedia.doc;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.DocPreviewBean;
import com.bokecc.room.drag.view.base.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;

public class DocPreviewAdapter extends BaseRecyclerAdapter {

    private int lastPosition;

    public DocPreviewAdapter(Context mContext) {
        super(mContext);
    }

    public void bindItem(DocPreviewHolder holder, int position) {
        final DocPreviewBean docPreviewBean = (DocPreviewBean) getDataList().get(position);
        // Selected pages get the orange border and the others a grey one; the choice is made again
        // on each bind so a recycled row never keeps an old highlight.
        holder.strikeView.setBackground(Tools.getGradientDrawable(0, 0, 0.5f, Color.parseColor(docPreviewBean.isSelected() ? "#FF9502" : "#E8E9EB")));
        // Only the row at position 0 shows the top spacer. GONE has to be set explicitly for all
        // other positions because a recycled holder may earlier have been row 0.
        holder.topBlank.setVisibility(position == 0? View.VISIBLE : View.GONE);
        // Color.parseColor reads these eight-digit strings as alpha followed by RGB, so both label
        // backgrounds are partly transparent.
        final int bgColor = Color.parseColor(docPreviewBean.isSelected() ? "#3CFF9502" : "#282F3947");
        holder.pageText.setBackgroundColor(bgColor);
        // Glide ties the request to pageImage and replaces any earlier load on that view, so fast
        // scrolling does not draw an old page into a reused row.
        Glide.with(mContext).load(docPreviewBean.getUrl()).fitCenter().into(holder.pageImage);
        // String.valueOf is needed because setText with a bare int would be looked up as a string
        // resource id, e.g. page 3 would not show "3".
        holder.pageText.setText(String.valueOf(docPreviewBean.getPage()));
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.cc_saas_doc_preview_item;
    }

    @Override
    public void bindItem(BaseViewHolder2 holder, int position) {
        bindItem((DocPreviewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((DocPreviewHolder) holder, position);
    }

    public DocPreviewHolder createHolder(View itemView, int viewType) {
        return new DocPreviewHolder(itemView);
    }

    @Override
    public BaseViewHolder2 createViewHolder(View itemView, int viewType) {
        return createHolder(itemView, viewType);
    }

    final class DocPreviewHolder extends BaseViewHolder2 {
        View itemRoot;
        ImageView pageImage;
        TextView pageText;
        FrameLayout picRoot;
        View topBlank;
        View strikeView;

        DocPreviewHolder(View itemView) {
            super(itemView);
            itemRoot = itemView.findViewById(R.id.item_root);
            pageImage = itemView.findViewById(R.id.currentPic);
            pageText = itemView.findViewById(R.id.currentPage);
            picRoot = itemView.findViewById(R.id.picRoot);
            topBlank = itemView.findViewById(R.id.topBlank);
            strikeView = itemView.findViewById(R.id.item_strike);
        }
    }

}
