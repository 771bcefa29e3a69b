/*
 * Runs tasks through the parent TaskExecutor, with two changes. When DemoTaskVisitor's handlers
 * throw UnsupportedTaskException, executeTaskForCurrentUser catches it and turns it into a
 * finished task with a message. Ping and speed tasks run on local runners whose processes generate
 * reply and bandwidth lines instead of contacting devices. runTask names the thread after the task
 * while it runs, then restores the old name.
 */
package unnamed;

import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.ac.model.tasks.PingTask;
import com.alvavia.ac.model.tasks.SpeedTask;
import com.alvavia.ac.model.tasks.TaskMessage;

public class DemoTaskExecutor extends TaskExecutor
{

   public DemoTaskExecutor(AirControlServer node)
   {
      super(node);
   }

   @Override
   public LocalizedMessage executeTaskForCurrentUser(AbstractTask task, boolean checkBusy)
   {
      try
      {
         return super.executeTaskForCurrentUser(task, checkBusy);
      } catch (UnsupportedTaskException e)
      {
         // The message pairs the fixed error key with the type name the handler gave, such as
         // "RebootTask", and goes both to the task and to the caller.
         TaskMessage message = new TaskMessage(e.getErrorKey(), e.getTaskType());
         task.finishTask(5, message);
         AirControlServer n = getNode();
         // Reassign only when the task's node is still in the model, so a task already removed is
         // not put back.
         if (n.getNodeById(task.id) != null)
            n.assignTask(task, n.getCurrentUser());
         return message;
      }
   }

   @Override protected void runTask(AbstractTask task)
   {
      // Saved so that the finally block can restore it after the thread is renamed to the task
      // title.
      String oldThreadName = Thread.currentThread().getName();

      // The title reads as node name, " by " starting user, " on " current time, and also appears
      // in the debug log.
      StringBuilder title = new StringBuilder(task.getNodeName());
      title.append(" by ").append(task.getStartedByUser());
      title.append(" on ").append(TimeUtil.formatTimestampWith(TimeUtil.nowSeconds(), TimeUtil.DATE_TIME_FORMAT));
      AirControlServer n = getNode();
      n.logDebug("executing task " + title);
      try
      {
         Thread.currentThread().setName(title.toString());
         // Ping and speed tasks use the local runners; every other task type runs its own
         // execute().
         if (task instanceof PingTask)
         {
            new PingTaskRunner((PingTask) task).run();
         } else if (task instanceof SpeedTask)
         {
            new SpeedTaskRunner((SpeedTask) task).run();
         } else
         {
            task.execute();
         }
      } finally
      {
         // Runs even when the task throws, so the task always moves to the finished tasks group
         // and the thread name is always reset.
         if (n.getNodeById(task.id) != null)
            n.expandNodeRange(task, n.getFinishedTasksGroup());
         Thread.currentThread().setName(oldThreadName);
      }
   }

   /**
    * Each call returns a new visitor bound to this executor, giving it access to the node's server
    * settings.
    */
   @Override protected TaskStartVisitor createResultFactory()
   {
      return new DemoTaskVisitor(this);
   }
}
