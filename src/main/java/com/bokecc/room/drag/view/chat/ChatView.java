/*
 * A sliding chat panel for a live room that shows the message list, takes text, emoji and image
 * input, and sends messages through CCChatManager. Text typed in inputEdit is mirrored into the
 * collapsed bottom bar, and a shared 300-character cap applies to typing and emoji insertion.
 * History arrives from CCAtlasClient and is placed before live messages, which addMessage appends
 * to the same messages list that the adapter holds. The image path runs openImagePicker, then the
 * host activity's result, then onImagePicked, path resolution, EXIF rotation, compression,
 * re-rotation, upload and finally sendPic. setActivity must be called before any keyboard, picker
 * or big-picture action, because keyboardUtil and activity are only assigned there.
 */
package com.bokecc.room.drag.view.chat;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.api.util.EmojiParser;
import com.bokecc.room.drag.api.util.ImageUploader;
import com.bokecc.room.drag.api.util.ToastUtil;
import com.bokecc.room.drag.model.ChatEntity;
import com.bokecc.room.drag.view.activity.CCShowBigPictureActivity;
import com.bokecc.room.drag.view.menu.ChatMenuHost;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.ChatMsgHistory;
import com.bokecc.sskt.base.bean.ChatPublic;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.common.util.SoftKeyboardUtil;
import com.example.ccchatlibrary.CCChatCallBack;
import com.example.ccchatlibrary.CCChatManager;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.compress.CompressImage;
import com.jph.takephoto.compress.CompressImageImpl;
import com.jph.takephoto.model.TImage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ChatView extends FrameLayout {

    private final String TAG = "ChatView";

    private View rootView;                      //当前根布局
    private View bottomMaskView;                //底部遮罩
    private FrameLayout chatListLayout;         //聊天内容布局
    private LinearLayout bodyLayout;            //内容区域
    private FrameLayout faceListLayout;         //表情列表布局
    private Button chatBgButton;                //聊天背景按钮
    private LinearLayout titleLayout;           //标题布局
    private RelativeLayout oldTitleLayout;      //旧标题布局
    private TextView titleView;                 //标题
    private ImageView faceButton;               //表情按钮
    private TextView bottomInput;               //底部输入提示
    private ImageView bottomFaceButton;         //底部表情按钮
    private ImageView bottomOpenImageButton;    //底部图片按钮
    private Button bottomSendButton;            //底部发送按钮
    private RelativeLayout enterLayout;         //输入布局
    private ImageView keyboardButton;           //键盘按钮
    private ImageView openImageButton;          //打开图片按钮
    private EditText inputEdit;                 //输入框
    private Button sendButton;                  //发送按钮
    private RecyclerView chatList;              //聊天列表
    private RecyclerView faceListView;          //表情列表

    /**
     * Set by the scroll listener for every non-idle state; addMessage only auto-scrolls to the
     * newest item while this is false, so a user reading older messages is not pulled to the
     * bottom.
     */
    private boolean userScrolling = false;      //聊天列表是否正在滑动

    private Activity activity;

    private Animation enterAnimation;           //显示动画

    private Animation exitAnimation;            //关闭动画

    /**
     * Set and cleared by the enter and exit animation listeners; showChat and hideChat return
     * early while it is true, so a show and a hide cannot overlap.
     */
    private boolean animating;                  //是否正在进行动画

    /**
     * Starts false, so rootView is not clickable and tapping outside the panel does nothing until
     * setCloseEnable(true) is called.
     */
    private boolean closeEnabled;               //是否允许关闭

    private SoftKeyboardUtil keyboardUtil;      //软键盘监听

    private ChatListAdapter chatAdapter;        //聊天列表

    private ArrayList<ChatEntity> messages;     //聊天列表数据

    /**
     * The request code openImagePicker passes to startActivityForResult; the host activity must
     * match it in onActivityResult and forward the Intent to onImagePicked.
     */
    public static final int REQUEST_PICK_IMAGE = 0; //图片上传请求码

    /**
     * Read by the keyboard listener: when the keyboard closes because the face panel replaced it,
     * enterLayout stays visible instead of collapsing.
     */
    private boolean faceShown = false;          //显示表情

    private OperationListener operationListener;//操作监听

    /**
     * Shared by every image pick: quality compression is disabled and 5120 is handed to the
     * library as its maximum size setting.
     */
    private CompressConfig compressConfig = new CompressConfig.Builder()
            .enableQualityCompress(false)
            .setMaxSize(5120)
            .create();

    private ImageView muteSwitch;

    private ChatMenuHost menu;//软键盘状态变化时通知

    /**
     * Volatile because it is set inside synchronized getHistoryChat but cleared from the history
     * callbacks; while true, further history requests are dropped.
     */
    private volatile boolean loadingHistory = false;//历史记录加载中标记

    public ChatView(Context context) {
        super(context);
        initView(context);
    }

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates with attachToRoot true, so this FrameLayout becomes the parent of the layout, then
     * finds every child view and wires its listeners. Listeners that touch keyboardUtil or
     * activity depend on setActivity having run first.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cc_saas_view_chat_saas_layout, this, true);

        // 底部遮罩
        bottomMaskView = findViewById(R.id.bottom_mask_view);

        // 聊天背景按钮
        chatBgButton = (Button) findViewById(R.id.room_chat_bg_btn);
        chatBgButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the chat background only dismisses the soft keyboard; the panel itself
                // stays open.
                keyboardUtil.hideKeyboard(inputEdit);
            }
        });

        // 聊天界面
        chatListLayout = (FrameLayout) findViewById(R.id.room_chat_list_fl);

        // 底部默认输入框提示
        bottomInput = (TextView) findViewById(R.id.room_chat_bottom_input);
        bottomInput.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the bottom hint switches to keyboard mode: setFaceShown(false) registers
                // the keyboard listener and opens the keyboard, and that listener then makes
                // enterLayout visible.
                setFaceShown(false);
            }
        });

        // 底部默认输入框提示-表情按钮
        bottomFaceButton = (ImageView) findViewById(R.id.room_chat_bottom_face);
        bottomFaceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the face panel straight from the collapsed bar; setFaceShown(true) shows
                // enterLayout itself, because no keyboard event will do it here.
                setFaceShown(true);
            }
        });

        // 底部默认输入框提示-打开相册按钮
        bottomOpenImageButton = (ImageView) findViewById(R.id.room_chat_bottom_open_img);
        bottomOpenImageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openImagePicker();
            }
        });

        // 底部输入框发送按钮
        bottomSendButton = (Button) findViewById(R.id.room_chat_bottom_send);
        bottomSendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMessage();
            }
        });

        // 标题背景
        titleLayout = (LinearLayout) findViewById(R.id.titleBg);
        // 旧标题背景
        oldTitleLayout = (RelativeLayout) findViewById(R.id.oldTitleBg);
        // 聊天标题
        titleView = (TextView) findViewById(R.id.room_title);
        // 聊天整体背景
        bodyLayout = (LinearLayout) findViewById(R.id.bodyBg);
        // 发送区域消费点击事件，避免点击穿透
        findViewById(R.id.room_chat_send_l).setOnClickListener(null);

        // 点击聊天界面之外的区域，收起聊天界面
        rootView = findViewById(R.id.rootView);
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeEnabled) {
                    hideChat();
                }
            }
        });
        // Clickability mirrors closeEnabled, so outside taps reach hideChat only when closing is
        // allowed; setCloseEnable keeps the two in step.
        rootView.setClickable(closeEnabled);

        // 输入区域
        enterLayout = (RelativeLayout) findViewById(R.id.room_chat_enter_rl);

        // The area above the input acts as a dismiss zone: it hides the keyboard and collapses the
        // expanded input.
        findViewById(R.id.room_chat_enter_view).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                keyboardUtil.hideKeyboard(inputEdit);
                enterLayout.setVisibility(GONE);
            }
        });

        // 表情布局
        faceListLayout = (FrameLayout) findViewById(R.id.room_chat_face_list_fl);

        // 输入框
        inputEdit = (EditText) findViewById(R.id.room_chat_input);
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int arg0, int arg1, int arg2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int arg0, int arg1, int arg2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Non-empty text mirrors into bottomInput and swaps the image button for the send
                // button in both bars, so either bar can send.
                if (editable.length() > 0) {
                    bottomOpenImageButton.setVisibility(GONE);
                    bottomSendButton.setVisibility(VISIBLE);
                    bottomInput.setText(inputEdit.getText());
                    openImageButton.setVisibility(GONE);
                    sendButton.setVisibility(VISIBLE);
                    // Enforces the 300-character cap. Pasting 320 characters, for example,
                    // replaces the text with the first 300 and puts the cursor at 300. That
                    // setText call fires this watcher again with length 300, which passes the
                    // check, so it does not loop.
                    if (editable.length() > 300) {
                        inputEdit.setText(editable.subSequence(0, 300));
                        inputEdit.setSelection(300);
                        ToastUtil.showToast("最多输入三百字！");
                    }
                } else {
                    // Empty text, including the clear done by sendMessage and setInputEnabled,
                    // brings the image buttons back and hides both send buttons.
                    bottomInput.setText(null);
                    bottomOpenImageButton.setVisibility(VISIBLE);
                    bottomSendButton.setVisibility(View.GONE);
                    openImageButton.setVisibility(VISIBLE);
                    sendButton.setVisibility(GONE);
                }
            }
        });

        // 表情按钮
        faceButton = (ImageView) findViewById(R.id.room_chat_face);
        faceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setFaceShown(true);
            }
        });

        // 键盘图标
        keyboardButton = (ImageView) findViewById(R.id.room_chat_keyboard);
        keyboardButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setFaceShown(false);
            }
        });

        // 打开图片按钮
        openImageButton = (ImageView) findViewById(R.id.room_chat_open_img);
        openImageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openImagePicker();
            }
        });

        // 发送按钮
        sendButton = (Button) findViewById(R.id.room_chat_send);
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMessage();
            }
        });

        // 聊天列表
        chatList = (RecyclerView) findViewById(R.id.room_chat_list);
        chatList.setLayoutManager(new LinearLayoutManager(context));
        // Big-picture clicks that Tools.isFastDoubleClick(500) reports as repeats are ignored.
        // Otherwise the listener is told first, then the viewer activity is launched from
        // activity, which setActivity supplies.
        chatAdapter = new ChatListAdapter(context, 1, new ImageClickListener() {
            @Override
            public void onImageClick(String url) {
                if (!Tools.isFastDoubleClick(500)) {
                    if(operationListener != null){
                        operationListener.onBigPictureOpen();
                    }
                    CCShowBigPictureActivity.launch(activity, url);
                }
            }
        });
        // This list instance is handed to the adapter once; addMessage and the history callback
        // change it in place and then notify, so it must never be reassigned.
        messages = new ArrayList<>();
        chatAdapter.setData(messages);
        chatList.setAdapter(chatAdapter);
        // RecyclerView滑动监听
        chatList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any non-idle state counts as scrolling, dragging and settling alike, including
                // the settling caused by addMessage's own smoothScrollToPosition.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    userScrolling = false;
                } else {
                    userScrolling = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });

        // 表情列表
        faceListView = (RecyclerView) findViewById(R.id.room_chat_face_list);
        // Lays out the face grid in 16 columns; a clicked index is inserted at the cursor by
        // EmojiParser using the same 300-character cap as typed text.
        faceListView.setLayoutManager(new GridLayoutManager(context, 16));
        FaceAdapter faceAdapter = new FaceAdapter(context, new FaceAdapter.FaceClickListener() {
            @Override
            public void onFaceClick(View view, int i) {
                EmojiParser.insertFace(activity, inputEdit, i, 300);
            }
        });
        faceListView.setAdapter(faceAdapter);

        // 表情删除按钮
        findViewById(R.id.room_chat_face_list_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the face or character before the cursor and copies the result to the
                // bottom bar, because the watcher alone would leave it unchanged when the text
                // becomes empty.
                Editable editable = EmojiParser.deleteFace(inputEdit);
                bottomInput.setText(editable);
            }
        });

        // 全体禁言开关
        muteSwitch = (ImageView) findViewById(R.id.cc_chat_mute_switch);
        muteSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A selected switch means the whole room is gagged. The selected state flips only
                // inside onSuccess, so the icon changes only after the chat manager confirms; on
                // failure it stays as it was and the error text is shown.
                if (muteSwitch.isSelected()) {
                    CCChatManager.getInstance().cancelGagAll(new CCChatCallBack<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            muteSwitch.setSelected(false);
                            ToastUtil.showToast("你关闭了禁言");
                        }

                        @Override
                        public void onFailure(String msg) {
                            ToastUtil.showToast(msg);
                        }
                    });
                } else {
                    CCChatManager.getInstance().gagAll(new CCChatCallBack<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            muteSwitch.setSelected(true);
                            ToastUtil.showToast("你开启了禁言");
                        }

                        @Override
                        public void onFailure(String msg) {
                            ToastUtil.showToast(msg);
                        }
                    });
                }
            }
        });
    }

    public void setChatHint(String chatHint) {
        bottomInput.setHint(chatHint);
    }

    /**
     * Casts the layout params to RelativeLayout.LayoutParams, so the chat list container must sit
     * directly in a RelativeLayout in the inflated layout; the values are applied exactly as
     * given.
     */
    public void setChatListLayout(int width, int height, int marginTop, int marginRight) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) chatListLayout.getLayoutParams();
        params.width = width;
        params.height = height;
        params.topMargin = marginTop;
        params.rightMargin = marginRight;
        chatListLayout.setLayoutParams(params);
    }

    /**
     * 展示聊天界面
     */
    public void showChat() {
        // Ignored while an animation runs. The styling block below runs only while bottomMaskView
        // is not visible, and because it makes the mask visible it runs once per view unless
        // something hides the mask again.
        if(animating){
            return;
        }
        if(bottomMaskView.getVisibility() != VISIBLE){
            bottomMaskView.setVisibility(VISIBLE);
            oldTitleLayout.setVisibility(GONE);
            titleLayout.setVisibility(VISIBLE);
            //1.调整聊天内容上边距为25dp
            MarginLayoutParams oldLayoutParam = (MarginLayoutParams) bodyLayout.getLayoutParams();
            oldLayoutParam.topMargin = Tools.dipToPixel(25f);
            bodyLayout.setLayoutParams(oldLayoutParam);
            //2.设置聊天内容背景
            bodyLayout.setBackground(Tools.getGradientDrawable(Color.parseColor("#27282A"), 0));
            //3.调整聊天列表布局底部边距
            MarginLayoutParams params = (MarginLayoutParams) chatListLayout.getLayoutParams();
            params.bottomMargin = 0;
            chatListLayout.setLayoutParams(params);
            //4.调整内容区域内边距
            int padding = Tools.dipToPixel(5f);
            bodyLayout.setPadding(padding, 0, padding, 0);
        }
        setVisibility(VISIBLE);
        // Without an activity the panel becomes visible at once with no enter animation. The
        // animation is built lazily on the first call and reused afterwards.
        if (activity == null) {
            return;
        }
        if (enterAnimation == null) {
            enterAnimation = AnimationUtils
                    .loadAnimation(activity, R.anim.cc_animation_enter_right_left);
            enterAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        chatListLayout.startAnimation(enterAnimation);
    }

    /**
     * 隐藏聊天界面
     */
    public void hideChat() {
        // Exit counterpart of showChat. It loads its animation through getContext, so it works
        // before setActivity, and the view becomes GONE only in onAnimationEnd, which keeps it
        // visible while it slides out.
        if(animating){
            return;
        }
        if (exitAnimation == null) {
            exitAnimation = AnimationUtils
                    .loadAnimation(getContext(), R.anim.cc_animation_exit_left_right);
            exitAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    setVisibility(GONE);
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        chatListLayout.startAnimation(exitAnimation);
    }

    /**
     * 获取历史聊天记录
     */
    public void loadHistory() {
        // Delegates to getHistoryChat, which drops the call if a history request is still pending.
        getHistoryChat();
    }

    /**
     * Required before any input action: it stores the activity used for the keyboard, the picker,
     * the content resolver and the big-picture launch, keeps the menu to notify about keyboard
     * changes, and creates a new SoftKeyboardUtil on every call.
     */
    public void setActivity(Activity activity, ChatMenuHost menu) {
        this.activity = activity;
        this.menu = menu;
        keyboardUtil = new SoftKeyboardUtil(activity);
    }

    /**
     * 展示表情列表
     */
    public void setFaceShown(boolean isShow) {
        // true shows the face panel and enterLayout and hides the keyboard. false hides the panel
        // and registers keyboardListener before showing the keyboard, so the open event that makes
        // enterLayout visible is caught.
        faceShown = isShow;
        if (isShow) {
            faceButton.setVisibility(GONE);
            keyboardButton.setVisibility(VISIBLE);
            faceListLayout.setVisibility(VISIBLE);
            enterLayout.setVisibility(VISIBLE);
            keyboardUtil.hideKeyboard(inputEdit);
        } else {
            faceButton.setVisibility(VISIBLE);
            keyboardButton.setVisibility(GONE);
            faceListLayout.setVisibility(GONE);
            keyboardUtil.observeSoftKeyboard(activity, keyboardListener);
            keyboardUtil.showKeyboard(inputEdit);
        }
    }

    /**
     * 键盘监听
     */
    private SoftKeyboardUtil.OnSoftKeyboardChangeListener keyboardListener = new SoftKeyboardUtil.OnSoftKeyboardChangeListener() {

        // On open it ensures enterLayout is visible. On close it collapses enterLayout unless the
        // face panel is showing, and it removes the global layout listener, so observation stops
        // until the next setFaceShown(false) registers it again. The menu host is told about both
        // changes.
        @Override
        public void onSoftKeyBoardChange(int arg0, boolean isOpen, int arg2) {
            if (isOpen) {
                if (enterLayout.getVisibility() != VISIBLE) {
                    enterLayout.setVisibility(VISIBLE);
                }
            } else {
                if(!faceShown){
                    enterLayout.setVisibility(GONE);
                }
                keyboardUtil.removeGlobalOnLayoutListener(activity);
            }
            if (menu != null) {
                menu.onMenuVisibilityChanged(isOpen);
            }
        }
    };

    /**
     * 获取历史聊天记录
     */
    public synchronized void getHistoryChat() {
        // synchronized makes this check-and-set atomic, so only one history request is in flight;
        // the flag is cleared in onFailure or at the end of handleHistory.
        if (loadingHistory) {
            return;
        }
        loadingHistory = true;
        CCAtlasClient.getInstance().getChatHistory(new CCAtlasCallBack() {
            @Override
            public void onSuccess(Object msg) {
                ChatMsgHistory chatMsgHistory = (ChatMsgHistory) msg;
                handleHistory(chatMsgHistory);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                loadingHistory = false;
            }

            // Converts each ChatPublic into a ChatEntity in server order, then inserts the batch
            // at index 0 with addAll so history sits before any live messages already added by
            // addMessage.
            private void handleHistory(ChatMsgHistory chatMsgHistory) {
                ArrayList<ChatEntity> oldList = new ArrayList<>();
                for (int i = 0; i < chatMsgHistory.getChatHistoryData().size(); i++) {
                    ChatPublic chatPublic = chatMsgHistory.getChatHistoryData().get(i);
                    ChatEntity chatEntity = new ChatEntity();
                    chatEntity.setType(chatPublic.getMsg().getType());
                    chatEntity.setUserId(chatPublic.getFrom().getUserId());
                    chatEntity.setUserName(chatPublic.getFrom().getUserName());
                    chatEntity.setMsg(chatPublic.getMsg().getMsg());
                    String time = chatPublic.getMsg().getTime();
                    String liveTime = CCAtlasClient.getInstance().getInteractBean().getLiveTime();
                    if (time != null && liveTime != null) {
                        // The message time is combined with the room's live time as liveTime +
                        // time * 1000. For example, liveTime "1000000" and time "5" give 1005000,
                        // which is then formatted by Tools.getTimeLongToString. If either value is
                        // null, no time is set.
                        chatEntity.setTime(Tools.getTimeLongToString(Long.parseLong(liveTime) + Long.parseLong(time) * 1000));
                    }
                    chatEntity
                            .setSelf(chatPublic.getFrom().getUserId().equals(CCAtlasClient.getInstance().getInteractBean().getUserId()));
                    chatEntity.setUserRole(chatPublic.getFrom().getUserRole());
                    oldList.add(chatEntity);
                }
                messages.addAll(0, oldList);
                chatAdapter.notifyDataSetChanged();
                loadingHistory = false;
            }

        });
    }

    /**
     * 发送消息
     */
    private void sendMessage() {
        // Rejects null, empty or whitespace-only text with a toast and sends the trimmed text.
        // Clearing inputEdit afterwards fires the watcher's empty branch, which restores the image
        // buttons; any exception thrown while sending is reported in a toast.
        try {
            String msgContent = inputEdit.getText().toString();
            if (TextUtils.isEmpty(msgContent) || msgContent.trim().isEmpty()) {
                ToastUtil.showToast("禁止发送空消息");
                return;
            }
            CCChatManager.getInstance().sendMsg(msgContent.trim());
            inputEdit.setText("");
            bottomInput.setText("");
            keyboardUtil.hideKeyboard(inputEdit);
            enterLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("发送失败：" + e.getMessage());
        }
    }

    /**
     * 添加一条新的消息
     */
    public void addMessage(final ChatEntity entity) {
        // Appends at the end, reveals chatList if it is hidden, and notifies only the inserted
        // last index so existing rows are not rebound.
        messages.add(entity);
        if (!messages.isEmpty() && chatList.getVisibility() != VISIBLE) {
            chatList.setVisibility(VISIBLE);
        }
        chatAdapter.notifyItemInserted(messages.size() - 1);
        if (!userScrolling) {
            chatList.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
        }
    }

    /**
     * 打开相册选择图片
     */
    private void openImagePicker() {
        // The listener is told before the gallery opens. The result is delivered to the host
        // activity with REQUEST_PICK_IMAGE, not to this view, so the host must call onImagePicked.
        if(operationListener != null){
            operationListener.onImagePickerOpen();
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    /**
     * 图片选择
     *
     * @param data 相册返回的数据
     */
    public void onImagePicked(Intent data) {
        // A null Intent, as after the user cancels, returns silently. An IOException from reading
        // EXIF or a NumberFormatException from a downloads document id ends in the failure toast.
        if (data == null) {
            return;
        }
        try {
            Uri pickImgData = data.getData();
            String path;
            if (pickImgData == null) {
                ToastUtil.showToast("图片加载失败");
                return;
            }
            path = getImageAbsolutePath(pickImgData);
            if (!TextUtils.isEmpty(path)) {
                int degree = readPictureDegree(path);
                compressImage(path, degree);
            } else {
                ToastUtil.showToast("图片加载失败");
                return;
            }
        } catch (IOException | NumberFormatException e) {
            ToastUtil.showToast("图片加载失败");
            return;
        }
    }

    /**
     * 获取照片的路径
     *
     * @param imgUri 图片的uri
     * @return 图片的本地路径，无法解析时为null
     */
    private String getImageAbsolutePath(Uri imgUri) {
        // Resolves a picked Uri to a file path. On API 19+ document URIs are split by provider.
        // For external storage, a document id such as "primary:DCIM/a.jpg" becomes the external
        // storage directory plus "/DCIM/a.jpg", while a non-primary volume falls through to null.
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(activity, imgUri)) {
            // 如果是document类型的uri则通过document id处理
            if (isExternalStorageUri(imgUri)) {// 外部存储文件
                String docId = DocumentsContract.getDocumentId(imgUri);
                String[] split = docId.split(":");
                String type = split[0];
                if ("primary".equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (isDownloadsUri(imgUri)) {// 下载文件
                // Downloads document ids are parsed as a long and appended to the public downloads
                // content URI before its data column is queried.
                String id = DocumentsContract.getDocumentId(imgUri);
                Uri contentUri = ContentUris
                        .withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                return getDataColumn(contentUri, null, null);
            } else if (isMediaUri(imgUri)) {// media文件
                // Media document ids take the form type:id, so "image:42" queries the images table
                // with _id = 42; the type picks the images, video or audio table.
                String id = DocumentsContract.getDocumentId(imgUri);
                String[] split = id.split(":");
                String type = split[0];
                Uri uri = null;
                if ("image".equals(type)) {
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                String selection = "_id=?";
                String[] selectionArgs = new String[]{split[1]};
                return getDataColumn(uri, selection, selectionArgs);
            }
        } else if ("content".equalsIgnoreCase(imgUri.getScheme())) {
            if (isGooglePhotosUri(imgUri)) {// google相册
                return imgUri.getLastPathSegment();
            }
            return getDataColumn(imgUri, null, null);
        } else if ("file".equalsIgnoreCase(imgUri.getScheme())) {
            return imgUri.getPath();
        }
        return null;
    }

    private static boolean isExternalStorageUri(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    private static boolean isDownloadsUri(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private static boolean isMediaUri(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    private static boolean isGooglePhotosUri(Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    /**
     * Projects only the DATA column and returns its value from the first row, or null when the
     * query returns no cursor or no rows; the cursor is closed in finally on every path.
     */
    private String getDataColumn(Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String column = MediaStore.Images.Media.DATA;
        String[] projection = {column};
        try {
            cursor = activity.getContentResolver()
                    .query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(columnIndex);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 获取照片时的旋转角度
     *
     * @param path 图片的本地路径
     * @return 旋转角度
     */
    private int readPictureDegree(String path) throws IOException {
        // Maps the EXIF orientation tag to 90, 180 or 270 degrees. A missing tag and any other
        // value, mirrored orientations included, give 0. An IOException from opening the file is
        // passed on to onImagePicked.
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        ExifInterface exifInterface = new ExifInterface(path);
        int orientation = exifInterface
                .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        int degree;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;
            default:
                degree = 0;
                break;
        }
        return degree;
    }

    /**
     * 压缩图片
     *
     * @param path 图片的本地路径
     * @param degree 旋转角度
     */
    private void compressImage(String path, int degree) {
        // Wraps the single path in a one-item TImage list for the compression library; the
        // callback carries the EXIF degree, so rotation can be applied after compression finishes.
        try {
            ArrayList<TImage> images = new ArrayList<>();
            File file = new File(path);
            TImage tImage = TImage.of(file.getAbsolutePath(), TImage.FromType.OTHER);
            images.add(tImage);
            // 压缩图片列表
            CompressImageImpl
                    .of(activity, compressConfig, images, new ImageCompressCallback(degree)).compress();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("发送图片失败，查看图片是否有问题");
        }
    }

    /**
     * 图片压缩回调
     */
    private class ImageCompressCallback implements CompressImage.CompressListener {
        /**
         * Degrees read from EXIF before compression. BitmapFactory ignores EXIF orientation, so
         * the rotation is applied to the pixels themselves before upload.
         */
        private int rotation;

        ImageCompressCallback(int degree) {
            rotation = degree;
        }

        @Override
        public void onCompressSuccess(ArrayList<TImage> tImageList) {
            BufferedOutputStream bos = null;
            try {
                // Only the first entry is used, because compressImage always submits a one-element
                // list.
                File auxFile = new File(tImageList.get(0).getCompressPath());
                // 将压缩的图片旋转回来
                String filePath = auxFile.getAbsolutePath();
                Bitmap bm = BitmapFactory.decodeFile(filePath);
                // Rotates about the bitmap's centre and overwrites the compressed file as a JPEG
                // at quality 100. For example, 90 degrees on a 400x300 bitmap gives a 300x400
                // result. With rotation 0, or a file that fails to decode, the compressed file is
                // uploaded unchanged.
                if (rotation != 0 && bm != null) {
                    Matrix matrix = new Matrix();
                    matrix.setRotate(rotation, bm.getWidth() / 2f, bm.getHeight() / 2f);
                    Bitmap resultBitmap = Bitmap
                            .createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
                    auxFile.deleteOnExit();
                    bos = new BufferedOutputStream(new FileOutputStream(auxFile));
                    resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    bos.close();
                    bm.recycle();
                }
                // The string returned by a successful upload is passed to sendPic as the picture
                // message; on failure only the server message is shown.
                ImageUploader.upload(auxFile, new CCAtlasCallBack<String>() {
                    @Override
                    public void onSuccess(String objects) {
                        CCChatManager.getInstance().sendPic(objects);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtil.showToast(msg);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast("发送图片失败，查看图片是否有问题");
            } finally {
                // Empties the list and closes bos if an exception left it open after it was
                // created.
                tImageList.clear();
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onCompressFailed(ArrayList<TImage> tImages, String msg) {
            // Compression failure ends the flow with a toast; nothing is uploaded.
            ToastUtil.showToast("图片压缩失败,停止上传");
        }
    }

    /**
     * 设置点击界面之外是否关闭直播间对话框
     *
     * @param enable 是否允许关闭
     */
    public void setCloseEnable(boolean enable){
        // Updates the flag and rootView clickability together, so outside taps close the panel
        // only while enabled.
        closeEnabled = enable;
        rootView.setClickable(closeEnabled);
    }

    /**
     * When shown, the switch's selected state is synced from isRoomGag, so it reflects the room's
     * current gag state rather than the last local toggle.
     */
    public void setShowMute(boolean b){
        if(b){
            muteSwitch.setVisibility(VISIBLE);
            muteSwitch.setSelected(CCChatManager.getInstance().isRoomGag());
        }else{
            muteSwitch.setVisibility(GONE);
        }
    }

    /**
     * 设置输入是否可用，被禁言时不可用
     * @param inputEnable 是否允许输入
     */
    public void setInputEnabled(boolean inputEnable) {
        // Input is disabled when the caller passes false or the chat manager reports this user as
        // gagged. It clears both text fields, which runs the watcher's empty branch, and swaps the
        // hints and icons. Only the bottom bar's controls change their enabled state.
        if(!inputEnable || CCChatManager.getInstance().isGag()){
            bottomInput.setText("");
            bottomInput.setEnabled(false);
            inputEdit.setText("");
            bottomInput.setHint(R.string.cc_chat_input_hint);
            bottomFaceButton.setImageResource(R.mipmap.chat_icon_face_small);
            bottomFaceButton.setEnabled(false);
            bottomOpenImageButton.setImageResource(R.mipmap.chat_icon_img_small);
            bottomOpenImageButton.setEnabled(false);
        }else{
            bottomInput.setEnabled(true);
            bottomInput.setHint(R.string.cc_chat_input_hint_h);
            bottomFaceButton.setImageResource(R.mipmap.chat_icon_face_small_h);
            bottomFaceButton.setEnabled(true);
            bottomOpenImageButton.setImageResource(R.mipmap.chat_icon_img_small_h);
            bottomOpenImageButton.setEnabled(true);
        }
    }

    /**
     * 设置操作监听
     */
    public void setOperationListener(OperationListener listener){
        operationListener = listener;
    }

    /**
     * 操作监听
     */
    public interface OperationListener{
        /**
         * 打开图片选择器
         */
        void onImagePickerOpen();

        /**
         * 打开大图
         */
        void onBigPictureOpen();
    }

    /**
     * Lets the host detach the global layout listener, for example on teardown; before setActivity
     * keyboardUtil is null and this does nothing.
     */
    public void removeKeyboardListener() {
        if (keyboardUtil != null) {
            keyboardUtil.removeGlobalOnLayoutListener(activity);
        }
    }
}
