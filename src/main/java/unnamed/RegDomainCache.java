/*
 * Caches regulatory domain channel data in two maps keyed by the decimal text of a CRC32. entries
 * holds the serialized channel list for a country code, and combos holds, per device combination,
 * a run of pairs (unsigned short country code, int entry CRC) pointing into entries. addRegDomains
 * fills both and stamps the device with its combo CRC; getRegDomainEntries follows that CRC back
 * to a list, mergeFrom copies combos between caches, and intersectChannels finds the channels
 * several devices share. The dirty flag marks changes not yet saved through saveAsBinary.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.builder.HashCodeBuilder;

public class RegDomainCache implements BinarySerializable {
  /**
   * Written into the header on save; data of version 2 or lower carries no combos field.
   */
  public static final int VERSION = 3;
  private Map<String, byte[]> entries = new HashMap<>();
  private Map<String, byte[]> combos = new HashMap<>();
  private boolean dirty;
  private int version;

  public boolean isDirty() {
    return dirty;
  }

  public int getVersion() {
    return version;
  }

  public void clearDirty() {
    dirty = false;
  }

  /**
   * Reads entries back to back until the stream is exhausted, so an empty array gives an empty
   * list.
   */
  public static List<RegdomainChannelEntry> decodeEntries(byte[] data) {
    List<RegdomainChannelEntry> l = new ArrayList<>();
    ByteStream s = new ByteStream(data);
    while (s.hasRemaining()) {
      RegdomainChannelEntry rce = new RegdomainChannelEntry(s);
      l.add(rce);
    }

    return l;
  }

  /**
   * Null or empty lists for a country code are skipped and leave no pair in the combo. Identical
   * entry lists share one stored blob, because the key is the CRC of their bytes.
   */
  public synchronized void addRegDomains(Device device, Map<String, List<RegdomainChannelEntry>> entries) {
    ByteStream keyLout = new ByteStream();

    for (String ccodeKey : entries.keySet()) {
      List<RegdomainChannelEntry> entriesForCcode = entries.get(ccodeKey);
      if (entriesForCcode != null && !(entriesForCcode.isEmpty())) {
        List<RegdomainChannelEntry> list = entries.get(ccodeKey);
        ByteStream lout = new ByteStream();
        for (RegdomainChannelEntry e : list) {
          e.write(lout);
        }

        byte[] data = lout.toByteArray();
        int crc = ByteUtil.crc32(data);
        String regDomainId = Integer.toString(crc);
        if (!(this.entries.containsKey(regDomainId))) {
          this.entries.put(regDomainId, data);
          this.dirty = true;
        }

        // Country code keys must parse as integers; each pair takes 6 bytes, a short code followed
        // by the entry CRC.
        keyLout.writeShort(Integer.valueOf(ccodeKey));
        keyLout.writeInt(crc);
      }
    }

    logDebug("adding regdomain data " + entries.size() +
      " for " + device +
      " combo " + device.getFirmwareVersionText());

    byte[] data = keyLout.toByteArray();
    // The combo CRC covers the pair bytes in the map's iteration order, and the device keeps it as
    // its lookup key.
    Integer crc = ByteUtil.crc32(data);
    device.setRegDomainCRC(crc);
    String comboId = Integer.toString(crc);
    if (!(this.combos.containsKey(comboId))) {
      this.combos.put(Integer.toString(crc), data);
    }

    // The device is marked as fetched and the cache as dirty even when both maps already held this
    // data.
    device.setRegdomainFetchRequired(false);
    this.dirty = true;
  }

  /**
   * A combo CRC of 0 counts as having no regulatory data.
   */
  public synchronized boolean hasRegDomain(Device dev) {
    return ((dev.getRegDomainCRC() != 0) &&
      (this.combos.containsKey(Integer.toString(dev.getRegDomainCRC()))));
  }

  public synchronized List<RegdomainChannelEntry> getRegDomainEntries(Device dev, String ccode) {
    // country code 1001 is looked up under the entries of 511
    if (ccode.equals("1001")) {
      ccode = "511";
    }
    // If no combo exists for the device's CRC, logs and returns null; a country code missing from
    // the combo also ends in null.
    byte[] entriesData = getComboBytes(Integer.valueOf(dev.getRegDomainCRC()));
    if (entriesData == null) {
      logDebug("OOOPS, regdomains are missing for " + dev +
        " Fw [" + dev.getFirmwareVersionText() + "] ccode " + ccode);

      return null;
    }
    ByteStream s = new ByteStream(entriesData);
    int ccodeId = Integer.valueOf(ccode).intValue();
    // Walks the 6-byte pairs: reads the code, and on a mismatch skips the 4-byte CRC to reach the
    // next pair.
    while (s.hasRemaining()) {
      int ccodeIdFromDevice = s.readUnsignedShort();
      if (ccodeIdFromDevice == ccodeId) {
        List l = new ArrayList<>();
        int id = s.readInt();
        String key = String.valueOf(id);

        // The entry CRC is turned back into the same decimal string that addRegDomains used as the
        // key.
        ByteStream ls = new ByteStream(this.entries.get(key));
        while (ls.hasRemaining()) {
          RegdomainChannelEntry rce = new RegdomainChannelEntry(ls);
          l.add(rce);
        }
        return l;
      }
      s.skip(4);
    }
    logDebug("OOOPS regdomain info for ccode " + ccode + " not found for device " + dev +
      " Fw " + dev.getFirmwareVersionText());

    return null;
  }

  /**
   * A null comboId merges every combo held by other; otherwise only that one combo.
   */
  public synchronized void mergeFrom(RegDomainCache other, Integer comboId) {
    if (comboId == null) {
      for (String key : other.combos.keySet()) {
        mergeCombo(other, Integer.parseInt(key));
      }
    } else {
      mergeCombo(other, comboId.intValue());
    }
  }

  public void saveAsBinary(BinaryCodec out)
  {
    // Field 3 is written as null, while loadFromBinary still reads it at every version.
    out.writeHeader(VERSION, 1);
    out.putField(this.entries, 2);
    out.putField(null, 3);
    out.putField(this.combos, 4);
  }

  public void loadFromBinary(BinaryCodec in) {
    this.version = in.getInt(1);
    this.entries = ((Map<String, byte[]>)in.getField(2));

    // Version 2 and lower have no combos field, so combos keeps its current contents in that case.
    if (this.version <= 2) {
      in.getField(3);
    } else {
      in.getField(3);
      this.combos = ((Map<String, byte[]>)in.getField(4));
    }
  }

  private byte[] getComboBytes(Integer combo) {
    String id = Integer.toString(combo.intValue());
    return this.combos.get(id);
  }

  /**
   * A combo already present is left untouched. Otherwise each pair is copied with the entry blob
   * it references when other has that blob; the pair is kept even when its blob is missing.
   */
  private void mergeCombo(RegDomainCache other, int combo) {
    if (this.combos.containsKey(Integer.toString(combo))) {
      return;
    }

    byte[] data = other.getComboBytes(Integer.valueOf(combo));
    if (data != null) {
      ByteStream s = new ByteStream(data);
      ByteStream lout = new ByteStream();

      while (s.hasRemaining()) {
        int ccode = s.readUnsignedShort();
        int entryId = s.readInt();

        String key = Integer.toString(entryId);
        byte[] entryData = other.entries.get(key);
        if (entryData != null) {
          this.entries.put(key, entryData);
        }
        lout.writeShort(ccode);
        lout.writeInt(entryId);
      }
      data = lout.toByteArray();

      // Combo 0 is stored under a fresh CRC of the rebuilt bytes; any other id is kept as given.
      String key = Integer.toString((combo == 0) ? ByteUtil.crc32(data) : combo);

      if (!(this.combos.containsKey(key))) {
        this.combos.put(key, data);
        this.dirty = true;
      }
    } else {
      logWarn("No regulatory domain entries found for CRC ID " + combo);
    }
  }

  /**
   * Starts with the first device's channels keyed by channelKey; for each further device, drops
   * the keys it lacks and lowers maxPower to the smaller value. Example: if device A allows a
   * channel at power 20 and device B at 17, the result holds it at 17. A device without data
   * empties the result, and an empty device list gives an empty list.
   */
  public List<RegdomainChannelEntry> intersectChannels(List<Device> devices, String ccode) {
    HashMap<Integer, RegdomainChannelEntry> combo = new HashMap<Integer, RegdomainChannelEntry>();

    if (devices.size() > 0) {
      List<RegdomainChannelEntry> l = getRegDomainEntries(devices.get(0), ccode);
      if (l != null) {
        for (RegdomainChannelEntry rce : l) {
          combo.put(Integer.valueOf(channelKey(rce)), rce);
        }

        if (devices.size() > 1) {
          for (int i = 1; i < devices.size(); i++) {
            List<RegdomainChannelEntry> ll = getRegDomainEntries(devices.get(i), ccode);
            if (ll == null) {
              combo.clear();
              break;
            }
            HashMap<Integer, RegdomainChannelEntry> llMap = new HashMap<>();
            for (RegdomainChannelEntry rce : ll) {
              llMap.put(Integer.valueOf(channelKey(rce)), rce);
            }

            combo.keySet().removeIf((key) -> (!(llMap.containsKey(key))));

            // Stops early once no common channel is left.
            if (combo.keySet().size() == 0) {
              break;
            }
            for (Integer key : combo.keySet()) {
              RegdomainChannelEntry rce = combo.get(key);
              RegdomainChannelEntry rceLlKey = llMap.get(key);
              if (rceLlKey.maxPower < rce.maxPower) {
                rce.maxPower = rceLlKey.maxPower;
              }
            }
          }
        }
      }
    }
    List result = new ArrayList();
    result.addAll(combo.values());
    return result;
  }

  /**
   * Channels match on control and center frequency, channel width and IEEE mode; maxPower is left
   * out so the same channel at different powers still matches.
   */
  private int channelKey(RegdomainChannelEntry rce) {
    return new HashCodeBuilder()
      .append(rce.controlFrequency)
      .append(rce.centerFrequency)
      .append(rce.channelWidth)
      .append(rce.ieeeModeType)
      .toHashCode();
  }

  private static void logDebug(String log) {
    Loggers.confLog.debug(log);
  }

  private static void logWarn(String log) {
    Loggers.confLog.warn(log);
  }
}
