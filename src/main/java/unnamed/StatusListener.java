package unnamed;

/**
 * Reports status changes for a stream.
 */
public interface StatusListener
{
  /**
   * Called when a status change is detected.
   */
  void onStatusChanged(ByteStream stream, boolean status);
}
