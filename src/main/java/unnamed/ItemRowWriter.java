/*
 * Encodes a user as three UTF-8 text fields for PgCopyWriter: name, password hash and bcrypt hash.
 * getFieldLength encodes a field and caches its bytes, and getFieldBytes returns that cache
 * without encoding. For each field, the length must therefore be requested before the bytes, and
 * for the same user.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

class ItemRowWriter implements RowEncoder<UserRecord> {

    /**
     * One cache per field, overwritten by the next length call for that index; until its first
     * length call, a field's bytes are null.
     */
    private byte[] encodedName, encodedPasswordHash, encodedBcryptHash;
    final PgUserTable local;

    ItemRowWriter(PgUserTable local) {
        this.local = local;
    }

    @Override
    public int getFieldLength(int index, UserRecord user) {
        switch (index) {
            case 0:
                // Uses UTF-8, like the two hash fields.
                encodedName = user.name.getBytes(StandardCharsets.UTF_8);
                return encodedName.length;
            case 1:
                encodedPasswordHash = user.passwordHash.getBytes(StandardCharsets.UTF_8);
                return encodedPasswordHash.length;
            default:
                // Each length call caches the bytes that getFieldBytes returns for that field next.
                encodedBcryptHash = user.bcryptHash.getBytes(StandardCharsets.UTF_8);
                return encodedBcryptHash.length;
        }
    }

    @Override
    public byte[] getFieldBytes(int index, UserRecord user) {
        switch (index) {
            case 0:
                return encodedName;
            case 1:
                return encodedPasswordHash;
            default:
                return encodedBcryptHash;
        }
    }
}
