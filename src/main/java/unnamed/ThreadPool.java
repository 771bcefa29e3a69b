/*
 * Hands each task to an idle PoolWorker or to a newly created one. busyCount rises when a worker
 * is created or goes idle, and falls when a task is assigned. Workers synchronize on this object,
 * the same monitor as its synchronized methods, so idle scans and idle transitions don't
 * interleave.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ThreadPool
{
  protected int maxSize = 150;
  protected List<PoolWorker> workers = new ArrayList<PoolWorker>();
  protected volatile int busyCount = 0; 

  public synchronized void removeWorker(PoolWorker worker)
  {
    workers.remove(worker);
  }

  public synchronized boolean hasFreeSlot(PoolWorker worker)
  {
    // maxSize is checked only when a worker finishes; getWorker creates workers regardless of it.
    if(workers.size() >= maxSize)
    {
      return false;
    }
    return true;
  }

  public ThreadPool(int maxSize)
  {
    this.maxSize = maxSize;
  }

  public synchronized void decrementBusy()
  {
    --busyCount;
  }

  public synchronized void incrementBusy()
  {
    ++busyCount;
  }

  public synchronized void execute(Runnable run)
  {
    getWorker().assign(run);
  }

  protected synchronized PoolWorker getWorker()
  {
    for (PoolWorker tt: workers)
    {
      if (tt.idle)
      {
        return tt;
      }
    }
    return createWorker();
  }

  protected synchronized PoolWorker createWorker()
  {
    PoolWorker tt = new PoolWorker();
    tt.thread = new Thread(tt);
    tt.pool = this;
    tt.idle = true;
    // Numbers come from the current list size, so they can repeat after workers are removed.
    tt.number = workers.size();
    workers.add(tt);
    ++busyCount;
    return tt;
  }

  public int getMaxSize()
  {
    return maxSize;
  }

  public void setMaxSize(int max)
  {
    this.maxSize = max;
  }

  public synchronized int getBusyCount()
  {
    return busyCount;
  }
  
  public synchronized int getWorkerCount()
  {
    return workers.size();
  }

  public synchronized boolean isBusy()
  {
    return busyCount != 0;
  }
  
  static void logDebug(String message)
  {
    Loggers.LIBRARY_LOG.debug(message);
  }
}
