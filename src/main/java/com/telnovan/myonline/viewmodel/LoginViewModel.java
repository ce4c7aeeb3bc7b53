/*
 * Builds the login body, sends it through the shared DataRepository and, in the success handler,
 * stores the user before it publishes the response on state and true on loginSuccess. Because the
 * cache is written first, a screen that reacts to loginSuccess can already read the cached user.
 */
package com.telnovan.myonline.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonObject;
import com.telnovan.basekit.bean.ResponseBean;
import com.telnovan.myonline.base.BasicBean;
import com.telnovan.myonline.repository.DataRepository;
import com.telnovan.myonline.repository.response.DataResult;
import com.telnovan.myonline.response.LoginResponse;
import com.telnovan.myonline.utlis.RSAUtils;
import com.telnovan.myonline.utlis.cache.AppUserCacheUtils;

import okhttp3.RequestBody;

/**
 * 账号密码登录：posts /appApi/user/login with the password RSA-encrypted, keeps the user on
 * success and then sets loginSuccess.
 */
public class LoginViewModel extends BaseViewModel {
    public final MutableLiveData<Boolean> loginSuccess = new MutableLiveData<>();

    public void login(String phone, String password) {
        JsonObject data = BasicBean.newInstance();
        data.addProperty("mobile", phone);
        // addRSAData puts the password into the same JSON object under the key password.
        RSAUtils.addRSAData(data, "password", password);
        DataRepository repository = DataRepository.getInstance();
        repository.welcome(new DataResult<>(dataResult -> {
            ResponseBean<LoginResponse> bean = dataResult.getResult();
            // The token arrives on the envelope rather than in data.
            bean.getData().setToken(bean.getToken());
            AppUserCacheUtils.loginSuccess(bean.getData());
            state.setValue(dataResult.getResponse());
            loginSuccess.setValue(true);
        }), RequestBody.create(repository.MediaType_JSON, data.toString()));
    }
}
