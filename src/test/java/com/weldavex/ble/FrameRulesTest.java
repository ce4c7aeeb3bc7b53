/*
 * Checks the byte helpers the pen frames rest on. Checksum with CrcTable.CRC_MODEL, computed over
 * all bytes but the last, must yield each frame's final byte, also when the frame sits inside a
 * larger buffer. ByteUtil must convert hex both ways, pad, mask and cut bytes as shown.
 */
package com.weldavex.ble;

import com.app.crypto.ByteUtil;
import com.weldavex.ble.checksum.Checksum;
import com.weldavex.ble.checksum.CrcTable;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The byte rules the pen's frames [0x02][cmd][len][payload][CRC-8] rest on. */
public class FrameRulesTest {

    @Test
    public void frameEndsInCrc8OfTheBytesBeforeIt() {
        Checksum checksum = new Checksum(CrcTable.CRC_MODEL);
        // fixed commands: pen info, select password slot 1, exit session
        for (String frame : new String[]{"0218007C", "020f0700594450303031ef", "024201003C"}) {
            byte[] bytes = ByteUtil.hexToBytes(frame);
            assertEquals(frame, bytes[bytes.length - 1] & 0xFF, checksum.compute(bytes, 0, bytes.length - 1));
        }
        byte[] framed = ByteUtil.hexToBytes("ff0218007Cff");
        // Offset 1 and length 3 skip the leading ff and cover just the frame's bytes before its
        // CRC.
        assertEquals(0x7C, checksum.compute(framed, 1, 3));
    }

    @Test
    public void hexRules() {
        assertArrayEquals(new byte[]{0x0A, (byte) 0xBC}, ByteUtil.hexToBytes("0Abc"));
        assertEquals("0abc", ByteUtil.bytesToHex(new byte[]{0x0A, (byte) 0xBC}));
        assertEquals("0a bc", ByteUtil.toHex(new byte[]{0x0A, (byte) 0xBC}, true));
        assertEquals("ff", ByteUtil.toHexByte((byte) -1));
        // toHexByte keeps only the low byte, so 0x105 prints as 05, with its leading zero.
        assertEquals("05", ByteUtil.toHexByte(0x105));
        // subBytes takes a start then a count: from index 1, two bytes.
        assertArrayEquals(new byte[]{2, 3}, ByteUtil.subBytes(new byte[]{1, 2, 3, 4}, 1, 2));
        assertEquals("0110", ByteUtil.toBitString(new byte[]{0, 1, 1, 0}));
    }
}
