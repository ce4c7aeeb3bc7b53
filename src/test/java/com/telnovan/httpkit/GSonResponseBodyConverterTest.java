package com.telnovan.httpkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.telnovan.basekit.bean.ResponseBean;
import com.telnovan.httpkit.execption.ServiceException;

import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import replacement.server.ReplacementServer;
import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The JSON envelope {flag, msg, data} through RxRetrofitConfig's Retrofit: flag 0 gives the data,
 * any other flag raises msg.
 */
public class GSonResponseBodyConverterTest {

    interface EchoApi {
        @POST("/test/echo")
        Observable<ResponseBean<Map<String, String>>> echo(@Body HashMap<String, Object> envelope);
    }

    private static EchoApi api;

    @BeforeClass
    public static void startServer() throws Exception {
        ReplacementServer server = ReplacementServer.get();
        server.route("/test/echo", request -> request.send(200, "application/json", request.body));
        api = RxRetrofitConfig.createDefault(server.url(), false).getRetrofit().create(EchoApi.class);
    }

    private static HashMap<String, Object> envelope(int flag, String msg) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("name", "Li");
        HashMap<String, Object> envelope = new HashMap<>();
        envelope.put("flag", flag);
        envelope.put("msg", msg);
        envelope.put("data", data);
        return envelope;
    }

    @Test
    public void flagZeroGivesTheData() {
        ResponseBean<Map<String, String>> bean = api.echo(envelope(0, "ok")).toBlocking().first();
        assertTrue(bean.isSuccess());
        assertEquals("Li", bean.getData().get("name"));
    }

    @Test
    public void otherFlagRaisesTheMessage() {
        try {
            api.echo(envelope(2, "验证码错误")).toBlocking().first();
            fail("flag 2 must fail");
        } catch (RuntimeException e) {
            assertEquals("验证码错误", ((ServiceException) e.getCause()).getInfo());
        }
    }
}
