// Stand-in for me.jessyan.autosize.external.ExternalAdaptManager (AndroidAutoSize, not served):
// the list of screens that are not rescaled.
package me.jessyan.autosize.external;

import java.util.ArrayList;
import java.util.List;

public class ExternalAdaptManager {

    private final List<String> mCancelAdaptList = new ArrayList<>();

    public synchronized ExternalAdaptManager addCancelAdaptOfActivity(Class<?> targetClass) {
        mCancelAdaptList.add(targetClass.getCanonicalName());
        return this;
    }
}
