/*
 * Pairs a view and presenter for the first password-recovery step; the view learns when the phone
 * code was sent.
 */
package com.telnovan.myonline.ui.login.contract;

import com.belnoto.core.arch.interfaces.BaseContract;

public interface ForgetPsdFirstStepContract {
    interface IView extends BaseContract.View{
        void getCodeByPhoneSuccess();
    }

    interface IPresenter extends BaseContract.Presenter<IView>{


    }

}
