/*
 * Logout reply type with no fields and a no-argument constructor.
 */
package com.telnovan.myonline.response;

public class LogoutResponse {

    public LogoutResponse() {
    }
}
