// Stand-in for BJCA's client algorithm library (cn.org.bjca.mssp.clientalg, not served by any registry):
// Base64 through BouncyCastle.
package cn.org.bjca.mssp.clientalg.util;

import org.bouncycastle.util.encoders.Base64;

public class EncodeUtil {
    static {
        MsspProvider.install();
    }

    public static String base64Encode(byte[] data) {
        return Base64.toBase64String(data);
    }

    public static byte[] base64Decode(String data) {
        return Base64.decode(data);
    }
}
