/*
 * Registers a new phone number with the SMS code the server recorded for the reg purpose. A
 * seven-character password must be refused and an eight-character one accepted, and the new
 * account then logs in.
 */
package com.telnovan.myonline.ui.login.view;

import com.telnovan.myonline.AppTestSupport;

import org.junit.Test;

import replacement.server.AppApi;

public class RegisterActivityTest extends AppTestSupport {

    @Test
    public void registersWithAnSmsCodeAndAPasswordOfEightThenLogsIn() throws Exception {
        toLogin();
        click("tvRegister");
        await(RegisterActivity.class);
        type("etPhone", "13900000001");
        click("tvGetCode");
        idleUntil("the SMS code", () -> AppApi.sentCode("13900000001", "reg") != null);
        type("etCode", AppApi.sentCode("13900000001", "reg"));
        type("etUserName", "新同学");
        // Seven characters, one short of the eight accepted further down.
        type("etPassWord", "1234567");
        click("btnRegister");
        awaitToast("请输入至少8位密码");
        type("etPassWord", "12345678");
        click("btnRegister");
        awaitToast("注册成功");
        await(LoginNewActivity.class);

        passwordLogin("13900000001", "12345678");
    }
}
