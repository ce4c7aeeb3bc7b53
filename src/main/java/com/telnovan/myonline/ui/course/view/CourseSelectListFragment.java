/*
 * Shows a pageable list of courses in a RecyclerView with pull-to-refresh, load-more and
 * tap-to-open-detail. The presenter does all loading: the view asks it to refresh or fetch the
 * next page. It reports back through getFreeCourseList for the rows, updateEmpty when a request
 * ends, and loadMoreEnable for whether more pages remain. The adapter holds the loaded rows, which
 * the click handler and the empty-state check both read.
 */
package com.telnovan.myonline.ui.course.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belnoto.core.arch.BaseBindingMvpFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.telnovan.myonline.R;
import com.telnovan.myonline.databinding.CourseSelectListFragmentBinding;
import com.telnovan.myonline.ui.course.adapter.CourseSelectListAdapter;
import com.telnovan.myonline.ui.course.bean.CourseCommonBean;
import com.telnovan.myonline.ui.course.bean.CourseSelectListBean;
import com.telnovan.myonline.ui.course.contract.CourseSelectListContract;
import com.telnovan.myonline.ui.course.presenter.CourseSelectListPresenter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class CourseSelectListFragment
        extends BaseBindingMvpFragment<CourseSelectListPresenter, CourseSelectListFragmentBinding>
        implements CourseSelectListContract.IView {

    /**
     * Created in setViewData; every callback below reads it, so none may run before setViewData.
     */
    CourseSelectListAdapter mAdapter;


    @Override
    protected void setViewData(Bundle savedInstanceState) {
        super.setViewData(savedInstanceState);

        mAdapter = new CourseSelectListAdapter();

        mBinding.mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        mBinding.mRecyclerView.setAdapter(mAdapter);


        mBinding.mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh asks the presenter to restart from the first page.
                presenter.onRefresh();
            }
        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Fired by the adapter when the list scrolls near its end; the presenter loads the
                // next page.
                presenter.fetchData();
            }
        }, mBinding.mRecyclerView);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivityContext(), CourseSelectDetailActivity.class);
                // Converts the tapped row into a CourseCommonBean and passes it to the detail
                // screen under the key "bean".
                intent.putExtra("bean", CourseCommonBean.getInstance(mAdapter.getData().get(position)));
                startActivity(intent);
            }
        });

        // Initial load, issued only after all listeners are wired so the first results reach a
        // ready adapter.
        presenter.onRefresh();

    }

    @Override
    public void getFreeCourseList(List<CourseSelectListBean> mData, boolean isRefresh) {
        // A refresh replaces the rows; a later page is appended. For example, 10 rows plus a
        // non-refresh page of 10 gives 20 rows.
        if (isRefresh) {
            mAdapter.setNewData(mData);
        } else {
            mAdapter.addData(mData);
        }
    }

    @Override
    public void updateEmpty(boolean isError) {
        // Stops the refresh spinner whether the request succeeded or failed; on error the
        // load-more footer switches to its failed state.
        mBinding.mRefreshLayout.finishRefresh();
        if (isError) {
            mAdapter.loadMoreFail();
        }
        // The empty layout depends only on the adapter's current row count, so a failed later page
        // keeps earlier rows visible.
        if (mAdapter.getData().size() == 0) {
            mBinding.layoutEmpty.setVisibility(View.VISIBLE);
        } else {
            mBinding.layoutEmpty.setVisibility(View.GONE);
        }
    }


    @Override
    public void loadMoreEnable(boolean enable) {
        // true lets further pages load; false ends paging and hides the end footer.
        if (enable) {
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd(true);
        }
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.course_select_list_fragment;
    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Re-applied each time the fragment becomes visible, so this screen's dark status-bar font
        // is restored after other screens change it.
        ImmersionBar.with(this)
                .statusBarView(mBinding.statusBarView)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarEnable(false)
                .init();
    }


}
