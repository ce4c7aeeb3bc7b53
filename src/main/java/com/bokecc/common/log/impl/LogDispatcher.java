package com.bokecc.common.log.impl;

/**
 * Hands each message from Logger to the LogRecorder, setting the recorder up on first use.
 */
class LogDispatcher {

    private LogDispatcher() {
    }

    static void dispatch(int pri, String tag, String message) {
        LogRecorder recorder = LogRecorder.getInstance();
        if (recorder == null) {
            // LogRecorder.init is not synchronized, so the first callers are serialised here.
            synchronized (LogDispatcher.class) {
                LogRecorder.init();
            }
            recorder = LogRecorder.getInstance();
        }
        recorder.write(Thread.currentThread().getId(), System.currentTimeMillis(), pri, tag, message);
    }
}
