/*
 * Stand-in for the live-classroom's backend (HTTP part; the live part is the SDK stand-in's
 * in-process Classroom, whose state these routes read): rooms and dispatch, the doc and video
 * libraries with their page pictures, the document, courseware and drawing history of a class,
 * roll-call results, raise hand, speak lock and rotation, chat pictures, and the live-broadcast and
 * replay logins. Its data is "classroom" in server-data.json. Routes under api.example answer in
 * the envelope {"result":"OK"|"FAIL","data"|"errorMsg"}, those under event.example with
 * {"status":0,"data"} / {"status":1,"err_msg"}.
 */
package replacement.server;

import com.bokecc.sskt.base.Classroom;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import org.json.JSONObject;

final class ClassroomApi {
    private static final Map<String, byte[]> PICTURES = new ConcurrentHashMap<>();
    private static final Map<String, Timer> ROTATIONS = new ConcurrentHashMap<>();
    private static final Map<String, Integer> PERIODS = new ConcurrentHashMap<>();

    private ClassroomApi() {
    }

    private static JsonObject data() {
        return ReplacementServer.data().getAsJsonObject("classroom");
    }

    private static void ok(ReplacementServer.Request req, Object data) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "OK");
        answer.add("data", data instanceof JsonElement ? (JsonElement) data : JsonParser.parseString(data.toString()));
        req.sendJson(answer);
    }

    private static void fail(ReplacementServer.Request req, String msg) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "FAIL");
        answer.addProperty("errorMsg", msg);
        req.sendJson(answer);
    }

    private static void event(ReplacementServer.Request req, Object data, String error) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", error == null ? 0 : 1);
        if (error == null) {
            answer.add("data", data instanceof JsonElement ? (JsonElement) data : JsonParser.parseString(data.toString()));
        } else {
            answer.addProperty("err_msg", error);
        }
        req.sendJson(answer);
    }

    private static JsonObject find(String list, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : data().getAsJsonArray(list)) {
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A form or query parameter. */
    private static String param(ReplacementServer.Request req, String name) {
        if (req.query.containsKey(name)) {
            return req.query.get(name);
        }
        JsonObject form = req.json();
        return form.has(name) ? form.get(name).getAsString() : null;
    }

    private static String host(ReplacementServer s) {
        return s.url().substring(0, s.url().length() - 1);
    }

    static void register(final ReplacementServer s) {
        s.route("/api/room/room_desc", req -> {
            JsonObject room = find("rooms", "roomId", req.query.get("roomid"));
            if (room == null) {
                fail(req, "直播间不存在");
                return;
            }
            room.addProperty("accountId", data().get("accountId").getAsString());
            ok(req, room);
        });
        s.route("/api/dispatch", req -> ok(req, data().get("dispatch")));
        s.route("/api/live/login", req -> {
            JsonObject room = find("liveRooms", "roomId", req.query.get("roomid"));
            if (room == null) {
                fail(req, "直播间不存在或未开播");
            } else {
                ok(req, room);
            }
        });
        s.route("/api/live/replay/login", req -> {
            JsonObject record = find("records", "recordId", req.query.get("recordid"));
            if (record == null) {
                fail(req, "回放不存在");
            } else {
                ok(req, record);
            }
        });
        s.route("/api/v1/serve/doc/auth/list", req -> ok(req, page(req, docs(host(s), req.query.get("room_id")))));
        s.route("/api/v1/serve/video/onrelated", req -> ok(req, page(req, data().getAsJsonArray("videos"))));
        s.route("/api/v1/serve/video/playurl", req -> {
            JsonObject video = find("videos", "id", req.query.get("videoid"));
            if (video == null) {
                fail(req, "视频不存在");
                return;
            }
            JsonObject url = new JsonObject();
            url.addProperty("url", s.url() + video.get("file").getAsString());
            ok(req, url);
        });
        s.route("/image/", req -> req.send(200, "image/png", pagePicture(req.path)));
        s.route("/api/chat/image/upload", req -> {
            byte[] picture = filePart(req);
            if (picture == null) {
                fail(req, "没有图片");
                return;
            }
            String id = "p" + PICTURES.size() + "_" + System.nanoTime();
            PICTURES.put(id, picture);
            JsonObject url = new JsonObject();
            url.addProperty("url", s.url() + "api/chat/image/" + id + ".jpg");
            ok(req, url);
        });
        s.route("/api/chat/image/", req -> {
            String name = req.path.substring(req.path.lastIndexOf('/') + 1).replace(".jpg", "");
            byte[] picture = PICTURES.get(name);
            req.send(picture == null ? 404 : 200, "image/jpeg", picture == null ? new byte[0] : picture);
        });
        s.route("/api/documents/live/infos", req -> {
            Classroom room = Classroom.find(req.query.get("roomId"));
            if (room == null || room.isLive() && !java.util.Objects.equals(req.query.get("liveId"), room.liveId())) {
                event(req, null, "没有这节课的文档");
                return;
            }
            event(req, room.documents(), null);
        });
        s.route("/api/interact/snapshot", req -> {
            Classroom room = Classroom.find(req.query.get("room_id"));
            if (room == null) {
                event(req, null, "没有这节课");
                return;
            }
            event(req, new JSONObject().put("snapshots", room.coursewareSnapshots()), null);
        });
        s.route("/api/interact/detail", req -> {
            JsonObject materials = data().getAsJsonObject("materials");
            String id = req.query.get("material_id");
            if (id == null || !materials.has(id)) {
                event(req, null, "课件不存在");
                return;
            }
            JsonObject detail = new JsonObject();
            detail.add("value", materials.get(id));
            event(req, detail, null);
        });
        s.route("/cloudclass-core-api/api/user/rollcalls/get", req -> {
            Classroom room = Classroom.findLive(req.query.get("liveId"));
            JSONObject result = room == null ? null : room.rollCallResult(req.query.get("rollcallId"));
            if (result == null) {
                fail(req, "点名不存在");
            } else {
                ok(req, result);
            }
        });
        s.route("/cloudclass-core-api/api/document/queryDocInfo", req -> {
            JsonObject page = dotPage(req.query.get("pageSerial"), host(s));
            if (page == null) {
                fail(req, "点阵页不存在");
            } else {
                ok(req, page);
            }
        });
        s.route("/cloudclass-core-api/api/user/draw/practice/drawing_info", req -> {
            String serial = req.query.get("pageSerial");
            if (serial == null) {
                serial = data().getAsJsonArray("dotPages").get(0).getAsJsonObject().get("pageSerial").getAsString();
            }
            JsonObject page = dotPage(serial, host(s));
            Classroom room = Classroom.findLive(req.query.get("liveId"));
            if (page == null || room == null) {
                fail(req, "没有练习记录");
                return;
            }
            JsonArray list = new JsonArray();
            for (JSONObject stroke : room.practiceDraws(req.query.get("userId"),
                    page.get("docId").getAsString() + "_" + page.get("pageIndex").getAsInt())) {
                list.add(JsonParser.parseString(stroke.getJSONObject("value").getJSONObject("data").toString()));
            }
            JsonObject info = new JsonObject();
            info.add("dotInfo", page);
            info.add("list", list);
            ok(req, info);
        });
        s.route("/cloudclass-core-api/api/user/interactive/raiseHand", req -> {
            Classroom room = Classroom.find(param(req, "room_id"));
            if (room == null || !room.isLive()) {
                fail(req, "直播未开始");
                return;
            }
            room.raiseHand(param(req, "hand_user_id"));
            ok(req, new JsonObject());
        });
        s.route("/api/user/speak/lock", req -> {
            Classroom room = Classroom.find(param(req, "roomid"));
            if (room == null) {
                fail(req, "直播间不存在");
                return;
            }
            room.lock(param(req, "userid"), Boolean.parseBoolean(param(req, "lock")));
            ok(req, new JsonObject());
        });
        s.route("/cloudclass-core-api/api/user/speak/rotate", req -> {
            String roomId = param(req, "roomid");
            Classroom room = Classroom.find(roomId);
            if (room == null) {
                fail(req, "直播间不存在");
                return;
            }
            JsonObject answer = new JsonObject();
            int status = Integer.parseInt(param(req, "status"));
            if (status == 1) {
                rotate(room, Integer.parseInt(param(req, "period")));
            } else if (status == 0) {
                Timer timer = ROTATIONS.remove(roomId);
                if (timer != null) {
                    timer.cancel();
                }
            }
            boolean running = ROTATIONS.containsKey(roomId);
            answer.addProperty("status", running ? 1 : 0);
            if (running) {
                answer.addProperty("period", PERIODS.get(roomId));
            }
            ok(req, answer);
        });
    }

    /** The rotating mic: every period seconds the next student of the room takes the mic. */
    private static void rotate(final Classroom room, int period) {
        Timer old = ROTATIONS.remove(room.roomId());
        if (old != null) {
            old.cancel();
        }
        Timer timer = new Timer(true);
        ROTATIONS.put(room.roomId(), timer);
        PERIODS.put(room.roomId(), period);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                room.rotateMic();
            }
        }, 0, period * 1000L);
    }

    /** The library docs a room may use, with the server as their picture host. */
    private static JsonArray docs(String host, String roomId) {
        JsonArray docs = new JsonArray();
        for (JsonElement e : data().getAsJsonArray("docs")) {
            JsonObject doc = e.getAsJsonObject().deepCopy();
            if (roomId != null && !roomId.equals(doc.get("roomId").getAsString())) {
                continue;
            }
            doc.addProperty("picDomain", host);
            docs.add(doc);
        }
        return docs;
    }

    /** One page of a library list: page from 1, lines per page, doc_name filter, order. */
    private static JsonObject page(ReplacementServer.Request req, JsonArray all) {
        String filter = req.query.get("doc_name");
        List<JsonElement> items = new ArrayList<>();
        for (JsonElement e : all) {
            JsonObject item = e.getAsJsonObject();
            String name = item.has("name") ? item.get("name").getAsString() : item.get("title").getAsString();
            if (filter == null || name.contains(filter)) {
                items.add(item);
            }
        }
        if ("DESC".equals(req.query.get("order"))) {
            java.util.Collections.reverse(items);
        }
        int page = req.query.containsKey("page") ? Integer.parseInt(req.query.get("page")) : 1;
        int lines = req.query.containsKey("lines") ? Integer.parseInt(req.query.get("lines")) : 50;
        JsonArray docs = new JsonArray();
        for (int i = (page - 1) * lines; i < Math.min(items.size(), page * lines); i++) {
            docs.add(items.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("docs", docs);
        answer.addProperty("current", page);
        answer.addProperty("pages", Math.max(1, (items.size() + lines - 1) / lines));
        return answer;
    }

    private static JsonObject dotPage(String serial, String host) {
        JsonObject page = find("dotPages", "pageSerial", serial);
        if (page == null) {
            return null;
        }
        page = page.deepCopy();
        JsonObject doc = find("docs", "id", page.get("docId").getAsString());
        page.addProperty("docName", doc.get("name").getAsString());
        page.addProperty("totalPage", doc.get("pageSize").getAsInt());
        page.addProperty("picDomain", host);
        page.addProperty("url", host + "/image/" + doc.get("roomId").getAsString() + "/" + doc.get("id").getAsString()
                + "/" + page.get("pageIndex").getAsInt() + ".jpg");
        return page;
    }

    /** The picture of a doc page: a plain light page with a band whose position tells the page. */
    private static byte[] pagePicture(String path) throws IOException {
        String[] parts = path.split("/");
        int page = Integer.parseInt(parts[parts.length - 1].replaceAll("\\D", "0"));
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xF4F1E8));
        g.fillRect(0, 0, 320, 180);
        g.setColor(new Color(0xC9D6E3));
        g.fillRect(0, 10 + (page % 8) * 20, 320, 16);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The bytes of the multipart part named "file". */
    private static byte[] filePart(ReplacementServer.Request req) {
        String body = new String(req.body, StandardCharsets.ISO_8859_1);
        int name = body.indexOf("name=\"file\"");
        if (name < 0) {
            return null;
        }
        int start = body.indexOf("\r\n\r\n", name) + 4;
        String type = req.header("Content-Type");
        String boundary = "\r\n--" + type.substring(type.indexOf("boundary=") + 9);
        int end = body.indexOf(boundary, start);
        return body.substring(start, end).getBytes(StandardCharsets.ISO_8859_1);
    }
}
