/*
 * Covers both login routes against the demo account. By password, a blank password keeps the
 * button disabled and a wrong one draws a toast before the right one logs in. By SMS, the code
 * button must count down and be disabled, and a code that differs from the one sent must be
 * refused.
 */
package com.telnovan.myonline.ui.login.view;

import static org.junit.Assert.assertFalse;

import com.telnovan.myonline.AppTestSupport;
import com.telnovan.myonline.ui.main.view.MainActivity;

import org.junit.Test;

import replacement.server.AppApi;

/** Logging in: by password (LoginNewActivity) and by SMS code (LoginByPhoneActivity). */
public class LoginNewActivityTest extends AppTestSupport {

    @Test
    public void byPasswordRefusesAnEmptyFieldAndAWrongPassword() throws Exception {
        toLogin();
        type("etPhone", "13800000000");
        // A password of only spaces must leave the login button disabled, as an empty one would.
        type("etPassWord", "  ");
        assertFalse(find("btnLogin").isEnabled());
        type("etPassWord", "demo9999");
        click("btnLogin");
        awaitToast("手机号或密码错误");
        passwordLogin("13800000000", "demo1234");
    }

    @Test
    public void bySmsCodeCountsDownAndRefusesAWrongCode() throws Exception {
        toLogin();
        click("tvLoginByPhone");
        await(LoginByPhoneActivity.class);
        type("etPhone", "13800000000");
        click("tvGetCode");
        idleUntil("the count-down", () -> text("tvGetCode").matches("\\d+s后重新获取"));
        assertFalse(find("tvGetCode").isEnabled());
        String code = AppApi.sentCode("13800000000", "login");
        // Chooses a wrong code that cannot equal the one sent: ones if the sent code is all zeros,
        // zeros otherwise.
        type("etCode", code.equals("000000") ? "111111" : "000000");
        click("btnLogin");
        awaitToast("验证码错误");
        type("etCode", code);
        click("btnLogin");
        await(MainActivity.class);
    }
}
