package unnamed;

/**
 * Credentials and keys of one side of the RPC channel. On the client it holds the server
 * profile's stored key; on the server it looks up users' password hashes and remembers the keys
 * agreed with each client.
 */
public interface CryptoSession {
    void setUsername(String username);

    String getUsername();

    /** The peer id a stored key belongs to, or null when no key is stored. */
    byte[] getProof();

    /** This party's own id, sent to the peer before the key exchange. */
    byte[] getSessionKey();

    void setHost(String host);

    /** The build version this party runs. */
    String getHost();

    /** The key stored for the given peer id, or null. */
    byte[] encrypt(byte[] peerId);

    /** The password hash made by the named recipe ("crypt" or "bcrypt"), or null. */
    String hashPassword(String username, String recipe);

    /** Remembers the agreed key for the peer id; nulls forget it. */
    void setSessionKey(byte[] key, byte[] peerId);

    void setPassword(String password);

    /** Installs a downloaded client update. */
    void initialize(byte[] jarFile, String version, String notes);

    void reset();
}
