/*
 * Renders each chat entry as one coloured line of text: sender name, a role label in full-width
 * brackets, a full-width colon and the message. Images appear as the text "[图片]", and the line is
 * drawn on a rounded, semi-transparent grey background.
 */
package com.bokecc.room.drag.view.chat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.api.util.EmojiParser;
import com.bokecc.room.drag.model.ChatEntity;
import com.bokecc.room.drag.view.base.BaseRecyclerAdapter;

public class SimpleChatAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseViewHolder2, ChatEntity> {

    public SimpleChatAdapter(Context context, int clickMode, ImageClickListener imageClickListener) {
        super(context);
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.cc_view_simple_chat_saas_item;
    }

    @Override
    public BaseViewHolder2 createViewHolder(View view, int viewType) {
        return new SimpleViewHolder(view);
    }

    @Override
    public void bindItem(final BaseViewHolder2 baseViewHolder, final int position) {
        final ChatEntity entity = dataList.get(position);
        SimpleViewHolder holder = (SimpleViewHolder) baseViewHolder;
        // Role 0 is labelled "讲师" and every other role "学生"; for sender "Amy" with role 0 this
        // gives "Amy（讲师）：", which is 8 characters.
        String userInfo = entity.getUserName() + "（" + (entity.getUserRole() == 0 ? "讲师）" : "学生）") + "：";
        String msg = entity.getType() == 1 ? "[图片]" : entity.getMsg();
        SpannableString spanText = new SpannableString(userInfo + msg);
        int nameCount;
        if (entity.isSelf()) {
            int blueInt = Color.parseColor("#44A3FC");
            // The name itself, characters 0 to 3 for "Amy", is blue for own messages and green for
            // others.
            spanText.setSpan(new ForegroundColorSpan(blueInt), 0, entity.getUserName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            int greenInt = Color.parseColor("#3DB875");
            spanText.setSpan(new ForegroundColorSpan(greenInt), 0, entity.getUserName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        nameCount = userInfo.length();
        int yellowInt = Color.parseColor("#FF9502");
        // The role label and colon, characters 3 to 8 in the example, are orange, and the message
        // from index 8 onward is white.
        spanText.setSpan(new ForegroundColorSpan(yellowInt), entity.getUserName().length(), nameCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int whiteInt = Color.parseColor("#FFFFFFFF");
        spanText.setSpan(new ForegroundColorSpan(whiteInt), nameCount, spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // nameCount gives the emoji parser the index where the message body starts after the
        // prefix.
        holder.contentText.setText(EmojiParser.parse(mContext, spanText, nameCount));
        // Tools.getGradientDrawable builds the background from ARGB #CC666666, a grey at about 80%
        // opacity, and the value 12.
        Drawable contentDrawable = Tools.getGradientDrawable(Color.parseColor("#CC666666"), 12);
        holder.contentText.setBackground(contentDrawable);
    }

    final class SimpleViewHolder extends BaseRecyclerAdapter.BaseViewHolder2 {

        TextView contentText;

        SimpleViewHolder(View itemView) {
            super(itemView);
            contentText = (TextView) itemView.findViewById(R.id.contentView);
        }
    }
}
