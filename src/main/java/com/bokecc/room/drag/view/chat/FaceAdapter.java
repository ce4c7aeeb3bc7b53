/*
 * Shows a grid or list of emoji images taken from EmojiParser.emojiResIds and reports taps to a
 * FaceClickListener. Because the data is copied in the same order as that array, the position
 * passed to onFaceClick is the index of the emoji in EmojiParser.emojiResIds.
 */
package com.bokecc.room.drag.view.chat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.api.util.EmojiParser;
import com.bokecc.room.drag.view.base.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:聊天列表的表情适配器
 */
public class FaceAdapter extends BaseRecyclerAdapter<FaceAdapter.FaceViewHolder, Integer> {

    private FaceClickListener listener;

    public FaceAdapter(Context context, FaceClickListener listener) {
        super(context);
        this.listener = listener;
        initFaces();
    }

    /**
     * Copies the drawable resource ids in array order; an empty array gives an empty list.
     */
    private void initFaces() {
        List<Integer> data = new ArrayList<>();
        Integer[] faces = EmojiParser.emojiResIds;
        for (int i = 0; i < faces.length; i++) {
            data.add(faces[i]);
        }
        setData(data);
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.cc_saas_view_chat_face_list_item_layout;
    }

    @Override
    public FaceViewHolder createViewHolder(View view, int viewType) {
        return new FaceViewHolder(view);
    }

    @Override
    public void bindItem(FaceViewHolder holder, final int position) {
        final Integer entity = dataList.get(position);
        holder.faceImage.setImageResource(entity);
        // With a null listener no click handler is set, so taps do nothing; the listener is fixed
        // at construction, so either every row gets a handler or none does.
        if (listener != null) {
            holder.faceImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onFaceClick(v, position);
                }
            });
        }
    }

    final class FaceViewHolder extends BaseViewHolder2 {
        ImageView faceImage;

        FaceViewHolder(View itemView) {
            super(itemView);
            faceImage = (ImageView) itemView.findViewById(R.id.chat_face_list_item_iv);
        }
    }

    /**
     * 表情点击事件
     */
    public interface FaceClickListener {
        /**
         * 表情点击事件
         *
         * @param v        点击的view
         * @param position 点击的位置
         */
        void onFaceClick(View v, int position);
    }
}
