/*
 * Holds app-wide static settings on top of AppHttpConfig: access credentials, a version code, and
 * the base paths from which bundled or locally stored H5 pages are loaded.
 */
package com.telnovan.myonline.app;

import com.belnoto.common.config.AppHttpConfig;
import com.telnovan.myonline.utlis.cache.DataCleanManager;

public class AppConfigIp extends AppHttpConfig {

    public static String access_Key = "iclass";
    public static String secret_AccessKey = "abc123";
    public static int version_code = 10000;
    public static String asset_path = "file:android_asset/";
    public static String local_path = "file://" + DataCleanManager.APP_BASE_PATH + "andriod/";
    /**
     * base_h5_path starts as the asset path; as a mutable static it can be reassigned to
     * local_path at runtime.
     */
    public static String base_h5_path = asset_path;


}
