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
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * The GpsFix message, with its builder GpsFixBuilder nested in it.
 */
public final class GpsFix extends GeneratedMessageV3 implements GpsFixOrBuilder {
    private double latitude;
    private double longitude;
    private double altitude;
    private int statusValue;

    private GpsFix(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private GpsFix() {
    }

    private GpsFix(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        this();
        try {
            while (true) {
                int wireTag = input.readTag();
                switch (wireTag) {
                    case 0:
                        return;
                    case 9:
                        latitude = input.readDouble();
                        break;
                    case 17:
                        longitude = input.readDouble();
                        break;
                    case 25:
                        altitude = input.readDouble();
                        break;
                    case 32:
                        statusValue = input.readEnum();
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
        }
    }

    public static final Parser<GpsFix> PARSER = new AbstractParser<GpsFix>() {
        @Override
        public GpsFix parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new GpsFix(input, registry);
        }
    };

    private static final GpsFix DEFAULT_INSTANCE = new GpsFix();

    public static GpsFix getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public GpsFix getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static GpsFix parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<GpsFix> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return ProtoDescriptors.GPS_FIX_DESCRIPTOR;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoDescriptors.GPS_FIX_FIELD_ACCESSORS
                .ensureFieldAccessorsInitialized(GpsFix.class, GpsFixBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static GpsFixBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static GpsFixBuilder newBuilder(GpsFix prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public GpsFixBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public GpsFixBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new GpsFixBuilder() : new GpsFixBuilder().mergeFrom(this);
    }

    @Override
    protected GpsFixBuilder newBuilderForType(BuilderParent parent) {
        return new GpsFixBuilder(parent);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (Double.doubleToRawLongBits(latitude) != 0) {
            output.writeDouble(1, latitude);
        }
        if (Double.doubleToRawLongBits(longitude) != 0) {
            output.writeDouble(2, longitude);
        }
        if (Double.doubleToRawLongBits(altitude) != 0) {
            output.writeDouble(3, altitude);
        }
        if (statusValue != 0) {
            output.writeEnum(4, statusValue);
        }
    }

    @Override
    public int getSerializedSize() {
        int serializedSize = memoizedSize;
        if (serializedSize != -1) {
            return serializedSize;
        }
        serializedSize = 0;
        if (Double.doubleToRawLongBits(latitude) != 0) {
            serializedSize += CodedOutputStream.computeDoubleSize(1, latitude);
        }
        if (Double.doubleToRawLongBits(longitude) != 0) {
            serializedSize += CodedOutputStream.computeDoubleSize(2, longitude);
        }
        if (Double.doubleToRawLongBits(altitude) != 0) {
            serializedSize += CodedOutputStream.computeDoubleSize(3, altitude);
        }
        if (statusValue != 0) {
            serializedSize += CodedOutputStream.computeEnumSize(4, statusValue);
        }
        memoizedSize = serializedSize;
        return serializedSize;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public int getStatusValue() {
        return statusValue;
    }

    public GpsStatus getStatus() {
        GpsStatus result = GpsStatus.forNumber(statusValue);
        return result == null ? GpsStatus.UNRECOGNIZED : result;
    }

/**
 * Protobuf builder for GpsFix holding latitude, longitude, altitude and a status number.
 */
public static final class GpsFixBuilder extends
        GeneratedMessageV3.Builder<GpsFixBuilder> implements
        GpsFixOrBuilder {
    GpsFixBuilder() {
        maybeForceBuilderInitialization();
    }

    private GpsFixBuilder(
            GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
    }
    public static final Descriptors.Descriptor
    getDescriptor() {
        return ProtoDescriptors.GPS_FIX_DESCRIPTOR;
    }

    protected GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        return ProtoDescriptors.GPS_FIX_FIELD_ACCESSORS
                .ensureFieldAccessorsInitialized(
                        GpsFix.class,
                        GpsFixBuilder.class);
    }

    private void maybeForceBuilderInitialization() {
        if (GpsFix.alwaysUseFieldBuilders) {
        }
    }
    /**
     * Resets every field to its proto3 default: 0 for the coordinates and status 0.
     */
    public GpsFixBuilder clear() {
        super.clear();
        latitude = 0D;

        longitude = 0D;

        altitude = 0D;

        statusValue = 0;

        return this;
    }

    public Descriptors.Descriptor
    getDescriptorForType() {
        return ProtoDescriptors.GPS_FIX_DESCRIPTOR;
    }

    public GpsFix getDefaultInstanceForType() {
        return GpsFix.getDefaultInstance();
    }

    public GpsFix build() {
        GpsFix result = buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    public GpsFix buildPartial() {
        GpsFix result = new GpsFix(this);
        result.latitude = latitude;
        result.longitude = longitude;
        result.altitude = altitude;
        result.statusValue = statusValue;
        onBuilt();
        return result;
    }

    public GpsFixBuilder clone() {
        return super.clone();
    }
    public GpsFixBuilder setField(
            Descriptors.FieldDescriptor field,
            Object value) {
        return super.setField(field, value);
    }
    public GpsFixBuilder clearField(
            Descriptors.FieldDescriptor field) {
        return super.clearField(field);
    }
    public GpsFixBuilder clearOneof(
            Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
    }
    public GpsFixBuilder setRepeatedField(
            Descriptors.FieldDescriptor field,
            int index, Object value) {
        return super.setRepeatedField(field, index, value);
    }
    public GpsFixBuilder addRepeatedField(
            Descriptors.FieldDescriptor field,
            Object value) {
        return super.addRepeatedField(field, value);
    }
    public GpsFixBuilder mergeFrom(Message other) {
        if (other instanceof GpsFix) {
            return mergeFromMessage((GpsFix)other);
        } else {
            super.mergeFrom(other);
            return this;
        }
    }

    public GpsFixBuilder mergeFromMessage(GpsFix other) {
        // Merging the default instance changes nothing, so it returns at once.
        if (other == GpsFix.getDefaultInstance()) return this;
        // Only non-zero values are copied, so a coordinate of exactly 0 in the source never
        // overwrites the current value.
        if (other.getLatitude() != 0D) {
            setLatitude(other.getLatitude());
        }
        if (other.getLongitude() != 0D) {
            setLongitude(other.getLongitude());
        }
        if (other.getAltitude() != 0D) {
            setAltitude(other.getAltitude());
        }
        // Status 0 counts as unset and is not merged.
        if (other.statusValue != 0) {
            setStatusValue(other.getStatusValue());
        }
        this.onChanged();
        return this;
    }

    public final boolean isInitialized() {
        return true;
    }

    public GpsFixBuilder mergeFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        GpsFix parsedMessage = null;
        try {
            parsedMessage = GpsFix.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            // A partly parsed message is still merged in the finally block before the IOException
            // propagates.
            parsedMessage = (GpsFix) e.getUnfinishedMessage();
            throw e.unwrapIOException();
        } finally {
            if (parsedMessage != null) {
                mergeFromMessage(parsedMessage);
            }
        }
        return this;
    }

    private double latitude ;

    public double getLatitude() {
        return latitude;
    }

    public GpsFixBuilder setLatitude(double value) {

        latitude = value;
        onChanged();
        return this;
    }

    public GpsFixBuilder clearLatitude() {

        latitude = 0D;
        onChanged();
        return this;
    }

    private double longitude ;

    public double getLongitude() {
        return longitude;
    }

    public GpsFixBuilder setLongitude(double value) {

        longitude = value;
        onChanged();
        return this;
    }

    public GpsFixBuilder clearLongitude() {

        longitude = 0D;
        onChanged();
        return this;
    }

    private double altitude ;

    public double getAltitude() {
        return altitude;
    }

    public GpsFixBuilder setAltitude(double value) {

        altitude = value;
        onChanged();
        return this;
    }

    public GpsFixBuilder clearAltitude() {

        altitude = 0D;
        onChanged();
        return this;
    }

    /**
     * Stored as a raw int so numbers without an enum constant survive a round trip.
     */
    private int statusValue = 0;

    public int getStatusValue() {
        return statusValue;
    }

    public GpsFixBuilder setStatusValue(int value) {
        statusValue = value;
        onChanged();
        return this;
    }

    public GpsStatus getStatus() {
        // A number with no matching constant maps to UNRECOGNIZED instead of null.
        GpsStatus result = GpsStatus.valueOf(statusValue);
        return result == null ? GpsStatus.UNRECOGNIZED : result;
    }

    public GpsFixBuilder setStatus(GpsStatus value) {
        if (value == null) {
            throw new NullPointerException();
        }

        // UNRECOGNIZED cannot be set: getNumber throws for it.
        statusValue = value.getNumber();
        onChanged();
        return this;
    }

    public GpsFixBuilder clearStatus() {

        statusValue = 0;
        onChanged();
        return this;
    }
    /**
     * Unknown fields are dropped: both methods ignore their argument.
     */
    public final GpsFixBuilder setUnknownFields(
            final UnknownFieldSet unknownFields) {
        return this;
    }

    public final GpsFixBuilder mergeUnknownFields(
            final UnknownFieldSet unknownFields) {
        return this;
    }
}
}
