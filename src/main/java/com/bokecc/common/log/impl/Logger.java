/*
 * Static entry point for logging. Each public method tags a message with a level from 1 (error) to
 * 5 (verbose) and passes it to LogDispatcher.dispatch. The Tagged variants use the class's simple
 * name as the tag and their second argument as the message. They drop the call when the class is
 * null.
 */
package com.bokecc.common.log.impl;

public class Logger {
    /**
     * Lower numbers are more severe, and LogRecorder passes an entry only when its level is at or
     * below a threshold.
     */
    static final int LEVEL_ERROR = 1;
    static final int LEVEL_WARN = 2;
    static final int LEVEL_DEBUG = 3;
    static final int LEVEL_INFO = 4;
    static final int LEVEL_VERBOSE = 5;


    /**
     * Throwing here also blocks construction through reflection.
     */
    private Logger() {
        // not instantiable
        throw new UnsupportedOperationException();
    }

    /**
     * For example, debugTagged(Foo.class, "x") logs the message x under the tag Foo.
     */
    public static void debugTagged(final Class<?> cls, String tag) {
        if (cls == null) {
            return;
        }

        debug(cls.getSimpleName(), tag);
    }

    public static void errorTagged(final Class<?> cls, String tag) {
        if (cls == null) {
            return;
        }

        error(cls.getSimpleName(), tag);
    }

    public static void infoTagged(final Class<?> cls, String tag) {
        if (cls == null) {
            return;
        }

        info(cls.getSimpleName(), tag);
    }

    public static void debug(final String tag, final String message) {
        log(tag, message, LEVEL_DEBUG);
    }

    public static void error(final String tag, final String message) {
        log(tag, message, LEVEL_ERROR);
    }

    public static void info(final String tag, final String message) {
        log(tag, message, LEVEL_INFO);
    }

    public static void verbose(final String tag, final String message) {
        log(tag, message, LEVEL_VERBOSE);
    }

    public static void warn(final String tag, final String message) {
        log(tag, message, LEVEL_WARN);
    }

    private static void log(final String tag, final String message, final int pri) {
        LogDispatcher.dispatch(pri, tag, message);
    }

    public static void verboseTagged(final Class<?> cls, String tag) {
        if (cls == null) {
            return;
        }

        verbose(cls.getSimpleName(), tag);
    }

    public static void warnTagged(final Class<?> cls, String tag) {
        if (cls == null) {
            return;
        }

        warn(cls.getSimpleName(), tag);
    }
}
