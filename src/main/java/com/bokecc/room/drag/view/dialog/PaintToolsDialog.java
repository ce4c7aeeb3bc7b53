/*
 * Shows a small popup dialog with three classroom tools in a three-column grid. Tapping a tool
 * dismisses the dialog and forwards the choice to PaintToolsListener. loadTools rebuilds the item
 * list and picks the group icon from whether room grouping is open on the CCAtlasClient singleton.
 * It runs in the constructor and again after every showAt, so the icon follows the current room
 * state. showAt places the window next to a point the caller gives in window coordinates.
 */
package com.bokecc.room.drag.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.ToolItem;
import com.bokecc.sskt.base.CCAtlasClient;

import java.util.ArrayList;

public class PaintToolsDialog extends BaseDialog2 {
    private PaintToolsListener listener;
    /**
     * Each ToolItem stores one of these codes as its type.
     */
    public static final int TYPE_ROLL_CALL = 1;
    public static final int TYPE_RECYCLE_MIC = 2;
    public static final int TYPE_GROUP = 3;

    private RecyclerView toolList;
    private ArrayList<ToolItem> toolItems = new ArrayList<>();
    /**
     * Converted from dip to pixels once per dialog. itemHeight sets the container height and the
     * vertical offset in showAt.
     */
    private final int itemHeight = Tools.dipToPixel(57f);
    private final int panelHeight = Tools.dipToPixel(180f);
    private ToolListAdapter toolAdapter;

    public PaintToolsDialog(Context context, PaintToolsListener listener) {
        super(context, R.style.paintDialogStyle);
        this.listener = listener;
        loadTools();
    }

    private void loadTools() {
        toolItems.clear();
        // Picks the group icon again on every call, so reopening the dialog after grouping has
        // opened shows the other selector.
        int openGroupImg = CCAtlasClient.getInstance().getOpenRoomGroup() ? R.drawable
                .cc_saas_tools_room_group_ing_selector : R.drawable.cc_saas_tools_room_group_selector;
        int[] toolsId = {R.drawable.cc_saas_tools_roll_call_selector, R.drawable
                .cc_saas_tools_recycle_mic_selector, openGroupImg};
        String[] toolsName = {"点名", "循环连麦", "分组"};

        for (int i = 0; i < toolsId.length; i++) {
            int id = toolsId[i];
            ToolItem item = new ToolItem();
            int type = 0;
            // Finds the type by comparing the resource id with each array slot. Slot 0 gives roll
            // call, slot 1 gives recycle mic and slot 2 gives group. If two slots held the same
            // drawable, the earlier slot would win.
            if (id == toolsId[0]) {
                type = TYPE_ROLL_CALL;
            } else if (id == toolsId[1]) {
                type = TYPE_RECYCLE_MIC;
            } else if (id == toolsId[2]) {
                type = TYPE_GROUP;
            }
            item.setType(type);
            item.setResId(id);
            item.setItemName(toolsName[i]);
            toolItems.add(item);
        }
        // The adapter is still null during the constructor call, because onCreate has not run yet.
        // Only later calls refresh the adapter.
        if (toolAdapter != null) {
            toolAdapter.setData(toolItems);
            toolAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_dialog_paint_tools_layout);
        FrameLayout container = findViewById(R.id.item_root);
        // Gives the container a wrap-content width and a fixed height of itemHeight.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, itemHeight);
        container.setLayoutParams(lp);
        initRecyclerView();
    }

    private void initRecyclerView() {
        if (toolItems == null) {
            toolItems = new ArrayList<>();
        }
        toolList = findViewById(R.id.paint_tools);
        // Uses three columns for the three tools, so they sit in a single row.
        final GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        toolList.setLayoutManager(manager);
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) toolList.getLayoutParams();
        mlp.topMargin = 0;
        mlp.bottomMargin = 0;
        toolList.setLayoutParams(mlp);
        // Each adapter action dismisses the dialog before calling the listener. The first action
        // goes to roll call, the second to recycle mic and the third to group.
        toolAdapter = new ToolListAdapter(getContext(), new ToolListAdapter.ToolActionListener() {

            @Override
            public void onFirstAction() {
                dismiss();
                if (null != listener) {
                    listener.onRollCall();
                }
            }

            @Override
            public void onSecondAction() {
                dismiss();
                if (null != listener) {
                    listener.onRecycleMic();
                }
            }

            @Override
            public void onThirdAction() {
                dismiss();
                if (null != listener) {
                    listener.onGroup();
                }
            }
        });
        toolAdapter.setData(toolItems);
        toolList.setAdapter(toolAdapter);
    }

    public void showAt(int parentX, int parentY) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // With START|TOP gravity, x and y are offsets from the top-left corner. x sits 10 dp right
        // of parentX. y is raised by half of itemHeight so the row is centred on parentY; for
        // example, an itemHeight of 171 px gives y = parentY - 85.
        lp.x = parentX + Tools.dipToPixel(10.0f);
        lp.y = parentY - (itemHeight >> 1);
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.START | Gravity.TOP);
        show();
        // Reloads after show(), because on the first show the adapter only exists once onCreate
        // has run.
        loadTools();
    }

    public interface PaintToolsListener {
        void onRollCall();

        void onRecycleMic();

        void onGroup();
    }

}
