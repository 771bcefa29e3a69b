/*
 * Runs delayed Runnables on one background thread, which starts when the single instance is first
 * created. Callers add tasks through schedule or scheduleUnique, which append to the shared list
 * under the instance lock and wake the thread. The loop removes every due task under the lock,
 * runs them outside it, and otherwise waits until the earliest pending time or one hour.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class TaskScheduler implements Runnable
{
  private static TaskScheduler instance = null;
  private List<ScheduledTask> tasks = new ArrayList<ScheduledTask>();
  private Thread thread = null;
  
  private TaskScheduler()
  {
    instance = this;
    thread = new Thread(this);
    thread.start();
  }
  
  public static TaskScheduler getInstance()
  {
    if(instance == null) new TaskScheduler();
    return instance;
  }
  
  public void run()
  {
    Thread.currentThread().setName("BasicScheduler");
    
    while(true)
    {
      List<Runnable> run = new ArrayList<Runnable>();
      
      long timeout = Long.MAX_VALUE;
      
      synchronized (this)
      {
        long now = System.currentTimeMillis();
        
        for(int i = 0; i < tasks.size(); i++)
        {
          ScheduledTask tt = tasks.get(i);
          
          if(tt.runAt <= now)
          {
            // Removing shifts later tasks down, so i-- keeps the next one from being skipped.
            tasks.remove(i--);
            run.add(tt.task);
          }
          else timeout = Math.min(tt.runAt, timeout);
        }
      }
      
      if(run.size() != 0)
      {
        // Tasks run outside the lock, and a task that throws is logged without stopping the loop.
        for(Runnable tt : run)
        {
          try
          {
            tt.run();
          }
          catch(Throwable e)
          {
            e.printStackTrace();
            log("ex while executing scheduled runner " + e );
          }
        }
      }
      else
      {
        //sleep or until notified!      
        try
        {
          if(timeout != Long.MAX_VALUE)
            timeout = Math.max(0, timeout - System.currentTimeMillis());
          else timeout = 60 * 60 * 1000;
          
          synchronized (this)
          {
            // Recomputing under the lock catches tasks added since the scan; a task due in 200 ms
            // cuts an hour-long wait to 200.
            for(ScheduledTask tt : tasks) timeout = Math.min(tt.runAt - System.currentTimeMillis(), timeout);
            // The 1 ms floor avoids wait(0), which would block until notified.
            wait(Math.max(1, timeout));
          }
        }
        catch(InterruptedException e)
        {        
        }
      }
    }
  }
  
  public void schedule(Runnable run, int delay)
  {
    // The delay is in milliseconds from now, and a null group always adds.
    scheduleUnique(run, System.currentTimeMillis() + delay, null);
  }
  
  public boolean scheduleUnique(Runnable run, long at, String group)
  {
    synchronized (this)
    {
      // Returns false without adding when a pending task already carries the same group.
      if(group != null)
      {
        for(ScheduledTask tt : tasks)
        {
          if(tt.tag != null && tt.tag.equals(group))
            return false;
        }
      }
      tasks.add(new ScheduledTask(run, at, group));
      notifyAll();
    }
    return true;
  }
  
  private static void log(String message)
  {
    System.out.println(message);
  }
}
