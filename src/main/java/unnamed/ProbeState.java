/*
 * Holds private probe settings and results, namely retries, found ids, timeout, port, poll count
 * and flags, and implements BinarySerializable.
 */
package unnamed;

import java.util.List;

public class ProbeState
  implements BinarySerializable
{
  private int retries;
  private List<Integer> foundIds;
  private int timeoutMs;
  private int port;
  private String pollCount;
  private int flags;
  
  @Override
  public void saveAsBinary(BinaryCodec codec) {}
  
  @Override
  public void loadFromBinary(BinaryCodec codec) {}
}
