package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.DescriptorProtos.DescriptorProto;
import com.google.protobuf.DescriptorProtos.EnumDescriptorProto;
import com.google.protobuf.DescriptorProtos.EnumValueDescriptorProto;
import com.google.protobuf.DescriptorProtos.FieldDescriptorProto;
import com.google.protobuf.DescriptorProtos.FileDescriptorProto;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.Message;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the proto3 descriptors of the message classes in code (the outer classes ProtoDescriptors,
 * ConfigProto, CatalogProto and LevelProto describe their messages with it), and holds the few
 * helpers that the messages share for strings, sub-messages and packed lists.
 */
final class ProtoSchema {
    private ProtoSchema() {
    }

    static Descriptors.FileDescriptor build(FileDescriptorProto.Builder file, Descriptors.FileDescriptor... dependencies) {
        for (Descriptors.FileDescriptor dependency : dependencies) {
            file.addDependency(dependency.getName());
        }
        try {
            return Descriptors.FileDescriptor.buildFrom(file.setSyntax("proto3").build(), dependencies);
        } catch (Descriptors.DescriptorValidationException e) {
            throw new IllegalStateException(e);
        }
    }

    static FileDescriptorProto.Builder file(String name, String packageName) {
        return FileDescriptorProto.newBuilder().setName(name).setPackage(packageName);
    }

    /** Parts are the message's enums and fields, in order. */
    static DescriptorProto message(String name, Object... parts) {
        DescriptorProto.Builder message = DescriptorProto.newBuilder().setName(name);
        for (Object part : parts) {
            if (part instanceof EnumDescriptorProto) {
                message.addEnumType((EnumDescriptorProto) part);
            } else {
                message.addField((FieldDescriptorProto) part);
            }
        }
        return message.build();
    }

    static FieldDescriptorProto field(String name, int number, FieldDescriptorProto.Type type) {
        return FieldDescriptorProto.newBuilder().setName(name).setNumber(number).setType(type)
                .setLabel(FieldDescriptorProto.Label.LABEL_OPTIONAL).build();
    }

    /** A message or enum field; the descriptor tells which from the type it names. */
    static FieldDescriptorProto field(String name, int number, String typeName) {
        return FieldDescriptorProto.newBuilder().setName(name).setNumber(number).setTypeName(typeName)
                .setLabel(FieldDescriptorProto.Label.LABEL_OPTIONAL).build();
    }

    static FieldDescriptorProto repeated(FieldDescriptorProto field) {
        return field.toBuilder().setLabel(FieldDescriptorProto.Label.LABEL_REPEATED).build();
    }

    /** Describes a generated-style enum from its constants, leaving out UNRECOGNIZED. */
    static EnumDescriptorProto enumType(Enum<?>[] values) {
        EnumDescriptorProto.Builder type = EnumDescriptorProto.newBuilder().setName(values[0].getDeclaringClass().getSimpleName());
        for (Enum<?> value : values) {
            if (!value.name().equals("UNRECOGNIZED")) {
                type.addValue(EnumValueDescriptorProto.newBuilder().setName(value.name())
                        .setNumber(((Internal.EnumLite) value).getNumber()));
            }
        }
        return type.build();
    }

    static String string(Object value) {
        return value instanceof String ? (String) value : ((ByteString) value).toStringUtf8();
    }

    static ByteString bytes(Object value) {
        return value instanceof String ? ByteString.copyFromUtf8((String) value) : (ByteString) value;
    }

    /** A sub-message read again is merged into the one read before, as the wire format asks. */
    @SuppressWarnings("unchecked")
    static <T extends Message> T merge(T old, T read) {
        return old == null ? read : (T) old.toBuilder().mergeFrom(read).buildPartial();
    }

    /** Adds to a list being parsed, replacing the shared empty list by a mutable one first. */
    static <T> List<T> add(List<T> list, T value) {
        if (!(list instanceof ArrayList)) {
            list = new ArrayList<>(list);
        }
        list.add(value);
        return list;
    }

    static List<Integer> readPackedInt32(CodedInputStream input, List<Integer> list) throws IOException {
        int limit = input.pushLimit(input.readRawVarint32());
        while (input.getBytesUntilLimit() > 0) {
            list = add(list, input.readInt32());
        }
        input.popLimit(limit);
        return list;
    }

    static List<Float> readPackedFloat(CodedInputStream input, List<Float> list) throws IOException {
        int limit = input.pushLimit(input.readRawVarint32());
        while (input.getBytesUntilLimit() > 0) {
            list = add(list, input.readFloat());
        }
        input.popLimit(limit);
        return list;
    }

    private static int int32DataSize(List<Integer> values) {
        int size = 0;
        for (int value : values) {
            size += CodedOutputStream.computeInt32SizeNoTag(value);
        }
        return size;
    }

    static void writePackedInt32(CodedOutputStream output, int number, List<Integer> values) throws IOException {
        if (!values.isEmpty()) {
            output.writeTag(number, 2);
            output.writeUInt32NoTag(int32DataSize(values));
            for (int value : values) {
                output.writeInt32NoTag(value);
            }
        }
    }

    static int packedInt32Size(int number, List<Integer> values) {
        int data = int32DataSize(values);
        return values.isEmpty() ? 0 : CodedOutputStream.computeTagSize(number) + CodedOutputStream.computeUInt32SizeNoTag(data) + data;
    }

    static void writePackedFloat(CodedOutputStream output, int number, List<Float> values) throws IOException {
        if (!values.isEmpty()) {
            output.writeTag(number, 2);
            output.writeUInt32NoTag(4 * values.size());
            for (float value : values) {
                output.writeFloatNoTag(value);
            }
        }
    }

    static int packedFloatSize(int number, List<Float> values) {
        int data = 4 * values.size();
        return values.isEmpty() ? 0 : CodedOutputStream.computeTagSize(number) + CodedOutputStream.computeUInt32SizeNoTag(data) + data;
    }
}
