/*
 * Singleton field registry for airFiber ASIC devices. defineFields resets the registry and
 * registers every field by name. addCustomFields builds a cached list of monitored fields once,
 * attaching scaling parsers to the two capacity fields and adding the throughput entries. It then
 * hands that list to the caller. clearFields empties the base registry's state and that cache, so
 * the next addCustomFields call rebuilds the list. The classifier files each field it is given
 * under the "airFiberAsic" group.
 */
package unnamed;

import com.alvavia.ac.model.nodes.MonitoredField;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AirFiberAsicMonitor extends FieldRegistry {
   /**
    * Created lazily by getInstance; the accessor is synchronized, so concurrent first calls still
    * produce a single instance.
    */
   private static AirFiberAsicMonitor instance;
   /**
    * Cache filled by addCustomFields on its first call and emptied only by the clearFields
    * override below.
    */
   private List<MonitoredField> monitoredFields = new ArrayList<>();

   public static synchronized AirFiberAsicMonitor getInstance() {
      if (instance == null) {
         instance = new AirFiberAsicMonitor();
      }
      return instance;
   }

   @Override
   public void defineFields() {
      // This calls the overridden clearFields, so the monitored cache is emptied along with the
      // base state and the next addCustomFields rebuilds it.
      clearFields();
      registerField("ip");
      registerField("hostname");
      registerField("addedBy");
      registerField("deviceAddedTime");
      registerField("deviceTag");
      registerField("uplinkType");
      registerField("latestFirmwareVersion");
      registerField("pingLatency");
      registerField("lastContactTime");
      registerField("mac");
      registerField("numNewAlerts");
      registerField("description");
      registerField("upstreamIface");
      registerField("operation");
      registerField("membershipType");
      registerField("product");
      registerField("netMode");
      registerField("status");
      registerField("unmsStatus");
      registerField("uptime");
      registerField("memTotal");
      registerField("memFree");
      registerField("memUsage");
      registerField("cpuUsage");
      registerField("fwVersion");
      registerField("essid");
      registerField("channelWidth");
      registerField("afTxpower");
      registerField("lanSpeed");
      registerField("afLinkState");
      registerField("afTxfreq");
      registerField("afRxfreq");
      registerField("afRxchanbw");
      registerField("afTxchanbw");
      registerField("rxBytesTotal");
      registerField("txBytesTotal");
      registerField("rxTroughput");
      registerField("txTroughput");
      registerField("numClients");
      registerField("wlanOpMode");
      registerField("wlanOpModeString");
      registerField("distance");
      registerField("wlanUpTime");
      registerField("signal");
      registerField("chain0Signal");
      registerField("chain1Signal");
      registerField("txModRate");
      registerField("rxModRate");
      registerField("remoteIp");
      registerField("remoteMac");
      registerField("afRxcapacity");
      registerField("afTxcapacity");
      registerField("statusFlags");
      registerField("wdsFlag");
      registerField("channelScanListFlag");
      registerField("nat");
      registerField("firmware");
   }

   @Override
   protected synchronized void clearFields() {
      super.clearFields();
      // Without this, addCustomFields would keep returning fields built before the registry was
      // redefined, because it only rebuilds when the list is empty.
      monitoredFields.clear();

   }

   @Override
   protected synchronized void addCustomFields(String key, Collection<MonitoredField> customFields) {
      // The build runs only when the cache is empty, which means the first call after construction
      // or after clearFields; later calls skip straight to copying the cached list.
      if (monitoredFields.isEmpty()) {
         addMonitoredFields("uptime", monitoredFields);
         addMonitoredFields("memFree", monitoredFields);
         addMonitoredFields("channelWidth", monitoredFields);
         addMonitoredFields("wlanUpTime", monitoredFields);
         addMonitoredFields("numClients", monitoredFields);
         addMonitoredFields("wlanOpModeString", monitoredFields);
         addMonitoredFields("distance", monitoredFields);
         addMonitoredFields("chain1Signal", monitoredFields);
         addMonitoredFields("chain0Signal", monitoredFields);
         addMonitoredFields("statusFlags", monitoredFields);
         addMonitoredFields("wdsFlag", monitoredFields);
         addMonitoredFields("channelScanListFlag", monitoredFields);
         addMonitoredFields("cpuUsage", monitoredFields);
         addMonitoredFields("signal", monitoredFields);
         addMonitoredFields("afTxpower", monitoredFields);
         addMonitoredFields("remoteIp", monitoredFields);
         addMonitoredFields("remoteMac", monitoredFields);
         addMonitoredFields("lanSpeed", monitoredFields);
         addMonitoredFields("afLinkState", monitoredFields);
         addMonitoredFields("afTxfreq", monitoredFields);
         addMonitoredFields("afRxfreq", monitoredFields);
         addMonitoredFields("afRxchanbw", monitoredFields);
         addMonitoredFields("afTxchanbw", monitoredFields);

         addMonitoredFields("afRxcapacity", monitoredFields);
         // getMonitoredField looks up the entry just added, so it must come after the matching
         // addMonitoredFields call. The parser multiplies the raw integer by 1000; for example, an
         // afRxcapacity of 250 is written as 250000.
         getMonitoredField("afRxcapacity").agentFormatExtractor = new ValueParser((values, fields, ifName, protocol) -> {
            fields.writeInt(ValueParser.getInt("afRxcapacity", values) * 1000);
            return true;
         });
         addMonitoredFields("afTxcapacity", monitoredFields);
         // Same scaling on the transmit side: an afTxcapacity of 480 is written as 480000.
         getMonitoredField("afTxcapacity").agentFormatExtractor = new ValueParser((values, fields, ifName, protocol) -> {
            fields.writeInt(ValueParser.getInt("afTxcapacity", values) * 1000);
            return true;
         });

         addMonitoredFields("txModRate", monitoredFields);
         addMonitoredFields("rxModRate", monitoredFields);
         // Each throughput name is added twice, once for the default wireless interface and once
         // for the default wired interface, giving four entries before addTroughputExtractors
         // runs.
         addMonitoredFieldsFor("rxTroughput", AppConstants.DEFAULT_WIRELESS_INTERFACE, monitoredFields);
         addMonitoredFieldsFor("rxTroughput", AppConstants.DEFAULT_WIRED_INTERFACE, monitoredFields);
         addMonitoredFieldsFor("txTroughput", AppConstants.DEFAULT_WIRELESS_INTERFACE, monitoredFields);
         addMonitoredFieldsFor("txTroughput", AppConstants.DEFAULT_WIRED_INTERFACE, monitoredFields);
         addTroughputExtractors();

      }
      // addAll copies references, so every caller receives the same cached MonitoredField objects
      // rather than copies.
      customFields.addAll(monitoredFields);
   }

   @Override
   protected MetaFieldClassifier createClassifier() {
      // Each classified field goes into the "airFiberAsic" list in fieldGroups; computeIfAbsent
      // creates that list for the first field.
      return (field) -> fieldGroups.computeIfAbsent("airFiberAsic", a -> new ArrayList<>()).add(field);
   }
}
