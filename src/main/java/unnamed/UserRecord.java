package unnamed;

import java.util.Objects;

/**
 * A user's stored login: name and password hashes (crypt and bcrypt). Records with the same id
 * and name are equal.
 */
public class UserRecord implements BinarySerializable {
    public String id;
    public String name;
    public String passwordHash;
    public String bcryptHash;

    @Override
    public boolean equals(Object o) {
        return o instanceof UserRecord && Objects.equals(id, ((UserRecord) o).id) && Objects.equals(name, ((UserRecord) o).name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name);
    }

    @Override
    public void saveAsBinary(BinaryCodec codec) {
        codec.writeString(id, 1);
        codec.writeString(name, 2);
        codec.writeString(passwordHash, 3);
        codec.writeString(bcryptHash, 4);
    }

    @Override
    public void loadFromBinary(BinaryCodec codec) {
        id = codec.readString(1);
        name = codec.readString(2);
        passwordHash = codec.readString(3);
        bcryptHash = codec.readString(4);
    }
}
