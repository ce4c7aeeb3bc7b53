package com.telnovan.myonline.ui.web.view;


import com.telnovan.myonline.AppTestSupport;
import com.telnovan.myonline.ui.splash.view.SplashActivity;

import org.junit.Test;

/** The web page screen, opened by the privacy dialog's links: the docs pages come from the server. */
public class CommWebActivityTest extends AppTestSupport {

    @Test
    public void showsEachLinkedPageUnderItsTitleAndClosesByTheBackIcon() throws Exception {
        launch();
        idleUntil("the privacy dialog", () -> topDialog() != null);
        String[] titles = {"用户协议", "隐私政策"};
        for (int i = 0; i < titles.length; i++) {
            link("tvExplain", i);
            await(CommWebActivity.class);
            String title = titles[i];
            idleUntil("the page " + title, () -> title.equals(text("tv_titleName")));
            click("iv_back");
            await(SplashActivity.class);
        }
    }
}
