/*
 * Builds Glide RequestOptions. Each call returns a new instance, so callers can chain further
 * options without affecting other loads.
 */
package com.belnoto.common.utils;

import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 加载图片的选项
 */
public class ImageLoaderUtil {

    public static RequestOptions displayImageOptions() {
        return new RequestOptions();
    }

    /**
     * @param placeholder 加载中和加载失败时显示的图片
     */
    public static RequestOptions displayImageOptions(int placeholder) {
        return new RequestOptions().placeholder(placeholder).error(placeholder);
    }
}
