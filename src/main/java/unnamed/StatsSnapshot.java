/*
 * Mutable public holder of three long byte counters: rx, tx, total.
 */
package unnamed;

public class StatsSnapshot
{
  public long rxBytes;
  public long txBytes;
  public long totalBytes;
}
