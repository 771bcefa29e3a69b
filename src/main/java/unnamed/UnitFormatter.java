/*
 * Turns numbers into text with unit names, maps integer codes to labels, and parses such text
 * back. A formatter may hold ranges, which populate builds from triples of upper bound, divisor
 * and unit name, as well as parallel values and labels lists. The format methods walk the ranges
 * in order and use the first one whose bound is above the value. Shared instances come from the
 * varargs constructor or from UnitFormatterBuilder, and a BinaryCodec saves and loads the fields
 * by field number.
 */
package unnamed;

import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.ac.model.nodes.PlaceableNode;

import java.util.ArrayList;
import java.util.List;

public class UnitFormatter
    implements
      ValueFormatter,
      BinarySerializable
{
  /**
   * Bound of the last range in most formatters here; as it is Long.MAX_VALUE, every smaller value
   * falls into that range.
   */
  public static long MAX = Long.MAX_VALUE;
  /**
   * A single triple gives one range up to MAX with divisor 1, so formatLong prints the value
   * unchanged with its unit, e.g. 42 on PERCENT gives "42 %".
   */
  public static final UnitFormatter SECONDS = new UnitFormatter(new Object[]{MAX,1,"seconds"});
  public static final UnitFormatter PERCENT = new UnitFormatter(new Object[]{MAX,1,"%"});
  /**
   * Built without withRanges, so ranges stays null and hasRanges is false; such formatters are
   * used through labelFor, formatValue and parseValue, because the range-walking methods iterate
   * ranges directly.
   */
  public static final UnitFormatter STATUS_FORMAT = new UnitFormatterBuilder().withScale(2).withLabels(HardwareItem.STATUS_NAMES).withValues(HardwareItem.STATUS_VALUES).build();
  public static final UnitFormatter IF_STATUS_FORMAT = new UnitFormatterBuilder().withLabels(HardwareItem.IFSTATUS_NAMES).withValues(HardwareItem.IFSTATUS_VALUES).build();
  public static final UnitFormatter UNMS_STATUS_FORMAT = new UnitFormatterBuilder().withScale(1).withLabels(HardwareItem.UNMS_STATUS_NAMES).withValues(HardwareItem.UNMS_STATUS_VALUES).build();
  /**
   * Values below 1024 fall into KB with divisor 1 and larger ones into MB with divisor 1024:
   * formatLong(500) gives "500 KB", and valueForUnit(2, "MB") gives 2048.
   */
  public static final UnitFormatter BYTES_FORMAT = new UnitFormatterBuilder().withRanges(new Object[]{1024,1,"KB",MAX,1024,"MB"}).withScale(24576).build();
  /**
   * With these ranges, 90 is at least 60 and below the second bound of 3600, so it falls into
   * the min range with divisor 60.
   */
  public static final UnitFormatter DURATION_FORMAT = new UnitFormatterBuilder().withRanges(new Object[]{60,1,"sec",3600,60,"min",MAX,3600,"hrs"}).withScale(13500).build();
  public static final UnitFormatter NONE = new UnitFormatter(new Object[]{MAX,1,""});
  public static final UnitFormatter BOOL_FORMAT = new UnitFormatterBuilder().withEnabled(false).build();
  public static final UnitFormatter WMODE_FORMAT = new UnitFormatterBuilder().withValues(HardwareItem.WMODES).withLabels(HardwareItem.WMODE_NAMES).withScale(3).build();
  public static final UnitFormatter DBM_FORMAT = new UnitFormatterBuilder().withRanges(new Object[]{MAX,1,"dBm"}).withReadOnly(true).withFixedWidth(false).withOffset(-120).withLimit(1).withScale(-65).build();
  public static final UnitFormatter DB_FORMAT = new UnitFormatterBuilder().withRanges(new Object[]{MAX,1,"dB"}).withFixedWidth(false).withOffset(0).withLimit(40).withScale(15).build();
  public static final UnitFormatter RAW = new UnitFormatter(new Object[]{MAX,1,""});
  public static final UnitFormatter ENABLED_FORMAT = new UnitFormatterBuilder().withValues(ResetReasonProperty.REASON_FLAGS).withLabels(ResetReasonProperty.REASON_NAMES).withScale(2).withOptional(true).build();
  public static final UnitFormatter MODE_FORMAT = new UnitFormatterBuilder().withValues(EnabledFlagProperty.OPTIONS).withLabels(EnabledFlagProperty.LABELS).withScale(1).build();
  public static final UnitFormatter RATE_FORMAT = new UnitFormatterBuilder().withRanges(new Object[]{1000000,1000,"Kbps",MAX,1000000,"Mbps"}).withScale(50000).build();
  public static final UnitFormatter FREQUENCY_FORMAT = new UnitFormatterBuilder().withRanges(new Object[]{MAX,1,"MHz"}).withScale(2412).build();
  public static final UnitFormatter RATE_LIMIT_FORMAT = new UnitFormatterBuilder().withRanges(new Object[]{1000000,1000,"Kbps",MAX,1000000,"Mbps"}).withScale(65000).build();
  public static final UnitFormatter ITEM_FORMAT = new UnitFormatterBuilder().withValues(LanSpeedProperty.LAN_SPEED_CODES).withLabels(LanSpeedProperty.LAN_SPEED_NAMES).build();
  public static final UnitFormatter OPTION_FORMAT = new UnitFormatterBuilder().withValues(WirelessModeProperty.MODE_CODES).withLabels(WirelessModeProperty.MODE_NAMES).withScale(0).build();
  public static final UnitFormatter CHOICE_FORMAT = new UnitFormatterBuilder().withValues(DuplexProperty.DUPLEX_VALUES).withLabels(DuplexProperty.DUPLEX_LABELS).build();
  public static final UnitFormatter TOGGLE_FORMAT = new UnitFormatterBuilder().withValues(RadioStateProperty.STATE_CODES).withLabels(RadioStateProperty.STATE_NAMES).build();
  /**
   * Has both ranges and labels, so isNumeric is false and parseValue takes the label branch.
   */
  public static final UnitFormatter RATIO_FORMAT = new UnitFormatterBuilder().withOffset(0).withRanges(new Object[]{MAX,1,"x"}).withValues(MimoModeProperty.MIMO_CODES).withLabels(MimoModeProperty.MIMO_NAMES).build();
  public static final UnitFormatter LENGTH_FORMAT = new UnitFormatter(new Object[]{MAX,1,"m"});
  public static final UnitFormatter DBM_PLAIN_FORMAT = new UnitFormatter(new Object[]{MAX,1,"dBm"});
  public static final UnitFormatter CHANNEL_FORMAT = new UnitFormatterBuilder().withLimit(1).withOffset(0).withValues(AppConstants.ON_OFF_VALUES).withLabels(AppConstants.ON_OFF_LABELS).build();
  public static final UnitFormatter MEMBERSHIP_FORMAT = new UnitFormatterBuilder().withValues(HardwareItem.MEMBERSHIP_TYPES).withLabels(HardwareItem.MEMBERSHIP_NAMES).build();
  public static final UnitFormatter NETMODE_FORMAT = new UnitFormatterBuilder().withValues(HardwareItem.NETMODES).withLabels(HardwareItem.NETMODE_NAMES).withScale(0).build();
  /**
   * Bounds beyond the int range need long literals, which populate accepts alongside Integer.
   * formatLong(1000000) falls into the first range and prints 1000000 / 1024 as "976 KB".
   */
  public static final UnitFormatter SIZE_FORMAT = new UnitFormatterBuilder().withRanges(new Object[]{
      1048576,1024,"KB",
      1073741824L,1048576,"MB",
      1099511627776L,1073741824L,"GB",
      MAX,1099511627776L,"TB"}).withScale(851968).build();
  public static final UnitFormatter UPLINK_FORMAT = new UnitFormatterBuilder().withLabels(PlaceableNode.UPLINK_TYPE_NAMES).withValues(PlaceableNode.UPLINK_TYPES).build();
  @Deprecated
  public static final UnitFormatter NAT_FORMAT = new UnitFormatterBuilder().withValues(new Integer[]{0,1}).withLabels(HardwareItem.NAT_NAMES).withScale(0).build();
  /**
   * getEditorType returns TYPE_1 when enabled and TYPE_3 otherwise.
   */
  public static final int TYPE_1 = 1;
  public static final int TYPE_2 = 2;
  public static final int TYPE_3 = 3;
  public List<SubUnit> ranges;
  /**
   * formatLong falls back to this range for values below no bound, e.g. Long.MAX_VALUE against a
   * MAX bound.
   */
  private SubUnit lastRange;
  /**
   * Codes and labels are matched by position: with values [0, 1] and labels ["off", "on"], code 1
   * maps to "on".
   */
  public List<Integer> values;
  public List<String> labels;
  public boolean enabled = true;
  public boolean optional = false;
  public boolean readOnly;
  public boolean fixedWidth = true;
  public int offset = 0;
  public int limit = 100000;
  public int scale;
  /** The first tick step of a chart axis in these units; the axis fits it to its height. */
  public float step = 1;
  private static final int SECONDS_PER_DAY = 86400;

  public UnitFormatter()
  {}
  
  /**
   * Formats a duration, given in seconds. E.g. 3600 seconds would get formatted as "01:00:00".
   * 
   * @param seconds The seconds.
   * @return The formatted duration value.
   */
  public static String formatDuration(int seconds) {
    // Each division takes the whole units and each modulo keeps the remainder for the next unit:
    // 90061 gives 1 day, 1 hour, 1 minute and 1 second, printed as "1 day 01:01:01".
    int days = seconds / SECONDS_PER_DAY;
    seconds %= SECONDS_PER_DAY;
    
    int hours = seconds / 3600;
    seconds %= 3600;
    
    int minutes = seconds / 60;
    seconds %= 60;
    
    String result = "";

    result += days > 0 ? (days + (days == 1 ? " day " : " days ")) : "";
    // %2s right-aligns the number in two characters and the padding spaces become zeros, so 5
    // becomes "05".
    result += String.format("%2s", hours + "").replace(' ', '0') + ":";
    result += String.format("%2s", minutes + "").replace(' ', '0') + ":";
    result += String.format("%2s", seconds + "").replace(' ', '0');

    return result;
  }

  public UnitFormatter(Object... ranges)
  {
    populate(ranges);
  }

  /**
   * Returns the number text and the unit name as two entries, or null when no bound is above the
   * value.
   */
  public String[] formatParts(int value)
  {
    for (SubUnit range : ranges)
      if (value < range.till)
        if (range.hidden)
        {
          double converted = range.convert((double) value);
          return new String[]{range.getFormat().format(converted),range.name};
        }
        else
          return new String[]{"" + value / range.divisor,range.name};
    return null;
  }

  /**
   * Returns "" when there is no values list or the code is not in it.
   */
  public String labelFor(Object object)
  {
    if (values != null)
    {
      int indexOf = 0;

      try
      {
        // A null or non-Integer argument fails here; the error is logged and code 0 is looked up
        // instead.
        indexOf = (Integer)object;
      }
      catch(Exception e)
      {
        Loggers.uiLog.error("Incorrect value",e);
      }

      indexOf = values.indexOf(indexOf);

      if (indexOf > -1)
        return labels.get(indexOf);
    }
    return "";
  }

  /**
   * Multiplies by the divisor of the named unit and truncates, so 1.5 MB on BYTES_FORMAT gives
   * 1536; -1 means no unit has that name.
   */
  public int valueForUnit(float amount, String name)
  {
    for (SubUnit range : ranges)
      if (range.name.equals(name)) 
        return (int)(amount * range.divisor);

    return -1;
  }

  public String formatInt(int value)
  {
    for (SubUnit range : ranges)
    {
      if (value < range.till)
        if (range.hidden)
        {
          double converted = range.convert((double) value);
          return range.getFormat().format(converted) + " " + range.name;
        }
        else
          return "" + Math.round(value / range.divisor) + " " + range.name;
    }
    return "";
  }

  public String formatFloat(float value)
  {
    for (SubUnit range : ranges)
    {
      if (value < range.till)

        if (range.hidden)
        {
          double converted = range.convert(value);
          return range.getFormat().format(converted) + " " + range.name;
        }
        else
          return "" + value / range.divisor + " " + range.name;
    }
    return "";
  }

  /**
   * Chooses the branch by index rather than by hidden: the first range prints a whole division,
   * and later ranges go through convert and the range's format.
   */
  public String formatLong(long value)
  {
    for (SubUnit range : ranges)
    {
      // The lastRange check lets values at or above the last bound still format with the last
      // range.
      if (value < range.till || range == lastRange)
        if (range.index == 0)
          return "" + value / range.divisor + " " + range.name;
        else
        {
          double converted = range.convert(value);
          return range.getFormat().format(converted) + " " + range.name;
        }
    }
    return "";
  }

  /**
   * Uses the value directly as an index into labels and ignores values; an index outside labels
   * gives null.
   */
  @Override
  public String formatValue(Object value)
  {
    int number = (Integer)value;
    if (number >= 0 & number < labels.size())
      return labels.get(number);
    return null;
  }

  public boolean hasRanges()
  {
    return ranges != null;
  }

  public boolean hasLabels()
  {
    return labels != null;
  }

  // values shown as plain numbers with a unit, not as labels
  public boolean isNumeric()
  {
    return ranges != null && labels == null;
  }

  /**
   * Both expect ranges to be non-null and non-empty.
   */
  public SubUnit firstRange()
  {
    return ranges.get(0);
  }

  public SubUnit lastRange()
  {
    return ranges.get(ranges.size() - 1);
  }

  public String[] unitNames()
  {
    String[] names = new String[ranges.size()];
    int row = 0;
    for (SubUnit range : ranges)
      names[row++] = range.name;
    return names;
  }

  /**
   * Labels take precedence over ranges; with neither, the string comes back unchanged.
   */
  public Object parseValue(String string)
  {
    if (labels != null)
    {
      int count = 0;
      for (String label : labels)
      {
        // Matching ignores case, and the value at the same position is returned; no match gives
        // null.
        if (label.equalsIgnoreCase(string))
          return values.get(count);
        count++;
      }
      return null;
    }
    else if (ranges != null)
    {
      // A unit suffix picks the range that parses the text; otherwise Integer.valueOf throws
      // NumberFormatException unless the string is a plain integer.
      SubUnit range = rangeForUnit(string);
      if (range != null)
        return range.parseValue(string);
      return Integer.valueOf(string);
    }
    return string;
  }

  public int getEditorType()
  {
    return enabled ? TYPE_1 : TYPE_3;
  }

  /**
   * The first range whose name ends the string wins, so range order settles overlaps, and a range
   * named with the empty string, as in NONE and RAW, matches any input.
   */
  public SubUnit rangeForUnit(String name)
  {
    if (ranges == null)
    {
      Loggers.debugLog.debug("oooops");
    }
    for (SubUnit range : ranges)
      if (name.endsWith(range.name))
        return range;
    return null;
  }

  /**
   * The field numbers must match loadFromBinary; optional and step are not written.
   */
  @Override
  public void saveAsBinary(BinaryCodec generator)
  {
    generator.writeField(ranges,1);
    generator.writeField(lastRange,2);
    generator.writeField(values,4);
    generator.writeField(labels,5);
    generator.writeBoolean(enabled,6);
    generator.writeBoolean(readOnly,7);
    generator.writeBoolean(fixedWidth,8);
    generator.writeInt(offset,9);
    generator.writeInt(limit,10);
    generator.writeInt(scale,11);
  }

  /**
   * The stored lastRange is read back as it is instead of being recomputed from ranges.
   */
  @Override
  public void loadFromBinary(BinaryCodec load)
  {
    this.ranges = (List<SubUnit>) load.readField(1);
    this.lastRange = (SubUnit) load.readField(2);
    this.values = (List<Integer>) load.readField(4);
    this.labels = (List<String>) load.readField(5);
    this.enabled = load.readBoolean(6);
    this.readOnly = load.readBoolean(7);
    this.fixedWidth = load.readBoolean(8);
    this.offset = load.readInt(9);
    this.limit = load.readInt(10);
    this.scale = load.readInt(11);
  }
  
  SubUnit newRange(){
    return new SubUnit();
  }

  /**
   * Needs a non-empty array whose length is a multiple of three, with Integer or Long bounds and
   * divisors and String names. Because the format methods take the first bound above the value,
   * bounds must ascend for the later units to be reached.
   */
  private void populate(Object[] ranges)
  {
    this.ranges = new ArrayList<SubUnit>(ranges.length / 3);
    // each range takes three entries: upper bound, divisor, unit name
    for (int ii = 0; ii < ranges.length; )
    {
      SubUnit range = newRange();
      this.ranges.add(range);
      // index holds the triple's start position, 0, 3, 6 and so on, so only the first range has 0,
      // which is what formatLong checks.
      range.index = ii;
      Object value = ranges[ii];
      ii += 1;
      Object divisor = ranges[ii];
      ii += 1;

      if (value instanceof Integer)
        range.till = (Integer)value;
      else
        range.till = (Long)value;

      if (divisor instanceof Integer)
        range.divisor = (Integer)divisor;
      else
        range.divisor = (Long)divisor;

      range.name = (String)ranges[ii];
      ii += 1;
      range.hidden = ii != 0;
    }

    lastRange = this.ranges.get(this.ranges.size() - 1);
  }
}
