/*
 * Pairs a view and presenter for the second password-recovery step; the view learns when the login
 * password was reset.
 */
package com.telnovan.myonline.ui.login.contract;

import com.belnoto.core.arch.interfaces.BaseContract;

public interface ForgetPsdSecondStepContract {
    interface IView extends BaseContract.View{
        void resetLoginPsdSuccess();
    }

    interface IPresenter extends BaseContract.Presenter<IView>{


    }

}
