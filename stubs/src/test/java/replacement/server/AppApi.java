/*
 * Stand-in for the app's backend (POST /appApi/... with JSON bodies, answered in the envelope
 * {flag: 0 = ok, msg, token, data[, totalCount]}): accounts (SMS codes that it logs instead of
 * sending, login by password or code, register, change password), the app's settings ("config"
 * in the data) with the RSA key the app encrypts passwords with, courses, the day schedule, my
 * and free courses, live lessons and the right to enter them, recorded lectures (GET
 * /lecture/{course}/{n} is the page a lecture plays in), and the pages of the docs host (the
 * user agreement and the privacy policy, "docs" in the data).
 * Its state lives in memory, seeded from server-data.json ("app"); lesson days are offsets from
 * today and "time": "now" is a lesson that is on while the server runs.
 */
package replacement.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;

public final class AppApi {
    /** How long an SMS code stays good. */
    static long codeMillis = 5 * 60_000;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm");
    private static AppApi current;

    private final KeyPair keys;
    private final JsonObject config;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<Integer, Course> courses = new LinkedHashMap<>();

    private static final class User {
        String userId, name, mobile, password, viewerToken;
        final List<Integer> courses = new ArrayList<>();
    }

    private static final class Course {
        int id, buyNum;
        boolean free;
        JsonObject json;
        final List<Lesson> lessons = new ArrayList<>();
    }

    private static final class Lesson {
        Course course;
        long id;
        int order;
        String name, replay;
        LocalDateTime start, end;

        /** 0 not started, 3 starting within half an hour, 1 on now, 2 ended. */
        int status() {
            LocalDateTime now = LocalDateTime.now();
            return now.isAfter(end) ? 2 : !now.isBefore(start) ? 1 : now.isAfter(start.minusMinutes(30)) ? 3 : 0;
        }
    }

    /** A refusal: answered with flag 1 and this message. */
    private static final class Refused extends Exception {
        Refused(String msg) {
            super(msg);
        }
    }

    private interface Api {
        JsonObject answer(JsonObject body, ReplacementServer.Request req) throws Exception;
    }

    private AppApi(JsonObject data) throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keys = generator.generateKeyPair();
        config = data.getAsJsonObject("config");
        LocalDateTime now = LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES);
        for (JsonElement e : data.getAsJsonArray("courses")) {
            Course course = new Course();
            course.json = e.getAsJsonObject();
            course.id = course.json.get("id").getAsInt();
            course.buyNum = course.json.get("buyNum").getAsInt();
            course.free = course.json.has("free") && course.json.get("free").getAsBoolean();
            if (course.json.has("lessons")) {
                for (JsonElement l : course.json.getAsJsonArray("lessons")) {
                    JsonObject o = l.getAsJsonObject();
                    Lesson lesson = new Lesson();
                    lesson.course = course;
                    lesson.id = o.get("id").getAsLong();
                    lesson.name = o.get("name").getAsString();
                    lesson.replay = o.has("replay") ? o.get("replay").getAsString() : "";
                    LocalDate day = now.toLocalDate().plusDays(o.get("day").getAsInt());
                    String time = o.get("time").getAsString();
                    lesson.start = "now".equals(time) ? max(now.minusMinutes(15), day.atStartOfDay())
                            : day.atTime(LocalTime.parse(time));
                    lesson.end = lesson.start.plusMinutes(o.get("minutes").getAsInt());
                    course.lessons.add(lesson);
                }
            }
            course.lessons.sort(Comparator.comparing(l -> l.start));
            for (int i = 0; i < course.lessons.size(); i++) {
                course.lessons.get(i).order = i + 1;
            }
            courses.put(course.id, course);
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User user = newUser(o.get("userId").getAsString(), o.get("name").getAsString(),
                    o.get("mobile").getAsString(), o.get("password").getAsString());
            for (JsonElement c : o.getAsJsonArray("courses")) {
                user.courses.add(c.getAsInt());
            }
        }
    }

    static void register(ReplacementServer s) {
        AppApi api;
        try {
            api = new AppApi(ReplacementServer.data().getAsJsonObject("app"));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        current = api;
        api.post(s, "company/welcome", api::welcome);
        api.post(s, "user/sendSms", api::sendSms);
        api.post(s, "user/login", api::login);
        api.post(s, "user/mobilelogin", api::mobileLogin);
        api.post(s, "user/mobileReg", api::mobileReg);
        api.post(s, "user/changePwd", api::changePwd);
        api.post(s, "user/queryMyCourse", api::myCourses);
        api.post(s, "course/checkDay", api::checkDay);
        api.post(s, "course/schedule", api::schedule);
        api.post(s, "course/getFreeCourse", api::freeCourses);
        api.post(s, "course/addFreeCourse", api::addFreeCourse);
        api.post(s, "course/liveAndFace/courselist", api::courseLessons);
        api.post(s, "course/getNowLiveing", api::todayLessons);
        api.post(s, "course/liveAndFace/list", api::laterOrPastLessons);
        api.post(s, "course/checkLivePermission", api::checkLivePermission);
        api.post(s, "course/queryCourseVideoListNew", api::lectures);
        s.route("/lecture/", api::lecturePage);
        for (JsonElement e : ReplacementServer.data().getAsJsonObject("app").getAsJsonArray("docs")) {
            JsonObject doc = e.getAsJsonObject();
            s.route(doc.get("path").getAsString(), req -> page(req, doc.get("title").getAsString(), doc.get("text").getAsString()));
        }
    }

    /** The SMS inbox: the last code sent to a mobile for a type (login, reg, findPwd), or null. */
    public static synchronized String sentCode(String mobile, String type) {
        String[] code = current.codes.get(mobile + "/" + type);
        return code == null ? null : code[0];
    }

    private void post(ReplacementServer s, String path, Api api) {
        s.route("/appApi/" + path, req -> {
            JsonObject answer;
            try {
                synchronized (AppApi.class) {
                    answer = api.answer(req.json(), req);
                }
            } catch (Refused e) {
                answer = envelope(1, e.getMessage(), new JsonObject());
            }
            req.sendJson(answer);
        });
    }

    private static JsonObject envelope(int flag, String msg, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("flag", flag);
        answer.addProperty("msg", msg);
        answer.addProperty("token", "");
        answer.add("data", data);
        return answer;
    }

    private static JsonObject ok(JsonElement data) {
        return envelope(0, "", data);
    }

    // accounts

    private JsonObject welcome(JsonObject b, ReplacementServer.Request req) {
        JsonObject answer = config.deepCopy();
        answer.addProperty("rsapublickey", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
        return ok(answer);
    }

    private JsonObject sendSms(JsonObject b, ReplacementServer.Request req) throws Refused {
        String mobile = str(b, "mobile");
        String type = str(b, "type");
        if (!mobile.matches("1\\d{10}")) {
            throw new Refused("请输入正确的手机号");
        }
        if (!type.matches("login|reg|findPwd")) {
            throw new Refused("验证码类型错误");
        }
        if (type.equals("reg") == users.containsKey(mobile)) {
            throw new Refused(type.equals("reg") ? "该手机号已注册" : "该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(mobile + "/" + type, new String[]{code, String.valueOf(System.currentTimeMillis() + codeMillis)});
        ReplacementServer.log("SMS to " + mobile + " (" + type + "): your code is " + code);
        return ok(new JsonObject());
    }

    /** Takes the code sent to a mobile for a type; it serves once. */
    private void useCode(String mobile, String type, String code) throws Refused {
        String[] sent = codes.get(mobile + "/" + type);
        if (sent == null || System.currentTimeMillis() > Long.parseLong(sent[1])) {
            codes.remove(mobile + "/" + type);
            throw new Refused("验证码已失效，请重新获取");
        }
        if (!sent[0].equals(code)) {
            throw new Refused("验证码错误");
        }
        codes.remove(mobile + "/" + type);
    }

    private JsonObject login(JsonObject b, ReplacementServer.Request req) throws Exception {
        User user = users.get(str(b, "mobile"));
        if (user == null || !user.password.equals(password(b, "password"))) {
            throw new Refused("手机号或密码错误");
        }
        return loggedIn(user);
    }

    private JsonObject mobileLogin(JsonObject b, ReplacementServer.Request req) throws Refused {
        useCode(str(b, "mobile"), "login", str(b, "smsCode"));
        return loggedIn(users.get(str(b, "mobile")));
    }

    private JsonObject loggedIn(User user) throws Refused {
        if (user == null) {
            throw new Refused("该手机号未注册");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        JsonObject data = new JsonObject();
        data.addProperty("userId", user.userId);
        data.addProperty("name", user.name);
        data.addProperty("mobile", user.mobile);
        // the app hands this on to the classroom as the viewer's token
        data.addProperty("password", user.viewerToken);
        data.addProperty("token", token);
        JsonObject answer = ok(data);
        answer.addProperty("token", token);
        return answer;
    }

    private JsonObject mobileReg(JsonObject b, ReplacementServer.Request req) throws Exception {
        String mobile = str(b, "mobile");
        if (users.containsKey(mobile)) {
            throw new Refused("该手机号已注册");
        }
        useCode(mobile, "reg", str(b, "smsCode"));
        int id = 10000;
        for (User u : users.values()) {
            id = Math.max(id, Integer.parseInt(u.userId));
        }
        newUser(String.valueOf(id + 1), str(b, "username"), mobile, password(b, "password"));
        return ok(new JsonObject());
    }

    private User newUser(String userId, String name, String mobile, String password) {
        User user = new User();
        user.userId = userId;
        user.name = name;
        user.mobile = mobile;
        user.password = password;
        user.viewerToken = UUID.randomUUID().toString().substring(0, 8);
        users.put(mobile, user);
        return user;
    }

    /** Forgotten password (mobile, smsCode, encrypted newPwd) or a change in settings (token, oldPwd, newPwd). */
    private JsonObject changePwd(JsonObject b, ReplacementServer.Request req) throws Exception {
        User user;
        if (b.has("smsCode")) {
            user = users.get(str(b, "mobile"));
            if (user == null) {
                throw new Refused("该手机号未注册");
            }
            useCode(user.mobile, "findPwd", str(b, "smsCode"));
        } else {
            user = loggedInUser(b);
            if (!user.password.equals(password(b, "oldPwd"))) {
                throw new Refused("原密码错误");
            }
        }
        user.password = password(b, "newPwd");
        tokens.values().removeIf(u -> u == user);
        JsonObject answer = ok(new JsonPrimitive(""));
        answer.addProperty("msg", "修改成功");
        return answer;
    }

    /** A password field, decrypted when the body says encryption 1 (RSA/ECB/PKCS1 blocks in hex). */
    private String password(JsonObject b, String key) throws Exception {
        String value = str(b, key);
        if (!"1".equals(str(b, "encryption"))) {
            return value;
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            byte[] bytes = new byte[value.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(value.substring(2 * i, 2 * i + 2), 16);
            }
            StringBuilder plain = new StringBuilder();
            for (int i = 0; i < bytes.length; i += 128) {
                plain.append(new String(cipher.doFinal(bytes, i, 128), StandardCharsets.UTF_8));
            }
            return plain.toString();
        } catch (Exception e) {
            throw new Refused("密码解密失败，请重新打开应用");
        }
    }

    private User loggedInUser(JsonObject b) throws Refused {
        User user = tokens.get(str(b, "token"));
        if (user == null) {
            throw new Refused("登录已失效，请重新登录");
        }
        return user;
    }

    // courses

    private Course course(JsonObject b, String key) throws Refused {
        Course course = courses.get(b.has(key) ? b.get(key).getAsInt() : -1);
        if (course == null) {
            throw new Refused("课程不存在");
        }
        return course;
    }

    private JsonObject myCourses(JsonObject b, ReplacementServer.Request req) throws Refused {
        User user = loggedInUser(b);
        int pageSize = b.get("pageSize").getAsInt();
        JsonArray list = new JsonArray();
        for (int id : page(user.courses, (b.get("page").getAsInt() - 1) * pageSize, pageSize)) {
            Course c = courses.get(id);
            JsonObject o = courseJson(c);
            o.addProperty("lessonId", c.lessons.isEmpty() ? "" : String.valueOf(c.lessons.get(0).id));
            list.add(o);
        }
        JsonObject answer = ok(list);
        answer.addProperty("totalCount", String.valueOf(user.courses.size()));
        return answer;
    }

    private JsonObject courseJson(Course c) {
        JsonObject o = new JsonObject();
        o.addProperty("classTypeId", c.id);
        o.addProperty("name", c.json.get("name").getAsString());
        o.addProperty("cover", "");
        o.addProperty("teacherName", c.json.get("teacherName").getAsString());
        o.addProperty("teacherPic", "");
        o.addProperty("buyNum", c.buyNum);
        o.addProperty("liveFlag", c.lessons.isEmpty() ? 0 : 1);
        o.addProperty("videoFlag", c.json.has("lectures") ? 1 : 0);
        return o;
    }

    /** The lessons of the user's courses whose day lies in [startTime, endTime] (yyyy-MM-dd). */
    private List<Lesson> lessonsBetween(JsonObject b) throws Refused {
        User user = loggedInUser(b);
        LocalDate from, to;
        try {
            from = LocalDate.parse(str(b, "startTime"));
            to = LocalDate.parse(str(b, "endTime"));
        } catch (DateTimeParseException e) {
            throw new Refused("请选择日期");
        }
        List<Lesson> found = new ArrayList<>();
        for (int id : user.courses) {
            for (Lesson l : courses.get(id).lessons) {
                LocalDate day = l.start.toLocalDate();
                if (!day.isBefore(from) && !day.isAfter(to)) {
                    found.add(l);
                }
            }
        }
        found.sort(Comparator.comparing(l -> l.start));
        return found;
    }

    private JsonObject checkDay(JsonObject b, ReplacementServer.Request req) throws Refused {
        JsonArray days = new JsonArray();
        for (Lesson l : lessonsBetween(b)) {
            String day = l.start.toLocalDate().toString();
            if (!days.contains(new JsonPrimitive(day))) {
                days.add(day);
            }
        }
        return ok(days);
    }

    private JsonObject schedule(JsonObject b, ReplacementServer.Request req) throws Refused {
        JsonArray list = new JsonArray();
        for (Lesson l : lessonsBetween(b)) {
            JsonObject o = courseJson(l.course);
            o.addProperty("periodName", l.name);
            o.addProperty("status", l.status());
            o.addProperty("startTime", TIME.format(l.start));
            o.addProperty("endTime", TIME.format(l.end));
            o.addProperty("lessonId", String.valueOf(l.id));
            list.add(o);
        }
        return ok(list);
    }

    private JsonObject freeCourses(JsonObject b, ReplacementServer.Request req) {
        List<Course> free = new ArrayList<>();
        for (Course c : courses.values()) {
            if (c.free) {
                free.add(c);
            }
        }
        int pageSize = b.get("pageSize").getAsInt();
        JsonArray list = new JsonArray();
        for (Course c : page(free, (b.get("page").getAsInt() - 1) * pageSize, pageSize)) {
            JsonObject o = new JsonObject();
            o.addProperty("courseid", c.id);
            o.addProperty("coursename", c.json.get("name").getAsString());
            o.addProperty("courseimg", "");
            o.addProperty("intro", c.json.get("intro").getAsString());
            o.addProperty("price", "0");
            o.addProperty("learncount", String.valueOf(c.buyNum));
            o.addProperty("teachway", c.lessons.isEmpty() ? 1 : 5);
            JsonObject teacher = new JsonObject();
            teacher.addProperty("teacherName", c.json.get("teacherName").getAsString());
            teacher.addProperty("teacherPhoto", "");
            JsonArray teachers = new JsonArray();
            teachers.add(teacher);
            o.add("teacherlist", teachers);
            list.add(o);
        }
        return ok(list);
    }

    private JsonObject addFreeCourse(JsonObject b, ReplacementServer.Request req) throws Refused {
        User user = loggedInUser(b);
        Course course = course(b, "courseid");
        if (!course.free) {
            throw new Refused("该课程不是免费课程");
        }
        if (!user.courses.contains(course.id)) {
            user.courses.add(course.id);
            course.buyNum++;
        }
        return ok(new JsonObject());
    }

    private static JsonObject lessonJson(Lesson l) {
        JsonObject o = new JsonObject();
        o.addProperty("lessonId", l.id);
        o.addProperty("orderId", l.order);
        o.addProperty("lessonName", l.name);
        o.addProperty("lessonTimeStart", TIME.format(l.start));
        o.addProperty("lessonTimeEnd", TIME.format(l.end));
        o.addProperty("status", l.status());
        o.addProperty("classTypeId", l.course.id);
        return o;
    }

    private JsonObject courseLessons(JsonObject b, ReplacementServer.Request req) throws Refused {
        JsonArray list = new JsonArray();
        for (Lesson l : course(b, "classTypeId").lessons) {
            list.add(lessonJson(l));
        }
        return ok(list);
    }

    private JsonObject todayLessons(JsonObject b, ReplacementServer.Request req) throws Refused {
        JsonArray list = new JsonArray();
        for (Lesson l : course(b, "classTypeId").lessons) {
            if (l.start.toLocalDate().equals(LocalDate.now())) {
                list.add(lessonJson(l));
            }
        }
        return ok(list);
    }

    /** dateType 1: the lessons of later days, soonest first; -1: those of past days, latest first. */
    private JsonObject laterOrPastLessons(JsonObject b, ReplacementServer.Request req) throws Refused {
        boolean later = b.get("dateType").getAsInt() == 1;
        List<Lesson> found = new ArrayList<>();
        for (Lesson l : course(b, "classTypeId").lessons) {
            int diff = l.start.toLocalDate().compareTo(LocalDate.now());
            if (later ? diff > 0 : diff < 0) {
                found.add(later ? found.size() : 0, l);
            }
        }
        JsonArray list = new JsonArray();
        for (Lesson l : page(found, b.get("firstIndex").getAsInt(), b.get("pageSize").getAsInt())) {
            list.add(lessonJson(l));
        }
        return ok(list);
    }

    /** May the user enter the lesson: the course is theirs, the lesson is on (or soon), or it has a recording. */
    private JsonObject checkLivePermission(JsonObject b, ReplacementServer.Request req) throws Refused {
        User user = loggedInUser(b);
        Course course = course(b, "classTypeId");
        Lesson lesson = null;
        for (Lesson l : course.lessons) {
            if (String.valueOf(l.id).equals(str(b, "lessonId"))) {
                lesson = l;
            }
        }
        if (lesson == null) {
            throw new Refused("课时不存在");
        }
        int status = lesson.status();
        String reason = !user.courses.contains(course.id) ? "您还未报名该课程，不能观看"
                : status == 0 ? "直播未开始" : status == 2 && lesson.replay.isEmpty() ? "该课时暂无回放" : "";
        if (!reason.isEmpty()) {
            throw new Refused(reason);
        }
        JsonObject data = new JsonObject();
        JsonObject cc = new JsonObject();
        cc.addProperty("userId", user.userId);
        cc.addProperty("liveRoomId", course.json.get("roomId").getAsString());
        cc.addProperty("rePlayId", status == 2 ? lesson.replay : "");
        data.addProperty("liveClassType", "1");
        data.add("ccPaream", cc);
        return ok(data);
    }

    /** The course's lectures in one group; their pages are given to the users who own the course. */
    private JsonObject lectures(JsonObject b, ReplacementServer.Request req) throws Refused {
        Course course = course(b, "classTypeId");
        User user = tokens.get(str(b, "token"));
        boolean owner = user != null && user.courses.contains(course.id);
        JsonArray lectures = new JsonArray();
        JsonArray given = course.json.has("lectures") ? course.json.getAsJsonArray("lectures") : new JsonArray();
        for (int i = 0; i < given.size(); i++) {
            JsonObject g = given.get(i).getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("lectureId", course.id * 100 + i + 1);
            o.addProperty("lectureName", g.get("name").getAsString());
            o.addProperty("vodeoSize", g.get("seconds").getAsLong());
            o.addProperty("liveFlag", 0);
            o.add("ccPaream", new JsonObject());
            o.addProperty("webVideoDomain", owner ? "http://" + req.header("Host") + "/lecture/" + course.id + "/" + (i + 1) : "");
            lectures.add(o);
        }
        JsonObject group = new JsonObject();
        group.addProperty("classTypeId", course.id);
        group.addProperty("name", course.json.get("name").getAsString());
        group.add("lectures", lectures);
        JsonArray list = new JsonArray();
        list.add(group);
        return ok(list);
    }

    /** The page a lecture plays in: GET /lecture/{course}/{n}. */
    private void lecturePage(ReplacementServer.Request req) throws Exception {
        String[] parts = req.path.split("/");
        Course course;
        JsonObject g;
        try {
            course = courses.get(Integer.parseInt(parts[2]));
            g = course.json.getAsJsonArray("lectures").get(Integer.parseInt(parts[3]) - 1).getAsJsonObject();
        } catch (RuntimeException e) {
            req.send(404, "text/plain", new byte[0]);
            return;
        }
        long seconds = g.get("seconds").getAsLong();
        page(req, g.get("name").getAsString(), course.json.get("name").getAsString() + String.format(" · %02d:%02d", seconds / 60, seconds % 60));
    }

    /** An HTML page with this title and one paragraph. */
    private static void page(ReplacementServer.Request req, String title, String text) throws IOException {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + text + "</p></body></html>";
        req.send(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static <T> List<T> page(List<T> list, int from, int size) {
        return from < 0 || size < 1 || from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + size));
    }

    private static String str(JsonObject b, String key) {
        return b.has(key) && !b.get(key).isJsonNull() ? b.get(key).getAsString() : "";
    }

    private static LocalDateTime max(LocalDateTime a, LocalDateTime b) {
        return a.isAfter(b) ? a : b;
    }
}
