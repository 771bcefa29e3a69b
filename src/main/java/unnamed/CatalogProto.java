package unnamed;

import com.google.protobuf.DescriptorProtos.FieldDescriptorProto.Type;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

import static unnamed.ProtoSchema.*;

/**
 * Descriptors of catalog.proto: the usage report (Catalog) and its parts. Built in code from the
 * fields that the builders and accessors name, numbered in their order.
 */
public final class CatalogProto {
    static Descriptors.FileDescriptor descriptor;

    static {
        new NameInfoDescriptorAssigner().assignDescriptors(build(file("catalog.proto", "catalog")
                    .addMessageType(message("Catalog",
                            field("title", 1, Type.TYPE_STRING),
                            field("metadata", 2, ".catalog.Metadata"),
                            repeated(field("entries", 3, ".catalog.Entry")),
                            repeated(field("shelves", 4, ".catalog.Shelf")),
                            repeated(field("notes", 5, ".catalog.Note")),
                            field("owner", 6, ".catalog.Owner")))
                    .addMessageType(message("Metadata",
                            field("name", 1, Type.TYPE_STRING),
                            field("description", 2, Type.TYPE_STRING),
                            field("origin", 3, ".catalog.Label3"),
                            field("size", 4, ".catalog.Profile"),
                            field("margin", 5, ".catalog.Counters"),
                            field("left", 6, Type.TYPE_INT32),
                            field("top", 7, Type.TYPE_INT32),
                            field("right", 8, Type.TYPE_INT32),
                            field("bottom", 9, Type.TYPE_INT32),
                            field("mode_value", 10, ".catalog.Platform")))
                    .addMessageType(message("Label3",
                            field("title", 1, Type.TYPE_STRING),
                            field("summary", 2, Type.TYPE_STRING)))
                    .addMessageType(message("Profile",
                            field("name", 1, Type.TYPE_STRING),
                            field("enabled", 2, Type.TYPE_BOOL)))
                    .addMessageType(message("Counters",
                            field("first", 1, Type.TYPE_INT32),
                            field("second", 2, Type.TYPE_INT32),
                            field("third", 3, Type.TYPE_INT32)))
                    .addMessageType(message("Entry",
                            field("name", 1, Type.TYPE_STRING),
                            field("first", 2, Type.TYPE_INT32),
                            field("second", 3, Type.TYPE_INT32),
                            field("upper_bound", 4, Type.TYPE_INT32),
                            field("lower_bound", 5, Type.TYPE_INT32),
                            field("ratio", 6, Type.TYPE_FLOAT)))
                    .addMessageType(message("Shelf",
                            field("first", 1, Type.TYPE_INT32),
                            field("second", 2, Type.TYPE_INT32),
                            field("third", 3, Type.TYPE_INT32),
                            field("fourth", 4, Type.TYPE_INT32),
                            field("fifth", 5, Type.TYPE_INT32),
                            field("extra", 6, ".catalog.Profile"),
                            field("detail", 7, ".catalog.Label3")))
                    .addMessageType(message("Note",
                            field("name", 1, Type.TYPE_STRING),
                            repeated(field("items", 2, ".catalog.NamedItem"))))
                    .addMessageType(message("NamedItem",
                            field("name", 1, Type.TYPE_STRING),
                            field("count", 2, Type.TYPE_INT32)))
                    .addMessageType(message("Owner",
                            field("first_int", 1, Type.TYPE_INT32),
                            field("second_int", 2, Type.TYPE_INT32),
                            field("third_int", 3, Type.TYPE_INT32),
                            field("fourth_int", 4, Type.TYPE_INT32),
                            field("fifth_int", 5, Type.TYPE_INT32),
                            field("sixth_int", 6, Type.TYPE_INT32),
                            field("seventh_int", 7, Type.TYPE_INT32),
                            repeated(field("ranges", 8, ".catalog.Range")),
                            repeated(field("rects", 9, ".catalog.Pair")),
                            repeated(field("points", 10, ".catalog.ItemInfo")),
                            repeated(field("segments", 11, ".catalog.ItemRecord")),
                            repeated(field("tags", 12, ".catalog.Tag2")),
                            repeated(field("notes", 13, ".catalog.Note2"))))
                    .addMessageType(message("Range",
                            field("width", 1, Type.TYPE_INT32),
                            field("height", 2, Type.TYPE_INT32)))
                    .addMessageType(message("Pair",
                            field("first", 1, Type.TYPE_INT32),
                            field("second", 2, Type.TYPE_INT32)))
                    .addMessageType(message("ItemInfo",
                            field("label", 1, Type.TYPE_STRING),
                            field("count", 2, Type.TYPE_INT32)))
                    .addMessageType(message("ItemRecord",
                            field("kind", 1, ".catalog.DistanceRange"),
                            field("count", 2, Type.TYPE_INT32)))
                    .addMessageType(message("Tag2",
                            field("range", 1, ".catalog.UptimeRange"),
                            field("count", 2, Type.TYPE_INT32)))
                    .addMessageType(message("Note2",
                            field("range", 1, ".catalog.ClientCountRange"),
                            field("count", 2, Type.TYPE_INT32)))
                    .addEnumType(enumType(Platform.values()))
                    .addEnumType(enumType(DistanceRange.values()))
                    .addEnumType(enumType(UptimeRange.values()))
                    .addEnumType(enumType(ClientCountRange.values()))));
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    static final Descriptors.Descriptor DESCRIPTOR = descriptor.getMessageTypes().get(0);
    static final GeneratedMessageV3.FieldAccessorTable FIELD_ACCESSOR_TABLE =
            new GeneratedMessageV3.FieldAccessorTable(DESCRIPTOR, new String[] {"Title", "Metadata", "Entries", "Shelves", "Notes", "Owner"});
    static final Descriptors.Descriptor metadataDescriptor = descriptor.getMessageTypes().get(1);
    static final GeneratedMessageV3.FieldAccessorTable metadataFieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(metadataDescriptor, new String[] {"Name", "Description", "Origin", "Size", "Margin", "Left", "Top", "Right", "Bottom", "Mode"});
    static final Descriptors.Descriptor labelsDescriptor = descriptor.getMessageTypes().get(2);
    static final GeneratedMessageV3.FieldAccessorTable labelsFieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(labelsDescriptor, new String[] {"Text", "Hint"});
    static final Descriptors.Descriptor profileDescriptor = descriptor.getMessageTypes().get(3);
    static final GeneratedMessageV3.FieldAccessorTable profileFieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(profileDescriptor, new String[] {"Name", "Enabled"});
    static final Descriptors.Descriptor countersDescriptor = descriptor.getMessageTypes().get(4);
    static final GeneratedMessageV3.FieldAccessorTable countersFieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(countersDescriptor, new String[] {"First", "Second", "Third"});
    static final Descriptors.Descriptor entryDescriptor = descriptor.getMessageTypes().get(5);
    static final GeneratedMessageV3.FieldAccessorTable entryFieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(entryDescriptor, new String[] {"Name", "First", "Second", "UpperBound", "LowerBound", "Ratio"});
    static final Descriptors.Descriptor shelfDescriptor = descriptor.getMessageTypes().get(6);
    static final GeneratedMessageV3.FieldAccessorTable shelfFieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(shelfDescriptor, new String[] {"First", "Second", "Third", "Fourth", "Fifth", "Extra", "Detail"});
    static final Descriptors.Descriptor noteDescriptor = descriptor.getMessageTypes().get(7);
    static final GeneratedMessageV3.FieldAccessorTable noteFieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(noteDescriptor, new String[] {"Name", "Items"});
    static final Descriptors.Descriptor NAMED_ITEM_DESCRIPTOR = descriptor.getMessageTypes().get(8);
    static final GeneratedMessageV3.FieldAccessorTable NAMED_ITEM_FIELD_ACCESSOR_TABLE =
            new GeneratedMessageV3.FieldAccessorTable(NAMED_ITEM_DESCRIPTOR, new String[] {"Name", "Count"});
    static final Descriptors.Descriptor ownerDescriptor = descriptor.getMessageTypes().get(9);
    static final GeneratedMessageV3.FieldAccessorTable ownerFieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(ownerDescriptor, new String[] {"FirstInt", "SecondInt", "ThirdInt", "FourthInt", "FifthInt", "SixthInt", "SeventhInt", "Ranges", "Rects", "Points", "Segments", "Tags", "Notes"});
    static final Descriptors.Descriptor SIZE_DESCRIPTOR = descriptor.getMessageTypes().get(10);
    static final GeneratedMessageV3.FieldAccessorTable SIZE_FIELD_ACCESSOR_TABLE =
            new GeneratedMessageV3.FieldAccessorTable(SIZE_DESCRIPTOR, new String[] {"Width", "Height"});
    static final Descriptors.Descriptor pairDescriptor = descriptor.getMessageTypes().get(11);
    static final GeneratedMessageV3.FieldAccessorTable pairFieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(pairDescriptor, new String[] {"First", "Second"});
    static final Descriptors.Descriptor ITEM_INFO_DESCRIPTOR = descriptor.getMessageTypes().get(12);
    static final GeneratedMessageV3.FieldAccessorTable ITEM_INFO_FIELD_ACCESSOR_TABLE =
            new GeneratedMessageV3.FieldAccessorTable(ITEM_INFO_DESCRIPTOR, new String[] {"Label", "Count"});
    static final Descriptors.Descriptor ITEM_RECORD_DESCRIPTOR = descriptor.getMessageTypes().get(13);
    static final GeneratedMessageV3.FieldAccessorTable ITEM_RECORD_FIELD_ACCESSOR_TABLE =
            new GeneratedMessageV3.FieldAccessorTable(ITEM_RECORD_DESCRIPTOR, new String[] {"Kind", "Count"});
    static final Descriptors.Descriptor tagDescriptor = descriptor.getMessageTypes().get(14);
    static final GeneratedMessageV3.FieldAccessorTable tagFieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(tagDescriptor, new String[] {"Range", "Count"});
    static final Descriptors.Descriptor note2Descriptor = descriptor.getMessageTypes().get(15);
    static final GeneratedMessageV3.FieldAccessorTable note2FieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(note2Descriptor, new String[] {"Range", "Count"});
}
