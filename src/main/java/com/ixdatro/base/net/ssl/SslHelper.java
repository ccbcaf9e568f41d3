/*
 * Builds a TLS socket factory whose certificate checks are handed to the platform's default X509
 * trust manager, which the nested class looks up and wraps.
 */
package com.ixdatro.base.net.ssl;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS setup for the HTTP client, checking certificates against the platform's trusted roots.
 */
public class SslHelper {

    /**
     * Each call builds a new SSLContext. Null key managers mean no client certificate is offered,
     * and a null SecureRandom lets the provider choose its default.
     */
    public static SSLSocketFactory getSslSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{new DefaultTrustManager()}, null);
            return context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // A missing TLS algorithm becomes an unchecked exception, so callers need no try
            // block.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Delegates to the platform's default X509 trust manager.
     */
    public static class DefaultTrustManager implements X509TrustManager {
        private final X509TrustManager delegate;

        public DefaultTrustManager() {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory load the platform's system trusted roots.
                factory.init((KeyStore) null);
                X509TrustManager found = null;
                // The factory can return several managers; only the first X509 one is kept.
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        found = (X509TrustManager) manager;
                        break;
                    }
                }
                // Construction fails here rather than leaving the delegate null for later calls.
                if (found == null) {
                    throw new IllegalStateException("No X509TrustManager");
                }
                delegate = found;
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            delegate.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // The delegate's CertificateException passes through unchanged, which fails the
            // handshake.
            delegate.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return delegate.getAcceptedIssuers();
        }
    }
}
