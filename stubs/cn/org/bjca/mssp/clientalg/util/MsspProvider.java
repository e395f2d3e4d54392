// Stand-in for BJCA's client algorithm library (cn.org.bjca.mssp.clientalg, not served by any registry):
// the security provider named "MSSP" that the signing code asks for, handing on to BouncyCastle.
package cn.org.bjca.mssp.clientalg.util;

import java.security.Provider;
import java.security.Security;

/** Provider "MSSP": X.509 certificates (RSA and SM2) through BouncyCastle's certificate factory. */
final class MsspProvider extends Provider {

    private MsspProvider() {
        super("MSSP", "1.0", "MSSP client algorithms (BouncyCastle)");
        put("CertificateFactory.X.509", "org.bouncycastle.jcajce.provider.asymmetric.x509.CertificateFactory");
        put("Alg.Alias.CertificateFactory.X509", "X.509");
    }

    static synchronized void install() {
        if (Security.getProvider("MSSP") == null) {
            Security.addProvider(new MsspProvider());
        }
    }
}
