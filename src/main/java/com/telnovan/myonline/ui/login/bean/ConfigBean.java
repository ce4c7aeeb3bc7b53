/*
 * Plain data holder for app configuration values, read and written only through the paired getters
 * and setters; it holds no logic and no derived state. The int fields stay 0 and the String and
 * Object fields stay null until a setter runs, so readers must handle those unset values.
 */
package com.telnovan.myonline.ui.login.bean;

public class ConfigBean {


    private int appOnlineFlag;
    private String audit_version;

    public int getAppOnlineFlag() {
        return appOnlineFlag;
    }

    public void setAppOnlineFlag(int appOnlineFlag) {
        this.appOnlineFlag = appOnlineFlag;
    }

    /**
     * bgColor and url are typed Object, so each getter returns exactly what its setter last stored
     * and callers must check the runtime type before casting.
     */
    public Object getBgColor() {
        return bgColor;
    }

    public void setBgColor(Object bgColor) {
        this.bgColor = bgColor;
    }

    public int getBuyFlag() {
        return buyFlag;
    }

    public void setBuyFlag(int buyFlag) {
        this.buyFlag = buyFlag;
    }

    private Object bgColor;
    private int buyFlag;

    public String getAudit_version() {
        return audit_version;
    }

    public void setAudit_version(String audit_version) {
        this.audit_version = audit_version;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getRsapublickey() {
        return rsapublickey;
    }

    public void setRsapublickey(String rsapublickey) {
        this.rsapublickey = rsapublickey;
    }

    public Object getUrl() {
        return url;
    }

    public void setUrl(Object url) {
        this.url = url;
    }

    private int forceUpdate;
    private String rsapublickey;
    private Object url;
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
