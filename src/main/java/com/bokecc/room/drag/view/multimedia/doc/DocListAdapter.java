/*
 * Binds DocListBean entries to rows that show the document name, with each bean's select flag
 * shown as the TextView's selected state. Selection is single: each select method rewrites the
 * flag on every bean and then refreshes the whole list. A row tap selects that row and reports its
 * position to the ItemClickListener.
 */
package com.bokecc.room.drag.view.multimedia.doc;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.DocListBean;
import com.bokecc.room.drag.view.base.BaseRecyclerAdapter;

public class DocListAdapter extends BaseRecyclerAdapter<DocListAdapter.DocListViewHolder, DocListBean> {

    private ItemClickListener itemClickListener;

    public DocListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.cc_saas_view_doc_item_layout;
    }

    @Override
    public DocListViewHolder createViewHolder(View view, int viewType) {
        return new DocListViewHolder(view);
    }

    @Override
    public void bindItem(DocListViewHolder holder, final int position) {
        // dataList is the list held by the base adapter, filled through setData.
        DocListBean bean = dataList.get(position);

        holder.nameText.setText(bean.getName());
        holder.nameText.setSelected(bean.isSelect());

        // The position is captured at bind time. Without a listener, a tap neither changes the
        // selection nor reports anything.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    selectPosition(position);
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    /**
     * Marks only the bean at the given index; an index outside the list clears every selection.
     */
    public void selectPosition(int position) {
        for (int i = 0; i < dataList.size(); i++) {
            DocListBean bean = dataList.get(i);
            bean.setSelect(i == position);
        }
        notifyDataSetChanged();
    }

    /**
     * Matches by reference, not by id, so an equal but distinct bean is not selected.
     */
    public void selectDoc(DocListBean doc) {
        for (DocListBean bean : dataList) {
            bean.setSelect(bean == doc);
        }
        notifyDataSetChanged();
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null docId selects the beans whose id is
     * null.
     */
    public void selectById(String docId) {
        for (DocListBean bean : dataList) {
            bean.setSelect(TextUtils.equals(bean.getId(), docId));
        }
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    final class DocListViewHolder extends BaseRecyclerAdapter.BaseViewHolder2 {

        private View itemView;

        private TextView nameText;
        private LinearLayout itemLayout;

        DocListViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameText = itemView.findViewById(R.id.view_doc_item_name_tv);
            itemLayout = itemView.findViewById(R.id.view_doc_item_ll);
        }
    }
}
