// Stand-in for BJCA's client algorithm library (cn.org.bjca.mssp.clientalg, not served by any registry):
// random keys and SM4 encryption under a one-time password, through BouncyCastle.
package cn.org.bjca.mssp.clientalg.util;

import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

import java.security.SecureRandom;
import java.util.Arrays;

public class SymKeyUtil {
    private static final SecureRandom RANDOM = new SecureRandom();

    static {
        MsspProvider.install();
    }

    public static byte[] GenRandomKey(int size) {
        byte[] key = new byte[size];
        RANDOM.nextBytes(key);
        return key;
    }

    /** SM4 (ECB, PKCS#7 padding) of data under the first 16 bytes of SM3(otp). */
    public static byte[] encryptByOTP(byte[] otp, byte[] data) throws Exception {
        byte[] key = Arrays.copyOf(CipherUtil.hash("sm3", otp), 16);
        PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SM4Engine());
        cipher.init(true, new KeyParameter(key));
        byte[] out = new byte[cipher.getOutputSize(data.length)];
        int n = cipher.processBytes(data, 0, data.length, out, 0);
        n += cipher.doFinal(out, n);
        return Arrays.copyOf(out, n);
    }
}
