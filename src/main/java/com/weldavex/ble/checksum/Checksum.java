package com.weldavex.ble.checksum;

/**
 * Computes the CRC of a {@link CrcTable} model over a part of a byte array.
 */
public class Checksum {
    private final CrcTable model;

    public Checksum(CrcTable model) {
        this.model = model;
    }

    /** The CRC of len bytes of data, starting at off. */
    public long compute(byte[] data, int off, int len) {
        int crc = model.init;
        for (int i = off; i < off + len; i++) {
            crc = model.table[(crc ^ data[i]) & 0xFF];
        }
        return crc ^ model.xorOut;
    }
}
