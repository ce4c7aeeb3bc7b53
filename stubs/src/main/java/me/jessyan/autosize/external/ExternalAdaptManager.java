// Stand-in for me.jessyan.autosize.external.ExternalAdaptManager (AndroidAutoSize, not served):
// the screens the app keeps from rescaling; none is rescaled here.
package me.jessyan.autosize.external;

public class ExternalAdaptManager {

    public ExternalAdaptManager addCancelAdaptOfActivity(Class<?> targetClass) {
        return this;
    }
}
