/*
 * Stand-in for the live-classroom SDK (no registry serves it): callback for the room template.
 */
package com.bokecc.sskt.base.callback;

public interface OnTemplateTypeUpdateListener {
    void onTemplateUpdate(int type);
}
