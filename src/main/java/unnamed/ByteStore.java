package unnamed;

/**
 * Stores and loads byte arrays by name.
 */
public interface ByteStore
{
  void put(String name, byte[] data);

  byte[] get(String name);
}
