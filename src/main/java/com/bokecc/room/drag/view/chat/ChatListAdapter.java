/*
 * Renders chat entries as rows in a list, picking one of three row shapes from each entry's type:
 * type 0 is a text bubble, type 1 is an image bubble, and any other type is a "user joined"
 * notice. bindItem resets every section of a recycled holder and then shows only the parts that
 * entry needs. Own messages go on the right and others' messages on the left, with a role tag for
 * roles 0 and 4. Time labels are shown or hidden through shouldShowTime, whose state in lastTime
 * depends on the order in which rows are first bound. Text bubbles get clickable link spans, and
 * for clickMode 0 a span for the sender as well.
 */
package com.bokecc.room.drag.view.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.api.util.EmojiParser;
import com.bokecc.room.drag.model.ChatEntity;
import com.bokecc.room.drag.view.base.BaseRecyclerAdapter;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Describe:聊天列表适配器
 */
public class ChatListAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseViewHolder2, ChatEntity> {

    private final int viewTypeCount = 2;
    /**
     * Link positions recorded by transformMsg; bindItem adds a LinkSpan for every entry here to
     * each text message it binds, on top of the ones its own URL pattern finds.
     */
    private ArrayList<LinkRange> links = new ArrayList<>();
    /**
     * Matches an optional http, https or ftp scheme (any letter case) or no scheme, then a host
     * that is either a dotted name ending in a 2–6 letter suffix or four dot-separated numbers,
     * then optional ports and an optional path; transformMsg uses it to decide whether an
     * unwrapped [uri_...] token is recorded as a link.
     */
    Pattern uriPattern = Pattern.compile("(([hH][tT]{2}[pP]|[hH][tT]{2}[pP][sS]|[fF][tT][pP])://|)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?");
    private ImageClickListener imageClickListener;
    private CCAtlasClient atlasClient;
    /**
     * Only the value 0 attaches a UserNameSpan to other users' text messages in bindItem.
     */
    private int clickMode;

    public ChatListAdapter(Context context, int mode, ImageClickListener imageClickListener) {
        super(context);
        this.imageClickListener = imageClickListener;
        // Kept so that UserNameSpan can check the clicked sender against the room's current user
        // list.
        atlasClient = CCAtlasClient.getInstance();
        clickMode = mode;
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.cc_saas_view_chat_list_saas_item_layout;
    }

    @Override
    public BaseViewHolder2 createViewHolder(View view, int viewType) {
        return new ChatViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // The entity type drives both the view type and the row shape in bindItem, although
        // getItemLayout returns the same layout for every type.
        return getDataList().get(position).getType();
    }

    /**
     * 上次展示时间的数组，用于间隔超过一分钟显示
     */
    private int[] lastTime = new int[]{-1, -1};

    /**
     * 是否应该显示时间
     */
    private boolean shouldShowTime(String time) {
        // Reads "HH:MM:SS" and returns false only when the minute differs from the last shown
        // minute by 0 or 1. Any other input returns true: null, empty, a wrong number of parts or
        // a parse error.
        try {
            if (time != null && time.length() > 0) {
                String split[] = time.split(":");
                if (split != null && split.length == 3) {
                    int hour = Integer.parseInt(split[0]);
                    int minute = Integer.parseInt(split[1]);
                    if (lastTime != null) {
                        if (lastTime[0] != -1 && lastTime[1] != -1) {
                            int diff = hour * 60 + minute - (lastTime[0] * 60 + lastTime[1]);
                            // Adding a day before the modulo handles midnight: last shown 23:59
                            // and now 00:00 gives diff -1439, so (−1439+1440)%1440 = 1 and the
                            // label stays hidden; last 10:05 and now 10:07 gives 2, so it is
                            // shown.
                            if ((diff + 24 * 60) % (24 * 60) < 2)//两次时间间隔不超过一分钟
                                return false;
                        }
                    }
                    // Updated only when a label will be shown, so a hidden label never moves the
                    // anchor; with 10:05 shown, 10:06 is hidden and 10:07 is still compared
                    // against 10:05.
                    lastTime[0] = hour;
                    lastTime[1] = minute;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void bindItem(final BaseViewHolder2 baseViewHolder, final int position) {
        final ChatEntity entity = dataList.get(position);
        ChatViewHolder holder = (ChatViewHolder) baseViewHolder;
        // isShowTime caches the decision on the entity (0 undecided, 1 show, 2 hide), so rebinding
        // a recycled row while scrolling does not call shouldShowTime again and shift lastTime.
        if (entity.getIsShowTime() == 0) {//初始状态
            if (shouldShowTime(entity.getTime())) {
                entity.setIsShowTime(1);//展示
                holder.timeText.setVisibility(View.VISIBLE);
                holder.timeText.setText(entity.getTime());
            } else {
                entity.setIsShowTime(2);
                holder.timeText.setVisibility(View.GONE);
            }
        } else if (entity.getIsShowTime() == 1) {//展示
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeText.setText(entity.getTime());
        } else {
            holder.timeText.setVisibility(View.GONE);
        }
        // Holders are reused, so every optional section is hidden first and only the ones this
        // entry needs are turned back on below.
        holder.enterTipLayout.setVisibility(View.GONE);
        holder.leftTitleLayout.setVisibility(View.GONE);
        holder.rightTitleLayout.setVisibility(View.GONE);
        holder.contentLayout.setVisibility(View.GONE);
        // Types other than 0 and 1 are drawn as a join notice; the badge is green for role 0, blue
        // for role 4 and orange for every other role.
        if (entity.getType() != 0 && entity.getType() != 1) {
            holder.enterTipLayout.setVisibility(View.VISIBLE);
            holder.enterNameText.setText(entity.getUserName());
            if (entity.getUserRole() == 0) {
                holder.enterTipBadge.setBackgroundColor(0xFF3DB875);
            } else if (entity.getUserRole() == 4) {
                holder.enterTipBadge.setBackgroundColor(0xFF44A3FC);
            } else {
                holder.enterTipBadge.setBackgroundColor(0xFFFF9502);
            }
        } else {
            // Own messages get the right-hand title and right-aligned content; roles other than 0
            // and 4 show no role tag.
            if (entity.isSelf()) {
                holder.rightTitleLayout.setVisibility(View.VISIBLE);
                holder.rightNameText.setText(entity.getUserName());
                holder.rightRoleText.setVisibility(View.VISIBLE);
                if (entity.getUserRole() == 0) {
                    holder.rightRoleText.setText("讲师");
                    holder.rightRoleText.setTextColor(0xFF3DB875);
                    holder.rightRoleText.setBackgroundResource(R.drawable.menu_chat_list_role_teacher_bg_shap);
                } else if (entity.getUserRole() == 4) {
                    holder.rightRoleText.setText("助教");
                    holder.rightRoleText.setTextColor(0xFF44A3FC);
                    holder.rightRoleText.setBackgroundResource(R.drawable.menu_chat_list_role_assistant_bg_shap);
                } else {
                    holder.rightRoleText.setVisibility(View.GONE);
                }
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.contentLayout.setGravity(Gravity.RIGHT);
            } else {
                holder.leftTitleLayout.setVisibility(View.VISIBLE);
                holder.leftNameText.setText(entity.getUserName());
                holder.leftRoleText.setVisibility(View.VISIBLE);
                if (entity.getUserRole() == 0) {
                    holder.leftRoleText.setText("讲师");
                    holder.leftRoleText.setTextColor(0xFF3DB875);
                    holder.leftRoleText.setBackgroundResource(R.drawable.menu_chat_list_role_teacher_bg_shap);
                } else if (entity.getUserRole() == 4) {
                    holder.leftRoleText.setText("助教");
                    holder.leftRoleText.setTextColor(0xFF44A3FC);
                    holder.leftRoleText.setBackgroundResource(R.drawable.menu_chat_list_role_assistant_bg_shap);
                } else {
                    holder.leftRoleText.setVisibility(View.GONE);
                }
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.contentLayout.setGravity(Gravity.LEFT);
            }

            if (entity.getType() == 0) {//文字
                holder.contentText.setVisibility(View.VISIBLE);
                holder.contentImage.setVisibility(View.GONE);
                String text = entity.getMsg();
                SpannableString spanText = new SpannableString(text);
                // spanEndNo marks where the message body starts in spanText; at 0 the body starts
                // at the first character, so link offsets below are used as found.
                int spanEndNo = 0;
                if (entity.isSelf()) {
                    int blueInt = Color.parseColor("#FFFC6551");
                    spanText.setSpan(new ForegroundColorSpan(blueInt), 0, spanEndNo, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    int orangeInt = Color.parseColor("#FFF27C19");
                    spanText.setSpan(new ForegroundColorSpan(orangeInt), 0, spanEndNo, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                int whiteInt = Color.parseColor("#FFFFFFFF");
                // White covers the whole message; it is set after the name-colour spans, so it is
                // the last foreground span added.
                spanText.setSpan(new ForegroundColorSpan(whiteInt), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (clickMode == 0) {
                    if (!entity.isSelf()) {
                        spanText.setSpan(new UserNameSpan(position), 0, spanEndNo, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                final String URL = "((http|https)://|(www))(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?";
                Pattern pattern = Pattern.compile(URL);
                Matcher matcher = pattern.matcher(entity.getMsg());
                while (matcher.find()) {
                    spanText.setSpan(new LinkSpan(matcher.group()), matcher.start() + spanEndNo, matcher.end() + spanEndNo, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                for (LinkRange lr : links) {
                    spanText.setSpan(new LinkSpan(lr.url), lr.start + spanEndNo, lr.end + spanEndNo, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The emoji parser receives the body offset along with the already-spanned text,
                // so link and colour spans are in place before it runs.
                holder.contentText.setText(EmojiParser.parse(mContext, spanText, spanEndNo));
                if (entity.isSelf()) {
                    holder.contentText.setBackgroundResource(R.drawable.menu_chat_list_text_bg_self_shap);
                } else {
                    holder.contentText.setBackgroundResource(R.drawable.menu_chat_list_text_bg_shap);
                }
            } else if (entity.getType() == 1) {//图片
                holder.contentText.setVisibility(View.GONE);
                holder.contentImage.setVisibility(View.VISIBLE);
                // For image entries the message text is the image source, which Glide loads into
                // the bubble.
                Glide.with(mContext).load(entity.getMsg()).into(holder.contentImage);
                holder.contentImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The URL is read from the list at click time using the position captured
                        // when the row was bound.
                        String url = getDataList().get(position).getMsg();
                        imageClickListener.onImageClick(url);
                    }
                });
            }
        }
    }

    /**
     * 将消息中 [uri_xxx] 形式的片段还原为链接文本，并记录链接的位置
     */
    private String transformMsg(String msg) {
        String[] parts = msg.split(" ");
        StringBuilder builder = new StringBuilder();
        int index = 0;
        for (String part : parts) {
            if (part.startsWith("[uri_") && part.endsWith("]")) {
                String url = part.substring(5, part.length() - 1);
                if (uriPattern.matcher(url).find()) {
                    builder.append(url);
                    LinkRange range = new LinkRange();
                    range.url = url;
                    range.start = index;
                    range.end = range.start + url.length();
                    links.add(range);
                    index = url.length();
                } else {
                    builder.append(url);
                    index = url.length();
                }
            } else {
                builder.append(part);
                index = part.length();
            }
        }
        return builder.toString();
    }

    /**
     * Looks up every row view once when the holder is created, so bindItem only toggles visibility
     * and sets content.
     */
    final class ChatViewHolder extends BaseRecyclerAdapter.BaseViewHolder2 {

        TextView timeText;
        LinearLayout enterTipLayout;
        TextView enterNameText;
        TextView enterTipBadge;
        RelativeLayout rightTitleLayout;
        TextView rightRoleText;
        TextView rightNameText;
        LinearLayout leftTitleLayout;
        TextView leftRoleText;
        TextView leftNameText;
        RelativeLayout contentLayout;
        TextView contentText;
        ImageView contentImage;

        ChatViewHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.view_chat_list_saas_item_time_tip);
            enterTipLayout = (LinearLayout) itemView.findViewById(R.id.view_chat_list_saas_item_into_tip_ll);
            enterNameText = (TextView) itemView.findViewById(R.id.view_chat_list_saas_item_into_tip_tv1);
            enterTipBadge = (TextView) itemView.findViewById(R.id.view_chat_list_saas_item_into_tip_tv2);
            rightTitleLayout = (RelativeLayout) itemView.findViewById(R.id.chat_item_title_ll_right);
            rightRoleText = (TextView) itemView.findViewById(R.id.chat_item_title_right);
            rightNameText = (TextView) itemView.findViewById(R.id.chat_item_name_right);
            leftTitleLayout = (LinearLayout) itemView.findViewById(R.id.chat_item_title_ll_left);
            leftRoleText = (TextView) itemView.findViewById(R.id.chat_item_title_left);
            leftNameText = (TextView) itemView.findViewById(R.id.chat_item_name_left);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.chat_item_content_rl);
            contentText = (TextView) itemView.findViewById(R.id.chat_item_content);
            contentImage = (ImageView) itemView.findViewById(R.id.chat_item_img_content);
        }
    }

    /**
     * A URL together with the start and end character positions it covers in a message.
     */
    private final class LinkRange {
        String url;
        int start;
        int end;
    }

    /**
     * Clickable link that opens its URL through an ACTION_VIEW intent and is drawn white and
     * underlined.
     */
    private final class LinkSpan extends ClickableSpan {
        private String linkUrl;

        LinkSpan(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        @Override
        public void onClick(View widget) {
            String s = linkUrl.split(":")[0];
            String veryifyStr = linkUrl.substring(s.length());
            String link = s.toLowerCase() + veryifyStr;
            if (!link.contains("://")) {
                link = "http://" + link;
            }
            Log.e("tag", "onClick: " + link);
            Uri uri = Uri.parse(link);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mContext.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#ffffff"));
            ds.setUnderlineText(true);
        }
    }

    /**
     * Clickable span for a sender on other users' messages; it keeps the row position and reads
     * the entry again on click.
     */
    private final class UserNameSpan extends ClickableSpan {
        private int mPosition;

        UserNameSpan(int position) {
            this.mPosition = position;
        }

        @Override
        public void onClick(View widget) {
            String userId = getDataList().get(mPosition).getUserId();
            // A sender whose id is already in the room's user list leaves the click with no
            // further action.
            if (atlasClient.getUserList() != null && atlasClient.getUserList().size() > 0) {
                for (CCUser user : atlasClient.getUserList()) {
                    if (userId.equals(user.getUserId())) {//不动
                        return;
                    }
                }
            }
            // Only role 2 reaches this step, which creates a CCUser from the entry's name, id and
            // role.
            if (getDataList().get(mPosition).getUserRole() == 2) {
                CCUser user = new CCUser();
                user.setUserName(getDataList().get(mPosition).getUserName());
                user.setUserId(userId);
                user.setUserRole(getDataList().get(mPosition).getUserRole());

            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Keeps the span's text without an underline, unlike LinkSpan.
            ds.setUnderlineText(false);//不显示下划线
        }
    }

}
