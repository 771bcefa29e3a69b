/*
 * Turns an Integer alert type into its severity label; a non-Integer value throws
 * ClassCastException.
 */
package unnamed;

final class SeverityFormatter
  implements ValueFormatter
{
  public String formatValue(Object value)
  {
    return AlertItem.SEVERITY_LABELS[((Integer)value).intValue()];
  }
}
