package com.telnovan.myonline.ui.login.bean;

/**
 * The data of /appApi/user/sendSms; the screens only need its success.
 */
public class GetSendSmsBean {
}
