package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ServerProfile implements BinarySerializable {
    private static final int VERSION_1 = 1;
    private static final int VERSION_2 = 2;
    private static final int CURRENT_VERSION = VERSION_2;
    private static final int MAX_ID = Integer.MAX_VALUE;

    private StoredRecord activeEntry;
    private List<StoredRecord> entries;
    private boolean savePassword = true;
    private byte [] key;
    private String alias;

    public ServerProfile() {
        activeEntry = new StoredRecord();
        entries = new ArrayList<StoredRecord>();
    }

    public ServerProfile(String name, String login) {
        this();
        activeEntry.setIdentifier("");
        activeEntry.setPrimaryText(name);
        activeEntry.setSecondaryText(login);
    }

    @Override
    public void saveAsBinary(BinaryCodec out) {
        final BinaryCodec tmp = BinaryCodec.create();

        tmp.putObject(activeEntry.getExtra(), 1);
        tmp.putBoolean(savePassword, 2);
        tmp.putString(savePassword ? activeEntry.getSecondaryText() : null, 3);
        tmp.putString(activeEntry.getIdentifier(), 4);
        tmp.putObject(key, 5);
        tmp.putObject(activeEntry.getPayload(), 6);
        tmp.putString(activeEntry.getPrimaryText(), 7);
        tmp.putString(alias, 8);

        mergeCurrent();

        tmp.putObject(entries, 9);

        final byte [] binary = ByteUtil.encryptFramed(tmp.toByteArray(), EncodedBytesOne.getDecoded());

        out.putInt(CURRENT_VERSION, 1);
        out.putObject(binary, 2);
    }

    @Override
    public void loadFromBinary(BinaryCodec in) {
        final int version = in.getInt(1);
        final byte [] binary = ByteUtil.decryptFramed((byte [])in.getObject(2), EncodedBytesOne.getDecoded());
        final BinaryCodec tmp = BinaryCodec.wrap(binary);

        activeEntry.setExtra((byte [])tmp.getObject(1));
        savePassword = tmp.getBoolean(2);
        activeEntry.setSecondaryText(tmp.getString(3));
        activeEntry.setIdentifier(tmp.getString(4));
        key = (byte [])tmp.getObject(5);
        activeEntry.setPayload((byte [])tmp.getObject(6));
        activeEntry.setPrimaryText(tmp.getString(7));
        alias = tmp.getString(8);

        if (version == VERSION_2) {
            entries = (List<StoredRecord>)tmp.getObject(9);
            sortEntries();
        }
    }

    public String getName() {
        return activeEntry.getPrimaryText();
    }

    public void setName(String name) {
        activeEntry.setPrimaryText(name);
    }

    public String getUrl() {
        return activeEntry.getSecondaryText();
    }

    public void setUrl(String url) {
        activeEntry.setSecondaryText(url);
    }

    public String getLogin() {
        return activeEntry.getIdentifier();
    }

    public void setLogin(String login) {
        activeEntry.setIdentifier(login);
    }

    private static void logDebug(String msg) {
        Loggers.uiLog.debug(msg);
    }

    public List<StoredRecord> getProfiles() {
        return entries;
    }

    public byte [] getSalt() {
        return activeEntry.getPayload();
    }

    public void setSalt(byte [] salt) {
        activeEntry.setPayload(salt);
    }

    public void setToken(byte [] token) {
        activeEntry.setExtra(token);
    }

    public byte [] getToken() {
        return activeEntry.getExtra();
    }

    private void mergeCurrent() {
        // Update currently chosen entry, or put it in the list
        boolean needInsert = true;

        for (StoredRecord entry : entries) {
            if (entry.getIdentifier().equals(activeEntry.getIdentifier())) {
                needInsert = false;
                entry.copyFrom(activeEntry, savePassword);

                // Active entry always has revision 0
                entry.setRevision(0);
                break;
            }
        }

        if (needInsert) {
            // Put the active entry first, followed by the existing entries
            List<StoredRecord> newEntries = new ArrayList<StoredRecord>();

            int p = 1;
            activeEntry.setRevision(p);
            newEntries.add(activeEntry.copy());

            for (StoredRecord entry : entries) {
                entry.setRevision(++p);
                newEntries.add(entry);
                if (p == MAX_ID)
                    break;
            }

            entries = newEntries;
        } else {
            sortEntries();
        }
    }

    private void sortEntries() {
        // Sort entries according order revisions
        ProfileOrderComparator comp = new ProfileOrderComparator(this);
        Collections.sort(entries, comp);

        int p = 1;
        for (StoredRecord entry : entries)
            entry.setRevision(p++);
    }

    public void setActive(StoredRecord entry) {
        activeEntry = entry.copy();
    }

    public StoredRecord getActive() {
        return activeEntry;
    }

    public void setSavePassword(boolean save) {
        savePassword = save;
    }

    public boolean isSavePassword() {
        return savePassword;
    }

    public void setPublicKey(byte [] key) {
        this.key = key;
    }

    public byte [] getPublicKey() {
        return key;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAlias() {
        return alias;
    }
}
