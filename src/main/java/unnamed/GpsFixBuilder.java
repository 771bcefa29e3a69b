package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * Protobuf builder for GpsFix holding latitude, longitude, altitude and a status number.
 */
public final class GpsFixBuilder extends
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
            parsedMessage = (GpsFix) GpsFix.PARSER.parsePartialFrom(input, extensionRegistry);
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
