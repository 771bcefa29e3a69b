package unnamed;

/**
 * Read view shared by a message and its builder; message getters return a default instance rather
 * than null when unset.
 */
public interface NodeConfigOrBuilder extends
    com.google.protobuf.MessageOrBuilder {
  String getName();

  com.google.protobuf.ByteString getNameBytes();

  String getDisplayName();

  com.google.protobuf.ByteString getDisplayNameBytes();

  boolean isEnabled();

  int getMtu();

  InterfaceType2 getType();

  boolean hasSettings();

  Endpoint getEndpoint();

  EndpointOrBuilder getEndpointOrBuilder();

  boolean hasPolicy();

  PolicyType getPolicy();

  PolicyTypeOrBuilder getPolicyOrBuilder();

  boolean hasTimeouts();

  Timeouts getTimeouts();

  TimeoutsOrBuilder getTimeoutsOrBuilder();

  boolean hasLimits();

  Limits getLimits();

  NameCountOrBuilder getLimitsOrBuilder();

  int getWeight();

  boolean hasOptions();

  Options getOptions();

  OptionsOrBuilder getOptionsOrBuilder();

  int getRoleValue();

  NetworkRole getExtra();
}
