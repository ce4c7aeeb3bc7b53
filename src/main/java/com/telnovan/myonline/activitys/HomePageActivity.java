/*
 * Main tab screen, marked deprecated. setViewData turns on lock-screen handling and asks for a set
 * of permissions; only when all are granted does it start crash logging, build the fragments and
 * create two bottom tabs. Selecting a tab swaps the matching fragment into home_container and
 * recolors every tab's icon and label. onDestroy releases the lock screen.
 */
package com.telnovan.myonline.activitys;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belnoto.core.arch.BaseBindingBaseActivity;
import com.blankj.utilcode.util.CrashUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.telnovan.myonline.R;
import com.telnovan.myonline.databinding.HomePageActivityBinding;
import com.telnovan.myonline.permissions.OnPermissionCallback;
import com.telnovan.myonline.permissions.XXPermissions;
import com.telnovan.myonline.utlis.DataGenerator;
import com.telnovan.myonline.utlis.LockScreenManager;
import com.telnovan.myonline.utlis.cache.DataCleanManager;

import java.util.List;

@Deprecated
public class HomePageActivity extends BaseBindingBaseActivity<HomePageActivityBinding> {


    @Override
    protected boolean checkData(Bundle bundle) {
        return true;
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.home_page_activity;
    }

    @Override
    protected boolean isToolBarEnable() {
        return false;
    }

    /**
     * Stays null until every permission is granted. Tabs are only added after it is filled, so no
     * tab selection can reach it earlier.
     */
    private Fragment[] mFragments;

    @Override
    protected void setViewData(Bundle bundle) {
        super.setViewData(bundle);
        //开启锁屏
        LockScreenManager.getInstance().startLockScreen(getApplication());
        //权限
       XXPermissions.with(this)
                 .permission(Manifest.permission.INTERNET)
                .permission(Manifest.permission.READ_PHONE_STATE)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)//日志
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)//日志
                .permission(Manifest.permission.ACCESS_NETWORK_STATE)
                .permission(Manifest.permission.ACCESS_WIFI_STATE)
                .permission(Manifest.permission.WAKE_LOCK)//防止休眠
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // The flag is appended to the toast, for example onGrantedtrue. When only
                        // some permissions are granted, nothing else happens.
                        ToastUtils.showShort("onGranted" + all);
                        //初始化日志
                        if (all) {
                            //在init进行对日志进行初始化操作
                            if (ActivityCompat.checkSelfPermission(HomePageActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            CrashUtils.init(DataCleanManager.APP_BASE_PATH);

                            // Fragments must exist before initView, because adding the first tab
                            // selects it and runs onTabSelected, which looks them up.
                            mFragments = DataGenerator.getFragments("TabLayout Tab");
                            // 初始化底部栏
                            initView();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // never is appended to the toast text, for example onDeniedfalse; no tabs
                        // are built on this path.
                        ToastUtils.showShort("onDenied" + never);
                    }
                });
    }

    /**
     * 底部栏切换
     */
    public void selector(int position) {
        // getTabAt returns null for an out-of-range position, or before initView has added tabs,
        // and the call is then ignored.
        TabLayout.Tab tabAt = mBinding.bottomTabLayout.getTabAt(position);
        if (tabAt != null) {
            mBinding.bottomTabLayout.selectTab(tabAt);
        }

    }

    private void initView() {
        // The listener is registered before any tab is added, so TabLayout's automatic selection
        // of the first added tab already shows its fragment and colors.
        mBinding.bottomTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                onTabItemSelected(tab.getPosition());
                // Every tab is redrawn on each selection, not just the old and new ones, so
                // exactly one tab shows the pressed icon and highlight color.
                for (int i = 0; i < mBinding.bottomTabLayout.getTabCount(); i++) {
                    TabLayout.Tab tabAt = mBinding.bottomTabLayout.getTabAt(i);
                    View customView = tabAt.getCustomView();

                    ImageView iv = (ImageView) customView.findViewById(R.id.tab_content_image);
                    TextView tv = (TextView) customView.findViewById(R.id.tab_content_text);

                    if (i == tab.getPosition()) {
                        // The loop index picks the icon from DataGenerator's arrays, so they need
                        // an entry for each of the two tabs.
                        iv.setImageResource(DataGenerator.mTabResPressed[i]);
                        tv.setTextColor(getResources().getColor(R.color.color_FF028EF1));
                    } else {
                        iv.setImageResource(DataGenerator.mTabRes[i]);
                        tv.setTextColor(getResources().getColor(R.color.iclass_tap_text_color_selector));
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
            for (int i = 0; i < 2; i++) {
                //给每一个Tab设置图标 + 标题 必须先设置图标 否则不显示
                mBinding.bottomTabLayout.addTab(mBinding.bottomTabLayout.newTab().setCustomView(DataGenerator.getTabView(HomePageActivity.this, i)));
            }
    }

    private void onTabItemSelected(int position) {
        Fragment fragment = null;
        // Only positions 0 and 1 map to fragments; any other position leaves fragment null and the
        // container unchanged.
        switch (position) {
            case 0:
                fragment = mFragments[0];
                break;
            case 1:
                fragment = mFragments[1];
                break;
        }

        if (fragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // replace removes whatever fragment is in home_container, so only one tab's fragment
            // is attached at a time.
            transaction.replace(R.id.home_container, fragment).commit();
        }
    }

    @Override
    protected void onDestroy() {
        // Paired with the startLockScreen call in setViewData; both pass the application rather
        // than the activity.
        super.onDestroy();
        //释放锁屏
        LockScreenManager.getInstance().startUnLockScreen(getApplication());
    }
}
