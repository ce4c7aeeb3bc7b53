package replacement.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

import org.junit.Test;

/** The app API's own rules, through HTTP. */
public class AppApiTest {

    @Test
    public void smsCodesMatchServeOnceAndExpire() throws Exception {
        register("19900000001", "pass1234");
        assertEquals(0, post("user/sendSms", "type", "login", "mobile", "19900000001").get("flag").getAsInt());
        String code = AppApi.sentCode("19900000001", "login");
        assertEquals("验证码错误", refused("user/mobilelogin", "mobile", "19900000001", "smsCode", code.equals("000000") ? "111111" : "000000"));
        JsonObject ok = post("user/mobilelogin", "mobile", "19900000001", "smsCode", code);
        assertEquals("19900000001", ok.getAsJsonObject("data").get("mobile").getAsString());
        assertEquals(ok.get("token").getAsString(), ok.getAsJsonObject("data").get("token").getAsString());
        assertEquals("验证码已失效，请重新获取", refused("user/mobilelogin", "mobile", "19900000001", "smsCode", code));

        long life = AppApi.codeMillis;
        AppApi.codeMillis = -1;
        try {
            post("user/sendSms", "type", "login", "mobile", "19900000001");
            assertEquals("验证码已失效，请重新获取", refused("user/mobilelogin", "mobile", "19900000001",
                    "smsCode", AppApi.sentCode("19900000001", "login")));
        } finally {
            AppApi.codeMillis = life;
        }
        assertEquals("该手机号未注册", refused("user/sendSms", "type", "findPwd", "mobile", "19900000009"));
    }

    @Test
    public void passwordsAreCheckedAndChanged() throws Exception {
        String token = register("19900000002", "pass1234");
        assertEquals("手机号或密码错误", refused("user/login", "mobile", "19900000002", "password", encrypt("pass9999"), "encryption", 1));

        assertEquals("原密码错误", refused("user/changePwd", "token", token, "userId", "x", "oldPwd", "wrong", "newPwd", "newpass12"));
        post("user/changePwd", "token", token, "oldPwd", "pass1234", "newPwd", "newpass12");
        assertEquals("登录已失效，请重新登录", refused("user/queryMyCourse", "token", token, "page", 1, "pageSize", 8));
        login("19900000002", "newpass12");

        post("user/sendSms", "type", "findPwd", "mobile", "19900000002");
        post("user/changePwd", "appType", 1, "mobile", "19900000002", "smsCode", AppApi.sentCode("19900000002", "findPwd"),
                "newPwd", encrypt("found123"), "encryption", 1);
        assertEquals("手机号或密码错误", refused("user/login", "mobile", "19900000002", "password", "newpass12"));
        login("19900000002", "found123");
    }

    @Test
    public void onlyOwnersEnterLessonsThatHaveBegunOrAreRecorded() throws Exception {
        String token = register("19900000003", "pass1234");
        assertEquals("您还未报名该课程，不能观看", mayNotWatch(token, "20101"));
        assertEquals("", lectureUrl(token, 202));

        post("course/addFreeCourse", "token", token, "courseid", 201);
        post("course/addFreeCourse", "token", token, "courseid", 202);
        JsonObject may = post("course/checkLivePermission", "token", token, "classTypeId", 201, "lessonId", "20101").getAsJsonObject("data");
        assertEquals(1, may.get("flag").getAsInt());
        JsonObject cc = may.getAsJsonObject("ccPaream");
        assertEquals("L20001", cc.get("liveRoomId").getAsString());
        assertEquals("REC30001", cc.get("rePlayId").getAsString());
        assertEquals("直播未开始", mayNotWatch(token, "20102"));
        assertTrue(lectureUrl(token, 202).endsWith("/lecture/202/1"));
        assertEquals("该课程不是免费课程", refused("course/addFreeCourse", "token", token, "courseid", 101));
    }

    /** Registers a mobile with an SMS code and an encrypted password, then logs in: the token. */
    private static String register(String mobile, String password) throws Exception {
        post("user/sendSms", "type", "reg", "mobile", mobile);
        post("user/mobileReg", "mobile", mobile, "smsCode", AppApi.sentCode(mobile, "reg"), "password", encrypt(password),
                "encryption", 1, "username", "学员" + mobile.substring(7));
        return login(mobile, password);
    }

    private static String login(String mobile, String password) throws Exception {
        return post("user/login", "mobile", mobile, "password", encrypt(password), "encryption", 1).get("token").getAsString();
    }

    /** A lesson of course 201 the user may not watch (the answer's data.flag 0): the reason. */
    private static String mayNotWatch(String token, String lesson) throws Exception {
        JsonObject data = post("course/checkLivePermission", "token", token, "classTypeId", 201, "lessonId", lesson).getAsJsonObject("data");
        assertEquals(0, data.get("flag").getAsInt());
        return data.get("reason").getAsString();
    }

    private static String lectureUrl(String token, int course) throws Exception {
        return post("course/queryCourseVideoListNew", "token", token, "classTypeId", course).getAsJsonArray("data")
                .get(0).getAsJsonObject().getAsJsonArray("lectures").get(0).getAsJsonObject().get("webVideoDomain").getAsString();
    }

    /** As the app encrypts: RSA/ECB/PKCS1 with the key from welcome, in hex. */
    private static String encrypt(String text) throws Exception {
        String key = post("company/welcome", "companyId", 1, "domain", "x").getAsJsonObject("data").get("rsapublickey").getAsString();
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(key))));
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    /** Posts the pairs as JSON and expects flag 0. */
    private static JsonObject post(String path, Object... pairs) throws Exception {
        JsonObject answer = call(path, pairs);
        assertEquals(answer.get("msg").getAsString(), 0, answer.get("flag").getAsInt());
        return answer;
    }

    /** Posts the pairs and expects a refusal: its message. */
    private static String refused(String path, Object... pairs) throws Exception {
        JsonObject answer = call(path, pairs);
        assertEquals(1, answer.get("flag").getAsInt());
        return answer.get("msg").getAsString();
    }

    private static JsonObject call(String path, Object... pairs) throws Exception {
        JsonObject body = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            body.add((String) pairs[i], ReplacementServer.GSON.toJsonTree(pairs[i + 1]));
        }
        HttpURLConnection http = (HttpURLConnection) new URL(ReplacementServer.start() + "appApi/" + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(ReplacementServer.readAll(http.getInputStream()), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
