/*
 * Runs a speed task. It opens a fresh ordered entry set and gives each item that has not failed
 * new entries and watchers chosen by the task type. Those items start only after all of them are
 * prepared, then the task's test loop runs. Afterwards the shared entry set and every item's
 * entries are set to null, failed items included.
 */
package unnamed;

import com.alvavia.ac.model.tasks.SpeedTask;
import com.alvavia.ac.model.tasks.SpeedTask.StItem;
import com.alvavia.tools.dbgen.generator.statistics.values.FieldValueGenerator;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class SpeedTaskRunner
{

   private SpeedTask task;

   public SpeedTaskRunner(SpeedTask task)
   {
      this.task = task;
   }

   public void run()
   {
      // LinkedHashSet keeps results in insertion order and drops duplicates.
      task.setNewEntries(new LinkedHashSet<>());

      prepareItems();

      task.runTestLoop();

      // Nulled only after runTestLoop returns.
      task.setNewEntries(null);
      for (StItem item : task.getItems())
      {
         item.setEntries(null);
      }
   }

   private void prepareItems()
   {
      List<StItem> iss = task.getItems();
      for (StItem i : iss)
      {
         // Failed items get no watchers here and are filtered out again before they start.
         if (i.isFailed())
            continue;
         i.setEntries(new ArrayList<>());
         i.watchers = new ArrayList<>();
         i.watcherFinished = false;
         // Type 3 gets only the upload watcher, type 2 only the download watcher, and any other
         // value gets both.
         int type = task.getType();
         if (type == 3)
            addUploadWatcher(i);
         else if (type == 2)
            addDownloadWatcher(i);
         else
            addBothWatchers(i);
      }

      // Started in a separate pass, so no item runs before every item has its watchers.
      iss.stream().filter(i -> !i.isFailed()).forEach((i) -> task.runItem(i));
   }

   private void addUploadWatcher(StItem i)
   {
      FieldValueGenerator valueGenerator = new FieldValueGenerator("", 10.0, 20.0, 30.0, 0.0, 1.5);
      // Index 1 marks upload output lines as "[1]"; the download watcher uses 2.
      SpeedWatcher watcher = new SpeedWatcher(1, task, i, valueGenerator);
      watcher.setUpload(true);
      i.watchers.add(watcher);
      i.setItemStatus(1);
   }

   private void addDownloadWatcher(StItem i)
   {
      FieldValueGenerator valueGenerator = new FieldValueGenerator("", 30.0, 50.0, 30.0, 0.0, 2.5);
      SpeedWatcher watcher = new SpeedWatcher(2, task, i, valueGenerator);
      watcher.setUpload(false);
      i.watchers.add(watcher);
      i.setItemStatus(1);
   }

   private void addBothWatchers(StItem i)
   {
      // Upload is added first, so it sits at index 0 of the item's watcher list and download at
      // index 1.
      addUploadWatcher(i);
      addDownloadWatcher(i);
   }
}
