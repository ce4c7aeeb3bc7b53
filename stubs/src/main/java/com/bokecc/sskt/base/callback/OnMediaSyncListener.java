/*
 * Stand-in for the live-classroom SDK (no registry serves it): callback for media play state sync.
 */
package com.bokecc.sskt.base.callback;

import org.json.JSONObject;

public interface OnMediaSyncListener {
    void OnMediaSync(JSONObject jsonObject);
}
