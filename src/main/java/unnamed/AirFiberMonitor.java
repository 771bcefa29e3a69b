/*
 * Singleton field registry for airFiber devices. defineFields registers the standard fields by
 * name and then adds three meta fields, for duplex, TX modulation rate and operating mode, each
 * with a property prototype. addCustomFields builds a cached list of monitored fields once,
 * attaching parsers that turn the raw key/value map into written values. It also creates monitored
 * fields from the three meta fields, so defineFields must run first. clearFields empties the cache
 * so the next call rebuilds it, and the classifier files fields under "airFiber".
 */
package unnamed;

import com.alvavia.ac.model.nodes.MonitoredField;
import com.alvavia.ac.statstracker.MetaField;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AirFiberMonitor extends FieldRegistry {
   /**
    * Created lazily; getInstance is synchronized, so concurrent first calls produce a single
    * instance.
    */
   private static AirFiberMonitor instance;
   /**
    * These names serve both as meta field names and as keys in the raw value map that the parsers
    * below read.
    */
   public static final String AF_OPMODE_NAME = "afOpmode";
   public static final String AF_DUPLEX_NAME = "afDuplex";
   public static final String AF_TXMODRATE_NAME = "afTxmodrate";
   /**
    * Numeric IDs passed to the MetaField constructors in defineFields for the three added fields.
    */
   public static final int AF_DUPLEX_ID = 54;
   public static final int AF_TXMODRATE_ID = 55;
   public static final int AF_OPMODE_ID = 61;
   /**
    * Cache filled by addCustomFields when empty and emptied by the clearFields override.
    */
   private List<MonitoredField> monitoredFields = new ArrayList<>();

   public static synchronized AirFiberMonitor getInstance() {
      if (instance == null) {
         instance = new AirFiberMonitor();
      }
      return instance;
   }

   @Override
   public void defineFields() {
      // This calls the overridden clearFields, so the cached monitored list is emptied as well.
      clearFields();
      registerField("ip");
      registerField("hostname");
      registerField("addedBy");
      registerField("deviceAddedTime");
      registerField("deviceTag");
      registerField("uplinkType");
      registerField("uptime");
      registerField("memFree");
      registerField("pingLatency");
      registerField("ifStatus");
      registerField("cpuUsage");
      registerField("statusFlags");
      registerField("wdsFlag");
      registerField("channelScanListFlag");
      registerField("memTotal");
      registerField("memUsage");
      registerField("mac");
      registerField("product");
      registerField("status");
      registerField("unmsStatus");
      registerField("operation");
      registerField("upstreamIface");
      registerField("description");
      registerField("numNewAlerts");
      registerField("lastContactTime");
      registerField("fwVersion");
      registerField("latestFirmwareVersion");
      registerField("membershipType");
      registerField("netMode");
      registerField("wlanOpMode");
      registerField("signal");
      registerField("rxTroughput");
      registerField("txTroughput");
      registerField("chain0Signal");
      registerField("chain1Signal");
      registerField("wlanOpModeString");
      registerField("loadAvg");
      registerField("distance");
      registerField("wlanUpTime");
      registerField("lanSpeed");
      registerField("rxBytesTotal");
      registerField("txBytesTotal");
      registerField("essid");
      registerField("remoteIp");
      registerField("remoteMac");
      registerField("afLinkState");
      registerField("afTxfreq");
      registerField("afRxfreq");
      registerField("afRxchanbw");
      registerField("afTxchanbw");
      registerField("afRxcapacity");
      registerField("afTxcapacity");
      registerField("afTxpower");
      registerField("nat");
      registerField("firmware");
      final MetaField duplexField = new MetaField(AF_DUPLEX_ID, 1, AF_DUPLEX_NAME, "AF Duplex", UnitFormatter.CHOICE_FORMAT);
      final DuplexProperty dPrototype = new DuplexProperty();
      duplexField.monitoredValuePrototype = dPrototype;
      addField(duplexField, false);
      final MetaField txModRateField = new MetaField(AF_TXMODRATE_ID, 1, AF_TXMODRATE_NAME, "AF TX Modulation Rate", UnitFormatter.RATIO_FORMAT);
      final MimoModeProperty mimoPrototype = new MimoModeProperty();
      txModRateField.monitoredValuePrototype = mimoPrototype;
      addField(txModRateField, false);
      final MetaField opModeField = new MetaField(AF_OPMODE_ID, 1, AF_OPMODE_NAME, "AF Operating Mode", UnitFormatter.OPTION_FORMAT);
      final WirelessModeProperty.Monitored wmPrototype = new WirelessModeProperty.Monitored();
      opModeField.monitoredValuePrototype = wmPrototype;
      addField(opModeField, false);
   }

   @Override
   protected synchronized void clearFields() {
      super.clearFields();
      monitoredFields.clear();
   }

   @Override
   protected synchronized void addCustomFields(String key, Collection<MonitoredField> customFields) {
      // The list is built only when empty, which means the first call after construction or after
      // clearFields.
      if (monitoredFields.isEmpty()) {
         addMonitoredFields("uptime", monitoredFields);
         addMonitoredFields("memFree", monitoredFields);
         addMonitoredFields("ifStatus", monitoredFields);
         addMonitoredFields("statusFlags", monitoredFields);
         addMonitoredFields("wdsFlag", monitoredFields);
         addMonitoredFields("channelScanListFlag", monitoredFields);
         addMonitoredFieldsFor("rxTroughput", AppConstants.DEFAULT_WIRELESS_INTERFACE, monitoredFields);
         addMonitoredFieldsFor("rxTroughput", AppConstants.DEFAULT_WIRED_INTERFACE, monitoredFields);
         addMonitoredFieldsFor("txTroughput", AppConstants.DEFAULT_WIRELESS_INTERFACE, monitoredFields);
         addMonitoredFieldsFor("txTroughput", AppConstants.DEFAULT_WIRED_INTERFACE, monitoredFields);
         addMonitoredFields("chain1Signal", monitoredFields);
         addMonitoredFields("chain0Signal", monitoredFields);
         addMonitoredFields("wlanOpModeString", monitoredFields);
         addMonitoredFields("lanSpeed", monitoredFields);
         addMonitoredFields("loadAvg", monitoredFields);
         addMonitoredFields("distance", monitoredFields);
         addMonitoredFields("signal", monitoredFields);
         addMonitoredFields("wlanUpTime", monitoredFields);
         addMonitoredFields("remoteMac", monitoredFields);
         addMonitoredFields("remoteIp", monitoredFields);
         addMonitoredFields("afLinkState", monitoredFields);
         addMonitoredFields("afTxfreq", monitoredFields);
         addMonitoredFields("afRxfreq", monitoredFields);
         addMonitoredFields("afRxchanbw", monitoredFields);
         addMonitoredFields("afTxchanbw", monitoredFields);
         addMonitoredFields("afRxcapacity", monitoredFields);
         addMonitoredFields("afTxcapacity", monitoredFields);
         addMonitoredFields("afTxpower", monitoredFields);

         // The same field type value is passed to all three createMonitoredField calls below.
         final int fieldType = 0;


         // One parser serves both the wired and wireless rx entries, and ifName picks the counter.
         // For "ath0" it reads lanTxBytes, and for any other name lanRxBytes, then appends uptime.
         // For example, lanTxBytes 5000 and uptime 60 on "ath0" write the long 5000 followed by
         // the int 60.
         final ValueParser rxTroughputExtractor = new ValueParser((values, fields, ifName, protocol) -> {
            fields.writeLong(ValueParser.getLong(ifName.equals("ath0") ?
                  "lanTxBytes" : "lanRxBytes", values));
            fields.writeInt(ValueParser.getInt("uptime", values));
            return true;
         });

         this.findMonitoredField("rxTroughput", AppConstants.DEFAULT_WIRED_INTERFACE).agentFormatExtractor = rxTroughputExtractor;
         this.findMonitoredField("rxTroughput", AppConstants.DEFAULT_WIRELESS_INTERFACE).agentFormatExtractor = rxTroughputExtractor;

         // Mirror of the rx parser with the counters swapped: "ath0" reads lanRxBytes, and any
         // other interface reads lanTxBytes, followed by uptime.
         final ValueParser txTroughputExtractor = new ValueParser((values, fields, ifName, protocol) -> {
            fields.writeLong(ValueParser.getLong(ifName.equals("ath0") ?
                  "lanRxBytes" : "lanTxBytes", values));
            fields.writeInt(ValueParser.getInt("uptime", values));
            return true;
         });

         this.findMonitoredField("txTroughput", AppConstants.DEFAULT_WIRED_INTERFACE).agentFormatExtractor = txTroughputExtractor;
         this.findMonitoredField("txTroughput", AppConstants.DEFAULT_WIRELESS_INTERFACE).agentFormatExtractor = txTroughputExtractor;

         final ValueParser chain0Extractor = new ValueParser((values, fields, ifName, protocol) -> {
            // afRxpower0 is read with 0 passed as the default. The sentinel check then turns 1000
            // or -1000 into 0, while a reading such as -62 goes to writeByte unchanged.
            int power = ValueParser.getIntOrDefault("afRxpower0", values, 0);
            // +/-1000 marks a missing reading
            if (power == 1000 || power == -1000) {
               power = 0;
            }
            fields.writeByte(power);
            return true;
         });

         // This parser is attached only to the wireless-interface entry of chain0Signal.
         final MonitoredField chain0Field = this.findMonitoredField("chain0Signal", AppConstants.DEFAULT_WIRELESS_INTERFACE);
         chain0Field.agentFormatExtractor = chain0Extractor;

         final ValueParser chain1Extractor = new ValueParser((values, fields, ifName, protocol) -> {
            // Same handling as chain 0, but reading afRxpower1; again 1000 and -1000 become 0.
            int power = ValueParser.getIntOrDefault("afRxpower1", values, 0);
            // +/-1000 marks a missing reading
            if (power == 1000 || power == -1000) {
               power = 0;
            }
            fields.writeByte(power);
            return true;
         });

         final MonitoredField chain1Field = this.findMonitoredField("chain1Signal", AppConstants.DEFAULT_WIRELESS_INTERFACE);
         chain1Field.agentFormatExtractor = chain1Extractor;

         // wlanOpModeString is filled from the raw afOpmode string, written as a short string.
         getMonitoredField("wlanOpModeString").agentFormatExtractor = new ValueParser((values, fields, ifName, protocol) -> {
            fields.writeShortString(values.get(AF_OPMODE_NAME));
            return true;
         });


         // txModRate
         final MetaField previousField = getField(AF_TXMODRATE_NAME);
         // getField finds the meta field added in defineFields. The monitored field is created
         // with a null second argument and fieldType 0, and it is given the monitoredFields list.
         final MonitoredField txModRate = createMonitoredField(previousField, null, fieldType , monitoredFields);
         txModRate.agentFormatExtractor = new ValueParser((values, fields, ifName, protocol) -> {
            final String rawval = values.get(AF_TXMODRATE_NAME);
            // A missing modulation value writes -1; otherwise MimoModeProperty.mimoCode turns the
            // string into the written byte.
            if (rawval == null) {
               fields.writeByte(-1);
            } else {
               final int code = MimoModeProperty.mimoCode(rawval);
               fields.writeByte(code);
            }
            return true;
         });
         // AfOpModeField
         final MetaField afOpModeField = getField(AF_OPMODE_NAME);
         // Built the same way as txModRate, from the operating-mode meta field added in
         // defineFields.
         final MonitoredField opModeABR = createMonitoredField(afOpModeField, null, fieldType , monitoredFields);
         opModeABR.agentFormatExtractor = new ValueParser((values, fields, ifName, protocol) -> {
            final String rawval = values.get(AF_OPMODE_NAME);
            // Unlike the duplex and modulation parsers, a missing mode writes no byte at all, yet
            // the parser still returns true.
            if (rawval != null) {
               fields.writeByte(WirelessModeProperty.modeCode(rawval));
            }
            return true;
         });
         // duplex
         final MetaField duplexField = getField(AF_DUPLEX_NAME);
         // Built the same way from the duplex meta field added in defineFields.
         final MonitoredField duplexABR = createMonitoredField(duplexField, null, fieldType , monitoredFields);
         duplexABR.agentFormatExtractor = new ValueParser((values, fields, ifName, protocol) -> {
            final String rawval = values.get(AF_DUPLEX_NAME);
            // A missing duplex value writes -1; otherwise DuplexProperty.parseDuplex supplies the
            // byte.
            if (rawval == null) {
               fields.writeByte(-1);
            } else {
               final int code = DuplexProperty.parseDuplex(rawval);
               fields.writeByte(code);
            }
            return true;
         });
      }

      // addAll copies references, so every caller shares the same MonitoredField instances.
      customFields.addAll(monitoredFields);
   }

   @Override
   protected MetaFieldClassifier createClassifier() {
      // Each field goes into the "airFiber" list, which computeIfAbsent creates on first use.
      return (field) -> fieldGroups
            .computeIfAbsent("airFiber", e -> new ArrayList<>())
            .add(field);
   }

}
