// Stand-in for BJCA's client algorithm library (cn.org.bjca.mssp.clientalg, not served by any registry):
// digests through BouncyCastle.
package cn.org.bjca.mssp.clientalg.util;

import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.digests.SM3Digest;

import java.util.Locale;

public class CipherUtil {
    static {
        MsspProvider.install();
    }

    /** The digest of data under "sha1", "sha256" or "sm3" (any case). */
    public static byte[] hash(String alg, byte[] data) {
        Digest digest = digest(alg);
        digest.update(data, 0, data.length);
        byte[] out = new byte[digest.getDigestSize()];
        digest.doFinal(out, 0);
        return out;
    }

    static Digest digest(String alg) {
        String a = alg.toLowerCase(Locale.ROOT);
        if (a.contains("sha256")) {
            return new SHA256Digest();
        } else if (a.contains("sm3")) {
            return new SM3Digest();
        } else if (a.contains("sha1")) {
            return new SHA1Digest();
        }
        throw new IllegalArgumentException("digest " + alg);
    }
}
