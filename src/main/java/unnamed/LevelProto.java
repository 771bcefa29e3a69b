package unnamed;

import com.google.protobuf.Descriptors;

import static unnamed.ProtoSchema.*;

/**
 * Descriptor of level.proto, which holds the Level2 enum.
 */
public final class LevelProto {
    private static final Descriptors.FileDescriptor file = build(file("level.proto", "level")
                .addEnumType(enumType(Level2.values())));

    public static Descriptors.FileDescriptor getDescriptor() {
        return file;
    }
}
