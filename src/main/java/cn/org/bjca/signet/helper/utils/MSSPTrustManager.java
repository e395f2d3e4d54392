/*
 * Decides whether to accept the signing server's TLS certificate chain. The constructor parses the
 * given PEM certificates into a pinned list and takes the platform's default X509 trust manager.
 * checkServerTrusted accepts a chain once it finds a pinned certificate in it that every
 * certificate from the leaf upward is signed by, in unbroken order. Otherwise, as with client
 * checks and accepted issuers, it defers to the platform manager.
 */
package cn.org.bjca.signet.helper.utils;

import java.io.ByteArrayInputStream;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trusts the signing server when its chain links up to one of the given certificates (PEM); with none
 * given, or for any other chain, the platform's trust decides.
 */
public class MSSPTrustManager implements X509TrustManager {
    private final List<X509Certificate> pinned = new ArrayList<X509Certificate>();
    private X509TrustManager platform;

    public MSSPTrustManager(String[] pems) {
        try {
            if (pems != null) {
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                for (String pem : pems) {
                    // Each string must be one PEM or DER certificate in ASCII; a bad one makes the
                    // constructor fail.
                    pinned.add((X509Certificate) cf.generateCertificate(new ByteArrayInputStream(pem.getBytes("US-ASCII"))));
                }
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Initialising with a null KeyStore loads the platform's default CA store.
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    // If the factory returns more than one X509 manager, the last one wins.
                    platform = (X509TrustManager) tm;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platform.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        for (int i = 0; i < chain.length; i++) {
            // contains compares certificates by their encoded form. With the pinned certificate at
            // index 1, chain[0] must have been issued and signed by chain[1]. With it at index 0,
            // the leaf itself is pinned and needs no link check.
            if (pinned.contains(chain[i]) && linksUpTo(chain, i)) {
                return;
            }
        }
        // The platform manager throws CertificateException when it rejects the chain.
        platform.checkServerTrusted(chain, authType);
    }

    private static boolean linksUpTo(X509Certificate[] chain, int end) {
        try {
            for (int i = 0; i < end; i++) {
                // The issuer name must match the next certificate's subject before the signature
                // is checked. verify throws on a bad signature, which the catch turns into false.
                if (!chain[i].getIssuerX500Principal().equals(chain[i + 1].getSubjectX500Principal())) {
                    return false;
                }
                chain[i].verify(chain[i + 1].getPublicKey());
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return platform.getAcceptedIssuers();
    }
}
