/*
 * Pairs a view and presenter for registration; the view hears when the phone code is sent and when
 * registration succeeds.
 */
package com.telnovan.myonline.ui.login.contract;

import com.belnoto.core.arch.interfaces.BaseContract;

public interface RegisterContract {
    interface IView extends BaseContract.View{
        void getCodeByPhoneSuccess();
        void getRegisterSuccess();
    }

    interface IPresenter extends BaseContract.Presenter<IView>{


    }

}
