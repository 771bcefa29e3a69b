/*
 * Keeps the whole board-info map as one ByteEntryStore record named ac_boardinfos.db in the given
 * ByteStore, reading it through SqlUtil.loadOrCreate and writing it through
 * BinaryCodec.saveToStore.
 */
package unnamed;

import java.util.Map;

public class DatabaseBoardInfoMap implements BoardInfoMap
{
  private ByteStore store;

  public DatabaseBoardInfoMap(ByteStore store)
  {
    this.store = store;
  }

  @Override
  public Map<String, byte[]> getAll()
  {
    ByteEntryStore entryStore = (ByteEntryStore) SqlUtil.loadOrCreate(store, "ac_boardinfos.db", 
            ByteEntryStore.class);
    // When nothing is loaded this returns null, not an empty map.
    return entryStore == null ? null : entryStore.getEntries();
  }

  @Override
  public void setAll(Map<String, byte[]> newMap)
  {
    ByteEntryStore entryStore = new ByteEntryStore();
    entryStore.setEntries(newMap);
    BinaryCodec.saveToStore(entryStore, 1, store, "ac_boardinfos.db");
  }
}
