/*
 * Contract for keeping device credentials keyed by integer id, with whole-map replacement and
 * explicit load and save calls.
 */
package unnamed;

import java.util.Map;

public interface CredentialsStore {
    Map<Integer, DeviceCredentials> getCredentialsMap();
    void setCredentialsMap(Map<Integer, DeviceCredentials> credentialsMap);
    void removeCredentials(int id);
    void putCredentials(int deviceId, DeviceCredentials cred);
    void loadCredentials();
    void saveCredentials();
}
