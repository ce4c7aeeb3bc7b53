/*
 * Measures and draws text that contains line breaks, one line per newline, stepping down by the
 * font's bottom-minus-top height for each line. measureMultiline returns the box that
 * drawMultiline fills, and both split the text into the same lines.
 */
package com.bokecc.room.drag.api.util;

import android.graphics.Canvas;
import android.graphics.Paint;

// 使用 FontMetrics 的 bottom 与 top 之差作为行高
public class TextDrawUtils {

    /**
     * Returns {widest line width, line count × line height}. For example, "ab\r\ncd" gives two
     * lines and a height of twice the line height.
     */
    public static float[] measureMultiline(String multilineStr, Paint paint) {
        float[] size = new float[2];

        float lineSpaceHeight = paint.getFontMetrics().bottom - paint.getFontMetrics().top;
        // Carriage returns are removed first so CRLF text splits the same as LF text. split drops
        // trailing empty pieces, so "a\nb\n" counts as two lines, and an empty string counts as
        // one.
        String[] lineArray = multilineStr.replaceAll("\r", "").split("\n"); // for Windows
        StringBuilder builder = new StringBuilder();
        int maxWidth = 0;
        int lineCount = 0;
        for (String line : lineArray) {
            // Each width is truncated to whole pixels before the maximum is taken.
            int width = (int)paint.measureText(line);
            if (width > maxWidth) {
                maxWidth = width;
            }
            builder.append(line).append("\n");
            lineCount++;
        }

        String text;
        if (!multilineStr.endsWith("\n")) {
            text = builder.deleteCharAt(builder.length() - 1).toString();
        } else {
            text = builder.toString();
        }
        String[] texts = text.split("\n");

        size[0] = maxWidth;
        size[1] = lineSpaceHeight * lineCount;

        return size;
    }

    /**
     * y is the baseline of the first line, as drawText uses it. Each later line's baseline is
     * moved down by one line height.
     */
    public static void drawMultiline(Canvas canvas, float x, float y, String multilineStr, Paint paint) {
        String[] lineArray = multilineStr.replaceAll("\r", "").split("\n"); // for Windows
        StringBuilder builder = new StringBuilder();
        for (String line : lineArray) {
            builder.append(line).append("\n");
        }

        String text;
        if (!multilineStr.endsWith("\n")) {
            text = builder.deleteCharAt(builder.length() - 1).toString();
        } else {
            text = builder.toString();
        }
        float lineSpaceHeight = paint.getFontMetrics().bottom - paint.getFontMetrics().top;

        String[] texts = text.split("\n");
        for (String t : texts) {
            canvas.drawText(t, x, y, paint);
            y += lineSpaceHeight;
        }
    }

}
