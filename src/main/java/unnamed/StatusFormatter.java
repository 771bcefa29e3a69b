/*
 * Turns an Integer status code into its HardwareItem.STATUS_NAMES label. A non-Integer or
 * out-of-range value throws.
 */
package unnamed;

import com.alvavia.ac.model.nodes.HardwareItem;

public final class StatusFormatter
  implements ValueFormatter
{
  @Override
  public String formatValue(Object value)
  {
    return HardwareItem.STATUS_NAMES[((Integer)value).intValue()];
  }
}
