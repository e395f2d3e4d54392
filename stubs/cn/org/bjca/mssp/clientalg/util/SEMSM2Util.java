// Stand-in for BJCA's client algorithm library (cn.org.bjca.mssp.clientalg, not served by any registry):
// the client's part of the two-party SM2 signature (the key split between this device and the
// signing server), on BouncyCastle's sm2p256v1 curve and SM3.
package cn.org.bjca.mssp.clientalg.util;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.BigIntegers;

import java.math.BigInteger;
import java.security.PublicKey;
import java.security.interfaces.ECPublicKey;

public class SEMSM2Util {
    private static final X9ECParameters SM2 = GMNamedCurves.getByName("sm2p256v1");
    private static final BigInteger N = SM2.getN();
    private static final byte[] DEFAULT_ID = "1234567812345678".getBytes();

    static {
        MsspProvider.install();
    }

    /** The scalar that these bytes stand for: 1 .. n-1. */
    static BigInteger scalar(byte[] bytes) {
        return new BigInteger(1, bytes).mod(N.subtract(BigInteger.ONE)).add(BigInteger.ONE);
    }

    /** [d]G for the scalar d that the secret stands for (uncompressed point). */
    public static byte[] generateSM2PublicKeyPoint(byte[] secret) {
        return SM2.getG().multiply(scalar(secret)).normalize().getEncoded(false);
    }

    /** [k]G for the random k: the client's signing point Q1. */
    public static byte[] calckG(byte[] k) {
        return generateSM2PublicKeyPoint(k);
    }

    /** SM3(Z || data), Z from the default user id and the SM2 public key (GM/T 0003). */
    public static byte[] sm3ForSM2(PublicKey publicKey, byte[] data) {
        ECPublicKey key = (ECPublicKey) publicKey;
        SM3Digest z = new SM3Digest();
        int bits = DEFAULT_ID.length * 8;
        z.update((byte) (bits >> 8));
        z.update((byte) bits);
        z.update(DEFAULT_ID, 0, DEFAULT_ID.length);
        for (BigInteger v : new BigInteger[]{SM2.getCurve().getA().toBigInteger(), SM2.getCurve().getB().toBigInteger(),
                SM2.getG().normalize().getAffineXCoord().toBigInteger(), SM2.getG().normalize().getAffineYCoord().toBigInteger(),
                key.getW().getAffineX(), key.getW().getAffineY()}) {
            byte[] b = BigIntegers.asUnsignedByteArray(32, v);
            z.update(b, 0, b.length);
        }
        byte[] zValue = new byte[32];
        z.doFinal(zValue, 0);
        SM3Digest e = new SM3Digest();
        e.update(zValue, 0, zValue.length);
        e.update(data, 0, data.length);
        byte[] out = new byte[32];
        e.doFinal(out, 0);
        return out;
    }

    /**
     * Completes the signature from the other party's (r, s2, s3), this side's random k1 and key
     * share d1: s = d1*k1*s2 + d1*s3 - r (mod n). Gives DER SEQUENCE {r, s}.
     */
    public static byte[] clientSemSign(byte[] r, byte[] s2, byte[] s3, byte[] k1, byte[] d1) {
        BigInteger R = new BigInteger(1, r);
        BigInteger d = scalar(d1);
        BigInteger s = d.multiply(scalar(k1)).multiply(new BigInteger(1, s2))
                .add(d.multiply(new BigInteger(1, s3))).subtract(R).mod(N);
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(new ASN1Integer(R));
        v.add(new ASN1Integer(s));
        try {
            return new DERSequence(v).getEncoded();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * This side's step for the other party's point Q1 = [k1]G, key share d2 and digest e: with fresh
     * k2, k3, (x1, y1) = [k3]Q1 + [k2]G, r = e + x1, s2 = d2*k3, s3 = d2*(r + k2) (mod n).
     */
    public static byte[][] semsign2(byte[] q1, byte[] d2, byte[] e) {
        BigInteger d = scalar(d2);
        BigInteger k2 = scalar(SymKeyUtil.GenRandomKey(32));
        BigInteger k3 = scalar(SymKeyUtil.GenRandomKey(32));
        ECPoint point = SM2.getCurve().decodePoint(q1).multiply(k3).add(SM2.getG().multiply(k2)).normalize();
        BigInteger r = new BigInteger(1, e).add(point.getAffineXCoord().toBigInteger()).mod(N);
        return new byte[][]{BigIntegers.asUnsignedByteArray(32, r),
                BigIntegers.asUnsignedByteArray(32, d.multiply(k3).mod(N)),
                BigIntegers.asUnsignedByteArray(32, d.multiply(r.add(k2)).mod(N))};
    }

    /** The certificate request body (PKCS#10 CertificationRequestInfo) for this key and subject. */
    public static byte[] packCertReq(byte[] publicKey, byte[] subject) throws Exception {
        return ASymUtil.packCertReq(publicKey, subject);
    }
}
