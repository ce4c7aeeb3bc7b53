/*
 * The main room menu that switches between a roster panel, a chat panel and the toolbar
 * presenter's settings and status bar. Opening chat or the roster closes the other panel and
 * collapses the toolbar. The presenter's onMenuOpened callback closes both panels when its own
 * menu opens. setupMenu passes the teacher flag and RoomInfoProvider to the presenter and wires
 * the chat and roster listeners. The remaining methods forward room, user and chat events to the
 * chat view, the user list or the presenter.
 */
package com.bokecc.room.drag.view.menu;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.ChatEntity;
import com.bokecc.room.drag.view.chat.ChatView;
import com.bokecc.room.drag.view.userlist.UserListListener;
import com.bokecc.room.drag.view.userlist.UserListView;

/**
 * 用于支持不同菜单的切换
 */

public class MenuView extends RelativeLayout {
    private final String TAG = MenuView.class.getSimpleName();
    private Context context;
    private ImageView rosterIcon;
    private ImageView chatIcon;
    private View chatTipView;
    private UserListView userListView;
    private ChatView chatView;
    /**
     * Set to the teacher flag in setupMenu and applied to the chat view each time chat is opened.
     */
    private boolean muted;

    private RoomMenuToolPresenter toolbarController;

    public MenuView(Context context) {
        super(context);
        initView(context);
    }

    public MenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Reloads chat history and resyncs the user list's audio state.
     */
    public void clearLists() {
        if (chatView != null) {
            chatView.loadHistory();
        }
        if (userListView != null) {
            userListView.syncAudioState();
        }
    }

    /**
     * 初始化菜单的相关信息
     */
    public void setupMenu(Activity activity, boolean isTeacher,
                          RoomInfoProvider provider, ChatMenuHost paintListener,
                          UserListListener operationListener) {
        // Teachers get a null chat hint, and the same flag later turns on mute display in chat.
        muted = isTeacher;
        toolbarController.setCallback(isTeacher, provider);
        if (isTeacher) {
            chatView.setChatHint(null);
        }
        chatView.setActivity(activity, paintListener);
        userListView.setListener(operationListener);
    }

    /**
     * Closes both panels and restores their default selector icons, then closes settings and the
     * status bar; the unread chat tip is left as it is.
     */
    public void collapseMenu() {
        rosterIcon.setImageResource(R.drawable.menu_roster_selector);
        userListView.setVisibility(GONE);
        chatIcon.setImageResource(R.drawable.menu_chat_selector);
        chatView.setVisibility(GONE);
        toolbarController.hideSettings();
        collapseToolbar();
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.cc_saas_view_menu_layout, this, true);
        toolbarController = new RoomMenuToolPresenter(context, this, false, new RoomMenuToolPresenter.MenuListener() {
            @Override
            public void onMenuOpened() {
                // 清除另外两个布局的显示状态
                rosterIcon.setImageResource(R.drawable.menu_roster_selector);
                userListView.setVisibility(GONE);

                chatIcon.setImageResource(R.drawable.menu_chat_selector);
                chatView.setVisibility(GONE);
            }

            // A hand-up request from the presenter toggles the roster open or closed.
            @Override
            public void onHandUpRequested() {
                toggleRoster();
            }
        });
        rosterIcon = (ImageView) findViewById(R.id.menu_roster_iv);
        rosterIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleRoster();
            }
        });

        chatIcon = (ImageView) findViewById(R.id.menu_chat_iv);
        chatIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening chat clears the unread tip, highlights the icon, applies the mute flag,
                // and closes the roster, settings and status bar. Closing chat only hides it.
                if (chatView.getVisibility() == GONE) {
                    chatTipView.setVisibility(GONE);
                    chatIcon.setImageResource(R.mipmap.menu_chat_h);
                    chatView.setVisibility(VISIBLE);
                    chatView.setShowMute(muted);
                    rosterIcon.setImageResource(R.drawable.menu_roster_selector);
                    userListView.setVisibility(GONE);
                    toolbarController.hideSettings();
                    collapseToolbar();
                } else {
                    chatIcon.setImageResource(R.drawable.menu_chat_selector);
                    chatView.setVisibility(GONE);
                }
            }
        });
        // These three views are looked up after the click listeners are set, which works because
        // the listeners read them only on a later click.
        chatTipView = findViewById(R.id.menu_chat_tip);
        userListView = (UserListView) findViewById(R.id.menu_user_list_view);
        chatView = (ChatView) findViewById(R.id.menu_chat_view);
    }

    private void toggleRoster() {
        // The roster's visibility is its toggle state. Closing it resets the icon but leaves chat
        // and the toolbar alone.
        if (userListView.getVisibility() == GONE) {
            showRoster();
        } else {
            rosterIcon.setImageResource(R.drawable.menu_roster_selector);
            userListView.setVisibility(GONE);
        }
    }

    /**
     * The list is shown through showWithTip rather than setVisibility; chat, settings and the
     * status bar are then closed.
     */
    public void showRoster() {
        rosterIcon.setImageResource(R.mipmap.menu_roster_h);
        userListView.showWithTip();

        chatIcon.setImageResource(R.drawable.menu_chat_selector);
        chatView.setVisibility(GONE);

        toolbarController.hideSettings();
        collapseToolbar();
    }

    public void showToolbar() {
        toolbarController.onClassStarted();
    }

    public void hideToolbar() {
        toolbarController.onClassEnded();
        // Ending class also marks room audio as off in the user list.
        userListView.setRoomAudioState(false);
    }

    private void collapseToolbar() {
        toolbarController.hideStatusBar();
    }

    /**
     * This toggles the status bar, whereas collapseToolbar always hides it.
     */
    public void expandToolbar() {
        toolbarController.toggleStatusBar();
    }

    public void setStatusBar(boolean enable) {
        toolbarController.setStatusBar(enable);
    }

    /**
     * A message that arrives while chat is hidden raises the unread tip, which stays until chat is
     * next opened.
     */
    public void appendChat(ChatEntity message) {
        if (chatView != null){
            if (chatView.getVisibility() == GONE){
                chatTipView.setVisibility(VISIBLE);
            }
            // The message is added whether or not chat is visible.
            chatView.addMessage(message);
        }
    }

    public void setChatListener(ChatView.OperationListener listener) {
        if (chatView != null) {
            chatView.setOperationListener(listener);
        }
    }

    public void setChatEnabled(boolean enabled) {
        if (chatView != null) {
            chatView.setInputEnabled(enabled);
        }
    }

    public void refreshUserList() {
        if (userListView != null) {
            userListView.notifyDataSetChanged();
        }
    }

    public void sortUsers() {
        if (userListView != null) {
            userListView.clearUserStates();
        }
    }

    /**
     * Forwards the id to the user list's setSpeakingUser.
     */
    public void removeUser(String userId) {
        if (userListView != null) {
            userListView.setSpeakingUser(userId);
        }
    }

    public void setUserState(String userId, boolean enable) {
        if (userListView != null) {
            userListView.updateUserState(userId, enable);
        }
    }

    public void resetPanels() {
        toolbarController.resetCountdown();
    }

    public void setMicStatus(boolean enable) {
        toolbarController.setMicStatus(enable);
    }

    public void reset() {
        toolbarController.reset();
    }

    public void setMicClickStatus(boolean enable) {
        toolbarController.setMicClickStatus(enable);
    }

    public void setCameraStatus(boolean enable) {
        toolbarController.setCameraStatus(enable);
    }

    public void setToolbarState(int pingState, int quality, int loss) {
        toolbarController.updateNetworkStatus(pingState, quality, loss);
    }

    public void setAuditorNumNum(int num) {
        if (userListView != null) {
            userListView.setAuditorNumNum(num);
        }
    }

    public void setStopLiveEnable(boolean enable) {
        toolbarController.setStopLiveEnable(enable);
    }

    public void setUserListRole(int role) {
        userListView.setRole(role);
    }

    /**
     * The chat keyboard listener is removed before the presenter is released.
     */
    public void clearToolbarState() {
        if (chatView != null) {
            chatView.removeKeyboardListener();
        }
        toolbarController.release();
    }

    public void setCycleLiveStats(boolean enable) {
        if (userListView != null) {
            userListView.setCycleLiveStats(enable);
        }
    }
}
