/*
 * A document menu bar that toggles a document list panel and, for teachers, opens a floating tools
 * dialog. initView inflates the layout, wires the list icon and the tools button, and relays list
 * events to a DocListListener. setupMenu must run before any auth, trigger or release call,
 * because it creates the PaintMenuToolManager those methods use. The authTeacher flag and the
 * list's data decide whether the list icon is shown, and each list mutation re-evaluates that
 * through updateListVisibility. Picks made in the tools dialog are forwarded to a
 * ToolsSelectListener.
 */
package com.bokecc.room.drag.view.menu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.api.util.ToastUtil;
import com.bokecc.room.drag.model.DocListBean;
import com.bokecc.room.drag.view.dialog.PaintToolsDialog;
import com.bokecc.room.drag.view.interact.RollCallDialog;
import com.bokecc.room.drag.view.multimedia.doc.DocListView;

/**
 * 用于支持不同菜单的切换
 */
public class DocMenuView extends RelativeLayout implements View.OnClickListener {
    private final String TAG = DocMenuView.class.getSimpleName();

    private ImageView listIcon;
    private DocListView docListView;

    /**
     * Set only by setupMenu; the tools dialog is constructed with this activity.
     */
    private Activity mActivity;
    private DocListListener listener;

    private PaintToolsDialog toolsDialog;
    private View toolsView;
    private ToolsSelectListener toolsListener;

    /*
     * 白板画笔处理的对象
     */
    private PaintMenuToolManager menuController;

    private RollCallDialog interactPanel;
    /**
     * These hold the last values passed to setAuthDraw and setAuthTeacher, and resetAuth reads
     * them to decide what to clear.
     */
    private boolean authDraw;
    private boolean authTeacher;

    public DocMenuView(Context context) {
        super(context);
        initView(context);
    }

    public DocMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DocMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化菜单的相关信息
     */
    public void setupMenu(Activity activity, boolean isTeacher,
                          MenuCallback paintListener) {
        mActivity = activity;
        // Any paint tool click first closes the document list.
        menuController = new PaintMenuToolManager(activity, this,
                new PaintMenuToolManager.OnBeforeClickListener() {
                    @Override
                    public void onToolClick() {
                        Tools.loge(TAG, "beforeClick");
                        hideDocList();
                    }
                });
        menuController.setMenuCallback(paintListener);
        // Teachers see the tools button and get a zero top margin on the paint menu; others have
        // the button hidden. The flag then goes straight to the manager for both trigger and
        // teacher authority, which leaves authTeacher and the list icon unchanged.
        if (isTeacher) {
            toolsView.setVisibility(VISIBLE);
            if (menuController != null) {
                menuController.setRootTopMargin(0f);
            }
        } else {
            toolsView.setVisibility(GONE);
        }
        menuController.setTrigger(isTeacher);
        menuController.setAuthTeacher(isTeacher);
    }

    public void setListener(DocListListener listener) {
        this.listener = listener;
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cc_saas_view_menu_doc_layout, this, true);
        listIcon = (ImageView) findViewById(R.id.menu_doc_list_iv);
        listIcon.setOnClickListener(this);
        docListView = (DocListView) findViewById(R.id.menu_doc_list_view);
        toolsView = findViewById(R.id.cc_room_tools);
        toolsView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showToolsDialog();
            }
        });
        // The list's callbacks are renamed on the way out: a board click reports onDocListShown
        // and a document view click reports onDocListHidden. Each event is dropped when no
        // listener is set.
        docListView.setOnVisiableCLickListener(new DocListView.DocListListener() {
            @Override
            public void onDocSelected(DocListBean bean) {
                if (listener != null) {
                    listener.onDocSelected(bean);
                }
            }

            @Override
            public void onDrawBoardClick() {
                if (listener != null) {
                    listener.onDocListShown();
                }
            }

            @Override
            public void onDocViewClick() {
                if (listener != null) {
                    listener.onDocListHidden();
                }
            }
        });
    }

    private void showToolsDialog() {
        // The dialog is created once and reused. Its dismiss listener clears the selected state
        // that is set on the button when the dialog is shown.
        if (toolsDialog == null) {
            toolsDialog = new PaintToolsDialog(mActivity, new PaintToolsDialog.PaintToolsListener() {
                @Override
                public void onRollCall() {
                    if (toolsListener != null) {
                        toolsListener.onRollCall();
                    }
                }

                @Override
                public void onRecycleMic() {
                    if (toolsListener != null) {
                        toolsListener.onRecycleMic();
                    }
                }

                @Override
                public void onGroup() {
                    if (toolsListener != null) {
                        toolsListener.onGroup();
                    }
                }
            });
            toolsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    toolsView.setSelected(false);
                }
            });
        }
        // Taps are ignored while the dialog is visible. The anchor sits 35 dp from the left, at
        // the vertical middle of the button on screen: a button whose top is at 400 px and whose
        // height is 80 px gives y = 440.
        if (!toolsDialog.isShowing()) {
            toolsView.setSelected(true);
            int[] location = new int[2];
            toolsView.getLocationOnScreen(location);
            int x = Tools.dipToPixel(35);
            int y = location[1] + (toolsView.getHeight() >> 1);
            toolsDialog.showAt(x, y);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.menu_doc_list_iv) {
            // The list's visibility is the toggle state. A hidden list is shown with the
            // highlighted icon and reports true; a visible one goes through hideDocList.
            if (docListView.getVisibility() == GONE) {
                Tools.loge(TAG, "show 文档列表");
                listIcon.setImageResource(R.mipmap.menu_doc_list_click);
                docListView.setVisibility(VISIBLE);
                if (listener != null) {
                    listener.onDocListToggled(true);
                }
            } else {
                Tools.loge(TAG, "关闭 文档列表");
                hideDocList();
            }
        }
    }

    /**
     * Reports false to the listener on every run, even when the list was already hidden, and
     * updateListVisibility calls it whenever the icon is gone.
     */
    public void hideDocList() {
        listIcon.setImageResource(R.mipmap.menu_doc_list);
        docListView.setVisibility(GONE);
        if (listener != null) {
            listener.onDocListToggled(false);
        }
    }

    /**
     * Clears teacher authority before drawing authority, and only for flags that are currently
     * set, so a view that never received either makes no manager calls.
     */
    public void resetAuth() {
        if (authTeacher) {
            setAuthTeacher(false);
        }
        if (authDraw) {
            setAuthDraw(false);
        }
    }

    public DocListBean findDoc(String docId) {
        return docListView.findDocById(docId);
    }

    public void notifyDocSelected(DocListBean docListBean) {
        if (listener != null) {
            listener.onDocSelected(docListBean);
        }
    }

    /**
     * 设置是否有白板权限
     */
    public void setAuthDraw(boolean enable) {
        // menuController exists only after setupMenu; this method, setPPTTrigger, setAuthTeacher
        // and release all call it.
        authDraw = enable;
        menuController.setAuthDraw(enable);
    }

    public void setPPTTrigger(boolean trigger) {
        menuController.updateTrigger(trigger);
    }

    /**
     * 是否是老师角色
     */
    public void setAuthTeacher(boolean enable) {
        // The flag must be updated before updateListVisibility, because that method reads
        // authTeacher to decide whether the list icon stays.
        authTeacher = enable;
        updateListVisibility();
        menuController.setAuthTeacher(enable);
    }

    /**
     * 是否显示文档列表
     */
    public void updateListVisibility() {
        // The icon is visible only when authTeacher is set and docListView.hasData() is true; when
        // it is gone, the list is hidden as well.
        listIcon.setVisibility(authTeacher && docListView.hasData() ? VISIBLE : GONE);
        if (listIcon.getVisibility() == GONE) {
            hideDocList();
        }
    }

    /**
     * 添加数据
     */
    public void addDoc(DocListBean docListBean) {
        docListView.addDocument(docListBean);
        updateListVisibility();
    }

    @Deprecated
    public void putDoc(String key, DocListBean docListBean) {
        docListView.changeSelection(key, docListBean);
        updateListVisibility();
    }

    public void removeDoc(String key) {
        docListView.removeDocById(key);
        updateListVisibility();
    }

    public void selectDocByKey(String key) {
        docListView.selectDocById(key);
        updateListVisibility();
    }

    public void clearDocs() {
        docListView.removeBoardDocs();
        updateListVisibility();
    }

    public int getDocListCount() {
        return docListView.getDocListCount();
    }

    public void setDocListEnabled(boolean enabled) {
        docListView.setSelectedTab(enabled);
    }

    public void resetDocList() {
        docListView.disableTabs();
    }

    public void setToolsSelectListener(ToolsSelectListener listeners) {
        toolsListener = listeners;
    }

    public void release() {
        // Tears down the tools dialog and the paint manager's dialogs, empties the list, and then
        // re-evaluates the icon.
        ToastUtil.dismissAll(new Dialog[]{toolsDialog});
        menuController.dismissDialogs();
        docListView.clearDocs();
        updateListVisibility();
    }

    public interface ToolsSelectListener {
        void onRollCall();

        void onRecycleMic();

        void onGroup();
    }

    /**
     * 文档选择框的监听
     */
    public interface DocListListener {
        void onDocSelected(DocListBean docListBean);

        void onDocListShown();

        void onDocListHidden();

        void onDocListToggled(boolean selected);
    }

}
