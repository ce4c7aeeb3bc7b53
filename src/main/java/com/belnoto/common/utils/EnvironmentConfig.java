package com.belnoto.common.utils;

/**
 * 运行环境：服务器地址，由 AbstractApplication 设置
 */
public class EnvironmentConfig {
    public static String baseUrl;
}
