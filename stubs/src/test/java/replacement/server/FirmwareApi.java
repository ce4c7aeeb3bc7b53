/*
 * Stand-in for the pen's firmware server (updates.example:82 in the product): the firmware check
 * (GET /Main/Down, /Main/TestDown) and the download (GET /Main/Firmware) of a firmware file that
 * it builds from the version and body size in server-data.json ("pen", by pen type).
 * The file: a 352-byte head whose bytes 280.. hold the version (major, minor<<4|patch), the body
 * length and the body's CRC32 (little-endian), then the body.
 */
package replacement.server;

import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Random;
import java.util.zip.CRC32;

final class FirmwareApi {
    private static final int HEAD = 352;

    private FirmwareApi() {
    }

    static void register(final ReplacementServer s) {
        ReplacementServer.Route check = req -> {
            JsonObject firmware = firmware(req.query.get("pentype"));
            JsonObject answer = new JsonObject();
            answer.addProperty("State", "0");
            if (firmware == null || compare(firmware.get("version").getAsString(), req.query.get("version")) <= 0) {
                answer.addProperty("NewFir", "1");
            } else {
                answer.addProperty("NewFir", "0");
                JsonObject data = new JsonObject();
                data.addProperty("Site", s.url() + "Main/Firmware?pentype=" + req.query.get("pentype"));
                data.addProperty("Version", firmware.get("version").getAsString());
                answer.add("Data", data);
            }
            req.sendJson(answer);
        };
        s.route("/Main/Down", check);
        s.route("/Main/TestDown", check);
        s.route("/Main/Firmware", req -> {
            JsonObject firmware = firmware(req.query.get("pentype"));
            if (firmware == null) {
                req.send(404, "text/plain", new byte[0]);
                return;
            }
            req.send(200, "application/octet-stream",
                    build(firmware.get("version").getAsString(), firmware.get("bodySize").getAsInt()));
        });
    }

    private static JsonObject firmware(String penType) {
        JsonObject pens = ReplacementServer.data().getAsJsonObject("pen");
        return penType == null || !pens.has(penType) ? null : pens.getAsJsonObject(penType);
    }

    /** Compares dotted versions number by number. */
    private static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static byte[] build(String version, int bodySize) {
        String[] v = version.split("\\.");
        byte[] body = new byte[bodySize];
        new Random(version.hashCode()).nextBytes(body);
        CRC32 crc = new CRC32();
        crc.update(body);
        byte[] file = new byte[HEAD + bodySize];
        ByteBuffer.wrap(file, 280, 10).order(ByteOrder.LITTLE_ENDIAN)
                .put((byte) Integer.parseInt(v[0]))
                .put((byte) (Integer.parseInt(v[1]) << 4 | Integer.parseInt(v[2])))
                .putInt(bodySize)
                .putInt((int) crc.getValue());
        System.arraycopy(body, 0, file, HEAD, bodySize);
        return file;
    }
}
