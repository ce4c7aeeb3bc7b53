/*
 * Shows a live course's detail page: a header with cover, name, teacher and learner count, then
 * three lists of lessons (today, later, history) with a banner for the current lesson. setViewData
 * builds the three adapters and click handlers before asking the presenter for data, and the
 * presenter's results come back through the IView callbacks, which fill the adapters. The
 * today-list callback stores the lesson chosen by its adapter in lessonBean, which the banner and
 * cover clicks later read. Every lesson click goes through showHintDialog, then the presenter's
 * permission check, and ends in checkLivePermissionSuccess. onRefreshUI posts mRunnable to show or
 * hide each section by adapter size, and onDestroy removes it.
 */
package com.telnovan.myonline.ui.course.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belnoto.common.cache.UserInfoCache;
import com.belnoto.common.utils.ImageLoaderUtil;
import com.belnoto.common.utils.ToastBaseUtil;
import com.belnoto.core.arch.BaseBindingMvpFragment;
import com.belnoto.core.utils.MainThreadExecutor;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnovan.myonline.R;
import com.telnovan.myonline.databinding.CourseLiveDetailFragmentBinding;
import com.telnovan.myonline.ui.course.adapter.CourseLiveDetailHistoryAdapter;
import com.telnovan.myonline.ui.course.adapter.CourseLiveDetailLaterAdapter;
import com.telnovan.myonline.ui.course.adapter.CourseLiveDetailTodayAdapter;
import com.telnovan.myonline.ui.course.bean.CcPareamBean;
import com.telnovan.myonline.ui.course.bean.CourseCommonBean;
import com.telnovan.myonline.ui.course.bean.CourseLiveHistoryListBean;
import com.telnovan.myonline.ui.course.bean.CourseLiveTodayBean;
import com.telnovan.myonline.ui.course.contract.CourseLiveDetailContract;
import com.telnovan.myonline.ui.course.presenter.CourseLiveDetailPresenter;
import com.telnovan.myonline.ui.course.utils.CourseUtils;
import com.telnovan.myonline.utlis.AppNetworkUtils;

import java.util.List;

public class CourseLiveDetailFragment extends BaseBindingMvpFragment<CourseLiveDetailPresenter, CourseLiveDetailFragmentBinding>
  implements CourseLiveDetailContract.IView {
  /**
   * The adapters are created in setViewData; the presenter callbacks and mRunnable use them, so
   * they must exist before any data arrives.
   */
  private CourseLiveDetailTodayAdapter mTodayAdapter;
  private CourseLiveDetailLaterAdapter mLaterAdapter;
  private CourseLiveDetailHistoryAdapter mHistoryAdapter;

  /**
   * Puts the given JSON text into the arguments under the key "jsonBean", so anything reading
   * getArguments() must use that exact key.
   */
  public static CourseLiveDetailFragment newInstance(String jsonBean) {
    CourseLiveDetailFragment fragment = new CourseLiveDetailFragment();
    Bundle args = new Bundle();
    args.putString("jsonBean", jsonBean);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected void setViewData(Bundle bundle) {
    super.setViewData(bundle);
    // Each list gets its own vertical LinearLayoutManager, and nested scrolling is turned off so
    // the three lists move with the enclosing page instead of scrolling on their own.
    mBinding.rvToday.setLayoutManager(new LinearLayoutManager(getActivityContext()));
    mTodayAdapter = new CourseLiveDetailTodayAdapter();
    mBinding.rvToday.setAdapter(mTodayAdapter);
    mBinding.rvToday.setNestedScrollingEnabled(false);

    mBinding.rvLater.setLayoutManager(new LinearLayoutManager(getActivityContext()));
    mLaterAdapter = new CourseLiveDetailLaterAdapter();
    mBinding.rvLater.setAdapter(mLaterAdapter);
    mBinding.rvLater.setNestedScrollingEnabled(false);

    mBinding.rvHistory.setLayoutManager(new LinearLayoutManager(getActivityContext()));
    mHistoryAdapter = new CourseLiveDetailHistoryAdapter();
    mBinding.rvHistory.setAdapter(mHistoryAdapter);
    mBinding.rvHistory.setNestedScrollingEnabled(false);
    // History rows react only to clicks on registered child views, while today rows react to the
    // whole item. Both show a toast for status 0; otherwise the lesson id becomes text (42 becomes
    // "42") and goes to showHintDialog.
    mHistoryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        CourseLiveHistoryListBean creditHisBean = mHistoryAdapter.getData().get(position);
        if (creditHisBean.getStatus() == 0) {
          ToastBaseUtil.showMessage("直播未开始");
          return;
        }
        showHintDialog(creditHisBean.getLessonId() + "");
      }
    });

    mTodayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CourseLiveTodayBean creditHisBean = mTodayAdapter.getData().get(position);
        if (creditHisBean.getStatus() == 0) {
          ToastBaseUtil.showMessage("直播未开始");
          return;
        }
        showHintDialog(creditHisBean.getLessonId() + "");
      }
    });

    // The detail request is sent only after the adapters and listeners exist, so the callbacks it
    // triggers have something to fill.
    presenter.getDetailData();

    mBinding.tvLaterMore.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Shows loading before asking for the next page; the result comes back to
        // getCourseLiveLaterListSuccess, which appends rows when isRefresh is false.
        showLoading();
        presenter.getCourseLiveLaterNextList();
      }
    });

    mBinding.tvHistoryMore.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        showLoading();
        presenter.getCourseLiveHistoryNextList();
      }
    });

    mBinding.layoutLiveUi.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // lessonBean stays null until getCourseLiveTodayListSuccess sets it. The banner is only
        // visible for status 1 or 3, so no status check is done here.
        if (lessonBean == null) {
          return;
        }
        showHintDialog(lessonBean.getLessonId() + "");
      }
    });

    // Cover clicks act on the same today lesson as the banner, but they also block status 0 with
    // the toast.
    mBinding.ivProductImg.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (lessonBean == null) {
          return;
        }
        if (lessonBean.getStatus() == 0) {
          ToastBaseUtil.showMessage("直播未开始");
          return;
        }
        showHintDialog(lessonBean.getLessonId() + "");
      }
    });
  }

  /**
   * If the network type is 1 and the cached user setting for mobile networks is off, a confirm
   * dialog comes first: the positive button runs the permission check and the negative button only
   * closes the dialog. In any other case the check runs at once, and its success leads to
   * checkLivePermissionSuccess.
   */
  private void showHintDialog(String lessonId) {
    if (AppNetworkUtils.getNetworkType() == 1 && !UserInfoCache.isUserNetworkTypeByMobile()) {
      AlertDialog.Builder customizeDialog = new AlertDialog.Builder(getActivityContext(), R.style.BDAlertDialog);
      customizeDialog.setTitle("提示")
        .setMessage("你正在使用非WiFi网络，播放将产生流量费？");
      customizeDialog.setPositiveButton("确定",
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            presenter.checkLivePermission(lessonId);
          }
        });
      customizeDialog.setNegativeButton("取消", null);
      customizeDialog.show();
    } else {
      presenter.checkLivePermission(lessonId);
    }
  }

  /**
   * Set each time the today list arrives and read by the banner and cover clicks; it may become
   * null again if the adapter picks no lesson.
   */
  CourseLiveTodayBean lessonBean = null;

  /**
   * Status 1 shows the banner with the play icon, status 3 shows it without; any other status, or
   * no lesson, hides it. Example: orderId 3 and lessonName "Intro" give the title "课时3:Intro".
   */
  @Override
  public void getCourseLiveTodayListSuccess(List<CourseLiveTodayBean> list) {
    mTodayAdapter.setNewData(list);
    lessonBean = mTodayAdapter.getLessonBean();
    if (lessonBean != null) {
      if (lessonBean.getStatus() == 1) {
        //直播中
        mBinding.layoutLiveUi.setVisibility(View.VISIBLE);
        mBinding.ivPlay.setVisibility(View.VISIBLE);
        mBinding.tvPlayTitle.setText(String.format("课时%s:%s", lessonBean.getOrderId(), lessonBean.getLessonName() + ""));
        mBinding.tvPlayHitTitle.setText("直播中 点击进入");
      } else if (lessonBean.getStatus() == 3) {
        //即将直播
        mBinding.layoutLiveUi.setVisibility(View.VISIBLE);
        mBinding.ivPlay.setVisibility(View.GONE);
        mBinding.tvPlayTitle.setText(String.format("课时%s:%s", lessonBean.getOrderId(), lessonBean.getLessonName() + ""));
        mBinding.tvPlayHitTitle.setText("直播即将开始");
      } else {
        mBinding.layoutLiveUi.setVisibility(View.GONE);
      }
    } else {
      mBinding.layoutLiveUi.setVisibility(View.GONE);
    }
  }

  @Override
  public void getDetailData(CourseCommonBean bean) {
    if (bean != null) {
      // A null bean leaves the header unchanged. The type tag is restyled only when liveFlag is 1;
      // otherwise it keeps its layout defaults.
      Glide.with(this).load(bean.getCover()).apply(ImageLoaderUtil.displayImageOptions()).into(mBinding.ivProductImg);
      mBinding.tvCourseName.setText(bean.getName());
      mBinding.tvTeacherName.setText(bean.getTeacherName());
      // Adding "" makes buyNum text for %s, so 120 becomes "120人学习".
      mBinding.tvBuyNum.setText(String.format("%s人学习", bean.getBuyNum() + ""));

      if (bean.getLiveFlag() == 1) {
        mBinding.tvCourseType.setText("直播课");
        mBinding.tvCourseType.setTextColor(ContextCompat.getColor(getActivityContext(), R.color.color_028EF1));
        mBinding.tvCourseType.setBackgroundResource(R.drawable.course_list_shape_live_bg);
      }
    }
  }

  @Override
  protected int requestLayoutId() {
    return R.layout.course_live_detail_fragment;
  }

  @Override
  public void onRefreshUI() {
    // Rather than updating views directly, this hands mRunnable to MainThreadExecutor.post, which
    // recomputes section visibility from the adapters; onDestroy cancels it if it is still
    // pending.
    MainThreadExecutor.post(mRunnable);
  }

  @Override
  public void getCourseLiveLaterListSuccess(List<CourseLiveHistoryListBean> list, boolean isRefresh) {
    // true replaces the rows; false appends the page and then refreshes the whole list.
    if (isRefresh) {
      mLaterAdapter.setNewData(list);
    } else {
      mLaterAdapter.addData(list);
      mLaterAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void getCourseLiveHistoryListSuccess(List<CourseLiveHistoryListBean> list, boolean isRefresh) {
    if (isRefresh) {
      mHistoryAdapter.setNewData(list);
    } else {
      mHistoryAdapter.addData(list);
      mHistoryAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void loadMoreEnable(int type, boolean isShow) {
    // Type 0 controls the later list's "more" button; any other value controls the history list's
    // button.
    if (type == 0) {
      if (isShow) {
        mBinding.tvLaterMore.setVisibility(View.VISIBLE);
      } else {
        mBinding.tvLaterMore.setVisibility(View.GONE);
      }
    } else {
      if (isShow) {
        mBinding.tvHistoryMore.setVisibility(View.VISIBLE);
      } else {
        mBinding.tvHistoryMore.setVisibility(View.GONE);
      }
    }

  }

  @Override
  public void checkLivePermissionSuccess(CcPareamBean bean) {
    // Passes the returned parameters to CourseUtils.enterLive, which opens the live room from this
    // activity context.
    CourseUtils.enterLive(getActivityContext(), bean);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Removes a pending mRunnable so it cannot touch the binding after the fragment is destroyed.
    MainThreadExecutor.removeCallbacks(mRunnable);
  }

  /**
   * Each section is hidden when its adapter is empty, and the list is swapped for the empty layout
   * only when all three are empty. Example: today 0, later 2, history 0 shows only the later
   * section and keeps the list visible.
   */
  private Runnable mRunnable = new Runnable() {
    @Override public void run() {

      if (mTodayAdapter.getData().size() == 0) {
        mBinding.layoutToday.setVisibility(View.GONE);
      } else {
        mBinding.layoutToday.setVisibility(View.VISIBLE);
      }

      if (mLaterAdapter.getData().size() == 0) {
        mBinding.layoutLater.setVisibility(View.GONE);
      } else {
        mBinding.layoutLater.setVisibility(View.VISIBLE);
      }

      if (mHistoryAdapter.getData().size() == 0) {
        mBinding.layoutHistory.setVisibility(View.GONE);
      } else {
        mBinding.layoutHistory.setVisibility(View.VISIBLE);
      }


      if (mTodayAdapter.getData().size() == 0 && mLaterAdapter.getData().size() == 0
        && mHistoryAdapter.getData().size() == 0) {
        mBinding.layoutList.setVisibility(View.GONE);
        mBinding.layoutEmpty.setVisibility(View.VISIBLE);
      } else {
        mBinding.layoutList.setVisibility(View.VISIBLE);
        mBinding.layoutEmpty.setVisibility(View.GONE);
      }
    }
  };
}
