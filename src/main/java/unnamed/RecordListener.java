/*
 * Callback for a stream record with RSSI figures, stats and time delta.
 */
package unnamed;

public interface RecordListener
{
  void onRecord(ByteStream stream,int rssiAvg,int rssiMin,int rssiMax,DeviceProperty stats,int timeDelta);
}
