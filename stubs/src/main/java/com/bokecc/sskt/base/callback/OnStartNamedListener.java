/*
 * Stand-in for the live-classroom SDK (no registry serves it): callback for the answer to the teacher's startNamed.
 */
package com.bokecc.sskt.base.callback;

import java.util.ArrayList;

public interface OnStartNamedListener {
    void onStartNamedResult(boolean selfNamed, ArrayList<String> nameList);
}
