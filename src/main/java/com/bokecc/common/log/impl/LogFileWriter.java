/*
 * Appends log lines to a file named bokecc under LogConfig.logPath on one dedicated looper thread,
 * so file I/O never runs on the caller's thread. The singleton constructor starts WriterThread,
 * blocks until its run method has built a WriterHandler, then queues an open request. write2 and
 * shutdown queue further messages, which the handler executes one at a time on that thread in the
 * order they arrive. After shutdown the loop ends, the file is closed and the handler is cleared,
 * so later calls find a null handler and do nothing.
 */
package com.bokecc.common.log.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bokecc.common.log.LogConfig;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.ref.WeakReference;

class LogFileWriter {
    private static final String WRITER_THREAD_NAME = "com.bokecc.loggerWriter";
    private static volatile LogFileWriter instance;
    private WriterThread writerThread;
    /**
     * Equals 3 MiB, or 3,145,728 bytes. It is checked only when the file is opened, so the file
     * can grow past it until the next open.
     */
    private static final int MAX_FILE_SIZE = 3 * 1024 * 1024;

    private LogFileWriter() {
        super();
        writerThread = new WriterThread(WRITER_THREAD_NAME);
        writerThread.start();

        // wait until ready
        writerThread.awaitReady();
        // getHandler cannot be null here, because awaitReady returns only after run has assigned
        // the handler; without the wait this open request would be lost.
        writerThread.getHandler().requestOpen();
    }

    /**
     * Uses double-checked locking on a volatile field, so concurrent first callers create only one
     * writer thread.
     */
    public static LogFileWriter getInstance() {
        if (instance == null) {
            synchronized (LogFileWriter.class) {
                if (instance == null) {
                    instance = new LogFileWriter();
                }
            }
        }
        return instance;
    }

    protected void openFile() {
        WriterHandler wh = writerThread.getHandler();
        if (wh != null) {
            wh.requestOpen();
        }
    }

    protected void write2(String log) {
        WriterHandler wh = writerThread.getHandler();
        if (wh != null) {
            wh.requestWrite(log);
        }
    }

    /**
     * Returns false before the writer thread has handled the first open, after an open failed, and
     * after the thread's loop has ended.
     */
    protected boolean isReady() {
        if (writerThread == null)
            return false;
        if (!writerThread.ready)
            return false;
        if (writerThread.fileWriter == null)
            return false;
        if (writerThread.bufferedWriter == null)
            return false;
        return true;
    }

    protected void shutdown() {
        WriterHandler wh = writerThread.getHandler();
        if (wh != null) {
            wh.shutdown();
        }
    }


    private static class WriterThread extends Thread {
        private WriterHandler handler;
        private FileWriter fileWriter;
        private BufferedWriter bufferedWriter;

        WriterThread(String name) {
            super(name);
        }

        private final Object lock = new Object();
        private boolean ready = false;

        /**
         * Runs on the writer thread after the loop returns. Each write already flushed its text,
         * so closing the FileWriter loses no buffered lines.
         */
        private void release() {
            handler = null;
            try {
                if (fileWriter != null) {
                    fileWriter.close();
                }
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Reached only through handleMessage, so myLooper is the writer thread's own looper.
         * Quitting it discards any messages still queued behind the shutdown.
         */
        private void shutdown() {
            Looper looper = Looper.myLooper();
            if (looper != null) {
                looper.quit();
            }
        }

        /**
         * mkdir creates only one directory level. If the directory still does not exist, the
         * method returns and keeps any earlier writer. An existing file over MAX_FILE_SIZE is
         * deleted and recreated empty; otherwise it is opened in append mode. On an IOException
         * fileWriter becomes null, which makes isReady false, so LogRecorder will request another
         * open.
         */
        private void openWriter() {
            try {
                File file = new File(LogConfig.logPath);
                if (!file.exists()) {
                    file.mkdir();
                }
                if (!file.exists()) {
                    return;
                }
                File file2 = new File(file, "bokecc");
                if (!file2.exists()) {
                    file2.createNewFile();
                }
                else {
                    if (file2.length() > MAX_FILE_SIZE) {
                        file2.delete();
                        file2.createNewFile();
                    }
                }
                if (this.fileWriter != null) {
                    try {
                        this.fileWriter.close();
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                this.fileWriter = new FileWriter(file2, true);
                this.bufferedWriter = new BufferedWriter(this.fileWriter);
            }
            catch (IOException e) {
                e.printStackTrace();
                this.fileWriter = null;
            }
        }

        /**
         * Interrupts are ignored and waiting continues. The while loop also re-checks ready after
         * spurious wakeups.
         */
        private void awaitReady() {
            synchronized (lock) {
                while (!ready) {
                    try {
                        lock.wait();
                    }
                    catch (InterruptedException e) {}
                }
            }
        }

        /**
         * Flushing after every line pushes each entry to the file at once. Before a successful
         * open bufferedWriter is null, so the message is dropped.
         */
        private void write(String msg) {
            try {
                if (this.bufferedWriter != null) {
                    this.bufferedWriter.write(msg);
                    this.bufferedWriter.newLine();
                    this.bufferedWriter.flush();
                }
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }


        WriterHandler getHandler() {
            return handler;
        }

        @Override
        public void run() {
            // prepare must come before the handler is created, so that the no-argument Handler
            // constructor binds to this thread's looper.
            Looper.prepare();
            handler = new WriterHandler(this);

            // ready is set and notified under the same lock that awaitReady waits on, which
            // releases the blocked constructor.
            synchronized (lock) {
                ready = true;
                lock.notify();
            }
            Looper.loop();

            // Reached only after shutdown has quit the looper.
            release();
            ready = false;
        }
    }


    private static class WriterHandler extends Handler {
        /**
         * The thread is held weakly; if it has been collected, handleMessage ignores incoming
         * messages.
         */
        private WeakReference<WriterThread> writerRef;

        WriterHandler(WriterThread writerThread) {
            writerRef = new WeakReference<WriterThread>(writerThread);
        }
        private static final int MSG_OPEN = 0;
        private static final int MSG_WRITE = 1;
        private static final int MSG_SHUTDOWN = 2;

        void requestOpen() {
            sendMessage(obtainMessage(MSG_OPEN));
        }

        @Override
        public void handleMessage(Message msg) {
            WriterThread wt = writerRef.get();
            if (wt == null) {
                return;
            }

            switch (msg.what) {
                case MSG_OPEN:
                    wt.openWriter();
                    break;
                case MSG_WRITE:
                    wt.write((String)msg.obj);
                    break;
                case MSG_SHUTDOWN:
                    wt.shutdown();
                    break;
            }
        }

        void shutdown(){
            sendMessage(obtainMessage(MSG_SHUTDOWN));
        }

        void requestWrite(String msg) {
            // The log text travels in the message's obj field, and the two int arguments are
            // unused.
            sendMessage(obtainMessage(MSG_WRITE, 0, 0, msg));
        }
    }
}
