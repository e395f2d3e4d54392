// Stand-in for BJCA's client algorithm library (cn.org.bjca.mssp.clientalg, not served by any registry):
// the client's part of the two-party RSA signature (the private exponent split between this device
// and the signing server: d = d1 + d2), through BouncyCastle's ASN.1 and the JDK's big integers.
package cn.org.bjca.mssp.clientalg.util;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.x509.X509ObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.CertificationRequestInfo;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.DigestInfo;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.util.BigIntegers;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Locale;

public class ASymUtil {
    static {
        MsspProvider.install();
    }

    private static RSAPublicKey rsaKey(byte[] publicKey) throws Exception {
        return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKey));
    }

    /**
     * This device's share of the signature of the digest: EM^d1 mod n, where EM is the PKCS#1 v1.5
     * encoding of the digest under the algorithm's hash and d1 comes from the client secret.
     */
    public static byte[] semSign(String algo, byte[] clientSecret, byte[] publicKey, byte[] digest) throws Exception {
        RSAPublicKey key = rsaKey(publicKey);
        int k = (key.getModulus().bitLength() + 7) / 8;
        String a = algo.toLowerCase(Locale.ROOT);
        ASN1ObjectIdentifier oid = a.contains("sha256") ? NISTObjectIdentifiers.id_sha256
                : a.contains("sm3") ? GMObjectIdentifiers.sm3 : X509ObjectIdentifiers.id_SHA1;
        byte[] t = new DigestInfo(new AlgorithmIdentifier(oid, DERNull.INSTANCE), digest).getEncoded();
        byte[] em = new byte[k];
        em[1] = 1;
        for (int i = 2; i < k - t.length - 1; i++) {
            em[i] = (byte) 0xff;
        }
        System.arraycopy(t, 0, em, k - t.length, t.length);
        BigInteger d1 = new BigInteger(1, CipherUtil.hash("sha256", clientSecret));
        return BigIntegers.asUnsignedByteArray(k, new BigInteger(1, em).modPow(d1, key.getModulus()));
    }

    /** The whole signature from both shares: client * server mod n. */
    public static byte[] combileRSASign(byte[] client, byte[] server, byte[] publicKey) throws Exception {
        BigInteger n = rsaKey(publicKey).getModulus();
        return BigIntegers.asUnsignedByteArray((n.bitLength() + 7) / 8,
                new BigInteger(1, client).multiply(new BigInteger(1, server)).mod(n));
    }

    /** The certificate request body (PKCS#10 CertificationRequestInfo) for this key and subject. */
    public static byte[] packCertReq(byte[] publicKey, byte[] subject) throws Exception {
        return new CertificationRequestInfo(X500Name.getInstance(subject),
                SubjectPublicKeyInfo.getInstance(publicKey), null).getEncoded();
    }
}
