package unnamed;

/**
 * Read view shared by a message and its builder; message getters return a default instance rather
 * than null when unset.
 */
public interface InterfaceOrBuilder2 extends
    com.google.protobuf.MessageOrBuilder {

  java.lang.String getName();
  com.google.protobuf.ByteString
      getNameBytes();

  java.lang.String getDisplayName();
  com.google.protobuf.ByteString
      getDisplayNameBytes();

  boolean isEnabled();

  int getMtu();

   InterfaceType2 getType();

  /**
   * hasSettings has no matching getSettings here; getEndpoint is the only getter near it.
   */
  boolean hasSettings();
   Endpoint getEndpoint();

   NodeStateOrBuilder getNodeState();
  public boolean hasNodeState();

   IntPair5 getIntPair();
  public IntPairOrBuilder3 getIntPairOrBuilder();

  boolean hasTimeouts();
   Timeouts getTimeouts();
   TimeoutsOrBuilder getTimeoutsOrBuilder();

  boolean hasLimits();
   Limits getLimits();

   /**
    * Unlike the other message fields, this one has no has-method, so unset and default cannot be
    * told apart through this interface.
    */
   NameCountOrBuilder getNameCount();

  int getRetries();

  boolean hasOptions();
   Options2 getOptions();
   OptionsOrBuilder getOptionsOrBuilder();

  int getPriority();

   NetworkRole getExtra();
}
