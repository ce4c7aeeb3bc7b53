/*
 * Checks SplashActivity's two starts. With no stored login, it waits for a non-empty RSA public
 * key in UserInfoCache and stays on the splash; declining the agreement still marks it as read and
 * opens login with its button disabled. With a stored login, once every open activity is finished,
 * a new launch reaches MainActivity with no dialog shown.
 */
package com.telnovan.myonline.ui.splash.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belnoto.common.cache.UserInfoCache;
import com.telnovan.myonline.AppTestSupport;
import com.telnovan.myonline.R;
import com.telnovan.myonline.ui.login.view.LoginNewActivity;
import com.telnovan.myonline.ui.main.view.MainActivity;

import org.junit.Test;

public class SplashActivityTest extends AppTestSupport {

    @Test
    public void aNewUserGetsTheKeyAndThePrivacyDialogAndDecliningGoesOnToLogin() throws Exception {
        launch();
        idleUntil("the welcome config", () -> !UserInfoCache.getRSAPublicKey().isEmpty());
        assertEquals(SplashActivity.class, top().getClass());
        click("tvNo");
        assertFalse(await(LoginNewActivity.class).findViewById(R.id.btnLogin).isEnabled());
        assertTrue(UserInfoCache.hasReadUserPrivateAgreement());
    }

    @Test
    public void aLoggedInUserStartsOnTheMainScreen() throws Exception {
        logIn("13800000000", "demo1234");
        // Finishing every activity in the stack empties the app but keeps the saved login, so the
        // next launch starts cold with a logged-in user.
        stack.forEach(c -> c.get().finish());
        sync();

        launch();
        await(MainActivity.class);
        assertNull(topDialog());
    }
}
