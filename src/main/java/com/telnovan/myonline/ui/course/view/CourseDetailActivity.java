/*
 * Shows the detail page for a course. It reads the serialized course bean from the "bean" extra
 * and places a matching fragment in R.id.container: a video detail when the video flag is 1, a
 * live detail when the live flag is 1. Each fragment receives the bean again as a JSON string. If
 * the extra is missing, the container stays empty.
 */
package com.telnovan.myonline.ui.course.view;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.belnoto.common.utils.JsonCommonUtil;
import com.belnoto.core.arch.BaseBindingBaseActivity;
import com.telnovan.myonline.R;
import com.telnovan.myonline.databinding.CourseDetailActivityBinding;
import com.telnovan.myonline.ui.course.bean.CourseCommonBean;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * @des: 课程详情
 */
public class CourseDetailActivity extends BaseBindingBaseActivity<CourseDetailActivityBinding> implements CancelAdapt {
    @Override
    protected boolean checkData(Bundle savedInstanceState) {
        // The activity always proceeds to setup, and a missing extra is handled later in
        // setViewData.
        return true;
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.course_detail_activity;
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {
        super.setViewData(savedInstanceState);
        getToolbar().setTitle("课程详情");
        getToolbar().getTitleNameView().setTextColor(ContextCompat.getColor(this, R.color.color_1E1E1E));
        // The result is null when no "bean" extra was passed, and then no fragment is added.
        CourseCommonBean courseCommonBean =(CourseCommonBean) getIntent().getSerializableExtra("bean");
        if(courseCommonBean != null){
            // 这里是根据类型然后就去加载进去了
            if(courseCommonBean.getVideoFlag() == 1){
                CourseVideoDetailFragment fragment = CourseVideoDetailFragment.newInstance(JsonCommonUtil.toJson(courseCommonBean));
                getSupportFragmentManager().beginTransaction().replace(R.id.container,fragment).commit();
            }
            // The two checks are independent. If both flags are 1, both replace transactions are
            // committed in order, so the live fragment ends up in the container.
            if(courseCommonBean.getLiveFlag() == 1){
                CourseLiveDetailFragment liveDetailFragment = CourseLiveDetailFragment.newInstance(JsonCommonUtil.toJson(courseCommonBean));
                getSupportFragmentManager().beginTransaction().replace(R.id.container,liveDetailFragment).commit();
            }

        }
    }
}
