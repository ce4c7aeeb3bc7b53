/*
 * Forwards session events to UserInfoCache: login stores the user, logout clears the cached user
 * info, and saving a config stores its RSA public key.
 */
package com.telnovan.myonline.utlis.cache;

import com.belnoto.common.cache.UserInfoCache;
import com.belnoto.common.module.User;
import com.telnovan.myonline.ui.login.bean.ConfigBean;

public class AppUserCacheUtils
{
    public static void loginSuccess(User mLoginBean)
    {
        // Exceptions from the save are swallowed silently.
        try
        {
            UserInfoCache.saveUserInfo(mLoginBean);
        }catch (Exception e)
        {

        }
    }

    public static void loginOut(){
        UserInfoCache.clearUserInfoCache();
    }
    public static void saveConfig(ConfigBean config){
        try
        {
            UserInfoCache.setRSAPublicKey(config.getRsapublickey());
        }catch (Exception e)
        {

        }
    }
}
