/*
 * Declares read access to a node configuration. String fields also come as raw ByteString, and
 * enum fields come both as a raw int and as a typed constant. Message fields are each paired with
 * a has check and an OrBuilder view.
 */
package unnamed;

public interface NodeConfigOrBuilder extends
    com.google.protobuf.MessageOrBuilder {
  String getLabel();

  com.google.protobuf.ByteString getLabelBytes();

  String getDescription();

  com.google.protobuf.ByteString getDescriptionBytes();

  boolean getEnabled();

  int getModeValue();

  InterfaceType2 getMode();

  boolean hasEndpoint();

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

  NetworkRole getRole();
}
