package com.weldavex.ble.checksum;

/**
 * A CRC-8 model (polynomial, initial value, final XOR) with its lookup table.
 */
public final class CrcTable {
    /** The pen's frame check: CRC-8, polynomial 0x07, initial value 0, final XOR 0x55. */
    public static final CrcTable CRC_MODEL = new CrcTable(0x07, 0x00, 0x55);

    final int[] table = new int[256];
    final int init;
    final int xorOut;

    CrcTable(int poly, int init, int xorOut) {
        this.init = init;
        this.xorOut = xorOut;
        for (int i = 0; i < 256; i++) {
            int crc = i;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x80) != 0 ? (crc << 1 ^ poly) & 0xFF : crc << 1 & 0xFF;
            }
            table[i] = crc;
        }
    }
}
