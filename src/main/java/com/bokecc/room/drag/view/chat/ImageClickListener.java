package com.bokecc.room.drag.view.chat;

/**
 * Describe:点击聊天图片的事件
 */
public interface ImageClickListener {

    /**
     * 图片的点击事件
     *
     * @param url 图片的下载路径
     */
    void onImageClick(String url);

}
