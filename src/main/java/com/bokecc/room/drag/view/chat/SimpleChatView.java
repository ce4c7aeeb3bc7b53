/*
 * A compact chat panel that shows a read-only list of messages next to a full ChatView inside the
 * same layout. show() sizes the panel and hands the activity and menu host to ChatView. It then
 * has ChatView load its history and loads history into this panel's own list through
 * getHistoryChat. Live messages enter through addChat, which feeds both views. Vertical scrolling
 * of the list is gated by scrollAllowed, which only scrollToBottom raises, and tapping the mask
 * view opens the full chat.
 */
package com.bokecc.room.drag.view.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.common.utils.DensityUtil;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.ChatEntity;
import com.bokecc.room.drag.view.menu.ChatMenuHost;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.ChatMsgHistory;
import com.bokecc.sskt.base.bean.ChatPublic;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;

import java.util.ArrayList;

public class SimpleChatView extends FrameLayout {
    private static final String TAG = SimpleChatView.class.getSimpleName();
    private FrameLayout rootLayout;
    private View defaultHint;
    private RecyclerView recyclerView;
    private SimpleChatAdapter chatAdapter;

    /**
     * Backing list shared by reference with chatAdapter, so every change here must be followed by
     * an adapter notify call.
     */
    private ArrayList<ChatEntity> chatList;
    /**
     * Read by the layout manager's canScrollVertically; false except while scrollToBottom runs.
     */
    private boolean scrollAllowed;

    private ChatView chatView;

    private Activity activity;

    public SimpleChatView(Context context) {
        super(context);
        initView(context);
    }

    public SimpleChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SimpleChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cc_view_simple_chat_saas, this, true);
        rootLayout = (FrameLayout) findViewById(R.id.simpleRoot);
        defaultHint = findViewById(R.id.defaultChatHint);
        defaultHint.setBackground(Tools.getGradientDrawable(Color.parseColor("#4C000000"), 5));

        chatView = (ChatView) findViewById(R.id.menu_chat_view);
        chatView.setCloseEnable(true);
        recyclerView = (RecyclerView) findViewById(R.id.chatRecyclerView);
        View mask = findViewById(R.id.maskChatView);

        // 只有代码滚动到底部时才允许纵向滚动
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return scrollAllowed;
            }
        };

        mask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(chatView!=null) {
                    chatView.showChat();
                }
            }
        });

        recyclerView.setLayoutManager(linearLayoutManager);
        chatAdapter = new SimpleChatAdapter(context, 1, null);
        chatList = new ArrayList<>();

        // The field itself is handed over, so later additions to chatList reach the adapter once
        // it is notified.
        chatAdapter.setData(chatList);
        recyclerView.setAdapter(chatAdapter);
    }

    /**
     * @param activity     调用菜单的Activity
     * @param rightMargin  菜单的右边距
     * @param width        菜单的宽度
     * @param topTotalDP   公共菜单控件的高度
     * @param chatMenuHost 菜单的Host
     */
    public void show(Activity activity, int rightMargin, int width, int topTotalDP,ChatMenuHost chatMenuHost) {
        // The cast requires rootLayout's parent to be a FrameLayout. The panel fills the height,
        // takes the given width and is anchored bottom-right; its top margin is topTotalDP as
        // given plus 10dp converted to pixels.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = width;
        layoutParams.topMargin = topTotalDP + DensityUtil.dp2px(activity, 10);
        layoutParams.rightMargin = rightMargin;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        rootLayout.setLayoutParams(layoutParams);

        // The ChatView list is 333dp wide and gets layoutParams.height, which is MATCH_PARENT at
        // this point.
        chatView.setChatListLayout(DensityUtil.dp2px(getContext(), 333), layoutParams.height, 0, 0);
        chatView.setActivity(activity,chatMenuHost);
        chatView.loadHistory();

        // ChatView loads its own history above; this call fills the compact list separately.
        getHistoryChat();
    }

    public void getHistoryChat() {
        CCAtlasClient.getInstance().getChatHistory(new CCAtlasCallBack() {
            @Override
            public void onSuccess(Object o) {
                ChatMsgHistory chatMsgHistory = (ChatMsgHistory) o;
                addHistory(chatMsgHistory);
            }

            // Converts each ChatPublic into a ChatEntity; the local chatList shadows the field,
            // which is why the field is reached through SimpleChatView.this below.
            public void addHistory(ChatMsgHistory chatMsgHistory) {
                ArrayList<ChatEntity> chatList = new ArrayList<>();
                for (int i = 0; i < chatMsgHistory.getChatHistoryData().size(); i++) {
                    ChatPublic chatPublic = chatMsgHistory.getChatHistoryData().get(i);
                    ChatEntity mChatEntity = new ChatEntity();
                    mChatEntity.setType(chatPublic.getMsg().getType());
                    mChatEntity.setUserId(chatPublic.getFrom().getUserId());
                    mChatEntity.setUserName(chatPublic.getFrom().getUserName());
                    mChatEntity.setMsg(chatPublic.getMsg().getMsg());
                    // The message time is multiplied by 1000 and added to the live time, e.g.
                    // liveTime "1000000" and time "5" give 1000000 + 5000 = 1005000 before
                    // formatting; if either is null the entity gets no time.
                    if (chatPublic.getMsg().getTime() != null && CCAtlasClient.getInstance().getInteractBean().getLiveTime() != null) {
                        long time = Long.parseLong(CCAtlasClient.getInstance().getInteractBean().getLiveTime()) + Long.parseLong(chatPublic.getMsg().getTime()) * 1000;
                        mChatEntity.setTime(Tools.getTimeLongToString(time));
                    }
                    // A message counts as the user's own when its sender id equals the current
                    // user's id from the interact bean.
                    if (chatPublic.getFrom().getUserId().equals(CCAtlasClient.getInstance().getInteractBean().getUserId())) {
                        mChatEntity.setSelf(true);
                    } else {
                        mChatEntity.setSelf(false);
                    }
                    mChatEntity.setUserRole(chatPublic.getFrom().getUserRole());
                    chatList.add(mChatEntity);
                }
                // History is inserted at index 0, so live messages already added through addChat
                // stay after it.
                SimpleChatView.this.chatList.addAll(0, chatList);
                chatAdapter.notifyDataSetChanged();
                scrollToBottom();
            }

            @Override
            public void onFailure(int code, String desc) {
                // 加载历史失败时，列表为空才显示空提示
                defaultHint.setVisibility(chatList.isEmpty() ? VISIBLE : GONE);
            }
        });
    }


    private void scrollToBottom() {
        // The flag is raised only around the scroll call, so the layout manager reports vertical
        // scrolling as possible just for this jump; afterwards the hint shows only if the list is
        // empty.
        scrollAllowed = true;
        recyclerView.scrollToPosition(chatList.size() - 1);
        scrollAllowed = false;
        defaultHint.setVisibility(chatList.isEmpty() ? VISIBLE : GONE);
    }

    /**
     * Adds one live message to both the compact list and the full ChatView, notifies only the new
     * last position, then scrolls to it.
     */
    public void addChat(ChatEntity chatEntity){
        chatList.add(chatEntity);
        chatView.addMessage(chatEntity);
        chatAdapter.notifyItemInserted(chatList.size() - 1);
        scrollToBottom();
    }

    public void onNewIntent(Intent intent){
        if(chatView!=null) {
            chatView.onImagePicked(intent);
        }
    }

    public void setChatListener(ChatView.OperationListener operationListener) {
        if (chatView != null) {
            chatView.setOperationListener(operationListener);
        }
    }

    public void setInputEnabled(boolean isEnabled) {
        if (chatView != null) {
            chatView.setInputEnabled(isEnabled);
        }
    }
}
