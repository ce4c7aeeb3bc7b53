/*
 * Holds per-request settings that start with retry enabled, not cancelled and an empty tag. Each
 * setter overwrites one field in place, and each getter returns it unchanged.
 */
package com.bokecc.common.http.model;

public class RequestOptions {
    private boolean retryEnabled;
    private boolean cancelled;
    private String tag;

    public RequestOptions() {
        this.retryEnabled = true;
        this.cancelled = false;
        this.tag = "";
    }

    public void setRetryEnabled(boolean enabled) {
        this.retryEnabled = enabled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public boolean isRetryEnabled() {
        return this.retryEnabled;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    public String getTag() {
        return this.tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
