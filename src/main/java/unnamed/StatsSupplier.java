/*
 * Declares a single method that returns a StatsSnapshot of counters.
 */
package unnamed;

public interface StatsSupplier
{
  StatsSnapshot getStats();
}
