/*
 * Holds one device's login data and keeps the secret fields either as plain values or as one
 * encrypted blob in packedData, with the unpacked flag saying which form is current.
 * loadFromBinary stores only the id and the blob. Each accessor first calls unpackFields, which
 * decrypts and decodes the blob once and flips the flag. saveAsBinary re-encrypts the fields
 * through packFields, writes the id and blob to the outer codec, and leaves the object packed
 * again.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

public class DeviceCredentials extends BasePropertyHolder implements BinarySerializable {

    /**
     * The id and blob tags are used in the outer codec, and the tags for the secret fields in a
     * separate inner codec, so the repeated numbers 1 and 2 do not collide.
     */
    private static final int ENCODED_ID = 1;
    private static final int ENCODED_USERNAME = 1;
    private static final int ENCODED_PASSWORD = 2;
    private static final int ENCODED_PUBLIC_KEY = 3;
    private static final int ENCODED_PRIVATE_KEY = 4;
    private static final int ENCODED_REMEMBER = 5;
    private static final int ENCODED_PASSPHRASE = 6;
    private static final int ENCODED_HOST_KEY = 7;
    private static final int ENCODED_PACKED = 2;

    public byte[] packedData;
    /**
     * True means the plain fields are authoritative and packedData may be stale. False means
     * packedData holds the data and the fields are only valid after unpackFields runs; reading the
     * public fields directly skips that step.
     */
    public boolean unpacked = true;

    public int credentialId;
    public Device device;
    /**
     * These three flags and device are never written to either codec.
     */
    public boolean authFailed;
    public boolean hostKeyRejected;
    public String username;
    public String password;
    public byte[] publicKey;
    public byte[] privateKey;
    public String passphrase;
    public byte[] hostKey;
    public boolean remember;
    public boolean hostKeyTrusted;

    public DeviceCredentials(int credentialId) {
        this.credentialId = credentialId;
    }

    public DeviceCredentials() {
    }

    @Override
    public void saveAsBinary(BinaryCodec codec) {
        codec.writeInt(credentialId, ENCODED_ID);
        // Unpacking first makes packFields run in both states, so the written blob is always
        // freshly encrypted from the current field values.
        unpackFields();
        packFields();
        codec.writeBytes(packedData, ENCODED_PACKED);
    }

    public void unpackFields() {
        if (!unpacked) {
            byte[] data = ByteUtil.decryptFramed(packedData, EncodedBytesThree.getDecoded());
            BinaryCodec s = BinaryCodec.wrap(data);
            username = s.readString(ENCODED_USERNAME);
            password = s.readString(ENCODED_PASSWORD);
            publicKey = (byte[]) s.readObject(ENCODED_PUBLIC_KEY);
            privateKey = (byte[]) s.readObject(ENCODED_PRIVATE_KEY);
            remember = s.readBoolean(ENCODED_REMEMBER);
            passphrase = s.readString(ENCODED_PASSPHRASE);
            // The host key is decoded only when s.readCount() equals ENCODED_HOST_KEY; otherwise
            // hostKey keeps whatever value it already had.
            if (s.readCount() == ENCODED_HOST_KEY) {
                hostKey = (byte[]) s.readObject(ENCODED_HOST_KEY);
            }
            unpacked = true;
        }
    }

    public void packFields() {
        if (unpacked) {
            BinaryCodec s = BinaryCodec.create();
            s.writeString(username, ENCODED_USERNAME);
            s.writeString(password, ENCODED_PASSWORD);
            s.writeBytes(publicKey, ENCODED_PUBLIC_KEY);
            s.writeBytes(privateKey, ENCODED_PRIVATE_KEY);
            s.writeBoolean(remember, ENCODED_REMEMBER);
            s.writeString(passphrase, ENCODED_PASSPHRASE);
            s.writeBytes(hostKey, ENCODED_HOST_KEY);
            byte[] data = s.toByteArray();
            // Uses the same decoded key that unpackFields decrypts with. Once unpacked is false,
            // the next accessor call decodes this blob again.
            packedData = ByteUtil.encryptFramed(data, EncodedBytesThree.getDecoded());
            unpacked = false;
        }

    }

    @Override
    public void loadFromBinary(BinaryCodec codec) {
        credentialId = codec.readInt(ENCODED_ID);
        packedData = (byte[]) codec.readObject(ENCODED_PACKED);
        // The plain fields are left untouched here and are refreshed lazily on first access.
        unpacked = false;
    }

    public boolean canAuthenticate() {
        unpackFields();
        // A failed attempt blocks authentication until authFailed is cleared, even when both
        // username and password are present.
        return !authFailed && username != null && password != null;
    }

    public boolean hasKeyOrCredentials() {
        unpackFields();
        // A public key alone is enough here, unlike canAuthenticate and hasCredentials, which need
        // both username and password.
        return publicKey != null || (username != null && password != null);
    }

    public boolean hasHostKey() {
        unpackFields();
        return hostKey != null;
    }

    public void clearHostKey() {
        unpackFields();
        hostKey = null;
    }

    public byte[] getHostKey() {
        unpackFields();
        return hostKey;
    }

    public void setHostKey(byte[] hostKey) {
        unpackFields();
        this.hostKey = hostKey;
    }

    public boolean hasCredentials() {
        unpackFields();
        return username != null && password != null;
    }

    public void clearCredentials() {
        unpackFields();
        username = password = null;
    }

    public boolean hasPublicKey() {
        unpackFields();
        return publicKey != null;
    }

    @Override
    public Object getProperty(String key) {
        unpackFields();
        switch (key) {
            case "deviceName":
                // device must be set, or this throws NullPointerException.
                return device.getNodeName();
            case "authStatus":
                // The checks run in priority order: a rejected host key wins over a trusted one,
                // and both win over the authentication result. A missing username alone gives the
                // "No credentials" text even if a password is set.
                if (hostKeyRejected) {
                    return "Host key verification failed!";
                } else if (hostKeyTrusted) {
                    return "Host key trusted";
                } else if (authFailed) {
                    return "Authentication failed";
                } else if (username == null) {
                    return "No credentials provided";
                } else {
                    return "Credentials provided";
                }
            case "remember":
                return remember ? "Yes" : "No";
        }
        // Keys not handled above fall through to the base property holder.
        return super.getProperty(key);
    }

    public boolean getRemember() {
        unpackFields();
        return remember;
    }

    public void setRemember(boolean remember) {
        unpackFields();
        this.remember = remember;
    }

    public String getUsername() {
        unpackFields();
        return username;
    }

    public void setUsername(String username) {
        unpackFields();
        this.username = username;
    }

    public String getPassword() {
        unpackFields();
        return password;
    }

    public void setPassword(String password) {
        unpackFields();
        this.password = password;
    }

    public byte[] getPublicKey() {
        unpackFields();
        return publicKey;
    }

    public void setPublicKey(byte[] publicKey) {
        unpackFields();
        this.publicKey = publicKey;
    }

    public byte[] getPrivateKey() {
        unpackFields();
        return privateKey;
    }

    public void setPrivateKey(byte[] privateKey) {
        unpackFields();
        this.privateKey = privateKey;
    }

    public String getPassphrase() {
        unpackFields();
        return passphrase;
    }

    public void setPassphrase(String passphrase) {
        unpackFields();
        this.passphrase = passphrase;
    }
}
