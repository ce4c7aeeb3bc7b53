/*
 * Writes one line at each level through Tools and Logger, then reads the log file back. It checks
 * the version header, the level letters E, W, D and I, that an exception is logged at error level
 * with its class and message, and that verbose output is left out.
 */
package com.bokecc.common.log.impl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.Utils;
import com.bokecc.common.log.LogConfig;
import com.bokecc.common.utils.Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LogRecorderTest {

    @Test
    public void toolsLogsReachTheFileWithTheirLevelLabels() throws Exception {
        // The utility library is initialised with the application before the first log line is
        // written.
        Utils.init(RuntimeEnvironment.getApplication());
        // the writer opens its file once, under the path LogConfig held at the first log line
        Tools.loge("T", "broken");
        Tools.logw("T", "careful");
        Tools.logd("T", "details");
        Tools.handleException("T", new IllegalStateException("bad state"));
        Logger.verbose("T", "chatter");
        Tools.log("T", "done");

        File file = new File(LogConfig.logPath, "bokecc");
        String text = "";
        // The file is written in the background, so it is reread every 50 ms, for up to 100 tries
        // or about 5 seconds, until the last line, done, appears.
        for (int i = 0; i < 100 && !text.contains("[T] done"); i++) {
            Thread.sleep(50);
            text = file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        }
        assertTrue(text, text.startsWith("version:"));
        assertTrue(text, text.contains(" E [T] broken"));
        assertTrue(text, text.contains(" W [T] careful"));
        assertTrue(text, text.contains(" D [T] details"));
        assertTrue(text, text.contains(" E [T] java.lang.IllegalStateException: bad state"));
        assertTrue(text, text.contains(" I [T] done"));
        // VERBOSE is above the file threshold.
        assertFalse(text, text.contains("chatter"));
    }
}
