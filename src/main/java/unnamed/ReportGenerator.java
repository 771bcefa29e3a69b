/*
 * Builds a Catalog report from a controller. generateReport first stamps and stores the current
 * time as the last report time, then fills general server info, cached entries and recent host
 * records, then gathers per-device statistics in one pass over the device collection while holding
 * its lock. lastReportTime is shared with buildSettings and isReportDue, which use it to time the
 * next report. setPlatform must be called before generateReport for the platform mode to be
 * anything but unknown. Any exception during generation is logged and yields a null report.
 */
package unnamed;

import com.alvavia.ac.model.ServerGeneralInfo;
import com.alvavia.ac.model.SpaceInfo;
import com.alvavia.ac.model.StringPair;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.reporter.ReporterSettings;
import com.alvavia.lib.rest.RestAPIHelper;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ReportGenerator {
   /**
    * In seconds as returned by TimeUtil.nowSeconds; volatile so a new value written by
    * generateReport is visible to callers of buildSettings and isReportDue on other threads.
    */
   private volatile int
           lastReportTime; // timestamp of last report, initially read from the stored settings
   private ReporterSettings settings;
   private AirControlServer controller;
   private DatabaseSettingsProvider reportStore;

   public static final int TYPE_UNKNOWN       = 0;
   public static final int TYPE_CONTROL_POINT = 1;
   private int platformType                   = TYPE_UNKNOWN;

   public ReportGenerator(AirControlServer controller, ReporterSettings settings) {
      this.controller = controller;
      this.settings = settings;
      reportStore = controller.getDatabase().getSettingsProvider();
      // Taking the stored value means the schedule carries on from the last persisted report, not
      // from construction time.
      lastReportTime = reportStore.getSettings().getLastReportTime();
   }

   /**
    * Returns a copy of the settings. When the period has not yet elapsed, the copy's delay is set
    * to the seconds remaining until the period elapses. For example, with a period of 3600 and a
    * report 600 s ago, the delay is 3000.
    */
   public ReporterSettings buildSettings() {
      ReporterSettings result = settings.copy();
      int currentTime = TimeUtil.nowSeconds();
      // When the period has already elapsed, the copy keeps whatever delay the settings held.
      if (currentTime - lastReportTime < settings.getPeriodSeconds()) {
         result.setDelaySeconds(settings.getPeriodSeconds() - (currentTime - lastReportTime));
      }
      return result;
   }

   public boolean isReportDue() {
      // Strictly greater: with a period of 3600, a report exactly 3600 s old is not yet due, only
      // one 3601 s old.
      return TimeUtil.nowSeconds() - lastReportTime > settings.getPeriodSeconds();
   }

   private void fillGeneralInfo(Catalog.CatalogBuilder catalog) {
      ServerGeneralInfo serverGeneralInfo = controller.getBackend().getGeneralInfo();
      Map<String, String> gen = new HashMap<>();
      // Later pairs with the same key overwrite earlier ones, and each value is stored via
      // toString.
      for (StringPair pair : serverGeneralInfo.getGeneralInfo()) {
         gen.put(pair.getFirst(), pair.getSecond().toString());
      }
      catalog.setTitle(gen.get("uuid"));
      Metadata.MetadataBuilder generalInfo = Metadata.newBuilder();
      Profile.ProfileBuilder version = Profile.newBuilder();
      Labels.LabelsBuilder os = Labels.newBuilder();
      generalInfo.setName(gen.get("server_version"));
      // A missing "uptime" key makes parseInt throw, which generateReport catches, so no report is
      // produced.
      generalInfo.setLeft(Integer.parseInt(gen.get("uptime")));
      generalInfo.setDescription(gen.get("db_version"));
      version.setName(gen.get("jre_version"));
      // Any architecture string containing "64", such as "amd64", marks the JRE as 64-bit.
      version.setEnabled(gen.get("jre_architecture").contains("64") ? true : false);
      os.setTitle(gen.get("os_name"));
      os.setSummary(gen.get("os_version"));
      // Each memory figure is divided by 1024 and truncated to int, so 8589934592 becomes 8388608.
      final int k = 1024;
      SpaceInfo mem = serverGeneralInfo.getMemoryInfo();
      Counters.CountersBuilder memInfo = Counters.newBuilder();
      // Maximum goes to first, total to second and free to third, whatever order the setters are
      // called in.
      memInfo.setFirst((int) (mem.getMaxSpace() / k));
      memInfo.setThird((int) (mem.getFreeSpace() / k));
      memInfo.setSecond((int) (mem.getTotalSpace() / k));
      generalInfo.setMargin(memInfo.build());
      generalInfo.setSize(version.build());
      generalInfo.setOrigin(os.build());
      // Top, bottom and right carry the sizes of the user list, recent entries and recent items.
      generalInfo.setTop(controller.getUsers().size());
      generalInfo.setBottom(controller.recentEntries.size());
      generalInfo.setRight(controller.recentItems.size());
      // Any platform value other than TYPE_CONTROL_POINT, including values never declared here, is
      // reported as UNKNOWN_PLATFORM.
      if (platformType == TYPE_CONTROL_POINT) {
         generalInfo.setMode(Platform.CONTROL_POINT);
      } else {
         generalInfo.setMode(Platform.UNKNOWN_PLATFORM);
      }
      catalog.setMetadata(generalInfo.build());
   }

   /**
    * Adds one Entry per value in the map returned by copyCache, copying all six fields; entry
    * order follows that map's iteration order.
    */
   private void fillMappedEntries(Catalog.CatalogBuilder category) {
      Map<String, ReportEntry> cachedStats = controller.copyCache();
      for (String key : cachedStats.keySet()) {
         ReportEntry stat = cachedStats.get(key);
         Entry.EntryBuilder r = Entry.newBuilder();
         r.setName(stat.getName());
         r.setSecond(stat.getSecond());
         r.setFirst(stat.getFirst());
         r.setUpperBound(stat.getUpperBound());
         r.setLowerBound(stat.getLowerBound());
         r.setRatio(stat.getRatio());
         category.addEntries(r.build());
      }
   }

   /**
    * Adds one Shelf per record from copyRecentItems, applying the same "contains 64" rule to the
    * subtitle as fillGeneralInfo does to the JRE architecture.
    */
   private void fillDevices(Catalog.CatalogBuilder category) {
      for (ConfigRecord host : controller.copyRecentItems()) {
         Shelf.ShelfBuilder h = Shelf.newBuilder();
         h.setSecond(host.getSecond());
         h.setFirst(host.getFirst());
         h.setFourth(host.getGroup());
         h.setThird(host.getRank());
         h.setFifth(host.getOrder());
         Profile.ProfileBuilder v = Profile.newBuilder();
         v.setName(host.getTitle());
         v.setEnabled(host.getSubtitle().contains("64") ? true : false);
         h.setExtra(v.build());
         Labels.LabelsBuilder s = Labels.newBuilder();
         s.setTitle(host.getNote());
         s.setSummary(host.getTag());
         h.setDetail(s.build());
         category.addShelves(h.build());
      }
   }

   /**
    * Builds a two-level tally of model name to firmware version to count; two devices of model X
    * on version 1.0 give {X: {1.0: 2}}, and a third on 1.1 adds {1.1: 1} under X.
    */
   private void countModelVersion(Device device, Map<String, Map<String, Integer>> countByModelAndVersion) {
      String modelName = ProductCatalog.getInstance().getPrimaryName(device.getPlatform());
      String version = device.getFirmwareVersionNumber();
      if (countByModelAndVersion.containsKey(modelName)) { // key exists
         Map<String, Integer> modelVersion = countByModelAndVersion.get(modelName);
         int count = 1;
         if (modelVersion.containsKey(version)) {
            count = modelVersion.get(version);
            count++;
         }
         modelVersion.put(version, count);
      } else {
         Map<String, Integer> modelVersion = new HashMap<>();
         modelVersion.put(version, 1);
         countByModelAndVersion.put(modelName, modelVersion);
      }
   }

   /**
    * A device without a distance property is not counted at all; the bucket numbers must match
    * DistanceRange.forNumber, which later turns them into enum values.
    */
   private void countDistance(Device device, Map<Integer, Integer> countByDistanceRange) {
      Integer distance = (Integer) RestAPIHelper.getPropertyValue("distance", null, device);
      if (distance == null) {
         return;
      }
      // Integer division drops the remainder, so 999 gives 0 (range 1), 5999 gives 5 (range 2),
      // 6000 gives 6 (range 3) and 26000 gives 26 (range 7); zero and negative values fall to
      // range 1.
      int val = distance / 1000, range;
      if (val >= 1 && val <= 5) {
         range = 2;
      } else if (val > 5 && val <= 10) {
         range = 3;
      } else if (val > 10 && val <= 15) {
         range = 4;
      } else if (val > 15 && val <= 20) {
         range = 5;
      } else if (val > 20 && val <= 25) {
         range = 6;
      } else if (val > 25) {
         range = 7;
      } else {
         range = 1;
      }
      if (countByDistanceRange.containsKey(range)) {
         int count = countByDistanceRange.get(range);
         count++;
         countByDistanceRange.put(range, count);
      } else {
         countByDistanceRange.put(range, 1);
      }
   }

   /**
    * Buckets uptime in seconds into ranges 1 to 9 for UptimeRange.forNumber; a missing property
    * adds nothing.
    */
   private void countUptime(Device device, Map<Integer, Integer> countByUptimeRange) {
      Integer uptime = (Integer) RestAPIHelper.getPropertyValue("uptime", null, device);
      if (uptime == null) {
         return;
      }
      int range;
      // A month is taken as four weeks. Week checks run first, so up to 4 weeks gives ranges 2 to
      // 4 and only beyond 4 weeks do month ranges apply. For example 1209600 s is exactly 2 weeks,
      // giving range 2, and 7257600 s is 12 weeks or 3 months, giving range 6; one week or less
      // gives range 1.
      float week = uptime / 604800.0F;
      float month = week / 4.0F;
      if (week > 1 && week <= 2)
         range = 2;
      else if (week > 2 && week <= 3)
         range = 3;
      else if (week > 3 && week <= 4)
         range = 4;
      else if (month > 1 && month <= 2)
         range = 5;
      else if (month > 2 && month <= 3)
         range = 6;
      else if (month > 3 && month <= 4)
         range = 7;
      else if (month > 4 && month <= 8)
         range = 8;
      else if (month > 8)
         range = 9;
      else
         range = 1;
      if (countByUptimeRange.containsKey(range)) {
         int count = countByUptimeRange.get(range);
         count++;
         countByUptimeRange.put(range, count);
      } else {
         countByUptimeRange.put(range, 1);
      }
   }

   /**
    * Uses the averaged "current" client count on the default wireless interface; 0 or 1 client
    * gives range 1, 2 to 5 gives range 2 and more than 80 gives range 8, all for
    * ClientCountRange.forNumber.
    */
   private void countClients(Device device, Map<Integer, Integer> countByClientRange) {
      Integer numClients = (Integer) RestAPIHelper.getAveragePropertyValue("numClients", AppConstants.DEFAULT_WIRELESS_INTERFACE, "current", device);
      if (numClients == null) {
         return;
      }
      int range;
      if (numClients > 1 && numClients <= 5) {
         range = 2;
      } else if (numClients > 5 && numClients <= 10) {
         range = 3;
      } else if (numClients > 10 && numClients <= 20) {
         range = 4;
      } else if (numClients > 20 && numClients <= 40) {
         range = 5;
      } else if (numClients > 40 && numClients <= 60) {
         range = 6;
      } else if (numClients > 60 && numClients <= 80) {
         range = 7;
      } else if (numClients > 80) {
         range = 8;
      } else {
         range = 1;
      }
      if (countByClientRange.containsKey(range)) {
         int count = countByClientRange.get(range);
         count++;
         countByClientRange.put(range, count);
      } else {
         countByClientRange.put(range, 1);
      }
   }

   public Catalog generateReport() {
      try {
         // The time is stored before any other step, so an empty device list or a later exception
         // still resets the schedule used by isReportDue and buildSettings.
         lastReportTime = TimeUtil.nowSeconds();
         reportStore.getSettings().setLastReportTime(lastReportTime); // update report time
         reportStore.setSettings(reportStore.getSettings());

         Catalog.CatalogBuilder category = Catalog.newBuilder();
         Collection<Device> devices = controller.getDevices();
         if (devices == null || devices.isEmpty()) {
            // With no devices, no report is built, yet the new report time is already stored.
            return null;
         }
         fillGeneralInfo(category);
         fillMappedEntries(category);
         fillDevices(category);

         Map<String, Map<String, Integer>> countByModelAndVersion = new HashMap<>();
         Owner.SnapshotBuilder testOwner = Owner.newBuilder();
         int knownDevicesCount = 0;
         int onlineDevicesCount = 0;
         int airmax15Count = 0;
         Map<Integer, Integer> freqToCount = new HashMap<>();
         Map<String, Integer> modeToCount = new HashMap<>();
         Map<Integer, Integer> countByDistanceRange = new HashMap<>();
         Map<Integer, Integer> countByChannelWidthRange = new HashMap<>();
         Map<Integer, Integer> countByUptimeRange = new HashMap<>();
         Map<Integer, Integer> countByClientRange = new HashMap<>();
         Map<String, DeviceCounter> apCountByMac = new HashMap<>();
         Map<String, Device> mixModeAp = new HashMap<>();
         // Holding the collection's lock for the whole pass keeps code that locks the same
         // collection from changing it mid-count.
         synchronized (devices) {
            // The known count and the model/version tally include offline devices; every other
            // statistic below uses online devices only.
            knownDevicesCount = devices.size();
            for (Device device : devices) {
               countModelVersion(device, countByModelAndVersion);
               // check only online devices
               if (device.isOnlineOrOfflineState() && device.isOnline()) {
                  onlineDevicesCount++;
                  // count airmax
                  Integer airmax = (Integer) RestAPIHelper.getPropertyValue("airMax", null, device);
                  // Only a value of exactly 1 counts; a missing property or any other value is
                  // ignored.
                  if (airmax != null && airmax == 1) {
                     airmax15Count++;
                  }
                  // count frequency
                  Integer freq =
                          (Integer) RestAPIHelper.getPropertyValue(
                                  "freq", AppConstants.DEFAULT_WIRELESS_INTERFACE, device);
                  // Keyed by the exact frequency; a missing or zero frequency is not counted.
                  if (freq != null && freq != 0) {
                     int count;
                     if (freqToCount.containsKey(freq)) {
                        count = freqToCount.get(freq);
                        count++;
                        freqToCount.put(freq, count);
                     } else {
                        freqToCount.put(freq, 1);
                     }
                  }
                  Integer channelWidth = (Integer) RestAPIHelper.getPropertyValue("channelWidth", null, device);
                  // Keyed by the exact width value rather than a bucket number; a missing or zero
                  // width is skipped.
                  if (channelWidth != null && channelWidth != 0) {
                     int count;
                     if (countByChannelWidthRange.containsKey(channelWidth)) {
                        count = countByChannelWidthRange.get(channelWidth);
                        count++;
                        countByChannelWidthRange.put(channelWidth, count);
                     } else {
                        countByChannelWidthRange.put(channelWidth, 1);
                     }
                  }
                  // count modes
                  String mode =
                          (String) RestAPIHelper.getPropertyValue("wlanOpModeString", null, device);
                  // Devices lacking the mode string are counted as "ap" or "sta" by their
                  // access-point flag.
                  if (mode == null)
                     mode = device.isAccessPoint() ? "ap" : "sta";

                  if (modeToCount.containsKey(mode)) {
                     int count = modeToCount.get(mode);
                     count++;
                     modeToCount.put(mode, count);
                  } else {
                     modeToCount.put(mode, 1);
                  }
                  // Mixed-mode access points are remembered by MAC so their stations can be
                  // matched through apMac below.
                  if (mode.contains("mixed") && device.isAccessPoint()) {
                     mixModeAp.put(device.getMac(), device);
                  }
                  // count distance
                  countDistance(device, countByDistanceRange);
                  // count uptime
                  countUptime(device, countByUptimeRange);
                  //count clients
                  if (device.isAccessPoint()) {
                     countClients(device, countByClientRange);
                  }
                  // count devices for APs
                  if (device.isNotAccessPoint()) {
                     String mac = (String) RestAPIHelper.getPropertyValue("apMac", null, device);
                     if (mac != null) {
                        DeviceCounter count = apCountByMac.get(mac);
                        if (count == null) {
                           count = new DeviceCounter(this);
                        }
                        switch (device.getProductCategory()) {
                        case "airMaxM":
                           count.airMaxMCount++;
                           break;
                        case "airMaxAC":
                           count.airMaxACCount++;
                           break;
                        }
                        // Needed to store a newly created counter; storing an existing one again
                        // changes nothing.
                        apCountByMac.put(mac, count);
                     }
                  }
               }
            }
            // put data to Owner
            testOwner.setFirstInt(knownDevicesCount);
            testOwner.setSecondInt(onlineDevicesCount);
            testOwner.setThirdInt(airmax15Count);
            for (Integer freq : freqToCount.keySet()) {
               Range.SizeBuilder range = Range.newBuilder();
               range.setWidth(freq);
               range.setHeight(freqToCount.get(freq));
               testOwner.addRanges(range.build());
            }
            for (Integer channelWidth : countByChannelWidthRange.keySet()) {
               Pair.PairBuilder rect = Pair.newBuilder();
               rect.setFirst(channelWidth);
               rect.setSecond(countByChannelWidthRange.get(channelWidth));
               testOwner.addRects(rect.build());
            }
            for (String mode : modeToCount.keySet()) {
               ItemInfo.ItemInfoBuilder point = ItemInfo.newBuilder();
               point.setLabel(mode);
               point.setCount(modeToCount.get(mode));
               testOwner.addPoints(point.build());
            }
            for (Integer distanceRange : countByDistanceRange.keySet()) {
               ItemRecord.ItemRecordBuilder segment = ItemRecord.newBuilder();
               segment.setKind(DistanceRange.forNumber(distanceRange));
               segment.setCount(countByDistanceRange.get(distanceRange));
               testOwner.addSegments(segment.build());
            }
            for (Integer uptimeRange : countByUptimeRange.keySet()) {
               UptimeRangeCount.UptimeRangeCountBuilder tag = UptimeRangeCount.newBuilder();
               tag.setRange(UptimeRange.forNumber(uptimeRange));
               tag.setCount(countByUptimeRange.get(uptimeRange));
               testOwner.addTags(tag.build());
            }

            for (Integer clientRange : countByClientRange.keySet()) {
               ClientCountRangeCount.ClientCountRangeCountBuilder note = ClientCountRangeCount.newBuilder();
               note.setRange(ClientCountRange.forNumber(clientRange));
               note.setCount(countByClientRange.get(clientRange));
               testOwner.addNotes(note.build());
            }

            // An access point whose stations add up to more than one airMaxM or airMaxAC device
            // counts in airMax2devices; one or zero counts in airMax1devices. For example 1 M plus
            // 1 AC gives 2, so airMax2devices. Mixed-mode totals add station counts only for
            // access points that were themselves online in a mixed mode.
            int airMax1devices = 0, airMax2devices = 0, mixModeAcDevice = 0, mixModeMDevice = 0;
            for (String mac : apCountByMac.keySet()) {
               if (apCountByMac.get(mac).airMaxMCount + apCountByMac.get(mac).airMaxACCount > 1) {
                  airMax2devices++;
               } else {
                  airMax1devices++;
               }
               if (mixModeAp.containsKey(mac)) {
                  mixModeAcDevice += apCountByMac.get(mac).airMaxACCount;
                  mixModeMDevice += apCountByMac.get(mac).airMaxMCount;
               }
            }
            // Fifth carries the multi-station count and fourth the single-station count.
            testOwner.setFifthInt(airMax2devices);
            testOwner.setFourthInt(airMax1devices);
            testOwner.setSixthInt(mixModeAcDevice);
            testOwner.setSeventhInt(mixModeMDevice);
         }
         category.setOwner(testOwner.build());
         // put counters by model name and version
         for (String modelName : countByModelAndVersion.keySet()) {
            Map<String, Integer> versionToKnownDevicesCount = countByModelAndVersion.get(modelName);
            Note.NamedListBuilder model = Note.newNamedListBuilder();
            model.setName(modelName);
            for (String version : versionToKnownDevicesCount.keySet()) {
               NamedItem.NamedItemBuilder record = NamedItem.newBuilder();
               record.setName(version);
               record.setCount(versionToKnownDevicesCount.get(version));
               model.addItems(record.build());
            }
            category.addNotes(model.build());
         }
         return category.build();
      } catch (Exception e) {
         Loggers.serverLog.error("Got exception:", e);
      }

      return null;
   }

   /**
    * Reads a whole report file from a fixed path into memory, parses it as a Catalog and prints
    * only its title; the arguments are not used.
    */
   public static void printSavedReport(String[] args) throws IOException {
      File inputFile = new File("d:\\report.bin");
      // The array is sized from the file length cast to int, and readFully fills it completely or
      // throws.
      byte buffer[] = new byte[(int) inputFile.length()];
      DataInputStream in = null;
      in = new DataInputStream(new FileInputStream(inputFile));
      in.readFully(buffer);
      in.close();
      Catalog report = Catalog.parseFrom(buffer);
      System.out.println(report.getTitle());
   }

   public int getPlatform() {
      return platformType;
   }

   /**
    * Only TYPE_CONTROL_POINT changes output; it takes effect on the next generateReport call.
    */
   public void setPlatform(int platform) {
      this.platformType = platform;
   }

   public void logDebug(String message) {
      Loggers.serverLog.debug(message);
   }

}
