// Stand-in for me.jessyan.autosize.AutoSizeConfig (AndroidAutoSize, not served): takes the settings
// the app makes. Screens are not rescaled: the app gives no design size to scale from.
package me.jessyan.autosize;

import me.jessyan.autosize.external.ExternalAdaptManager;

public final class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private final ExternalAdaptManager mExternalAdaptManager = new ExternalAdaptManager();

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig setExcludeFontScale(boolean excludeFontScale) {
        return this;
    }

    public AutoSizeConfig setOnAdaptListener(onAdaptListener listener) {
        return this;
    }

    public AutoSizeConfig setScreenWidth(int screenWidth) {
        return this;
    }

    public AutoSizeConfig setScreenHeight(int screenHeight) {
        return this;
    }

    public ExternalAdaptManager getExternalAdaptManager() {
        return mExternalAdaptManager;
    }
}
