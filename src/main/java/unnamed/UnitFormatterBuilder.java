/*
 * Gathers formatter settings through chained with-methods and copies them into a new UnitFormatter
 * in build, which parses the raw range triples only when withRanges was called.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public class UnitFormatterBuilder
{
  private List<Integer> values;
  private List<String> labels;
  private boolean enabled = true;
  private boolean optional = false;
  private boolean readOnly;
  private boolean fixedWidth = true;
  private int offset = 0;
  private int limit = 100000;
  private int scale;
  private Object[] rawRanges;

  /**
   * Without withRanges, ranges stays null. build copies every setting, so defaults that are never
   * overridden take effect. Each call makes a new formatter, but the values and labels lists are
   * the same objects in the builder and in every formatter it builds.
   */
  public UnitFormatter build()
  {
    UnitFormatter formatter;
    if(rawRanges != null){
      formatter = new UnitFormatter(rawRanges);
    } else {
      formatter = new UnitFormatter();
    }
    formatter.values = this.values;
    formatter.labels = this.labels;
    formatter.enabled = this.enabled;
    formatter.optional = this.optional;
    formatter.readOnly = this.readOnly;
    formatter.fixedWidth = this.fixedWidth;
    formatter.offset = this.offset;
    formatter.limit = this.limit;
    formatter.scale = this.scale;
    
    return formatter;
  }
 
  /**
   * Arrays.asList wraps the array without copying it, so later writes to that array show in the
   * list; a null array throws NullPointerException.
   */
  public UnitFormatterBuilder withValues(Integer[] values){
    this.values = Arrays.asList(values);
    return this;
  }
  
  public UnitFormatterBuilder withLabels(String[] labels){
    this.labels = Arrays.asList(labels);
    return this;
  }
  
  public UnitFormatterBuilder withEnabled(boolean enabled){
    this.enabled = enabled;
    return this;
  }
  
  public UnitFormatterBuilder withOptional(boolean optional){
    this.optional = optional;
    return this;
  }  
  
  public UnitFormatterBuilder withReadOnly(boolean readOnly){
    this.readOnly = readOnly;
    return this;
  }
  
  public UnitFormatterBuilder withFixedWidth(boolean fixedWidth){
    this.fixedWidth = fixedWidth;
    return this;
  }
  
  public UnitFormatterBuilder withOffset(int offset){
    this.offset = offset;
    return this;
  }
  
  public UnitFormatterBuilder withLimit(int limit){
    this.limit = limit;
    return this;
  }
  
  public UnitFormatterBuilder withScale(int scale){
    this.scale = scale;
    return this;
  }
  
  /**
   * The array is kept as given and parsed only in build, so changes made before then take effect.
   */
  public UnitFormatterBuilder withRanges(Object[] rawRanges){
    this.rawRanges = rawRanges;
    return this;
  }
  
  public List<Integer> getValues()
  {
    return values;
  }

  public List<String> getLabels()
  {
    return labels;
  }

  public boolean isEnabled()
  {
    return enabled;
  }

  public boolean isReadOnly()
  {
    return readOnly;
  }

  public boolean isFixedWidth()
  {
    return fixedWidth;
  }

  public int getOffset()
  {
    return offset;
  }

  public int getLimit()
  {
    return limit;
  }

  public int getScale()
  {
    return scale;
  }
}
