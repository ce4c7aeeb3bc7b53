/*
 * Base for RecyclerView adapters. onCreateViewHolder inflates the subclass's layout for the view
 * type and passes it to createViewHolder, and onBindViewHolder hands off to bindItem. setData
 * replaces the data by reference. updateItem replaces one element and notifies its position,
 * either fully or with the type as payload. layoutItem and gridColumns size each item as one cell
 * of an even grid over a given area.
 */
package com.bokecc.room.drag.view.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：子类给出条目布局、创建 ViewHolder 并绑定数据。
 * 数据列表按引用持有，调用方改动列表后自行通知刷新。
 */
public abstract class BaseRecyclerAdapter<VH extends BaseRecyclerAdapter.BaseViewHolder2, T> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    protected List<T> dataList = new ArrayList<>();

    public BaseRecyclerAdapter(Context context) {
        mContext = context;
    }

    /**
     * 条目布局
     */
    public abstract int getItemLayout(int viewType);

    /**
     * 用填充好的条目布局创建 ViewHolder
     */
    public abstract VH createViewHolder(View itemView, int viewType);

    /**
     * 绑定 position 处的数据
     */
    public abstract void bindItem(VH holder, int position);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the item layout params from the
        // parent; layoutItem relies on those params being non-null, and RecyclerView does the
        // attaching.
        View itemView = LayoutInflater.from(mContext).inflate(getItemLayout(viewType), parent, false);
        return createViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        // setData can store null, so the count treats a null list as empty.
        return dataList == null ? 0 : dataList.size();
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void setData(List<T> data) {
        dataList = data;
    }

    public void clear() {
        dataList.clear();
    }

    /**
     * 替换 position 处的数据并刷新该条目
     */
    public void updateItem(int position, T item) {
        dataList.set(position, item);
        notifyItemChanged(position);
    }

    /**
     * 替换 position 处的数据，只按 type 局部刷新该条目
     */
    public void updateItem(int position, T item, int type) {
        dataList.set(position, item);
        notifyItemChanged(position, type);
    }

    /**
     * 视频网格：把 width x height 的区域按条目数均分（1 个 1 列，2、4 个 2 列，3、5~9 个 3 列，更多 4 列），
     * 条目取一格的大小。各条目大小相同，与 position 无关。
     */
    protected void layoutItem(View itemView, int position, int width, int height) {
        // An empty list counts as one item, so the divisions below cannot divide by zero. Example:
        // 5 items over 900x600 gives 3 columns and rows = (5+2)/3 = 2, so each item is 300x300.
        int count = Math.max(getItemCount(), 1);
        int columns = gridColumns(count);
        int rows = (count + columns - 1) / columns;
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // Integer division drops remainders, so the cells together may fall a few pixels short of
        // the full width and height.
        params.width = width / columns;
        params.height = height / rows;
        itemView.setLayoutParams(params);
    }

    /** Columns of the video grid for count items (at least 1), as layoutItem lays them out. */
    protected static int gridColumns(int count) {
        // Example: 10 items give 4 columns, so layoutItem makes (10+3)/4 = 3 rows.
        return count == 1 ? 1 : (count == 2 || count == 4) ? 2 : count <= 9 ? 3 : 4;
    }

    public static class BaseViewHolder2 extends RecyclerView.ViewHolder {

        public BaseViewHolder2(View itemView) {
            super(itemView);
        }
    }
}
