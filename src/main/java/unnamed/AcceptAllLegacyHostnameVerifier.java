/*
 * A HostnameVerifier whose verify returns true for any host string and SSL session, so it accepts
 * every name.
 */
package unnamed;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public class AcceptAllLegacyHostnameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String string, SSLSession session) {
        return true;
    }
}
