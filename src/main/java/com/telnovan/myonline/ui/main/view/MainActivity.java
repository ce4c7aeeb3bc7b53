/*
 * Hosts the main screen. It sets up crash logging, gives the navigation fragment the container to
 * swap tab fragments into, and forwards tab switches to it. Closing takes two back presses within
 * two seconds.
 */
package com.telnovan.myonline.ui.main.view;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.belnoto.common.utils.ToastBaseUtil;
import com.belnoto.core.arch.BaseBindingBaseActivity;
import com.belnoto.core.utils.MainThreadExecutor;
import com.blankj.utilcode.util.CrashUtils;
import com.telnovan.myonline.R;
import com.telnovan.myonline.databinding.ActivityMainBinding;
import com.telnovan.myonline.ui.main.intef.SwitchMainHomeFuc;
import com.telnovan.myonline.ui.main.widget.NavFragmentKt;
import com.telnovan.myonline.utlis.cache.DataCleanManager;

public class MainActivity extends BaseBindingBaseActivity<ActivityMainBinding> implements SwitchMainHomeFuc {

    private boolean doubleBackToExitPressedOnce;

    private NavFragmentKt navFragmentKt;

    /**
     * Posted after the first back press to reset the flag, which ends the two-second window.
     */
    private Runnable runnable = () -> doubleBackToExitPressedOnce = false;

    @Override
    protected boolean checkData(Bundle savedInstanceState) {
        return true;
    }

    @Override
    protected boolean isToolBarEnable() {
        return false;
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {
        super.setViewData(savedInstanceState);
        // Crash logs are written under the app's base storage path.
        CrashUtils.init(DataCleanManager.APP_BASE_PATH);
        FragmentManager fragmentManager = getSupportFM();
        navFragmentKt = (NavFragmentKt) fragmentManager.findFragmentById(R.id.fag_nav);
        if (navFragmentKt != null) {
            // Setup is skipped if the layout has no fragment with this id.
            navFragmentKt.setup(this, fragmentManager, R.id.fragment_container);
        }
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void onBackPressedSupport() {
        if (doubleBackToExitPressedOnce) {
            finish();
        } else {
            // On the first press the flag is set and the hint is shown; a second press before the
            // reset runnable runs calls finish.
            doubleBackToExitPressedOnce = true;
            ToastBaseUtil.showMessage(this.getString(R.string.press_again_exit) + getString(R.string.app_name));
            MainThreadExecutor.postDelayed(runnable, 2000);
        }
    }

    @Override
    public void switchTab(int index) {
        // Relies on the navigation fragment that setViewData found.
        navFragmentKt.switchTab(index);
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.activity_main;
    }
}
