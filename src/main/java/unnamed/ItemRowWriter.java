package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * Encodes users as three text fields in copy order.
 */
class ItemRowWriter implements RowEncoder<UserRecord> {

    private byte[] encoded1, encoded2, encoded3;
    final PgUserTable local;

    ItemRowWriter(PgUserTable local) {
        this.local = local;
    }

    @Override
    public int getFieldLength(int index, UserRecord user) {
        switch (index) {
            case 0:
                // Uses UTF-8, like the two hash fields.
                encoded1 = user.name.getBytes(StandardCharsets.UTF_8);
                return encoded1.length;
            case 1:
                encoded2 = user.passwordHash.getBytes(StandardCharsets.UTF_8);
                return encoded2.length;
            default:
                // Each length call caches the bytes that getFieldBytes returns for that field next.
                encoded3 = user.bcryptHash.getBytes(StandardCharsets.UTF_8);
                return encoded3.length;
        }
    }

    @Override
    public byte[] getFieldBytes(int index, UserRecord user) {
        switch (index) {
            case 0:
                return encoded1;
            case 1:
                return encoded2;
            default:
                return encoded3;
        }
    }
}
