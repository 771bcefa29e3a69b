/*
 * Read accessors shared by an interface message and its builder: scalar settings, a repeated int
 * tag list, an optional Settings submessage checked with hasSettings, and a repeated MixedMessage
 * list readable as messages or builder views.
 */
package unnamed;

public interface InterfaceOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  java.lang.String getName();
  com.google.protobuf.ByteString
      getNameBytes();

  int getPriority();

  int getWeight();

  boolean getEnabled();

  int getFlags();

  java.util.List<java.lang.Integer> getTagsList();
  int getTagsCount();
  int getTags(int index);

  int getMode();

  int getLimit();

  int getOffset();

  boolean hasSettings();
  Settings getSettings();
   SettingsOrBuilder getSettingsOrBuilder();

  int getTimeout();

  java.util.List<MixedMessage> 
      getMessagesList();
  MixedMessage getMessages(int index);
  int getMessagesCount();
  java.util.List<? extends MixedMessageOrBuilder> 
      getMessagesOrBuilderList();
  MixedMessageOrBuilder getMessagesOrBuilder(
      int index);

  int getRetries();
}
