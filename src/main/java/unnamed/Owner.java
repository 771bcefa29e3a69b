package unnamed;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Device counts of a report, with the histograms of frequency, channel width, mode, distance, uptime and clients.
 */
public final class Owner extends GeneratedMessageV3 implements RootOrBuilder {
    private int firstInt;
    private int secondInt;
    private int thirdInt;
    private int fourthInt;
    private int fifthInt;
    private int sixthInt;
    private int seventhInt;
    private List<Range> ranges;
    private List<Pair> rects;
    private List<ItemInfo> points;
    private List<ItemRecord> segments;
    private List<UptimeRangeCount> tags;
    private List<ClientCountRangeCount> notes;

    private Owner(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private Owner() {
        ranges = Collections.emptyList();
        rects = Collections.emptyList();
        points = Collections.emptyList();
        segments = Collections.emptyList();
        tags = Collections.emptyList();
        notes = Collections.emptyList();
    }

    private Owner(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        this();
        try {
            while (true) {
                int wireTag = input.readTag();
                switch (wireTag) {
                    case 0:
                        return;
                    case 8:
                        firstInt = input.readInt32();
                        break;
                    case 16:
                        secondInt = input.readInt32();
                        break;
                    case 24:
                        thirdInt = input.readInt32();
                        break;
                    case 32:
                        fourthInt = input.readInt32();
                        break;
                    case 40:
                        fifthInt = input.readInt32();
                        break;
                    case 48:
                        sixthInt = input.readInt32();
                        break;
                    case 56:
                        seventhInt = input.readInt32();
                        break;
                    case 66:
                        ranges = ProtoSchema.add(ranges, input.readMessage(Range.PARSER, registry));
                        break;
                    case 74:
                        rects = ProtoSchema.add(rects, input.readMessage(Pair.PARSER, registry));
                        break;
                    case 82:
                        points = ProtoSchema.add(points, input.readMessage(ItemInfo.PARSER, registry));
                        break;
                    case 90:
                        segments = ProtoSchema.add(segments, input.readMessage(ItemRecord.PARSER, registry));
                        break;
                    case 98:
                        tags = ProtoSchema.add(tags, input.readMessage(UptimeRangeCount.PARSER, registry));
                        break;
                    case 106:
                        notes = ProtoSchema.add(notes, input.readMessage(ClientCountRangeCount.PARSER, registry));
                        break;
                    default:
                        if (!input.skipField(wireTag)) {
                            return;
                        }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
        } finally {
            ranges = Collections.unmodifiableList(ranges);
            rects = Collections.unmodifiableList(rects);
            points = Collections.unmodifiableList(points);
            segments = Collections.unmodifiableList(segments);
            tags = Collections.unmodifiableList(tags);
            notes = Collections.unmodifiableList(notes);
        }
    }

    public static final Parser<Owner> PARSER = new AbstractParser<Owner>() {
        @Override
        public Owner parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new Owner(input, registry);
        }
    };

    private static final Owner DEFAULT_INSTANCE = new Owner();

    public static Owner getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Owner getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static Owner parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<Owner> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return CatalogProto.ownerDescriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return CatalogProto.ownerFieldAccessorTable
                .ensureFieldAccessorsInitialized(Owner.class, SnapshotBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static SnapshotBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static SnapshotBuilder newBuilder(Owner prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public SnapshotBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public SnapshotBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new SnapshotBuilder() : new SnapshotBuilder().mergeFrom(this);
    }

    @Override
    protected SnapshotBuilder newBuilderForType(BuilderParent parent) {
        return new SnapshotBuilder(parent);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (firstInt != 0) {
            output.writeInt32(1, firstInt);
        }
        if (secondInt != 0) {
            output.writeInt32(2, secondInt);
        }
        if (thirdInt != 0) {
            output.writeInt32(3, thirdInt);
        }
        if (fourthInt != 0) {
            output.writeInt32(4, fourthInt);
        }
        if (fifthInt != 0) {
            output.writeInt32(5, fifthInt);
        }
        if (sixthInt != 0) {
            output.writeInt32(6, sixthInt);
        }
        if (seventhInt != 0) {
            output.writeInt32(7, seventhInt);
        }
        for (Range value : ranges) {
            output.writeMessage(8, value);
        }
        for (Pair value : rects) {
            output.writeMessage(9, value);
        }
        for (ItemInfo value : points) {
            output.writeMessage(10, value);
        }
        for (ItemRecord value : segments) {
            output.writeMessage(11, value);
        }
        for (UptimeRangeCount value : tags) {
            output.writeMessage(12, value);
        }
        for (ClientCountRangeCount value : notes) {
            output.writeMessage(13, value);
        }
    }

    @Override
    public int getSerializedSize() {
        int serializedSize = memoizedSize;
        if (serializedSize != -1) {
            return serializedSize;
        }
        serializedSize = 0;
        if (firstInt != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(1, firstInt);
        }
        if (secondInt != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(2, secondInt);
        }
        if (thirdInt != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(3, thirdInt);
        }
        if (fourthInt != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(4, fourthInt);
        }
        if (fifthInt != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(5, fifthInt);
        }
        if (sixthInt != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(6, sixthInt);
        }
        if (seventhInt != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(7, seventhInt);
        }
        for (Range value : ranges) {
            serializedSize += CodedOutputStream.computeMessageSize(8, value);
        }
        for (Pair value : rects) {
            serializedSize += CodedOutputStream.computeMessageSize(9, value);
        }
        for (ItemInfo value : points) {
            serializedSize += CodedOutputStream.computeMessageSize(10, value);
        }
        for (ItemRecord value : segments) {
            serializedSize += CodedOutputStream.computeMessageSize(11, value);
        }
        for (UptimeRangeCount value : tags) {
            serializedSize += CodedOutputStream.computeMessageSize(12, value);
        }
        for (ClientCountRangeCount value : notes) {
            serializedSize += CodedOutputStream.computeMessageSize(13, value);
        }
        memoizedSize = serializedSize;
        return serializedSize;
    }

    public int getFirstInt() {
        return firstInt;
    }

    public int getSecondInt() {
        return secondInt;
    }

    public int getThirdInt() {
        return thirdInt;
    }

    public int getFourthInt() {
        return fourthInt;
    }

    public int getFifthInt() {
        return fifthInt;
    }

    public int getSixthInt() {
        return sixthInt;
    }

    public int getSeventhInt() {
        return seventhInt;
    }

    public List<Range> getRangesList() {
        return ranges;
    }

    public int getRangesCount() {
        return ranges.size();
    }

    public Range getRanges(int index) {
        return ranges.get(index);
    }

    public List<Pair> getRectsList() {
        return rects;
    }

    public int getRectsCount() {
        return rects.size();
    }

    public Pair getRects(int index) {
        return rects.get(index);
    }

    public List<ItemInfo> getPointsList() {
        return points;
    }

    public int getPointsCount() {
        return points.size();
    }

    public ItemInfo getPoints(int index) {
        return points.get(index);
    }

    public List<ItemRecord> getSegmentsList() {
        return segments;
    }

    public int getSegmentsCount() {
        return segments.size();
    }

    public ItemRecord getSegments(int index) {
        return segments.get(index);
    }

    public List<UptimeRangeCount> getTagsList() {
        return tags;
    }

    public int getTagsCount() {
        return tags.size();
    }

    public UptimeRangeCount getTags(int index) {
        return tags.get(index);
    }

    public List<ClientCountRangeCount> getNotesList() {
        return notes;
    }

    public int getNotesCount() {
        return notes.size();
    }

    public ClientCountRangeCount getNotes(int index) {
        return notes.get(index);
    }

    public static final class SnapshotBuilder extends GeneratedMessageV3.Builder<SnapshotBuilder> implements RootOrBuilder {
        private int firstInt;
        private int secondInt;
        private int thirdInt;
        private int fourthInt;
        private int fifthInt;
        private int sixthInt;
        private int seventhInt;
        private List<Range> ranges = new ArrayList<>();
        private List<Pair> rects = new ArrayList<>();
        private List<ItemInfo> points = new ArrayList<>();
        private List<ItemRecord> segments = new ArrayList<>();
        private List<UptimeRangeCount> tags = new ArrayList<>();
        private List<ClientCountRangeCount> notes = new ArrayList<>();

        SnapshotBuilder() {
        }

        private SnapshotBuilder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return getDescriptor();
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return CatalogProto.ownerFieldAccessorTable
                    .ensureFieldAccessorsInitialized(Owner.class, SnapshotBuilder.class);
        }

        @Override
        public Owner getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public Owner build() {
            return buildPartial();
        }

        @Override
        public Owner buildPartial() {
            Owner result = new Owner(this);
            result.firstInt = firstInt;
            result.secondInt = secondInt;
            result.thirdInt = thirdInt;
            result.fourthInt = fourthInt;
            result.fifthInt = fifthInt;
            result.sixthInt = sixthInt;
            result.seventhInt = seventhInt;
            result.ranges = Collections.unmodifiableList(new ArrayList<>(ranges));
            result.rects = Collections.unmodifiableList(new ArrayList<>(rects));
            result.points = Collections.unmodifiableList(new ArrayList<>(points));
            result.segments = Collections.unmodifiableList(new ArrayList<>(segments));
            result.tags = Collections.unmodifiableList(new ArrayList<>(tags));
            result.notes = Collections.unmodifiableList(new ArrayList<>(notes));
            onBuilt();
            return result;
        }

        @Override
        public SnapshotBuilder clear() {
            super.clear();
            firstInt = 0;
            secondInt = 0;
            thirdInt = 0;
            fourthInt = 0;
            fifthInt = 0;
            sixthInt = 0;
            seventhInt = 0;
            ranges.clear();
            rects.clear();
            points.clear();
            segments.clear();
            tags.clear();
            notes.clear();
            return this;
        }

        @Override
        public SnapshotBuilder mergeFrom(Message message) {
            if (!(message instanceof Owner)) {
                return super.mergeFrom(message);
            }
            Owner other = (Owner) message;
            if (other.firstInt != 0) {
                firstInt = other.firstInt;
            }
            if (other.secondInt != 0) {
                secondInt = other.secondInt;
            }
            if (other.thirdInt != 0) {
                thirdInt = other.thirdInt;
            }
            if (other.fourthInt != 0) {
                fourthInt = other.fourthInt;
            }
            if (other.fifthInt != 0) {
                fifthInt = other.fifthInt;
            }
            if (other.sixthInt != 0) {
                sixthInt = other.sixthInt;
            }
            if (other.seventhInt != 0) {
                seventhInt = other.seventhInt;
            }
            ranges.addAll(other.ranges);
            rects.addAll(other.rects);
            points.addAll(other.points);
            segments.addAll(other.segments);
            tags.addAll(other.tags);
            notes.addAll(other.notes);
            onChanged();
            return this;
        }

        @Override
        public SnapshotBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
            return mergeFrom(PARSER.parsePartialFrom(input, registry));
        }

        public SnapshotBuilder mergeMessage(Owner value) {
            return mergeFrom(value);
        }

        public SnapshotBuilder setFirstInt(int value) {
            firstInt = value;
            onChanged();
            return this;
        }

        public SnapshotBuilder setSecondInt(int value) {
            secondInt = value;
            onChanged();
            return this;
        }

        public SnapshotBuilder setThirdInt(int value) {
            thirdInt = value;
            onChanged();
            return this;
        }

        public SnapshotBuilder setFourthInt(int value) {
            fourthInt = value;
            onChanged();
            return this;
        }

        public SnapshotBuilder setFifthInt(int value) {
            fifthInt = value;
            onChanged();
            return this;
        }

        public SnapshotBuilder setSixthInt(int value) {
            sixthInt = value;
            onChanged();
            return this;
        }

        public SnapshotBuilder setSeventhInt(int value) {
            seventhInt = value;
            onChanged();
            return this;
        }

        public SnapshotBuilder addRanges(Range value) {
            ranges.add(value);
            onChanged();
            return this;
        }

        public SnapshotBuilder addRects(Pair value) {
            rects.add(value);
            onChanged();
            return this;
        }

        public SnapshotBuilder addPoints(ItemInfo value) {
            points.add(value);
            onChanged();
            return this;
        }

        public SnapshotBuilder addSegments(ItemRecord value) {
            segments.add(value);
            onChanged();
            return this;
        }

        public SnapshotBuilder addTags(UptimeRangeCount value) {
            tags.add(value);
            onChanged();
            return this;
        }

        public SnapshotBuilder addNotes(ClientCountRangeCount value) {
            notes.add(value);
            onChanged();
            return this;
        }

        public int getFirstInt() {
            return firstInt;
        }

        public int getSecondInt() {
            return secondInt;
        }

        public int getThirdInt() {
            return thirdInt;
        }

        public int getFourthInt() {
            return fourthInt;
        }

        public int getFifthInt() {
            return fifthInt;
        }

        public int getSixthInt() {
            return sixthInt;
        }

        public int getSeventhInt() {
            return seventhInt;
        }

        public List<Range> getRangesList() {
            return ranges;
        }

        public int getRangesCount() {
            return ranges.size();
        }

        public Range getRanges(int index) {
            return ranges.get(index);
        }

        public List<Pair> getRectsList() {
            return rects;
        }

        public int getRectsCount() {
            return rects.size();
        }

        public Pair getRects(int index) {
            return rects.get(index);
        }

        public List<ItemInfo> getPointsList() {
            return points;
        }

        public int getPointsCount() {
            return points.size();
        }

        public ItemInfo getPoints(int index) {
            return points.get(index);
        }

        public List<ItemRecord> getSegmentsList() {
            return segments;
        }

        public int getSegmentsCount() {
            return segments.size();
        }

        public ItemRecord getSegments(int index) {
            return segments.get(index);
        }

        public List<UptimeRangeCount> getTagsList() {
            return tags;
        }

        public int getTagsCount() {
            return tags.size();
        }

        public UptimeRangeCount getTags(int index) {
            return tags.get(index);
        }

        public List<ClientCountRangeCount> getNotesList() {
            return notes;
        }

        public int getNotesCount() {
            return notes.size();
        }

        public ClientCountRangeCount getNotes(int index) {
            return notes.get(index);
        }
    }
}
