/*
 * Queues items of type T for a subclass, which adds them with enqueue and handles them in process,
 * while a TickRunnable bound to this worker runs every 50 ms on a single named scheduler thread.
 * reset clears the paused flag and starts that schedule. close sets paused so that later items are
 * dropped, waits up to an hour for the queue to empty, then shuts the scheduler down and waits up
 * to five minutes for it to finish.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class PeriodicQueueWorker<T> extends NoOpModelListener
{ 
  final BlockingQueue<T> queue = new LinkedBlockingQueue<T>(); 
  private Runnable tick = new TickRunnable(this); 
  private ScheduledExecutorService scheduler;  
  private AirControlServer context;
  private String threadName = "";  
  protected boolean paused = false;

  public PeriodicQueueWorker(AirControlServer context)
  {
    this.context = context;
  }

  public void reset()
  {
    paused = false;
    startScheduler();
  }
  
  public void onResumed()
  {}
  
  public void close()
  {
    paused = true;
    shutdownScheduler();
  }
  
  public AirControlServer getContext() {
    return context;
  }
  
  protected void setThreadName(String threadName) 
  {
    this.threadName = threadName;
  } 
  
  protected abstract void process(T item);
  
  protected void enqueue(T item)
  {
    // Items enqueued while paused are silently dropped.
    synchronized(queue){
      if(!paused)
        queue.add(item);
    }
  }
  
  private void startScheduler()
  {
    // A new one-thread pool is made only when none exists or the old one has fully terminated;
    // otherwise the existing pool is reused.
    if(scheduler == null || scheduler.isTerminated())
      scheduler = Executors.newScheduledThreadPool(1, new NamedThreadFactory(threadName));
        
    scheduler.scheduleAtFixedRate(tick, 50, 50, TimeUnit.MILLISECONDS);
  }
  
  private void shutdownScheduler() 
  {
    if(scheduler != null){
      try
      {
        // 3600000 ms gives the queue up to one hour to drain before shutdown.
        remove(3600000);
        scheduler.shutdown();
        scheduler.awaitTermination(5,TimeUnit.MINUTES);
      }
      catch(InterruptedException e)
      {
        // The interrupt is logged and close returns normally.
        Loggers.statsTrackerLog.error("Scheduler waiting is terminated.", e);
      }
    }
  }
  
  public void remove(int milis){
    try {
      long sleep = 50;
      long count = milis / sleep;
      // Polls every 50 ms, at most milis / 50 times, so 3600000 allows 72000 checks; it stops
      // early once the queue is empty, and any exception ends the wait silently.
      for(int ii = 0; !queue.isEmpty() && ii < count; ii++){
        Thread.sleep(sleep);
      }
    } catch(Exception e){}
  }
}
