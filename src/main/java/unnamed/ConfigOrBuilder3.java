package unnamed;

import com.google.protobuf.MessageOrBuilder;

import java.util.List;

/**
 * Read view shared by a config message and its builder. Message fields have has-methods, so an
 * absent sub-message can be told apart from a default one; scalar fields do not.
 */
public interface ConfigOrBuilder3 extends
    MessageOrBuilder {

  int getNumber();

  boolean isEnabled();

  Position getPosition();
  LabelOrBuilder3 getLabel();

  boolean hasRecord();
  Record getRecord();
  RecordOrBuilder2 getRecordOrBuilder();

  boolean hasColor();
  Color2 getColor();
  StringMessageOrBuilder getTextMessage();

  boolean hasTextMessage();
  Border2 getBorder();
  BorderOrBuilder getBorderOrBuilder();

  /**
   * The list and indexed getters read one repeated field; the index must be in the range 0 to
   * getItemsCount() - 1.
   */
  List<Item2>
      getItemsList();
  Item2 getItems(int index);
  int getItemsCount();
  List<? extends InterfaceOrBuilder2>
      getItemsOrBuilderList();
  InterfaceOrBuilder2 getItemsOrBuilder(
      int index);

  boolean hasStyle();
  Style getStyle();
  FlagsOrBuilder getFlags();

  boolean hasFlags();
  BoolMessage getBoolMessage();
  BoolMessageOrBuilder getBoolMessageOrBuilder();

  boolean hasNamedFlag();
  NamedFlag getNamedFlag();
  NamedFlagOrBuilder getNamedFlagOrBuilder();

  /**
   * Same pattern as items: the index must be in the range 0 to getSegmentsCount() - 1.
   */
  List<Segment>
      getSegmentsList();
  Segment getSegments(int index);
  int getSegmentsCount();
  List<? extends InterfaceConfigOrBuilder>
      getSegmentsOrBuilderList();
  InterfaceConfigOrBuilder getSegmentsOrBuilder(
      int index);
}
