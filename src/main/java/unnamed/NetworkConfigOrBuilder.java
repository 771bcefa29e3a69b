/*
 * Declares read access to a network configuration: port, timeout, host name and description as
 * String or ByteString, three optional submessages with has checks, and a mode.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface NetworkConfigOrBuilder extends
    MessageOrBuilder {

    int getPort();

    int getTimeout();

    String getHostName();

    ByteString
    getHostNameBytes();

    boolean hasProxy();

    GpsFix getProxy();

    GpsFixOrBuilder getProxyOrBuilder();

    boolean hasDns();

    Config2 getDns();

    Config2OrBuilder getDnsOrBuilder();

    boolean hasTls();

    Count getTls();

    CountOrBuilder getTlsOrBuilder();

    String getDescription();

    ByteString
    getDescriptionBytes();

    /**
     * Raw enum number, offered beside the NetworkMode that getMode returns.
     */
    int getModeValue();

    NetworkMode getMode();
}
