package unnamed;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;
import unnamed.Config2.Config2Builder;
import unnamed.Count.CountBuilder;
import unnamed.GpsFix.GpsFixBuilder;

import java.io.IOException;

/**
 * The Info message, with its builder NetworkConfigBuilder nested in it.
 */
public final class Info extends GeneratedMessageV3 implements NetworkConfigOrBuilder {
    private int port;
    private int timeout;
    private Object hostName_;
    private GpsFix proxy_;
    private Config2 dns_;
    private Count tls_;
    private Object description_;
    private int modeValue;

    private Info(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private Info() {
        hostName_ = "";
        description_ = "";
    }

    private Info(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        this();
        try {
            while (true) {
                int wireTag = input.readTag();
                switch (wireTag) {
                    case 0:
                        return;
                    case 8:
                        port = input.readInt32();
                        break;
                    case 16:
                        timeout = input.readInt32();
                        break;
                    case 26:
                        hostName_ = input.readStringRequireUtf8();
                        break;
                    case 34:
                        proxy_ = ProtoSchema.merge(proxy_, input.readMessage(GpsFix.PARSER, registry));
                        break;
                    case 42:
                        dns_ = ProtoSchema.merge(dns_, input.readMessage(Config2.PARSER, registry));
                        break;
                    case 50:
                        tls_ = ProtoSchema.merge(tls_, input.readMessage(Count.PARSER, registry));
                        break;
                    case 58:
                        description_ = input.readStringRequireUtf8();
                        break;
                    case 64:
                        modeValue = input.readEnum();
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

    public static final Parser<Info> PARSER = new AbstractParser<Info>() {
        @Override
        public Info parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new Info(input, registry);
        }
    };

    private static final Info DEFAULT_INSTANCE = new Info();

    public static Info getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Info getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static Info parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<Info> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return ProtoDescriptors.infoDescriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoDescriptors.infoFieldAccessorTable
                .ensureFieldAccessorsInitialized(Info.class, NetworkConfigBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static NetworkConfigBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static NetworkConfigBuilder newBuilder(Info prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public NetworkConfigBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public NetworkConfigBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new NetworkConfigBuilder() : new NetworkConfigBuilder().mergeFrom(this);
    }

    @Override
    protected NetworkConfigBuilder newBuilderForType(BuilderParent parent) {
        return new NetworkConfigBuilder(parent);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (port != 0) {
            output.writeInt32(1, port);
        }
        if (timeout != 0) {
            output.writeInt32(2, timeout);
        }
        if (!isStringEmpty(hostName_)) {
            writeString(output, 3, hostName_);
        }
        if (proxy_ != null) {
            output.writeMessage(4, proxy_);
        }
        if (dns_ != null) {
            output.writeMessage(5, dns_);
        }
        if (tls_ != null) {
            output.writeMessage(6, tls_);
        }
        if (!isStringEmpty(description_)) {
            writeString(output, 7, description_);
        }
        if (modeValue != 0) {
            output.writeEnum(8, modeValue);
        }
    }

    @Override
    public int getSerializedSize() {
        int serializedSize = memoizedSize;
        if (serializedSize != -1) {
            return serializedSize;
        }
        serializedSize = 0;
        if (port != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(1, port);
        }
        if (timeout != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(2, timeout);
        }
        if (!isStringEmpty(hostName_)) {
            serializedSize += computeStringSize(3, hostName_);
        }
        if (proxy_ != null) {
            serializedSize += CodedOutputStream.computeMessageSize(4, proxy_);
        }
        if (dns_ != null) {
            serializedSize += CodedOutputStream.computeMessageSize(5, dns_);
        }
        if (tls_ != null) {
            serializedSize += CodedOutputStream.computeMessageSize(6, tls_);
        }
        if (!isStringEmpty(description_)) {
            serializedSize += computeStringSize(7, description_);
        }
        if (modeValue != 0) {
            serializedSize += CodedOutputStream.computeEnumSize(8, modeValue);
        }
        memoizedSize = serializedSize;
        return serializedSize;
    }

    public int getPort() {
        return port;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getHostName() {
        return ProtoSchema.string(hostName_);
    }

    public ByteString getHostNameBytes() {
        return ProtoSchema.bytes(hostName_);
    }

    public boolean hasProxy() {
        return proxy_ != null;
    }

    public GpsFix getProxy() {
        return proxy_ == null ? GpsFix.getDefaultInstance() : proxy_;
    }

    public GpsFixOrBuilder getProxyOrBuilder() {
        return getProxy();
    }

    public boolean hasDns() {
        return dns_ != null;
    }

    public Config2 getDns() {
        return dns_ == null ? Config2.getDefaultInstance() : dns_;
    }

    public Config2OrBuilder getDnsOrBuilder() {
        return getDns();
    }

    public boolean hasTls() {
        return tls_ != null;
    }

    public Count getTls() {
        return tls_ == null ? Count.getDefaultInstance() : tls_;
    }

    public CountOrBuilder getTlsOrBuilder() {
        return getTls();
    }

    public String getDescription() {
        return ProtoSchema.string(description_);
    }

    public ByteString getDescriptionBytes() {
        return ProtoSchema.bytes(description_);
    }

    public int getModeValue() {
        return modeValue;
    }

    public NetworkMode getMode() {
        NetworkMode result = NetworkMode.forNumber(modeValue);
        return result == null ? NetworkMode.UNRECOGNIZED : result;
    }

/**
 * Builder for Info messages; scalar fields use zero or empty as "unset", and message fields are
 * held either as a plain value or through a lazily created field builder, never both at once.
 */
public static final class NetworkConfigBuilder extends
    GeneratedMessageV3.Builder<NetworkConfigBuilder> implements
    NetworkConfigOrBuilder {
    public static final Descriptors.Descriptor
    getDescriptor() {
        return ProtoDescriptors.infoDescriptor;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        return ProtoDescriptors.infoFieldAccessorTable.ensureFieldAccessorsInitialized(
            Info.class, NetworkConfigBuilder.class);
    }

    NetworkConfigBuilder() {
        maybeForceBuilderInitialization();
    }

    private NetworkConfigBuilder(
        GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
    }

    private void maybeForceBuilderInitialization() {
        if (Info.alwaysUseFieldBuilders) {
        }
    }

    @Override
    public NetworkConfigBuilder clear() {
        super.clear();
        port = 0;

        timeout = 0;

        hostName_ = "";

        // Dropping the field builder detaches any child builder handed out earlier; later edits to
        // it no longer reach this builder.
        if (proxyBuilder_ == null) {
            proxy_ = null;
        } else {
            proxy_ = null;
            proxyBuilder_ = null;
        }
        if (dnsBuilder_ == null) {
            dns_ = null;
        } else {
            dns_ = null;
            dnsBuilder_ = null;
        }
        if (tlsBuilder_ == null) {
            tls_ = null;
        } else {
            tls_ = null;
            tlsBuilder_ = null;
        }
        description_ = "";

        modeValue = 0;

        return this;
    }

    @Override
    public Descriptors.Descriptor
    getDescriptorForType() {
        return ProtoDescriptors.infoDescriptor;
    }

    @Override
    public Info getDefaultInstanceForType() {
        return Info.getDefaultInstance();
    }

    @Override
    public Info build() {
        Info result = buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public Info buildPartial() {
        // The string fields are copied as stored, String or ByteString, so no UTF-8 conversion
        // happens here.
        Info result = new Info(this);
        result.port = port;
        result.timeout = timeout;
        result.hostName_ = hostName_;
        // When a field builder exists it holds the current value and proxy_ is null, so the value
        // must come from the builder.
        if (proxyBuilder_ == null) {
            result.proxy_ = proxy_;
        } else {
            result.proxy_ = proxyBuilder_.build();
        }
        if (dnsBuilder_ == null) {
            result.dns_ = dns_;
        } else {
            result.dns_ = dnsBuilder_.build();
        }
        if (tlsBuilder_ == null) {
            result.tls_ = tls_;
        } else {
            result.tls_ = tlsBuilder_.build();
        }
        result.description_ = description_;
        result.modeValue = modeValue;
        onBuilt();
        return result;
    }

    @Override
    public NetworkConfigBuilder clone() {
        return super.clone();
    }

    @Override
    public NetworkConfigBuilder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
        return super.setField(field, value);
    }

    @Override
    public NetworkConfigBuilder clearField(
        Descriptors.FieldDescriptor field) {
        return super.clearField(field);
    }

    @Override
    public NetworkConfigBuilder clearOneof(
        Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
    }

    @Override
    public NetworkConfigBuilder setRepeatedField(
        Descriptors.FieldDescriptor field,
        int index, Object value) {
        return super.setRepeatedField(field, index, value);
    }

    @Override
    public NetworkConfigBuilder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
        return super.addRepeatedField(field, value);
    }

    @Override
    public NetworkConfigBuilder mergeFrom(Message other) {
        if (other instanceof Info) {
            return mergeConfig((Info) other);
        } else {
            super.mergeFrom(other);
            return this;
        }
    }

    public NetworkConfigBuilder mergeConfig(Info other) {
        // Merging the shared default instance is a no-op; comparing by reference skips the field
        // checks.
        if (other == Info.getDefaultInstance()) return this;
        // Proto3-style merge: zero and empty values in other are treated as unset and never
        // overwrite this builder's values.
        if (other.getPort() != 0) {
            setPort(other.getPort());
        }
        if (other.getTimeout() != 0) {
            setTimeout(other.getTimeout());
        }
        if (!other.getHostName().isEmpty()) {
            hostName_ = other.hostName_;
            onChanged();
        }
        // Message fields are merged field by field rather than replaced, so set subfields of the
        // current value survive.
        if (other.hasProxy()) {
            mergeProxy(other.getProxy());
        }
        if (other.hasDns()) {
            mergeDns(other.getDns());
        }
        if (other.hasTls()) {
            mergeTls(other.getTls());
        }
        if (!other.getDescription().isEmpty()) {
            description_ = other.description_;
            onChanged();
        }
        // Reads the raw number so an unrecognized mode is still carried over rather than mapped to
        // UNRECOGNIZED.
        if (other.modeValue != 0) {
            setModeValue(other.getModeValue());
        }
        onChanged();
        return this;
    }

    /**
     * Always true because the message has no required fields, so build() never throws for missing
     * fields.
     */
    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public NetworkConfigBuilder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
        // The finally block merges whatever was parsed even when parsing fails, so a truncated
        // stream still leaves its partial fields in this builder before the exception propagates.
        Info parsedMessage = null;
        try {
            parsedMessage = Info.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            parsedMessage = (Info) e.getUnfinishedMessage();
            throw e.unwrapIOException();
        } finally {
            if (parsedMessage != null) {
                mergeConfig(parsedMessage);
            }
        }
        return this;
    }

    private int port;

    @Override
    public int getPort() {
        return port;
    }

    public NetworkConfigBuilder setPort(int value) {

        port = value;
        onChanged();
        return this;
    }

    public NetworkConfigBuilder clearPort() {

        port = 0;
        onChanged();
        return this;
    }

    private int timeout;

    @Override
    public int getTimeout() {
        return timeout;
    }

    public NetworkConfigBuilder setTimeout(int value) {

        timeout = value;
        onChanged();
        return this;
    }

    public NetworkConfigBuilder clearTimeout() {

        timeout = 0;
        onChanged();
        return this;
    }

    /**
     * Holds a String or a UTF-8 ByteString; each getter converts on demand and caches the
     * converted form in place.
     */
    private Object hostName_ = "";

    @Override
    public String getHostName() {
        Object ref = hostName_;
        if (!(ref instanceof String)) {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            hostName_ = s;
            return s;
        } else {
            return (String) ref;
        }
    }

    @Override
    public ByteString
    getHostNameBytes() {
        Object ref = hostName_;
        if (ref instanceof String) {
            ByteString b =
                ByteString.copyFromUtf8(
                    (String) ref);
            hostName_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public NetworkConfigBuilder setHostName(
        String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        hostName_ = value;
        onChanged();
        return this;
    }

    public NetworkConfigBuilder clearHostName() {

        // Resets to the default instance's value, the empty string.
        hostName_ = Info.getDefaultInstance().getHostName();
        onChanged();
        return this;
    }

    public NetworkConfigBuilder setHostNameBytes(
        ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Rejects bytes that are not valid UTF-8 so getHostName can later decode them.
        Info.checkByteStringIsUtf8(value);

        hostName_ = value;
        onChanged();
        return this;
    }

    private GpsFix proxy_ = null;
    private SingleFieldBuilderV3<
        GpsFix, GpsFixBuilder, GpsFixOrBuilder> proxyBuilder_;

    @Override
    public boolean hasProxy() {
        return proxyBuilder_ != null || proxy_ != null;
    }

    @Override
    public GpsFix getProxy() {
        if (proxyBuilder_ == null) {
            return proxy_ == null ? GpsFix.getDefaultInstance() : proxy_;
        } else {
            return proxyBuilder_.getMessage();
        }
    }

    /**
     * A null value throws here only when no field builder exists; otherwise null handling is left
     * to SingleFieldBuilderV3.
     */
    public NetworkConfigBuilder setProxy(GpsFix value) {
        if (proxyBuilder_ == null) {
            if (value == null) {
                throw new NullPointerException();
            }
            proxy_ = value;
            onChanged();
        } else {
            proxyBuilder_.setMessage(value);
        }

        return this;
    }

    /**
     * The passed builder is built right away, so later changes to it are not seen here.
     */
    public NetworkConfigBuilder setProxy(
        GpsFixBuilder builderForValue) {
        if (proxyBuilder_ == null) {
            proxy_ = builderForValue.build();
            onChanged();
        } else {
            proxyBuilder_.setMessage(builderForValue.build());
        }

        return this;
    }

    public NetworkConfigBuilder mergeProxy(GpsFix value) {
        if (proxyBuilder_ == null) {
            // With an existing value, value's set fields are merged onto a copy; with none, value
            // is stored as is.
            if (proxy_ != null) {
                proxy_ =
                    GpsFix.newBuilder(proxy_).mergeFromMessage(value).buildPartial();
            } else {
                proxy_ = value;
            }
            onChanged();
        } else {
            proxyBuilder_.mergeFrom(value);
        }

        return this;
    }

    public NetworkConfigBuilder clearProxy() {
        if (proxyBuilder_ == null) {
            proxy_ = null;
            onChanged();
        } else {
            proxy_ = null;
            proxyBuilder_ = null;
        }

        return this;
    }

    /**
     * Calling this switches the field to builder mode and marks it present, even if nothing is
     * then set.
     */
    public GpsFixBuilder getProxyBuilder() {

        onChanged();
        return proxyFieldBuilder().getBuilder();
    }

    @Override
    public GpsFixOrBuilder getProxyOrBuilder() {
        if (proxyBuilder_ != null) {
            return proxyBuilder_.getMessageOrBuilder();
        } else {
            return proxy_ == null ?
                GpsFix.getDefaultInstance() : proxy_;
        }
    }

    /**
     * Creates the field builder on first use, seeded from the current value, and clears proxy_ so
     * only one holder stays live.
     */
    private SingleFieldBuilderV3<
        GpsFix, GpsFixBuilder, GpsFixOrBuilder>
    proxyFieldBuilder() {
        if (proxyBuilder_ == null) {
            proxyBuilder_ = new SingleFieldBuilderV3<
                GpsFix, GpsFixBuilder, GpsFixOrBuilder>(
                getProxy(),
                getParentForChildren(),
                isClean());
            proxy_ = null;
        }
        return proxyBuilder_;
    }

    private Config2 dns_ = null;
    private SingleFieldBuilderV3<
        Config2, Config2Builder, Config2OrBuilder> dnsBuilder_;

    @Override
    public boolean hasDns() {
        return dnsBuilder_ != null || dns_ != null;
    }

    @Override
    public Config2 getDns() {
        if (dnsBuilder_ == null) {
            return dns_ == null ? Config2.getDefaultInstance() : dns_;
        } else {
            return dnsBuilder_.getMessage();
        }
    }

    public NetworkConfigBuilder setDns(Config2 value) {
        if (dnsBuilder_ == null) {
            if (value == null) {
                throw new NullPointerException();
            }
            dns_ = value;
            onChanged();
        } else {
            dnsBuilder_.setMessage(value);
        }

        return this;
    }

    public NetworkConfigBuilder setDns(
        Config2Builder builderForValue) {
        if (dnsBuilder_ == null) {
            dns_ = builderForValue.build();
            onChanged();
        } else {
            dnsBuilder_.setMessage(builderForValue.build());
        }

        return this;
    }

    public NetworkConfigBuilder mergeDns(Config2 value) {
        if (dnsBuilder_ == null) {
            if (dns_ != null) {
                dns_ =
                    Config2.newBuilder(dns_).mergeFrom(value).buildPartial();
            } else {
                dns_ = value;
            }
            onChanged();
        } else {
            dnsBuilder_.mergeFrom(value);
        }

        return this;
    }

    public NetworkConfigBuilder clearDns() {
        if (dnsBuilder_ == null) {
            dns_ = null;
            onChanged();
        } else {
            dns_ = null;
            dnsBuilder_ = null;
        }

        return this;
    }

    public Config2Builder getDnsBuilder() {

        onChanged();
        return dnsFieldBuilder().getBuilder();
    }

    @Override
    public Config2OrBuilder getDnsOrBuilder() {
        if (dnsBuilder_ != null) {
            return dnsBuilder_.getMessageOrBuilder();
        } else {
            return dns_ == null ?
                Config2.getDefaultInstance() : dns_;
        }
    }

    private SingleFieldBuilderV3<
        Config2, Config2Builder, Config2OrBuilder>
    dnsFieldBuilder() {
        if (dnsBuilder_ == null) {
            dnsBuilder_ = new SingleFieldBuilderV3<
                Config2, Config2Builder, Config2OrBuilder>(
                getDns(),
                getParentForChildren(),
                isClean());
            dns_ = null;
        }
        return dnsBuilder_;
    }

    private Count tls_ = null;
    private SingleFieldBuilderV3<
        Count, CountBuilder, CountOrBuilder> tlsBuilder_;

    @Override
    public boolean hasTls() {
        return tlsBuilder_ != null || tls_ != null;
    }

    @Override
    public Count getTls() {
        if (tlsBuilder_ == null) {
            return tls_ == null ? Count.getDefaultInstance() : tls_;
        } else {
            return tlsBuilder_.getMessage();
        }
    }

    public NetworkConfigBuilder setTls(Count value) {
        if (tlsBuilder_ == null) {
            if (value == null) {
                throw new NullPointerException();
            }
            tls_ = value;
            onChanged();
        } else {
            tlsBuilder_.setMessage(value);
        }

        return this;
    }

    public NetworkConfigBuilder setTls(
        CountBuilder builderForValue) {
        if (tlsBuilder_ == null) {
            tls_ = builderForValue.build();
            onChanged();
        } else {
            tlsBuilder_.setMessage(builderForValue.build());
        }

        return this;
    }

    public NetworkConfigBuilder mergeTls(Count value) {
        if (tlsBuilder_ == null) {
            if (tls_ != null) {
                tls_ =
                    Count.newBuilder(tls_).mergeCount(value).buildPartial();
            } else {
                tls_ = value;
            }
            onChanged();
        } else {
            tlsBuilder_.mergeFrom(value);
        }

        return this;
    }

    public NetworkConfigBuilder clearTls() {
        if (tlsBuilder_ == null) {
            tls_ = null;
            onChanged();
        } else {
            tls_ = null;
            tlsBuilder_ = null;
        }

        return this;
    }

    public CountBuilder getTlsBuilder() {

        onChanged();
        return tlsFieldBuilder().getBuilder();
    }

    @Override
    public CountOrBuilder getTlsOrBuilder() {
        if (tlsBuilder_ != null) {
            return tlsBuilder_.getMessageOrBuilder();
        } else {
            return tls_ == null ?
                Count.getDefaultInstance() : tls_;
        }
    }

    private SingleFieldBuilderV3<
        Count, CountBuilder, CountOrBuilder>
    tlsFieldBuilder() {
        if (tlsBuilder_ == null) {
            tlsBuilder_ = new SingleFieldBuilderV3<
                Count, CountBuilder, CountOrBuilder>(
                getTls(),
                getParentForChildren(),
                isClean());
            tls_ = null;
        }
        return tlsBuilder_;
    }

    private Object description_ = "";

    @Override
    public String getDescription() {
        Object ref = description_;
        if (!(ref instanceof String)) {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            description_ = s;
            return s;
        } else {
            return (String) ref;
        }
    }

    @Override
    public ByteString
    getDescriptionBytes() {
        Object ref = description_;
        if (ref instanceof String) {
            ByteString b =
                ByteString.copyFromUtf8(
                    (String) ref);
            description_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public NetworkConfigBuilder setDescription(
        String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        description_ = value;
        onChanged();
        return this;
    }

    public NetworkConfigBuilder clearDescription() {

        description_ = Info.getDefaultInstance().getDescription();
        onChanged();
        return this;
    }

    public NetworkConfigBuilder setDescriptionBytes(
        ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        Info.checkByteStringIsUtf8(value);

        description_ = value;
        onChanged();
        return this;
    }

    private int modeValue = 0;

    @Override
    public int getModeValue() {
        return modeValue;
    }

    public NetworkConfigBuilder setModeValue(int value) {
        modeValue = value;
        onChanged();
        return this;
    }

    @Override
    public NetworkMode getMode() {
        // Numbers outside 0..4 give UNRECOGNIZED; for example a raw 7 reads as UNRECOGNIZED while
        // getModeValue still returns 7.
        NetworkMode result = NetworkMode.valueOfNumber(modeValue);
        return result == null ? NetworkMode.UNRECOGNIZED : result;
    }

    public NetworkConfigBuilder setMode(NetworkMode value) {
        if (value == null) {
            throw new NullPointerException();
        }

        // Throws IllegalArgumentException for UNRECOGNIZED, since it has no number.
        modeValue = value.getNumber();
        onChanged();
        return this;
    }

    public NetworkConfigBuilder clearMode() {

        modeValue = 0;
        onChanged();
        return this;
    }

    /**
     * Unknown fields are discarded: setting or merging them has no effect.
     */
    @Override
    public final NetworkConfigBuilder setUnknownFields(
        final UnknownFieldSet unknownFields) {
        return this;
    }

    @Override
    public final NetworkConfigBuilder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
        return this;
    }
}
}
