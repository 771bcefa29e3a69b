package unnamed;

/**
 * Read view shared by the message and its builder; the Bytes getters expose the raw encoded text
 * of the matching string fields.
 */
public interface InterfaceOrBuilder extends com.google.protobuf.MessageOrBuilder {

  String getLabel();
  com.google.protobuf.ByteString
      getLabelBytes();

  String getDescription();
  com.google.protobuf.ByteString
      getDescriptionBytes();

  boolean hasEnabled();

  int getPriority();

  /**
   * Raw wire number, kept even when getType cannot name it.
   */
  int getTypeValue();
  InterfaceType getType();

  Settings getSettings();
  boolean hasSettings();

  Config getLimits();

  SettingsOrBuilder2 getSchedule();
  boolean hasSchedule();

  Details getOptions();

  RangeOrBuilder2 getStatus();

  /**
   * The OrBuilder lists expose the same items without forcing them to be built.
   */
  java.util.List<Entry2> 
      getItemsList();
  Entry2 getItems(int index);
  int getItemsCount();
  java.util.List<? extends IntRangeOrBuilder> 
      getItemsOrBuilderList();
  IntRangeOrBuilder getItemsOrBuilder(
      int index);

  java.util.List<NamedValue> 
      getTagsList();
  NamedValue getTags(int index);
  int getTagsCount();
  java.util.List<? extends NamedValueOrBuilder> 
      getTagsOrBuilderList();
  NamedValueOrBuilder getTagsOrBuilder(
      int index);

  int getCount();
}
