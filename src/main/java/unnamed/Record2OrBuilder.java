/*
 * Read accessors shared by a message and its builder: integer and boolean scalars, strings also
 * readable as bytes, two repeated message lists, and one singular message with a presence check.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface Record2OrBuilder extends
    MessageOrBuilder {

  int getSequence();

  int getPriority();

  String getTitle();
  ByteString
      getTitleBytes();

  String getSummary();
  ByteString
      getSummaryBytes();

  String getAuthor();
  ByteString
      getAuthorBytes();

  int getRating();

  List<Interface> 
      getItemsList();
  /**
   * Valid indexes run from zero to getItemsCount() minus one.
   */
  Interface getItems(int index);
  int getItemsCount();
  List<? extends InterfaceOrBuilder> 
      getItemsOrBuilderList();
  InterfaceOrBuilder getItemsOrBuilder(
      int index);

  boolean getEnabled();

  int getLimit();

  List<VlanId> 
      getEntriesList();
  VlanId getEntries(int index);
  int getEntriesCount();
  List<? extends VlanIdOrBuilder> 
      getEntriesOrBuilderList();
  VlanIdOrBuilder getEntriesOrBuilder(
      int index);

  int getTotal();

  String getLabel();
  ByteString
      getLabelBytes();

  /**
   * Tells an unset header apart from one set to defaults, since getHeader returns a default
   * instance when unset.
   */
  boolean hasHeader();
  PortRange getHeader();
  PortRangeOrBuilder getHeaderOrBuilder();
}
