/*
 * Its one method takes no arguments, so a tap reports nothing beyond the fact that it happened.
 */
package com.bokecc.room.drag.view.canvas.listener;

/**
 * 白板上用文字工具点击时的回调
 */
public interface TextClickListener {
    void onClick();
}
