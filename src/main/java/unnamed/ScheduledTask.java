/*
 * Holds a Runnable together with the time it should run at and a tag.
 */
package unnamed;

class ScheduledTask
{
  public Runnable task;
  public long runAt;
  public String tag;
  
  public ScheduledTask(Runnable run, long runAt, String tag)
  {
    this.task = run;
    this.runAt = runAt;
    this.tag = tag;
  }
}
