/*
 * Plain holder for the logged-in user, filled from JSON by Gson through its fields. Only the token
 * has a setter, so the other values change only by deserializing new JSON.
 */
package com.belnoto.common.module;

/**
 * 登录用户
 */
public class User {
    private String userId;
    private String name;
    private String mobile;
    private String password;
    private String token;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
