package unnamed;

import com.sun.net.ssl.HostnameVerifier;

public class AcceptAllLegacyHostnameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String string, String string1) {
        return true;
    }
}
