/*
 * Read-only view of a Config3 message or its builder. Singular sub-message fields follow the has,
 * get and OrBuilder pattern. Repeated items and segments are read by list, count and index.
 */
package unnamed;

import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface Config3OrBuilder extends
    MessageOrBuilder {
  int getLevel();

  boolean hasPosition();

  Position getPosition();

  PositionOrBuilder getPositionOrBuilder();

  boolean hasSize();

  Record2 getSize();

  Record2OrBuilder getSizeOrBuilder();

  boolean hasColor();

  StringMessage getColor();

  StringMessageOrBuilder getColorOrBuilder();

  boolean hasBorder();

  Border getBorder();

  BorderOrBuilder getBorderOrBuilder();

  /**
   * Repeated field: the count bounds the index taken by getItems and getItemsOrBuilder, and the
   * OrBuilder list gives the same elements.
   */
  List<NodeConfig> getItemsList();

  int getItemsCount();

  NodeConfig getItems(int index);

  NodeConfigOrBuilder getItemsOrBuilder(int index);

  List<? extends NodeConfigOrBuilder> getItemsOrBuilderList();

  boolean hasStyle();

  Style getStyle();

  FlagsOrBuilder getStyleOrBuilder();

  boolean hasTiming();

  BoolMessage getTiming();

  BoolMessageOrBuilder getTimingOrBuilder();

  boolean hasRange();

  NamedFlag getRange();

  NamedFlagOrBuilder getRangeOrBuilder();

  /**
   * Segments use the same list, count and index access as items.
   */
  List<Segment> getSegmentsList();

  int getSegmentsCount();

  Segment getSegments(int index);

  SegmentOrBuilder getSegmentsOrBuilder(int index);

  List<? extends SegmentOrBuilder> getSegmentsOrBuilderList();
}
