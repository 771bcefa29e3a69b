/*
 * X509TrustManager whose client and server checks return without throwing for any chain, and which
 * reports no accepted issuers.
 */
package unnamed;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public class TrustAllManager implements X509TrustManager {

    /**
     * A shared zero-length array returned on every call.
     */
    private static final X509Certificate[] EMPTY_ISSUERS = new X509Certificate[0];

    @Override
    public void checkClientTrusted(X509Certificate[] xcs, String str) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] xcs, String str) {
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return EMPTY_ISSUERS;
    }
}
