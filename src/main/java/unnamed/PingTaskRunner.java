package unnamed;

import com.alvavia.ac.model.tasks.PingTask;
import com.alvavia.ac.model.tasks.PingTask.PgItem;
import com.alvavia.lib.tree.Node;

import java.util.ArrayList;

public class PingTaskRunner
{

   private PingTask task;

   public PingTaskRunner(PingTask task)
   {
      this.task = task;
   }

   public void run()
   {
      // Iterates over a copy, so changes to the task's item list during the run do not affect this
      // loop.
      Iterable<PgItem> enabledItems = new ArrayList<PgItem>(task.getItems());
      for (PgItem item : enabledItems)
      {
         // reset the statistics of every item
         item.currMin = -1000;
         item.currMax = -1000;
         item.currAvg = -1000;
         item.lastValue = -1000;
         item.numPinged = 0;
         item.numLost = 0;
         item.sum = 0;
      }
      task.setNewEntries(new ArrayList<>());

      for (PgItem item : enabledItems)
      {

         item.setEntries(new ArrayList<>());
         int pingCount = task.getPingCount();
         // -1000 means ping until stopped; dividing by 5 keeps the count well below
         // Integer.MAX_VALUE.
         if (pingCount == -1000)
            pingCount = Integer.MAX_VALUE / 5;

         item.proc = new PingProcess(pingCount, item.getElement().getIp());

         item.workerThread = new Thread(() ->
         {
            Thread.currentThread().setName("PING process watcher for " + item.element.getNodeName() + " started on " + TimeUtil.formatNow());
            item.proc.start();
            task.watchProcessOutput(item);
         });

         item.setItemStatus(1);
      }
      // Every item is set to status 1 and the change is announced before any worker thread starts.
      task.getModel().updateNode((Node) task);


      for (PgItem item : enabledItems)
         item.workerThread.start();

      // Blocks until the pings end and finishes the task; the items keep their replies as the
      // task's details, and null tells late worker threads to stop queuing results.
      task.awaitAndFinish();
      task.setNewEntries(null);

   }
}
