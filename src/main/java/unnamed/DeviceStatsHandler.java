/*
 * Writes parsed device heartbeat fields into per-device statistics buffers kept in the first
 * scale's segment of a ResolutionPreset. beginDevice must run before onField for a device, because
 * onField writes into the DevStats that beginDevice selected.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.MonitoredField;
import com.alvavia.ac.statstracker.TaggedField;

class DeviceStatsHandler extends DeviceUpdaterBase {

  private DevStats currentStats;
  final ResolutionPreset tracker;

  DeviceStatsHandler(ResolutionPreset tracker, AbstractServerState timeline) {
    super(timeline);
    this.tracker = tracker;
  }

  @Override
  public boolean accepts(int devId) {
    return tracker.isTracked(devId);
  }

  @Override
  public void beginDevice(int devId, Device device) {
    // CREATE DEVICE BUFFERS
    StatsSegment firstSegm = (StatsSegment)tracker.firstScale.segmentAt(devId);
    currentStats = firstSegm.getOrCreateDevStats(device.id);
  }

  @Override
  public void onField(ByteStream in, int dpos, int dlen, DeviceProperty dp) {
    MonitoredField monitorField = dp.field;
    // The device's heartbeat interval is passed to recordValue as the sampling period.
    int period = dp.device.getHeartbeatInterval();
    TaggedField desc = monitorField.tagged;
    StatsBuffer statsBuffer = currentStats.getPage(desc.id);
    statsBuffer.recordValue(in, dpos, period, dlen, dp);
  }
}
