/*
 * Carries one progress update of a discovery session as a tree event. The update holds newly found
 * objects, integer lists in existingFound and failedConnects, plus flags, an attempt count and a
 * timeout in milliseconds. hasEvents reports whether any of the three lists is non-empty, and dump
 * writes their entries to the events debug log. saveAsBinary and loadFromBinary move every field
 * through a BinaryCodec under fixed tags 10 to 16.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryProgressEvent
  extends TreeEvent
{
  public int sessionId;
  public int flags;
  /**
   * The lists start empty rather than null, so hasEvents and dump work on a freshly built event.
   */
  public List<Object> newlyFound = new ArrayList<>();
  public List<Integer> existingFound = new ArrayList<>();
  public List<Integer> failedConnects = new ArrayList<>();
  public int attempts;
  public int timeoutMs;
  
  public DiscoveryProgressEvent() {}
  
  public DiscoveryProgressEvent(int sessionId)
  {
    this.sessionId = sessionId;
  }
  
  public boolean hasEvents()
  {
    // Only the three lists count here. An event with just sessionId, flags, attempts or timeoutMs
    // set returns false.
    return (this.newlyFound.size() != 0) || (this.existingFound.size() != 0) || (this.failedConnects.size() != 0);
  }
  
  public void dump()
  {
    log("---- dumping discovery-progress event");
    for (Object found : this.newlyFound)
    {
      log("newly found " + found);
    }
    for (Object found : this.existingFound)
    {
      log("existing found " + found);
    }
    for (Integer failed : this.failedConnects)
    {
      int id = failed.intValue();
      log("failed to connect " + id);
    }
  }
  
  @Override
  public void saveAsBinary(BinaryCodec codec)
  {
    codec.writeInt(this.sessionId, 10);
    codec.writeInt(this.flags, 11);
    codec.writeList(this.newlyFound, 12);
    codec.writeIntList(this.existingFound, 13);
    codec.writeIntList(this.failedConnects, 14);
    codec.writeInt(this.attempts, 15);
    codec.writeInt(this.timeoutMs, 16);
  }
  
  @Override
  public void loadFromBinary(BinaryCodec codec)
  {
    // Each read uses the same tag as its matching write in saveAsBinary. Changing one tag without
    // the other breaks loading of saved events.
    this.sessionId = codec.readInt(10);
    this.flags = codec.readInt(11);
    this.newlyFound = (List)codec.readList(12);
    this.existingFound = codec.readIntList(13);
    this.failedConnects = codec.readIntList(14);
    this.attempts = codec.readInt(15);
    this.timeoutMs = codec.readInt(16);
  }
  
  private static void log(String message)
  {
    Loggers.eventsLog.debug(message);
  }
}
