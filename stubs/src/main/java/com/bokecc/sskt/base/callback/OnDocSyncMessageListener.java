/*
 * Stand-in for the live-classroom SDK (no registry serves it): callback for doc sync batches.
 */
package com.bokecc.sskt.base.callback;

import org.json.JSONArray;
import org.json.JSONObject;

public interface OnDocSyncMessageListener {
    void OnDocSyncMessageReceived(JSONArray data);
    void OnDocSyncMessageReceived(JSONObject data);
}
