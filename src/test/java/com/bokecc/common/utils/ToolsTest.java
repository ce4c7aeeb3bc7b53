/*
 * Checks Tools' clock and duration formatting and its double-click guard.
 */
package com.bokecc.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;

public class ToolsTest {

    @Test
    public void formatsClockTimeAndDurations() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2024, Calendar.MARCH, 5, 9, 7, 3);
        assertEquals("09:07:03", Tools.getTimeLongToString(calendar.getTimeInMillis()));
        // Minutes don't wrap into hours: 1 h 2 min 3.9 s.
        assertEquals("62:03", Tools.getTimeStrmmss(3723900));
        // 3723900 ms drops its 0.9 s fraction to give 3723 s, which is 62 min 3 s; here 65 s is 1
        // min 5 s.
        assertEquals("01:05", TimeUtil.formatNamed(65));
    }

    @Test
    public void fastDoubleClickIgnoresTapsWithinTheInterval() {
        // The guard keeps the last tap's time across calls: the first call returns false, a second
        // within 60000 ms returns true, and with an interval of 0 the tap does not count as fast.
        assertFalse(Tools.isFastDoubleClick(60000));
        assertTrue(Tools.isFastDoubleClick(60000));
        assertFalse(Tools.isFastDoubleClick(0));
    }
}
