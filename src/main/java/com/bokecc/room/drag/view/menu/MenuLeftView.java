/*
 * A left-side menu that pairs a room toolbar presenter with a paint tool manager and a document
 * list. initView inflates the layout, builds the toolbar presenter and relays document list events
 * to a DocListListener. setupMenu later creates the paint manager and hands the teacher flag and
 * RoomInfoProvider to the presenter. setAuthDraw, setPPTTrigger and release use the paint manager
 * and so need setupMenu to have run first; most other public methods pass straight through to the
 * presenter.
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
import com.bokecc.room.drag.model.DocListBean;
import com.bokecc.room.drag.view.multimedia.doc.DocListView;

/**
 * 用于支持不同菜单的切换
 */

public class MenuLeftView extends RelativeLayout {
    private final String TAG = MenuLeftView.class.getSimpleName();

    private PaintMenuToolManager menuController;
    private ImageView listIcon;
    private DocListView docListView;

    private RoomMenuToolPresenter toolbarController;
    private DocListListener listener;

    public MenuLeftView(Context context) {
        super(context);
        initView(context);
    }

    public MenuLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MenuLeftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setListener(DocListListener listener) {
        this.listener = listener;
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cc_saas_view_menu_left_layout, this, true);
        toolbarController = new RoomMenuToolPresenter(context, this, true, new RoomMenuToolPresenter.MenuListener() {
            @Override
            public void onMenuOpened() {

            }

            @Override
            public void onHandUpRequested() {

            }
        });
        listIcon = (ImageView) findViewById(R.id.menu_doc_list_iv);
        listIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        docListView = (DocListView) findViewById(R.id.menu_doc_list_view);
        // Board clicks are reported as onDocListShown and document view clicks as onDocListHidden;
        // nothing is sent when no listener is set.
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

    /**
     * 初始化菜单的相关信息
     */
    public void setupMenu(Activity activity, boolean isTeacher,
                          RoomInfoProvider provider,
                          MenuCallback paintListener) {
        // A paint tool click first collapses the menu, closing the presenter's settings and status
        // bar.
        menuController = new PaintMenuToolManager(activity, this,
                new PaintMenuToolManager.OnBeforeClickListener() {
                    @Override
                    public void onToolClick() {
                        collapseMenu();
                    }
                });
        menuController.setMenuCallback(paintListener);
        // The teacher flag and the room provider go only to the toolbar presenter, not to the
        // paint manager.
        toolbarController.setCallback(isTeacher, provider);
    }

    /**
     * Both callers and the paint tool hook come through here, so either route closes settings
     * first and then hides the status bar.
     */
    public void collapseMenu() {
        toolbarController.hideSettings();
        collapseToolbar();
    }

    public void refreshToolbar() {
        toolbarController.syncUserSetting();
    }

    public void showToolbar() {
        toolbarController.onClassStarted();
    }

    public void hideToolbar() {
        toolbarController.onClassEnded();
    }

    public void setAuthDraw(boolean enable) {
        // menuController is created only in setupMenu, so this method, setPPTTrigger and release
        // throw if they are called earlier.
        menuController.setAuthDraw(enable);
    }

    public void setPPTTrigger(boolean trigger) {
        menuController.updateTrigger(trigger);
    }

    public void release() {
        // Dismisses the paint manager's dialogs and empties the document list; the presenter is
        // released separately through clearToolbarState.
        menuController.dismissDialogs();
        docListView.clearDocs();
    }

    private void collapseToolbar() {
        toolbarController.hideStatusBar();
    }

    public void expandToolbar() {
        // This toggles the status bar, whereas collapseToolbar always hides it.
        toolbarController.toggleStatusBar();
    }

    public void setStatusBar(boolean enable) {
        toolbarController.setStatusBar(enable);
    }

    public void setMicStatus(boolean enable) {
        toolbarController.setMicStatus(enable);
    }

    public void setMicClickStatus(boolean enable) {
        toolbarController.setMicClickStatus(enable);
    }

    public void setCameraStatus(boolean enable) {
        toolbarController.setCameraStatus(enable);
    }

    public void reset() {
        toolbarController.reset();
    }

    /**
     * The three network figures go to the presenter unchanged.
     */
    public void setToolbarState(int pingState, int quality, int loss) {
        toolbarController.updateNetworkStatus(pingState, quality, loss);
    }

    public void setStopLiveEnable(boolean enable) {
        toolbarController.setStopLiveEnable(enable);
    }

    public void clearToolbarState() {
        // Releases only the presenter; the paint manager and the list are cleaned up by release.
        toolbarController.release();
    }

    public interface DocListListener {
        void onDocSelected(DocListBean docListBean);

        void onDocListShown();

        void onDocListHidden();

        void onDocListToggled(boolean selected);
    }
}
