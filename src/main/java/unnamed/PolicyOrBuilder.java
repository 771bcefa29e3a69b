package unnamed;

import com.google.protobuf.ByteString;

import java.util.List;

/**
 * Read view shared by the message and its builder; the Bytes getters expose the raw encoded text
 * of the matching string fields.
 */
public interface PolicyOrBuilder extends com.google.protobuf.MessageOrBuilder {
  String getLabel();

  ByteString getLabelBytes();

  String getDescription();

  ByteString getDescriptionBytes();

  boolean hasEnabled();

  int getPriority();

  InterfaceType getType();

  int getTypeValue();

  Role2 getSettings();

  boolean hasSettings();

  Config getLimits();

  ConfigOrBuilder getSchedule();

  boolean hasSchedule();

  Details getOptions();

  DetailsOrBuilder getStatus();

  List<IntRange> getItemsList();

  int getItemsCount();

  IntRange getItems(int index);

  IntRangeOrBuilder getItemsOrBuilder(int index);

  List<? extends IntRangeOrBuilder> getItemsOrBuilderList();

  List<NamedValue> getTagsList();

  int getTagsCount();

  NamedValue getTags(int index);

  NamedValueOrBuilder getTagsOrBuilder(int index);

  List<? extends NamedValueOrBuilder> getTagsOrBuilderList();

  int getCount();
}
