/*
 * Binds a list of library documents into rows of icon and name, where only documents with status 1
 * are shown and clickable. The icon is chosen from the extension of the file name, and a tap
 * reports the document and its position through the ItemClickListener. The list is held by
 * reference; setDocs replaces it without notifying, so the caller must trigger a refresh.
 */
package com.bokecc.room.drag.view.doclib.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.DocLibDocBean;
import com.bokecc.room.drag.view.base.CCRoomActivity;

import java.util.List;

public class DocLibAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private CCRoomActivity activity;
    private List<DocLibDocBean> docs;

    private ItemClickListener itemClickListener;

    public DocLibAdapter(CCRoomActivity activity, List<DocLibDocBean> docs) {
        this.activity = activity;
        this.docs = docs;
    }

    public void setDocs(List<DocLibDocBean> docs) {
        this.docs = docs;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new DocViewHolder(LayoutInflater.from(activity).inflate(R.layout.cc_saas_item_doc_lib_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final DocLibDocBean doc = docs.get(position);
        // Rows are recycled, so the other branch clears the icon, name and click listener so a row
        // does not keep a previous document's content.
        if (doc.getStatus() == 1) {
            DocViewHolder docViewHolder = (DocViewHolder) holder;
            String name = doc.getName();
            try {
                // Checks are case-sensitive and run in order: "a.PPT" matches none and, like any
                // other unlisted extension, falls through to the video icon.
                if (name.endsWith(".ppt") || name.endsWith(".pptx")) {
                    docViewHolder.iconView.setBackground(activity.getResources().getDrawable(R.mipmap.doc_lib_list_ppt));
                } else if (name.endsWith(".doc") || name.endsWith(".docx")) {
                    docViewHolder.iconView.setBackground(activity.getResources().getDrawable(R.mipmap.doc_lib_list_word));
                } else if (name.endsWith(".xls") || name.endsWith(".xlsx")) {
                    docViewHolder.iconView.setBackground(activity.getResources().getDrawable(R.mipmap.doc_lib_list_xlsx));
                } else if (name.endsWith(".png") || name.endsWith(".jpg")) {
                    docViewHolder.iconView.setBackground(activity.getResources().getDrawable(R.mipmap.doc_lib_list_pic));
                } else if (name.endsWith(".pdf")) {
                    docViewHolder.iconView.setBackground(activity.getResources().getDrawable(R.mipmap.doc_lib_list_pdf));
                } else {
                    docViewHolder.iconView.setBackground(activity.getResources().getDrawable(R.mipmap.doc_lib_list_video));
                }
            } catch (Exception e) {
                Tools.handleException(e);
            }
            docViewHolder.nameView.setText(name);
            docViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the index at bind time, captured by the listener.
                    if (itemClickListener != null) itemClickListener.onItemClick(doc, position);
                }
            });
        } else {
            DocViewHolder docViewHolder = (DocViewHolder) holder;
            docViewHolder.iconView.setBackground(null);
            docViewHolder.nameView.setText("");
            docViewHolder.itemLayout.setOnClickListener(null);
        }
    }

    /**
     * Returns the current list's size, so docs must be non-null.
     */
    @Override
    public int getItemCount() {
        return docs.size();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Raw generic listener, shared with DocLibVideoAdapter, which passes video beans through the
     * same callback.
     */
    public interface ItemClickListener<T> {
        void onItemClick(T e, int position);
    }

    /**
     * Caches the three row views, found once per inflated item.
     */
    static class DocViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        ImageView iconView;
        TextView nameView;

        public DocViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_doc_lib_item);
            iconView = (ImageView) itemView.findViewById(R.id.iv_doc_lib_item_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_doc_lib_item_name);
        }
    }
}
