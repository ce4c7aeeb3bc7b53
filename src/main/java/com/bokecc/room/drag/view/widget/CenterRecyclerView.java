/*
 * RecyclerView that uses a horizontal or a vertical linear layout and watches scrolling to fire
 * refresh at the start and load-more at the end. A loading flag blocks further triggers until
 * setPullLoadMoreCompleted clears it, so each trigger fires once per load. updateItemSize centers
 * a short row of items by giving the passed view equal side padding.
 */
package com.bokecc.room.drag.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 视频条：多视频横向排列并在条内居中，单视频纵向排列；滑到开头/末尾时可回调刷新/加载更多。
 */
public class CenterRecyclerView extends RecyclerView {

    private boolean pullRefreshEnable = true;
    private boolean pushRefreshEnable = true;
    private boolean loading;
    private PullLoadMoreListener listener;

    public CenterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The cast expects the LinearLayoutManager set by the two layout methods; before
                // either is called the manager is null and nothing fires.
                LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
                if (loading || listener == null || manager == null) {
                    return;
                }
                // Summing dx and dy covers both orientations, and a negative sum means scrolling
                // toward the start; refresh also needs item 0 visible, and load-more needs the
                // last item visible.
                if (pullRefreshEnable && dx + dy < 0 && manager.findFirstVisibleItemPosition() == 0) {
                    // Set before the callback so further scrolls during the load cannot fire
                    // again.
                    loading = true;
                    listener.onRefresh();
                } else if (pushRefreshEnable && dx + dy > 0 && manager.findLastVisibleItemPosition() == manager.getItemCount() - 1) {
                    loading = true;
                    listener.onLoadMore();
                }
            }
        });
    }

    public void setMultiVideoLayout() {
        setLayoutManager(new LinearLayoutManager(getContext(), HORIZONTAL, false));
    }

    public void setSingleVideoLayout() {
        setLayoutManager(new LinearLayoutManager(getContext(), VERTICAL, false));
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPushRefreshEnable(boolean enable) {
        pushRefreshEnable = enable;
    }

    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        this.listener = listener;
    }

    public void setPullLoadMoreCompleted() {
        // Must be called after each refresh or load, otherwise no later trigger fires.
        loading = false;
    }

    /**
     * count 个宽为 itemSize 的条目放不满时，左右留出相同的空白使其居中
     */
    public void updateItemSize(int count, int itemSize, RecyclerView view) {
        // For example, a 1000 px view with 3 items of 200 px gives (1000 − 600) / 2 = 200 px per
        // side; when the items overflow, the padding clamps to 0.
        int padding = Math.max(0, (view.getWidth() - count * itemSize) / 2);
        view.setPadding(padding, 0, padding, 0);
    }

    public interface PullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }
}
