/*
 * Filters and formats log entries, sending each one to logcat, the file writer, both or neither,
 * based on two numeric thresholds. init must run before getInstance returns anything other than
 * null. It creates the shared date format, attaches the file writer and builds the single
 * instance. write compares pri with consoleLevel and fileLevel separately, and release shuts the
 * writer down and clears the static state.
 */
package com.bokecc.common.log.impl;

import android.util.Log;

import com.bokecc.common.log.LogConfig;
import com.bokecc.common.utils.Tools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

class LogRecorder {
    private static SimpleDateFormat dateFormat;
    private static LogFileWriter fileLogger;
    private static volatile LogRecorder instance;
    private int consoleLevel;
    private int fileLevel;
    private static ArrayList<String> LEVEL_LABELS = new ArrayList<String>();
    static {
        LEVEL_LABELS.add("N");
        LEVEL_LABELS.add("E");
        LEVEL_LABELS.add("W");
        LEVEL_LABELS.add("D");
        LEVEL_LABELS.add("I");
        LEVEL_LABELS.add("V");
    }

    {
        // By default the console takes every level up to verbose (5) and the file up to info (4),
        // so verbose entries reach logcat only.
        consoleLevel = 5;
        fileLevel = 4;
    }

    static LogRecorder getInstance() {
        return instance;
    }

    static void init() {
        if (instance == null) {
            dateFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
            ensureFileLogger();

            instance = new LogRecorder();
        }
    }

    /**
     * Always returns true. isReady stays false until the writer thread has handled the open, so a
     * call that arrives earlier queues another open and another version line.
     */
    private static boolean ensureFileLogger() {
        if (fileLogger == null) {
            synchronized (LogRecorder.class) {
                if (fileLogger == null) {
                    fileLogger = LogFileWriter.getInstance();
                    fileLogger.write2("version:" + Tools.getVersionName());
                    return true;
                }
            }
        }
        // reopen writer if needed
        if (!fileLogger.isReady()) {
            fileLogger.openFile();
            fileLogger.write2("version:" + Tools.getVersionName());
        }
        return true;
    }

    void setConsoleLevel(int lv) {
        consoleLevel = lv;
    }

    void setFileLevel(int lv) {
        fileLevel = lv;
    }

    void release() {
        fileLogger.shutdown();
        fileLogger = null;
        dateFormat = null;
        instance = null;
    }

    /**
     * The tag is wrapped as "[tag]". A pri outside 1 to 5 matches no case and logs nothing.
     */
    private static void logToLogcat(int pri, String tag, String detail) {
        StringBuilder buf = new StringBuilder();

        buf.append("[").append(tag).append("]");
        tag = buf.toString();
        switch (pri) {
            case Logger.LEVEL_ERROR:
                Log.e(tag, detail);
                break;
            case Logger.LEVEL_WARN:
                Log.w(tag, detail);
                break;
            case Logger.LEVEL_DEBUG:
                Log.d(tag, detail);
                break;
            case Logger.LEVEL_INFO:
                Log.i(tag, detail);
                break;
            case Logger.LEVEL_VERBOSE:
                Log.v(tag, detail);
                break;
        }
    }

    void write(long tid, long timestamp, int pri, String tag, String detail) {
        if (LogConfig.consoleEnabled && pri <= consoleLevel) {
            logToLogcat(pri, tag, detail);
        }

        if (pri <= fileLevel && ensureFileLogger()) {
            StringBuilder sb = new StringBuilder();

            // Builds the date, thread id, level label, bracketed tag and detail separated by
            // spaces. For example, tid 42, pri 2, tag Net and detail timeout give "<date> 42 W
            // [Net] timeout".
            sb.append(dateFormat.format(new Date(timestamp)));
            sb.append(" ");
            sb.append(tid);
            sb.append(" ");
            sb.append(LEVEL_LABELS.get(pri));
            sb.append(" ");
            sb.append("[").append(tag).append("] ");
            sb.append(detail);
            String msg = sb.toString();

            fileLogger.write2(msg);
        }
    }
}
