/*
 * Login reply type; adds nothing to the inherited User fields.
 */
package com.telnovan.myonline.response;

import com.belnoto.common.module.User;

public class LoginResponse extends User{
}
