/*
 * Helpers for the classroom screen: text formatting for times, durations and rates, small view
 * adjustments, and one message builder. updateVideoLayout nests a video's position and identity
 * into a dom_operate_message and sends it through the CCAtlasClient singleton's sendDocOperator.
 */
package com.bokecc.room.drag.api.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Outline;
import android.view.TextureView;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.CCAtlasClient;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 课堂界面的小工具：提示、时间与比例的格式、视图外观，以及视频在文档区的同步消息
 */
public class ToastUtil {

    /** 视频动作：0 进入文档区，1 回到顶部，2 在文档区移动或缩放 */
    private static final String[] VIDEO_OPERATIONS = {"videoDoubleClickToDoc", "videoDoubleClickToDefault", "videoMove"};

    /**
     * A number followed by an hour, minute or second unit, with optional spaces between them; text
     * between matches is ignored.
     */
    private static final Pattern DURATION = Pattern.compile("(\\d+)\\s*(小时|时|分钟|分|秒)");

    public static void showToast(String msg) {
        Tools.showToast(msg);
    }

    /**
     * 秒数转成 "HH:mm:ss"，如 65 为 "00:01:05"
     */
    public static String formatTime(long seconds) {
        // Hours are not capped at 24: 90000 s gives "25:00:00".
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * 时长文字转成秒数，如 "30秒" 为 30，"1分钟" 为 60，"1分30秒" 为 90；没有时长时为 0
     */
    public static long parseSeconds(String text) {
        long seconds = 0;
        if (text == null) {
            return seconds;
        }
        Matcher matcher = DURATION.matcher(text);
        while (matcher.find()) {
            // Digits beyond the range of long throw NumberFormatException out of this method.
            long value = Long.parseLong(matcher.group(1));
            String unit = matcher.group(2);
            // Both minute forms start with 分, only 秒 counts as seconds, and 小时 and 时 fall through
            // to hours: "2时5分" gives 7200 + 300 = 7500.
            seconds += unit.startsWith("分") ? value * 60 : unit.equals("秒") ? value : value * 3600;
        }
        return seconds;
    }

    /**
     * 百分比四舍五入为整数，如 66.67 为 "67%"
     */
    public static String formatRate(double rate) {
        // Math.round rounds halves up: 66.5 gives "67%" and -0.5 gives "0%".
        return Math.round(rate) + "%";
    }

    public static TextureView createTextureView(Context context) {
        return new TextureView(context);
    }

    /**
     * 关闭正在显示的对话框，null 跳过
     */
    public static void dismissAll(Dialog[] dialogs) {
        // A null array throws; null entries are skipped.
        for (Dialog dialog : dialogs) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * 只改外观：不可用时半透明。点击照常送达，由调用方决定如何处理。
     */
    public static void setViewEnabled(View view, boolean enabled) {
        // ViewCountDownTimer uses this to mark a view as cooling down and to restore it.
        view.setAlpha(enabled ? 1f : 0.5f);
    }

    /**
     * 按圆角（dp）裁剪视图
     */
    public static void applyRoundCorner(View view, final int radiusDp) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The radius is converted and the current size read each time the outline is
                // queried, so the rounding follows later resizes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), Tools.dipToPixel(radiusDp));
            }
        });
        // Without clipping, the outline would shape only shadows, not the drawn content.
        view.setClipToOutline(true);
    }

    /**
     * 发出视频在文档区的 dom 同步消息，位置为占文档区的比例
     *
     * @param action 0 进入文档区，1 回到顶部，2 在文档区移动或缩放
     */
    public static void updateVideoLayout(int action, String streamId, String userId, int role,
                                         double left, double top, double width, double height) {
        CCAtlasClient client = CCAtlasClient.getInstance();
        try {
            JSONObject position = new JSONObject();
            position.put("left", left);
            position.put("top", top);
            position.put("width", width);
            position.put("height", height);
            JSONObject property = new JSONObject();
            property.put("streamId", streamId);
            property.put("uid", userId);
            property.put("role", role);
            JSONObject data = new JSONObject();
            data.put("position", position);
            data.put("property", property);
            JSONObject value = new JSONObject();
            value.put("type", "videoDone");
            // action indexes the operation names, so it must be 0, 1 or 2. Any other value throws
            // inside the try, is logged, and nothing is sent.
            value.put("operation", VIDEO_OPERATIONS[action]);
            // The same stream id is sent as rid and again in property.streamId.
            value.put("rid", streamId);
            value.put("data", data);
            // The sender is the client's pusher user id, not the userId argument, which goes into
            // property.uid.
            String sender = client.getUserIdInPusher();
            JSONObject message = new JSONObject();
            message.put("action", "dom_operate_message");
            message.put("value", value);
            message.put("message_from", sender);
            client.sendDocOperator(message.toString());
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }
}
