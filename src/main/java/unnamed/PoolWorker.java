/*
 * Runs one assigned task at a time on its own thread, then either leaves the pool when it is over
 * maxSize or marks itself idle and sleeps until assign interrupts it with the next task. Idle and
 * removal decisions are made while holding the pool's monitor.
 */
package unnamed;

class PoolWorker implements Runnable
{
  public Thread thread;
  public boolean idle;
  public Runnable task = null;
  public ThreadPool pool;
  public int number;
  boolean stopRequested = false;
  
  public void assign(Runnable task)
  {
    this.task = task;
    pool.decrementBusy();
    idle = false;
    // The first assignment starts the thread; later ones interrupt the idle sleep, and the loop
    // then runs the new task.
    if(thread.isAlive())
    {
      thread.interrupt();

    }
    else
    {
      thread.start();
    }
  }

  public void run()
  {
    while(true)
    {
      try
      {
        Thread.currentThread().setName("BUSY pool thread #" + number);
        task.run(); 
      }
      catch(Throwable t)
      {
        t.printStackTrace();
        ThreadPool.logDebug("WORKER-THREAD: finsihed work with unhandled exception: " + t);
      }

      synchronized(pool)
      {
        if(!pool.hasFreeSlot(this))
        {
          pool.removeWorker(this);
          return;
        }

        idle = true;
        Thread.currentThread().setName("IDLE-pool thread (was " + Thread.currentThread().getName() + ")");

        pool.incrementBusy();
      }
      
      try
      {
        // idle until interrupted by a new assignment
        while(true)
        {
          Thread.sleep(1000L * 1000 * 1000);
        }
      }
      catch(InterruptedException e)
      {
        // With stopRequested set, the interrupt removes the worker instead of running a task.
        if(stopRequested)
        {
          pool.incrementBusy();
          pool.removeWorker(this);
          return;
        } 
      }
    }
  }
  
  @Override
  public String toString()
  {
    return "[Worker: no=" + number + "]";
  }
}
