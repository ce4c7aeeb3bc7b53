/*
 * Shows a narrow vertical strip of tool icons. Each entry pairs a ColorStatus icon in tools with
 * an int type code at the same index in types. updateToolList rebuilds both lists from the
 * caller's permissions, then reapplies the remembered selection so the highlight survives the
 * rebuild. Tapping an entry marks it selected, refreshes the adapter, closes the dialog and passes
 * the type to ToolListener. setSelectedTool only updates the model flags, so a caller that changes
 * the selection must follow it with refreshSelection.
 */
package com.bokecc.room.drag.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.event.RecyclerItemListenerAdapter;
import com.bokecc.room.drag.event.RecyclerItemTouchListener;
import com.bokecc.room.drag.model.ColorStatus;
import com.bokecc.room.drag.view.multimedia.doc.ColorStatusAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 画笔工具选择：文档翻页（可触发时）和画笔、文字、荧光笔、直线、移动、删除、撤销、插入图片（有画笔权限时）、文档库（老师）
 */
public class ToolsDialog extends BaseDialog2 {

    private final ToolListener listener;
    /**
     * tools and types are parallel lists: index i in one describes the same entry as index i in
     * the other, and addTool keeps this by appending to both.
     */
    private final List<ColorStatus> tools = new ArrayList<>();
    private final List<Integer> types = new ArrayList<>();
    private final ColorStatusAdapter adapter;
    /**
     * The type code last selected, kept so a rebuild of the lists can restore the highlight; it
     * starts at 0.
     */
    private int selectedTool;

    public ToolsDialog(Context context, ToolListener listener) {
        super(context, R.style.paintDialogStyle);
        this.listener = listener;
        adapter = new ColorStatusAdapter(context);
        // The adapter is given this same list object, so later clear and add calls on tools are
        // what it shows once it is notified.
        adapter.setData(tools);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView toolList = new RecyclerView(getContext());
        toolList.setBackgroundColor(Color.parseColor("#44464E"));
        toolList.setLayoutManager(new LinearLayoutManager(getContext()));
        toolList.setAdapter(adapter);
        toolList.addOnItemTouchListener(new RecyclerItemTouchListener(toolList, new RecyclerItemListenerAdapter() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // The adapter position indexes types directly because both lists share the same
                // order.
                int type = types.get(vh.getAdapterPosition());
                setSelectedTool(type);
                refreshSelection();
                // The dialog is dismissed before the listener runs, so the callback sees the
                // dialog already closing.
                dismiss();
                listener.onToolSelected(type);
            }
        }));
        // Width is fixed at 50dp; height wraps the number of icons.
        setContentView(toolList, new ViewGroup.LayoutParams(Tools.dipToPixel(50), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * trigger adds the type-0 entry first, draw or teacher permission adds eight drawing entries,
     * and teacher permission alone adds the 4096 entry last; with all three flags false both lists
     * end empty. The adapter is not notified here, so call refreshSelection afterwards.
     */
    public void updateToolList(boolean authDraw, boolean authTeacher, boolean trigger) {
        tools.clear();
        types.clear();
        if (trigger) {
            addTool(0, R.mipmap.menu_doc_ppt_click);
        }
        if (authDraw || authTeacher) {
            addTool(1, R.mipmap.cc_paint_pen_select);
            addTool(2, R.mipmap.cc_paint_text_select);
            addTool(4, R.mipmap.cc_paint_fluorescent_pen_select);
            addTool(7, R.mipmap.cc_paint_straight_line_select);
            addTool(8, R.mipmap.cc_paint_move_select);
            addTool(3, R.mipmap.cc_paint_delete_select);
            addTool(6, R.mipmap.cc_paint_undo_select);
            addTool(9, R.mipmap.doc_lib_list_pic);
        }
        if (authTeacher) {
            addTool(4096, R.mipmap.doc_lib_list_ppt);
        }
        // If the remembered type is not in the rebuilt list, no entry is marked.
        setSelectedTool(selectedTool);
    }

    private void addTool(int type, int resId) {
        types.add(type);
        tools.add(new ColorStatus(resId));
    }

    /**
     * Compares each entry's type with type and marks only matches. For example, types [0, 1, 2]
     * with type 2 marks index 2 alone, and a type not in the list leaves every entry unselected.
     */
    public void setSelectedTool(int type) {
        selectedTool = type;
        for (int i = 0; i < tools.size(); i++) {
            tools.get(i).setSelected(types.get(i) == type);
        }
    }

    public void refreshSelection() {
        adapter.notifyDataSetChanged();
    }

    public interface ToolListener {
        void onToolSelected(int type);
    }
}
