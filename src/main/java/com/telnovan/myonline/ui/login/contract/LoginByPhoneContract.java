/*
 * Pairs a view and presenter for phone login: the view hears when a code is sent, then receives
 * the LoginResponse once login succeeds.
 */
package com.telnovan.myonline.ui.login.contract;

import com.belnoto.core.arch.interfaces.BaseContract;
import com.telnovan.myonline.response.LoginResponse;

public interface LoginByPhoneContract {
    interface IView extends BaseContract.View{
        void getCodeByPhoneSuccess();
        void getLoginSuccess(LoginResponse loginResponse);
    }

    interface IPresenter extends BaseContract.Presenter<IView>{


    }

}
