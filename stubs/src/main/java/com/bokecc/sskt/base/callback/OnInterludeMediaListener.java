/*
 * Stand-in for the live-classroom SDK (no registry serves it): callback for inserted media messages.
 */
package com.bokecc.sskt.base.callback;

import org.json.JSONObject;

public interface OnInterludeMediaListener {
    void onInterlude(JSONObject jSONObject);
}
