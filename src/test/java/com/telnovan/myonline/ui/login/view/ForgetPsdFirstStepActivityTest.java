/*
 * Walks the forgotten-password path for a freshly made account. The code the server recorded for
 * this phone and the findPwd purpose is read back through AppApi and typed in. A mismatched second
 * password must draw a toast, and only then does the new password log in.
 */
package com.telnovan.myonline.ui.login.view;

import com.telnovan.myonline.AppTestSupport;

import org.junit.Test;

import replacement.server.AppApi;

/** The forgotten password: an SMS code (first step), then the new password twice (second step). */
public class ForgetPsdFirstStepActivityTest extends AppTestSupport {

    @Test
    public void setsANewPasswordWithAnSmsCodeThenLogsInWithIt() throws Exception {
        newAccount("13900000002", "oldpass12");
        toLogin();
        click("tvForgetPassWord");
        await(ForgetPsdFirstStepActivity.class);
        type("etPhone", "13900000002");
        click("tvGetCode");
        // The code comes from AppApi, not from the screen, so the test first waits until the
        // server has recorded one for this phone and purpose.
        idleUntil("the SMS code", () -> AppApi.sentCode("13900000002", "findPwd") != null);
        type("etCode", AppApi.sentCode("13900000002", "findPwd"));
        click("btnLogin");
        await(ForgetPsdSecondStepActivity.class);
        type("etPassWord", "newpass12");
        type("etPassWordAgain", "newpass13");
        click("btnSubmit");
        awaitToast("两次密码不一致");
        type("etPassWordAgain", "newpass12");
        click("btnSubmit");
        await(LoginNewActivity.class);

        passwordLogin("13900000002", "newpass12");
    }
}
