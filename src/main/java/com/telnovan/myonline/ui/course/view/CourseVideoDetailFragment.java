/*
 * Shows one course's header and its lecture list, and plays a tapped lecture either as a live
 * session or as a web video. The fragment is built from a JSON string argument that setViewData
 * parses into a CourseCommonBean. It then fills the header and requests the lecture list for the
 * course's class type, and finally builds an embedded AgentWeb view. A tapped lecture first passes
 * a network-type check, which may show a confirmation dialog, before it is opened. The AgentWeb
 * instance's resume, pause and destroy calls follow the fragment's visibility and lifecycle.
 */
package com.telnovan.myonline.ui.course.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belnoto.common.cache.UserInfoCache;
import com.belnoto.common.utils.DeviceHelper;
import com.belnoto.common.utils.ImageLoaderUtil;
import com.belnoto.common.utils.JsonCommonUtil;
import com.belnoto.core.arch.BaseBindingFragment;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnovan.basekit.bean.ResponseBean;
import com.telnovan.myonline.R;
import com.telnovan.myonline.app.ApiService;
import com.telnovan.myonline.app.RxRetrofitClient;
import com.telnovan.myonline.base.BasicBean;
import com.telnovan.myonline.databinding.CourseVideoDetailFragmentBinding;
import com.telnovan.myonline.ui.course.adapter.CourseVideoStudyAdapter;
import com.telnovan.myonline.ui.course.bean.CourseCommonBean;
import com.telnovan.myonline.ui.course.bean.CourseVideoListBean;
import com.telnovan.myonline.ui.course.utils.CourseUtils;
import com.telnovan.myonline.utlis.AppNetworkUtils;
import com.telnovan.myonline.utlis.GridSpacingItemDecoration;
import com.telnovan.myonline.utlis.HttpFunc;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;

import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Both the click handler and the lifecycle overrides use mAgentWeb, which exists only after
 * setViewData has run.
 */
public class CourseVideoDetailFragment extends BaseBindingFragment<CourseVideoDetailFragmentBinding> {


    private CourseVideoStudyAdapter mAdapter;
    protected AgentWeb mAgentWeb;

    /**
     * The caller supplies the course as serialized JSON; setViewData reads it back with the same
     * "jsonBean" key.
     */
    public static CourseVideoDetailFragment newInstance(String jsonBean) {
        CourseVideoDetailFragment fragment = new CourseVideoDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("jsonBean", jsonBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.course_video_detail_fragment;
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {
        super.setViewData(savedInstanceState);
        mBinding.rvToday.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        mAdapter = new CourseVideoStudyAdapter();
        mBinding.rvToday.setAdapter(mAdapter);
        // Nested scrolling is turned off so the list scrolls together with its enclosing layout
        // instead of on its own.
        mBinding.rvToday.setNestedScrollingEnabled(false);
        // Spacing of 14 dp, converted to pixels; setTop(false) leaves out the top spacing.
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(ConvertUtils.dp2px(14));
        itemDecoration.setTop(false);
        mBinding.rvToday.addItemDecoration(itemDecoration);


        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CourseVideoListBean.LecturesBean item = mAdapter.getData().get(position);
                showHintDialog(item);
            }
        });

        // Must be parsed before setData, which reads item to fill the header and start the
        // request.
        item = JsonCommonUtil.fromJson(getArguments().getString("jsonBean"), CourseCommonBean.class);
        setData();
        initAgentWeb();
    }

    /**
     * Holds the parsed course; it stays null if the argument does not parse, and then setData does
     * nothing.
     */
    CourseCommonBean item = null;

    private void onItemChildClick(CourseVideoListBean.LecturesBean item) {
        // A live flag of 1 opens the live session with the lecture's parameters. Any other value
        // reveals the web container and loads the lecture's video address into the embedded
        // WebView.
        if (item.getLiveFlag() == 1) {
            CourseUtils.enterLive(getActivityContext(), item.getCcPaream());
        } else {
            mBinding.container.setVisibility(View.VISIBLE);
            mAgentWeb.getWebCreator().getWebView().loadUrl(item.getWebVideoDomain());
            LogUtils.i("h5加载的地址", item.getWebVideoDomain());
        }
    }

    /**
     * 网络提示
     */
    private void showHintDialog(CourseVideoListBean.LecturesBean item) {
        // The confirmation dialog appears only when getNetworkType returns 1 and the cached user
        // setting is false. Confirming opens the lecture, and cancelling just closes the dialog.
        // In every other case the lecture opens at once.
        if (AppNetworkUtils.getNetworkType() == 1 && !UserInfoCache.isUserNetworkTypeByMobile()) {
            AlertDialog.Builder customBuilder = new AlertDialog.Builder(getActivityContext(), R.style.BDAlertDialog);
            customBuilder.setTitle("提示").setMessage("你正在使用非WiFi网络，播放将产生流量费？");
            customBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onItemChildClick(item);
                }
            });
            customBuilder.setNegativeButton("取消", null);
            customBuilder.show();
        } else {
            onItemChildClick(item);
        }
    }

    private void initAgentWeb() {
        // Attaches a full-size web view to the container, with strict security checks, no
        // navigation to other apps and interception of unknown URLs.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mBinding.container, new LinearLayout.LayoutParams(-1, -1))
                .closeIndicator()
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .get();

        // The app's own marker and version are appended directly to the WebView's default user
        // agent.
        String newUA = mAgentWeb.getAgentWebSettings().getWebSettings().getUserAgentString() + String.format("Hybrid/1.0.1 klyz_Android/%s (Android)", DeviceHelper.getAppVersion(getActivityContext()));
        mAgentWeb.getAgentWebSettings().getWebSettings().setUserAgentString(newUA);

        // Remote WebView debugging is turned on only on API 19 and above, and only when the app is
        // built debuggable.
        if (Build.VERSION.SDK_INT >= 19
                && (getActivityContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            mAgentWeb.getWebCreator().getWebView();
            WebView.setWebContentsDebuggingEnabled(true);
        }

    }


    private void setData() {
        if (item != null) {
            getCourseVideoList(item.getClassTypeId());
            Glide.with(this).load(item.getCover())
                    .apply(ImageLoaderUtil.displayImageOptions()).into(mBinding.ivProductImg);
            mBinding.tvCourseName.setText(item.getName());//课程名称
            mBinding.tvTeacherName.setText(item.getTeacherName());//老师姓名
            // The buy count is turned into a string before formatting; a count of 12 becomes
            // "12人学习".
            mBinding.tvBuyNum.setText(String.format("%s人学习", item.getBuyNum() + ""));
            // Only a video flag of 1 restyles the course-type label; other values keep the label
            // as the layout defines it.
            if (item.getVideoFlag() == 1) {
                mBinding.tvCourseType.setText("录播课");
                mBinding.tvCourseType.setTextColor(ContextCompat.getColor(getActivityContext(), R.color.color_FF9D06));
                mBinding.tvCourseType.setBackgroundResource(R.drawable.course_list_shape_video_bg);
            }
        }
    }


    private HashMap<String, Object> getMap(Integer classTypeId) {
        // Starts from the shared base parameter map and adds the class type and the current user's
        // id.
        HashMap<String, Object> map = BasicBean.getBaseMapWithToken();
        map.put("classTypeId", classTypeId);
        map.put("userId", UserInfoCache.getUserBean().getUserId());
        return map;
    }


    private void getCourseVideoList(Integer classTypeId) {
        // The loading indicator shown here is closed in both onNext and onError. The request runs
        // on the IO scheduler and its results arrive on the main thread.
        showLoading();
        RxRetrofitClient.create(ApiService.class)
                .getCourseVideoList(getMap(classTypeId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpFunc<ResponseBean<List<CourseVideoListBean>>>() {
                    @Override
                    public void onNext(ResponseBean<List<CourseVideoListBean>> homeIndexBean) {
                        super.onNext(homeIndexBean);
                        finishLoading();
                        // Only the first element's lectures are shown. An empty data list leaves
                        // the adapter unchanged, and updateEmpty then decides the empty layout
                        // from whatever rows it already holds.
                        if (homeIndexBean.getData().size() > 0) {
                            mAdapter.setNewData(homeIndexBean.getData().get(0).getLectures());
                        }
                        updateEmpty(false);

                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        finishLoading();
                        updateEmpty(true);
                    }
                });

    }

    public void updateEmpty(boolean isError) {
        // Visibility depends only on the adapter's row count; the isError argument does not change
        // the outcome.
        if (mAdapter.getData().size() == 0) {
            mBinding.layoutEmpty.setVisibility(View.VISIBLE);
        } else {
            mBinding.layoutEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSupportVisible() {
        // Resumes the web view when the fragment becomes visible, so playback state follows what
        // the user sees.
        mAgentWeb.getWebLifeCycle().onResume();
        super.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        // Pauses the web view when the fragment is hidden.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onSupportInvisible();
    }

    @Override
    public void onDestroy() {
        // Guarded because the destroy path can run even if setViewData never built the web view.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }
}
