/*
 * An iperf client watcher that swaps the real command for a SpeedProcess producing generated
 * bandwidth values. Each sample is recorded in the upload or download position of the item, and
 * any result that comes back is added to the task's entries.
 */
package unnamed;

import com.alvavia.ac.model.nodes.PlaceableNode;
import com.alvavia.ac.model.tasks.SpeedTask;
import com.alvavia.tools.dbgen.generator.statistics.values.FieldValueGenerator;

import java.util.List;

public class SpeedWatcher extends ClientIperfWatcher
{
   /**
    * Shown in brackets at the start of every line its process emits.
    */
   int index;

   private boolean upload;
   FieldValueGenerator valueGenerator;

   SpeedWatcher(int index, SpeedTask task, SpeedTask.StItem entryItem, FieldValueGenerator v)
   {
      super(task, entryItem, null, null, 1, 1, false, null);
      this.index = index;
      this.valueGenerator = v;
   }

   @Override protected void setupCommand(SpeedTask task, PlaceableNode sn, PlaceableNode tn, int serverPort, int clientPort, AbstractServerState cmdCfg)
   {
      // The server port becomes the process's port index, which prints as that value plus one.
      this.process = new SpeedProcess(this, task.getDuration(), item.getElement().getIp(), serverPort);
   }

   @Override public void onSample(String line, int port, int serverPort, List<String> output)
   {
      SpeedResult newItem;

      // Upload samples pass the port as the first argument and download samples as the second,
      // with -1000 in the other position.
      if (this.upload)
         newItem = this.item.recordSample(port, -1000, serverPort);
      else
         newItem = this.item.recordSample(-1000, port, serverPort);

      // A null result adds nothing to the task.
      if (newItem != null)
         task.addEntry(newItem);
   }

   @Override public void finish()
   {
      // The stopped flag makes repeat calls return early, so the process is stopped and logged
      // only once.
      if (stopped)
         return;

      stopped = true;
      logDebug("FINISH WATCHING() called for " + process.getCommand());
      process.stop();

   }

   public void setUpload(boolean upload)
   {
      this.upload = upload;
   }
}
