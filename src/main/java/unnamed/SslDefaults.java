/*
 * Sets JVM-wide defaults on HttpsURLConnection: the hostname verifier, and an SSL socket factory
 * built from trust managers. Each public installer picks a branch by whether
 * java.protocol.handler.pkgs equals one particular handler package. Each branch caches its value
 * in its own static field on its first call and installs that cached value again on later calls.
 * The cached verifier is whatever default was set at that first call, and the trust managers come
 * from the default TrustManagerFactory.
 */
package unnamed;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;

public final class SslDefaults {

    // HostnameVerifier to be installed when java.protocol.handler.pkgs is com.sun.net.ssl.internal.www.protocol
    private static HostnameVerifier legacyHostnameVerifier = null;

    // TrustManager set to be installed when java.protocol.handler.pkgs is com.sun.net.ssl.internal.www.protocol
    private static TrustManager[] legacyTrustManagers = null;

    /**
     * HostnameVerifier to be installed during the evaluation of hostnames
     */
    private static javax.net.ssl.HostnameVerifier hostnameVerifier = null;

    /*
     * TrustManager set to be installed when evaluating allowance of unsigned certificates
     * and when negotiating an SSL-based connection
     */
    private static javax.net.ssl.TrustManager[] trustManagers = null;

    /**
     * The current default verifier is captured only once, so later calls restore it even if
     * another default was set in between.
     */
    private static void installLegacyHostnameVerifier() {
        if (legacyHostnameVerifier == null) {
            legacyHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        }
        HttpsURLConnection.setDefaultHostnameVerifier(legacyHostnameVerifier);
    }

    /**
     * Builds a new SSLContext for protocol SSL with the cached trust managers, no key managers and
     * a new SecureRandom, then makes its socket factory the default. Setup failures are rethrown
     * as IllegalStateException carrying only the message.
     */
    private static void installLegacyTrustManagers() {
        if (legacyTrustManagers == null) {
            legacyTrustManagers = defaultTrustManagers();
        }
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, legacyTrustManagers, new SecureRandom());
        } catch (GeneralSecurityException gse) {
            throw new IllegalStateException(gse.getMessage());
        }
        HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
    }

    private static TrustManager[] defaultTrustManagers() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store.
            tmf.init((KeyStore) null);
            return tmf.getTrustManagers();
        } catch (GeneralSecurityException gse) {
            throw new IllegalStateException(gse.getMessage());
        }
    }

    /**
     * Exact string match, so a property that lists several packages, or no property at all, counts
     * as not legacy.
     */
    private static boolean isLegacyProtocolHandlerSet() {
        String handlersVal = System.getProperty("java.protocol.handler.pkgs");
        return "com.sun.net.ssl.internal.www.protocol".equals(handlersVal);
    }

    /**
     * Captures the current default verifier on the first call only and reinstalls that same value
     * afterwards.
     */
    private static void installHostnameVerifier() {
        if (hostnameVerifier == null) {
            hostnameVerifier = javax.net.ssl.HttpsURLConnection.getDefaultHostnameVerifier();
        }
        javax.net.ssl.HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
    }

    /**
     * Same construction as the legacy branch, but it uses its own cached trust manager array.
     */
    private static void installTrustManagers() {
        if (trustManagers == null) {
            trustManagers = defaultTrustManagers();
        }
        javax.net.ssl.SSLContext sslContext = null;
        try {
            sslContext = javax.net.ssl.SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());
        } catch (GeneralSecurityException gse) {
            throw new IllegalStateException(gse.getMessage());
        }
        javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
    }

    /**
     * Each call reinstalls the cached verifier, replacing any default set since the first call.
     */
    public static void installHostnameVerifiers() {
        if (isLegacyProtocolHandlerSet()) {
            installLegacyHostnameVerifier();
        } else {
            installHostnameVerifier();
        }
    }

    /**
     * Each call creates a new SSLContext and socket factory, even though the trust managers are
     * cached.
     */
    public static void installTrustManagerSet() {
        if (isLegacyProtocolHandlerSet()) {
            installLegacyTrustManagers();
        } else {
            installTrustManagers();
        }
    }
}
