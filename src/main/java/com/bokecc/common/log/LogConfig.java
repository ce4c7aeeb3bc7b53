package com.bokecc.common.log;

import com.blankj.utilcode.util.Utils;

/**
 * @category 日志配置
 *
 */
public class LogConfig {

    /** 是否输出到 logcat */
    public static boolean consoleEnabled = true;

    /** 日志目录，LogFileWriter 在其中写 "bokecc" 文件 */
    public static String logPath = Utils.getApp().getFilesDir().getAbsolutePath();
}
