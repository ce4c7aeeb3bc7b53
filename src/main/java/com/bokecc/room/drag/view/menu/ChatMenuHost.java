/*
 * Lets the chat menu tell its host when the chat input area shows or hides.
 */
package com.bokecc.room.drag.view.menu;

/**
 * 聊天输入区（软键盘）显示或隐藏时通知菜单的宿主
 */
public interface ChatMenuHost {
    void onMenuVisibilityChanged(boolean visible);
}
