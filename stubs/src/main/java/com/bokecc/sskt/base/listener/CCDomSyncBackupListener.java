/*
 * Stand-in for the live-classroom SDK (no registry serves it): callback for dom operations sent as a batch.
 */
package com.bokecc.sskt.base.listener;

import org.json.JSONArray;

public interface CCDomSyncBackupListener {
    void onDocDomOperationSync(JSONArray jsonArray);
}
