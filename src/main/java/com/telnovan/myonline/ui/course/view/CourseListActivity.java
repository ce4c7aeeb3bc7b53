/*
 * Shows the user's own courses in a two-column grid, fetched 8 per page. The first page loads on
 * start, and loading starts again on pull-to-refresh or a tap on the empty view. Load-more fetches
 * the next page, and tapping a course opens CourseDetailActivity with the item converted to a
 * CourseCommonBean. Each raw response body is parsed twice: first as a generic ResponseBean to
 * check success, then as CourseListBaseBean to get the typed list. The page counter is shared by
 * refresh, load-more and the response handler.
 */
package com.telnovan.myonline.ui.course.view;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.belnoto.common.cache.UserInfoCache;
import com.belnoto.common.utils.JsonCommonUtil;
import com.belnoto.common.utils.ToastBaseUtil;
import com.belnoto.core.arch.BaseBindingBaseActivity;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnovan.basekit.bean.ResponseBean;
import com.telnovan.myonline.R;
import com.telnovan.myonline.app.ApiService;
import com.telnovan.myonline.app.RxRetrofitClient;
import com.telnovan.myonline.base.BasicBean;
import com.telnovan.myonline.databinding.CourseListActivityBinding;
import com.telnovan.myonline.ui.course.adapter.CourseListAdapter;
import com.telnovan.myonline.ui.course.bean.CourseCommonBean;
import com.telnovan.myonline.ui.course.bean.CourseListBaseBean;
import com.telnovan.myonline.ui.course.bean.CourseListBean;
import com.telnovan.myonline.utlis.GridSpacingItemDecoration;
import com.telnovan.myonline.utlis.HttpFunc;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @des:  我的课程
 */

public class CourseListActivity extends BaseBindingBaseActivity<CourseListActivityBinding> {


    /**
     * Created in setViewData, which must run before any request callback touches it.
     */
    CourseListAdapter mAdapter = null;

    /**
     * Next page to fetch. It is reset to 1 by onRefresh and advanced only after a successful page.
     */
    private int page = 1;

    /**
     * Page size sent in each request and used as the full-page test for enabling load-more.
     */
    private int pageSize = 8;

    @Override
    protected boolean checkData(Bundle savedInstanceState) {
        return true;
    }
    @Override
    protected int requestLayoutId() {
        return R.layout.course_list_activity;
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {
        super.setViewData(savedInstanceState);
        setTitle("我的课程");
        getToolbar().setIcon(R.drawable.iclass_arror_left);
        getToolbar().setBackground(ContextCompat.getDrawable(this,R.color.color_white_FFFFFF));
        getToolbar().getTitleNameView().setTextColor(ContextCompat.getColor(this,R.color.color_1E1E1E));
        getToolbar().getTitleLeftIconView().setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this,R.color.color_1E1E1E)));
        mAdapter = new CourseListAdapter();
        mBinding.mRecyclerView.setBackgroundColor(ContextCompat.getColor(this, R.color.color_F3F5F6));
        mBinding.mRecyclerView.setLayoutManager(new GridLayoutManager(this,2));
        mBinding.mRecyclerView.setAdapter(mAdapter);
        // Spacing values are converted from dp to pixels, and setTop(true) also adds spacing above
        // the first row.
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(ConvertUtils.dp2px(7), ConvertUtils.dp2px(15), ConvertUtils.dp2px(15),ConvertUtils.dp2px(7));
        itemDecoration.setTop(true);
        mBinding.mRecyclerView.addItemDecoration(itemDecoration);
        // Load-more calls getCourseList without resetting, so it fetches whatever page the counter
        // holds.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getCourseList();
            }
        },mBinding.mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivityContext(), CourseDetailActivity.class);
                // The adapter item is converted to CourseCommonBean and stored under "bean", the
                // key CourseDetailActivity reads.
                intent.putExtra("bean",CourseCommonBean.getInstance(mAdapter.getData().get(position)));
                startActivity(intent);
            }
        });


        mBinding.mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                CourseListActivity.this.onRefresh();
            }
        });
        mBinding.layoutEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseListActivity.this.onRefresh();
            }
        });
        // Starts the first load as soon as the views and listeners are set up.
        onRefresh();
    }

    private HashMap<String,  Object> getMap(){
        // Starts from the shared base parameters and adds the login token and paging values read
        // at call time.
        HashMap<String,  Object> map = BasicBean.getBaseMap();
        map.put("token", UserInfoCache.getToken());
        map.put("page", page);
        map.put("pageSize", pageSize);
        return map;
    }

    /**
     * Setting page to 1 here makes the response handler replace the adapter data instead of
     * appending to it.
     */
    private void onRefresh() {
        page=1;
        getCourseList();
        showLoading();
    }


    private void getCourseList(){
        RxRetrofitClient.create(ApiService.class).getCourseList(getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpFunc<ResponseBody>(){
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        super.onNext(responseBody);
                        finishLoading();
                        try {
                            // string() consumes the body, so the text is read once and reused for
                            // both parses below.
                            String loginStr =  responseBody.string();
                            ResponseBean responseBean = JsonCommonUtil.fromJson(loginStr, ResponseBean.class);
                            if(responseBean.isSuccess()){
                                // 这里返回的结果需要根据类型进行二次转换
                                CourseListBaseBean bean = JsonCommonUtil.fromJson(loginStr, CourseListBaseBean.class);
                                getDataListSuccess(bean.getData(),page == 1);
                                // For example, 8 items fill a page and keep load-more on, while 5
                                // items end paging.
                                if (bean.getData().size() >= pageSize){
                                    loadMoreEnable(true);
                                }else{
                                    loadMoreEnable(false);
                                }
                                updateEmpty(false);
                                page++;
                            }else{
                                // Appending "" turns a null message into the text "null" instead
                                // of passing null to the toast.
                                ToastBaseUtil.showMessage(responseBean.getMsg() + "");
                                updateEmpty(true);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            updateEmpty(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        updateEmpty(true);
                        finishLoading();
                    }
                });
    }


    /**
     * The first page replaces the adapter contents, and later pages are appended to them.
     */
    private void getDataListSuccess(List<CourseListBean> dataList, boolean isFristPage) {
        if (isFristPage) {
            mAdapter.setNewData(dataList);
        } else {
            mAdapter.addData(dataList);
        }
    }

    /**
     * Always stops the refresh animation and marks load-more failed on error. The empty layout
     * depends only on whether the adapter holds items, so a failed later page keeps earlier rows
     * visible.
     */
    private void updateEmpty(boolean hasError) {
        mBinding.mRefreshLayout.finishRefresh();
        if (hasError) {
            mAdapter.loadMoreFail();
        }
        if (mAdapter.getData().size() == 0) {
            mBinding.layoutEmpty.setVisibility(View.VISIBLE);
        } else {
            mBinding.layoutEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * loadMoreComplete lets the adapter ask for another page. loadMoreEnd(true) stops paging and
     * hides the load-more footer.
     */
    private void loadMoreEnable(boolean loadMoreEnable) {
        if (loadMoreEnable) {
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd(true);
        }
    }


}
