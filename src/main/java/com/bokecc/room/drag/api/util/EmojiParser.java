/*
 * Turns chat face codes into inline images and edits them in an input box. parse attaches an
 * ImageSpan over each valid code but leaves the characters in place, so the code itself stays in
 * the text. insertFace builds a code, renders it through parse and inserts it at the cursor.
 * deleteFace removes a whole code before the cursor as one unit. A code's number maps into
 * emojiResIds after subtracting one.
 */
package com.bokecc.room.drag.api.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聊天表情：消息里以 "[em_N]"（N 从 1 开始）表示第 N 个表情，显示时换成表情图片
 */
public class EmojiParser {

    /**
     * There are eight faces, so only [em_1] to [em_8] get an image; any other number stays as
     * text.
     */
    public static final Integer[] emojiResIds = {
            R.drawable.cc_chat_face_1, R.drawable.cc_chat_face_2, R.drawable.cc_chat_face_3, R.drawable.cc_chat_face_4,
            R.drawable.cc_chat_face_5, R.drawable.cc_chat_face_6, R.drawable.cc_chat_face_7, R.drawable.cc_chat_face_8};

    private static final Pattern FACE = Pattern.compile("\\[em_(\\d+)\\]");

    /**
     * 把 start 之后的表情文字换成图片
     */
    public static SpannableString parse(Context context, SpannableString text, int start) {
        Matcher matcher = FACE.matcher(text);
        // Only codes lying wholly between start and the end of the text are replaced.
        matcher.region(start, text.length());
        // Every face is drawn as a 20 dp square.
        int size = Tools.dipToPixel(20);
        while (matcher.find()) {
            int index;
            try {
                // A number too large for an int throws here, so that code is skipped and stays as
                // text.
                index = Integer.parseInt(matcher.group(1)) - 1;
            } catch (NumberFormatException e) {
                continue;
            }
            // [em_0] maps to -1 and [em_9] maps to 8; both are out of range and stay as plain
            // text.
            if (index < 0 || index >= emojiResIds.length) {
                continue;
            }
            Drawable face = context.getResources().getDrawable(emojiResIds[index]);
            face.setBounds(0, 0, size, size);
            text.setSpan(new ImageSpan(face), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /**
     * 在光标处插入第 index 个表情；超过 maxLength 个字时不插入
     */
    public static void insertFace(Activity activity, EditText editText, int index, int maxLength) {
        String face = "[em_" + (index + 1) + "]";
        Editable text = editText.getText();
        // The limit counts the code's characters, not one per face: with maxLength 10 and 6
        // characters typed, [em_1] adds 6 and is refused.
        if (text.length() + face.length() > maxLength) {
            Tools.showToast("字数超过限制");
            return;
        }
        // A selection start of -1 (no cursor) is clamped to 0, so the face goes to the front.
        text.insert(Math.max(editText.getSelectionStart(), 0), parse(activity, new SpannableString(face), 0));
    }

    /**
     * 删除光标前的一个表情，不是表情时删除一个字
     */
    public static Editable deleteFace(EditText editText) {
        Editable text = editText.getText();
        int end = editText.getSelectionStart();
        // A cursor at 0 or no selection leaves the text unchanged.
        if (end <= 0) {
            return text;
        }
        String before = text.subSequence(0, end).toString();
        // Only the last "[em_" before the cursor is tried, and everything from it up to the cursor
        // must form one code. "hi[em_3]" loses 6 characters. "[em_3]x" loses only the x.
        // Out-of-range codes such as [em_12] are also removed whole.
        int faceStart = before.lastIndexOf("[em_");
        if (faceStart >= 0 && FACE.matcher(before.substring(faceStart)).matches()) {
            text.delete(faceStart, end);
        } else {
            text.delete(end - 1, end);
        }
        return text;
    }
}
