package unnamed;

import com.alvavia.ac.backend.AirServerLauncher;

public abstract class ClientUpdater implements CryptoSession {
    private ServerProfile profile;
    private String passhash;

    public abstract void showMessage(String msg, boolean autoFade);

    public abstract void showMessageWithAction(String msg, Runnable action);

    public ClientUpdater(ServerProfile profile) {
        this.profile = profile;
    }

    static void logDebug(String msg) {
        Loggers.uiLog.debug(msg);
    }

    @Override
    public void setUsername(String username) {

    }

    @Override
    public String getUsername() {
        return profile.getName();
    }

    @Override
    public byte [] getProof() {
        return profile.getSalt();
    }

    @Override
    public byte [] getSessionKey() {
        if (profile.getPublicKey() == null)
            profile.setPublicKey(ByteUtil.randomUuidBytes());
	    return profile.getPublicKey();
    }

    @Override
    public void setHost(String host) {

    }

    @Override
    public String getHost() {
        return AirServerLauncher.version;
    }

    @Override
    public byte [] encrypt(byte [] challenge) {
	    return (!ByteUtil.arraysEqual(profile.getSalt(), challenge)) ? null : profile.getToken();
    }

    @Override
    public String hashPassword(String salt, String recipe) {
        if (passhash != null)
            return passhash;

        switch (recipe) {
            case "bcrypt":
                passhash = BcryptHasher.hash(profile.getUrl(), "BCRYPT_SALT_PLACEHOLDER");
                break;
            case "crypt":
                passhash = PasswordCrypter.crypt(profile.getUrl(), "CRYPT_KEY_PLACEHOLDER");
                break;
            default:
                break;
        }

        return passhash;
    }

    @Override
    public void setSessionKey(byte [] token, byte [] salt) {
        profile.setSalt(salt);
        profile.setToken(token);
    }

    @Override
    public void setPassword(String pwd) {

    }

    @Override
    public void initialize(final byte [] jarfile, final String version, final String notes) {
        showMessage("Client update finished", false);
        Runnable jarload = new UpdateJarSaver(this, jarfile);
        showMessageWithAction("Client is updated to version '" + version + "'. Will be relaunched now.", jarload);
    }

    @Override
    public void reset() {
        passhash = null;
    }
}
