/*
 * Builds a two-row picker in code. The size row's adapter swaps between stroke widths and text
 * sizes, and below it sits a color row. Both rows are backed by lists of selectable entries built
 * in the constructor from fixed arrays. A tap marks one entry selected, refreshes that row's
 * adapter and reports the array value to PaintListener. showPanel may be called before the dialog
 * is created: it only stores the panel, and onCreate applies it.
 */
package com.bokecc.room.drag.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.event.RecyclerItemListenerAdapter;
import com.bokecc.room.drag.event.RecyclerItemTouchListener;
import com.bokecc.room.drag.model.PaintColor;
import com.bokecc.room.drag.model.PaintWidthEntity;
import com.bokecc.room.drag.view.multimedia.doc.PaintColorAdapter;
import com.bokecc.room.drag.view.multimedia.doc.PaintWidthCircleAdapter;
import com.bokecc.room.drag.view.multimedia.doc.PaintWidthTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 画笔设置：上面一行选粗细（画笔）或字号（文字），下面一行选颜色
 */
public class PaintDialog extends BaseDialog2 {

    public static final int PANEL_TEXT_SIZE = 1;
    public static final int PANEL_WIDTH = 2;

    /**
     * Entries match the lists and grid positions one to one by index, so a tap at position i
     * reports WIDTHS[i], TEXT_SIZES[i] or COLORS[i].
     */
    private static final int[] WIDTHS = {6, 10, 14};
    private static final int[] TEXT_SIZES = {10, 14, 18, 24};
    private static final String[] COLORS = {"#FF000F", "#FF9502", "#3DB875", "#44A3FC", "#000000", "#FFFFFF"};

    private final PaintListener listener;
    private final List<PaintWidthEntity> widths = new ArrayList<>();
    private final List<PaintWidthEntity> textSizes = new ArrayList<>();
    private final List<PaintColor> colors = new ArrayList<>();
    private final PaintWidthCircleAdapter widthAdapter;
    private final PaintWidthTextAdapter textSizeAdapter;
    private final PaintColorAdapter colorAdapter;
    private RecyclerView sizeList;
    /**
     * Defaults to widths; onCreate applies whatever showPanel stored before the views existed.
     */
    private int panel = PANEL_WIDTH;

    public PaintDialog(Context context, PaintListener listener) {
        super(context, R.style.paintDialogStyle);
        this.listener = listener;
        for (int width : WIDTHS) {
            widths.add(new PaintWidthEntity(width));
        }
        for (int size : TEXT_SIZES) {
            textSizes.add(new PaintWidthEntity(size));
        }
        for (String color : COLORS) {
            colors.add(new PaintColor(color));
        }
        widthAdapter = new PaintWidthCircleAdapter(context);
        widthAdapter.setData(widths);
        textSizeAdapter = new PaintWidthTextAdapter(context);
        textSizeAdapter.setData(textSizes);
        colorAdapter = new PaintColorAdapter(context);
        colorAdapter.setData(colors);
        // Runs in the constructor, so index 0 of each list is already selected before the views
        // are created.
        resetSelections();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.parseColor("#44464E"));
        sizeList = new RecyclerView(getContext());
        // The size grid has as many columns as there are text sizes, 4, so the 3 width entries
        // fill three of the four cells in one row.
        sizeList.setLayoutManager(new GridLayoutManager(getContext(), TEXT_SIZES.length));
        // No adapter is set here; the showPanel call at the end of onCreate picks one.
        sizeList.addOnItemTouchListener(new RecyclerItemTouchListener(sizeList, new RecyclerItemListenerAdapter() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                onSizeClick(vh.getAdapterPosition());
            }
        }));
        final RecyclerView colorList = new RecyclerView(getContext());
        // Six columns, one per color, so all colors sit in one row.
        colorList.setLayoutManager(new GridLayoutManager(getContext(), COLORS.length));
        colorList.setAdapter(colorAdapter);
        colorList.addOnItemTouchListener(new RecyclerItemTouchListener(colorList, new RecyclerItemListenerAdapter() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                int position = vh.getAdapterPosition();
                // Position indexes both the colors list and COLORS; e.g. position 2 selects the
                // third entry and reports COLORS[2].
                select(colors, position);
                colorAdapter.notifyDataSetChanged();
                listener.onColorSelected(COLORS[position]);
            }
        }));
        // Both rows are 240 dp wide, converted to pixels, and wrap their content in height.
        int width = Tools.dipToPixel(240);
        content.addView(sizeList, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
        content.addView(colorList, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(content);
        showPanel(panel);
    }

    /**
     * PANEL_TEXT_SIZE 显示字号，其余显示粗细
     */
    public void showPanel(int panel) {
        this.panel = panel;
        if (sizeList != null) {
            // Swapping the adapter switches the row's contents. Each list keeps its selection in
            // its own entries, so switching back shows the earlier choice.
            sizeList.setAdapter(panel == PANEL_TEXT_SIZE ? textSizeAdapter : widthAdapter);
        }
    }

    /**
     * The position is read against the panel shown at tap time, so it indexes the array that
     * matches the visible row.
     */
    private void onSizeClick(int position) {
        if (panel == PANEL_TEXT_SIZE) {
            select(textSizes, position);
            textSizeAdapter.notifyDataSetChanged();
            listener.onTextSizeSelected(TEXT_SIZES[position]);
        } else {
            select(widths, position);
            widthAdapter.notifyDataSetChanged();
            listener.onPaintWidthSelected(WIDTHS[position]);
        }
    }

    /**
     * 恢复默认：最细、最小字号、红色
     */
    public void resetSelections() {
        select(widths, 0);
        select(textSizes, 0);
        select(colors, 0);
        widthAdapter.notifyDataSetChanged();
        textSizeAdapter.notifyDataSetChanged();
        colorAdapter.notifyDataSetChanged();
    }

    /**
     * Marks only the entry at position as selected and clears the rest; a position outside the
     * list clears them all. Any entry that is not a PaintColor is cast to PaintWidthEntity.
     */
    private static void select(List<?> items, int position) {
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof PaintColor) {
                ((PaintColor) item).setSelected(i == position);
            } else {
                ((PaintWidthEntity) item).setSelected(i == position);
            }
        }
    }

    public interface PaintListener {
        void onPaintWidthSelected(int width);

        void onTextSizeSelected(int size);

        void onColorSelected(String color);
    }
}
