/*
 * Checks the login cache round trip: a user parsed from JSON and given a token is saved, after
 * which the cache reports a login and returns the token and the user's fields. Clearing the cache
 * drops the login and the user's fields, while the RSA public key, which is set separately
 * beforehand, stays.
 */
package com.belnoto.common.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belnoto.common.module.User;
import com.belnoto.common.utils.JsonCommonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserInfoCacheTest {

    @Test
    public void loginIsKeptUntilCleared() {
        // The key is set before the save, so the check after clearing shows that it is held apart
        // from the user.
        UserInfoCache.setRSAPublicKey("rsa-key");
        // as after a login: the user from the response, the token copied in from the envelope
        User user = JsonCommonUtil.fromJson("{\"userId\":\"7\",\"name\":\"Li\",\"mobile\":\"13800000000\"}", User.class);
        user.setToken("token-1");
        UserInfoCache.saveUserInfo(user);

        assertTrue(UserInfoCache.hasLogin());
        assertEquals("token-1", UserInfoCache.getToken());
        assertEquals("7", UserInfoCache.getUserBean().getUserId());
        assertEquals("13800000000", UserInfoCache.getUserBean().getMobile());

        UserInfoCache.clearUserInfoCache();
        assertFalse(UserInfoCache.hasLogin());
        assertNull(UserInfoCache.getUserBean().getName());
        assertEquals("rsa-key", UserInfoCache.getRSAPublicKey());
    }
}
