package com.app.crypto;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

/** The pen's cipher helpers: what they encrypt comes back, and a failure is raised, not returned as empty bytes. */
public class CryptoTest {

    @Test
    public void whatIsEncryptedWithTheSameKeyDecryptsAgain() {
        CryptoHelper crypto = CryptoHelper.getInstance();
        assertEquals("13800000000", crypto.aesDecrypt(crypto.aesEncrypt("13800000000")));
        assertEquals("13800000000", crypto.desDecrypt(crypto.desEncrypt("13800000000")));
    }

    @Test
    public void dataThatIsNotWholeBlocksIsRefused() {
        byte[] key = ByteUtil.hexToBytes(KeyUtils.sha256Hex("pen").substring(0, 48));
        assertThrows(IllegalArgumentException.class, () -> DesCipher.encrypt(new byte[6], key));
        assertThrows(IllegalArgumentException.class, () -> DesCipher.decrypt(new byte[6], key));
        assertThrows(IllegalArgumentException.class, () -> DesAesUtil.decryptDes(new byte[6]));
    }
}
