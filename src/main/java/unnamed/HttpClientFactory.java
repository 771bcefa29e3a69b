/*
 * Builds a Jetty HttpClient whose SSL factory either loads a bundled keystore, with a password
 * unscrambled at runtime, or keeps default settings, with logging muted during construction.
 */
package unnamed;

import java.util.Base64;

import org.eclipse.jetty.client.HttpClient;
import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.util.ssl.SslContextFactory;

public class HttpClientFactory {

    public static HttpClient createClient(boolean usevalidation) {
        QuietLogger.suppress();
        try {
            SslContextFactory sslContextFactory;
            // When false, no keystore or password is set on the factory.
            if (usevalidation) {
                sslContextFactory = new SslContextFactory();
                sslContextFactory.setKeyStoreResource(Resource.newSystemResource("/com/alvavia/ac/keystore/rkeystore.jks"));
                byte[] scrambled = Base64.getDecoder().decode("xTxMkXqqIUxWRTlbS9ttEHpt7+A=".getBytes());
                sslContextFactory.setKeyStorePassword(new String(ByteUtil.unscrambleBytes(scrambled)));
            } else {
                sslContextFactory = new SslContextFactory();
            }
            return new HttpClient(sslContextFactory);
        } catch (Exception ex) {
            // The failure is logged, then rethrown unchecked so callers need no throws clause; the
            // finally block still resumes logging first.
            Loggers.syslogLog.error("Failed to initialize http client.", ex);
            throw new RuntimeException(ex);
        } finally {
            QuietLogger.resume();
        }
    }
}
