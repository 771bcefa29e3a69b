/*
 * Read accessors shared by a policy message and its builder. Enum fields come in pairs:
 * getModeValue and getRoleValue give the raw number, while getMode and getRole give the constant,
 * such as an InterfaceType. Config and Details are optional submessages guarded by has methods,
 * and entries and rules are repeated lists.
 */
package unnamed;

import com.google.protobuf.ByteString;

import java.util.List;

public interface PolicyOrBuilder extends com.google.protobuf.MessageOrBuilder {
  String getName();

  ByteString getNameBytes();

  String getDescription();

  ByteString getDescriptionBytes();

  boolean getEnabled();

  int getModeValue();

  InterfaceType getMode();

  int getRoleValue();

  Role2 getRole();

  boolean hasConfig();

  Config getConfig();

  ConfigOrBuilder getConfigOrBuilder();

  boolean hasDetails();

  Details getDetails();

  DetailsOrBuilder getDetailsOrBuilder();

  List<IntRange> getEntriesList();

  int getEntriesCount();

  IntRange getEntries(int index);

  IntRangeOrBuilder getEntriesOrBuilder(int index);

  List<? extends IntRangeOrBuilder> getEntriesOrBuilderList();

  List<NamedValue> getRulesList();

  int getRulesCount();

  NamedValue getRules(int index);

  NamedValueOrBuilder getRulesOrBuilder(int index);

  List<? extends NamedValueOrBuilder> getRulesOrBuilderList();

  int getWeight();
}
