/*
 * Binds a list of library video or audio entries into the same row layout as the document list,
 * showing and enabling only entries with status 0. Media type 1 gets the video icon and type 2 the
 * music icon. A tap reports the bean and its position through the shared
 * DocLibAdapter.ItemClickListener. setVideos swaps the list without notifying the adapter.
 */
package com.bokecc.room.drag.view.doclib.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.DocLibVideoBean;
import com.bokecc.room.drag.view.base.CCRoomActivity;

import java.util.List;

public class DocLibVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private CCRoomActivity activity;
    private List<DocLibVideoBean> videos;

    private DocLibAdapter.ItemClickListener itemClickListener;

    public DocLibVideoAdapter(CCRoomActivity activity, List<DocLibVideoBean> videos) {
        this.activity = activity;
        this.videos = videos;
    }

    public void setVideos(List<DocLibVideoBean> videos) {
        this.videos = videos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(activity).inflate(R.layout.cc_saas_item_doc_lib_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final DocLibVideoBean video = videos.get(position);
        // Here a status of 0 marks the entry as shown; any other status blanks the name and
        // removes the click handler.
        if (video.getStatus() == 0) {
            VideoViewHolder docViewHolder = (VideoViewHolder) holder;
            // For a media type other than 1 or 2 the icon is not set, so the row keeps whatever
            // background its view already had.
            if (video.getMediaType() == 1) {
                docViewHolder.iconView.setBackground(activity.getResources().getDrawable(R.mipmap.doc_lib_list_video));
            } else if (video.getMediaType() == 2) {
                docViewHolder.iconView.setBackground(activity.getResources().getDrawable(R.mipmap.doc_lib_list_music));
            }
            docViewHolder.nameView.setText(video.getTitle());
            docViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is the raw DocLibAdapter type, so the video bean is passed as
                    // its untyped argument along with the bind-time position.
                    if (itemClickListener != null) itemClickListener.onItemClick(video, position);
                }
            });
        } else {
            VideoViewHolder docViewHolder = (VideoViewHolder) holder;
            docViewHolder.nameView.setText("");
            docViewHolder.itemLayout.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // videos must be non-null; its current size is the row count.
        return videos.size();
    }

    public void setItemClickListener(DocLibAdapter.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface VideoItemClickListener<T> {
        void onItemClick(T e, int position);
    }

    /**
     * Uses the same view ids as DocLibAdapter's holder, since both inflate
     * cc_saas_item_doc_lib_layout.
     */
    static class VideoViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        ImageView iconView;
        TextView nameView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_doc_lib_item);
            iconView = (ImageView) itemView.findViewById(R.id.iv_doc_lib_item_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_doc_lib_item_name);
        }
    }
}
