/*
 * The outer class only groups LoadMoreXRecyclerView, which asks its LoadingListener for the next
 * page once scrolling stops at the last item, then stays quiet until loadMoreComplete, setNoMore
 * or reset clears its loading flag.
 */
package com.bokecc.room.drag.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 分页列表控件
 */
public class XRecyclerView {

    /**
     * 滑到最后一条时回调加载下一页，直到 setNoMore(true)
     */
    public static class LoadMoreXRecyclerView extends RecyclerView {

        private boolean loadingMoreEnabled = true;
        private boolean loading;
        private boolean noMore;
        private LoadingListener loadingListener;

        public LoadMoreXRecyclerView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void onScrollStateChanged(int state) {
            super.onScrollStateChanged(state);
            // Needs a LinearLayoutManager or a subclass of it; any other layout manager makes this
            // cast throw on every scroll state change.
            LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
            // Fires only when idle at the end, e.g. with 20 items the last visible position must
            // be 19.
            if (state == SCROLL_STATE_IDLE && loadingMoreEnabled && !loading && !noMore && loadingListener != null
                    && manager != null && manager.findLastVisibleItemPosition() == manager.getItemCount() - 1) {
                // Set before the callback so a second idle stop at the bottom does not request the
                // same page again.
                loading = true;
                loadingListener.onLoadMore();
            }
        }

        public void setLoadingListener(LoadingListener loadingListener) {
            this.loadingListener = loadingListener;
        }

        public void setLoadingMoreEnabled(boolean enabled) {
            loadingMoreEnabled = enabled;
        }

        public void loadMoreComplete() {
            loading = false;
        }

        public void setNoMore(boolean noMore) {
            this.noMore = noMore;
            loading = false;
        }

        public void reset() {
            noMore = false;
            loading = false;
        }

        public interface LoadingListener {
            void onRefresh();

            void onLoadMore();
        }
    }
}
