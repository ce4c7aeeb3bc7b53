/*
 * Chinese user-facing texts for network, timeout, host lookup, parse and file-write failures. The
 * fields are public, static and not final, so any code can replace them at runtime.
 */
package com.bokecc.common.http.message;

public class ErrorMessages {
    public static String NETWORK_UNAVAILABLE = "网络无法访问，请确认网络正常后重试！";
    public static String CONNECT_TIMEOUT = "网络连接超时！";
    public static String CONNECT_FAILED = "网络连接失败！";
    public static String UNKNOWN_NETWORK_ERROR = "未知网络错误！";
    public static String HOST_UNRESOLVED = "域名无法解析！";
    public static String UNKNOWN_ERROR = "未知错误：";
    public static String PARSE_ERROR = "数据解析错误！";
    public static String FILE_WRITE_DENIED = "文件写入失败，请在系统设置中开启软件存储权限！";
    public static String STORAGE_FULL = "存储卡已满，请删除一些文件后重试！";
    public static String FILE_WRITE_UNKNOWN_ERROR = "文件写入未知错误！";
}
