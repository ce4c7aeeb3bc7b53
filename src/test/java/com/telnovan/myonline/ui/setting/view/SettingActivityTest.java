/*
 * Drives the personal data and settings screens reached from the mine tab. It covers the cache
 * size shown for a file set to a known length and zero after clearing, the version taken from the
 * package manager, the mobile-data switch stored in UserInfoCache, and the URLs the two document
 * links pass to CommWebActivity. It also covers a password change that refuses a wrong old
 * password and then logs out, and a logout confirmed through a dialog. toSettings is the shared
 * path from the main screen to SettingActivity.
 */
package com.telnovan.myonline.ui.setting.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belnoto.common.cache.UserInfoCache;
import com.telnovan.myonline.AppTestSupport;
import com.telnovan.myonline.ui.login.view.LoginNewActivity;
import com.telnovan.myonline.ui.main.view.MainActivity;
import com.telnovan.myonline.ui.web.view.CommWebActivity;

import java.io.RandomAccessFile;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Personal data and the settings: cache, version, mobile data, pages, password, log out. */
public class SettingActivityTest extends AppTestSupport {

    @Test
    public void personalDataShowsTheNameAndThePhone() throws Exception {
        logIn("13800000000", "demo1234");
        click("nav_item_mine");
        click("rl_person");
        await(PersonDataActivity.class);
        assertEquals("演示学员", text("tvMyName"));
        assertEquals("13800000000", text("tvMyTel"));
    }

    @Test
    public void settingsClearTheCacheShowTheVersionKeepTheMobileDataChoiceAndOpenThePages() throws Exception {
        logIn("13800000000", "demo1234");
        try (RandomAccessFile cached = new RandomAccessFile(RuntimeEnvironment.getApplication().getCacheDir() + "/page.bin", "rw")) {
            // 1536 × 1024 bytes is 1.5 × 1024 × 1024, so the screen, counting megabytes of 1024 ×
            // 1024 bytes with two decimals, must show 1.50MB.
            cached.setLength(1536 * 1024);
        }
        toSettings();
        assertEquals("1.50MB", text("tvCache"));
        assertEquals("v" + RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionName, text("tvVersionName"));
        click("layoutCache");
        awaitToast("清除成功");
        assertEquals("0.00MB", text("tvCache"));

        click("btSwitch");
        // One click on the switch turns mobile-data use on, and the choice must be stored in
        // UserInfoCache, not just shown by the view.
        assertTrue(UserInfoCache.isUserNetworkTypeByMobile());

        click("tvPrivacy");
        assertEquals("http://docs.example/userPersonalProfile.html", await(CommWebActivity.class).getIntent().getStringExtra("url"));
        // Closing the web page must bring SettingActivity back before the second link is tried.
        top().finish();
        await(SettingActivity.class);
        click("tvUser");
        assertEquals("http://docs.example/userProfile.html", await(CommWebActivity.class).getIntent().getStringExtra("url"));
    }

    @Test
    public void changingThePasswordLogsOutAndTheNewOneLogsIn() throws Exception {
        newAccount("13900000003", "oldpass12");
        logIn("13900000003", "oldpass12");
        toSettings();
        click("rlChangePassword");
        await(ResetLoginPsdActivity.class);
        type("etLoginPsdOld", "wrongpass");
        type("etLoginPsdNew", "newpass12");
        type("etLoginPsdAgain", "newpass12");
        click("btnChange");
        awaitToast("原密码错误");
        type("etLoginPsdOld", "oldpass12");
        click("btnChange");
        await(LoginNewActivity.class);
        assertFalse(UserInfoCache.hasLogin());

        passwordLogin("13900000003", "newpass12");
    }

    @Test
    public void loggingOutClosesTheMainScreenAndForgetsTheUser() throws Exception {
        MainActivity main = logIn("13800000000", "demo1234");
        toSettings();
        click("tvLoginOut");
        // button1 is the id Android's alert dialogs give their positive button, so this confirms
        // the logout.
        click("button1");
        await(LoginNewActivity.class);
        // The main screen opened at login must be finishing or gone, not merely hidden under the
        // login screen.
        assertTrue(main.isFinishing() || main.isDestroyed());
        assertFalse(UserInfoCache.hasLogin());
    }

    /** From the main screen: the mine tab, then its settings. */
    private void toSettings() throws Exception {
        click("nav_item_mine");
        click("rl_setting");
        await(SettingActivity.class);
    }
}
