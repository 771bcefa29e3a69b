/*
 * Starts tasks on their own threads and moves them from the server's running tasks group to its
 * finished one. executeTask validates the task and resets its status, progress, start time and
 * message. It then places the task under running tasks, applies the result visitor, adds the
 * status updater as listener and starts a thread that calls runTask. runTask renames its thread
 * while task.execute runs. Even on failure, it moves the task to finished tasks and releases its
 * item ids in the shared tracker.
 */
package unnamed;

import com.alvavia.ac.model.nodes.FinishedTasksGroup;
import com.alvavia.ac.model.nodes.User;
import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.ac.model.tasks.DeviceMultiItemTask;
import com.alvavia.ac.model.tasks.NodeTaskItem;
import com.alvavia.ac.model.tasks.SpeedTask;
import com.alvavia.ac.model.tasks.TaskMessage;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public class TaskExecutor {

    /**
     * The server that holds the task groups; TaskStatusUpdater also sends its batches through it.
     */
    AirControlServer node;

    /**
     * Its one-second dispatch schedule starts as soon as this executor is built; shutdownExecutor
     * stops it.
     */
    private TaskStatusUpdater statusUpdater = new TaskStatusUpdater(this);

    private final ModelVisitor<Boolean> resultHandler = this.createResultFactory();

    /**
     * Item ids registered here are released by runTask once their task ends.
     */
    ExecutedTaskTracker tracker = new ExecutedTaskTracker(this);

    public TaskExecutor(AirControlServer server) {
        this.node = server;
    }

    /**
     * Returns null once the thread starts, or the validation message when the task is rejected;
     * holdStart is passed only to the result visitor.
     */
    public LocalizedMessage executeTask(AbstractTask task, User executor, boolean holdStart) {

        task.setStartedByUser(executor);
        AlertListener callingClient = this.node.getCallingClient();
        task.setCallingClient(callingClient);

        // must pass validation before execution
        LocalizedMessage error = new TaskValidationVisitor(this).validate(task);

        if (error != null) {

            // The client hears of the rejection through a TaskRecord with the error text and task
            // id; any throwable from it is only logged, so the error is still returned.
            if (callingClient != null) {

                try {

                    TaskRecord record = new TaskRecord();
                    record.label = error.getText();
                    record.taskId = task.id;

                    callingClient.onTreeEvent(record);
                } catch (Throwable t) {

                    this.node.logDebug("ex while invoking calling client: " + t);
                }
            }

            this.node.logWarn("Skipping execution of " + task.getTaskName() + ". Reason: " + error.getText());

            return error;
        }

        // Read once for two branches: a new task gets external references and is placed under
        // running tasks with expandNode, while an existing one is moved there with
        // expandNodeRange.
        boolean doCreate = task.isNew();

        // new task
        if (doCreate) {

            task.initializeExternalReferences(this.node);
        }

        // init before execution
        task.setStatus(Task.STATUS_RUNNING);
        task.setProgress(0);
        task.setStartTime(TimeUtil.nowSeconds());
        // clear previous task result message + set new start task message
        task.setTaskMessage(task.getStartMessage());

        if (doCreate) {

            task.setParent(this.node.getRunningTasksGroup());
            this.node.expandNode(task);

        } else {

            this.node.expandNodeRange(task, this.node.getRunningTasksGroup());
        }

        // trigger invocation of result factory
        task.accept(this.resultHandler, holdStart);
        task.addTaskListener(this.statusUpdater);

        Thread exec = new Thread(() -> {

            this.runTask(task);

            String resultText = task.getTaskMessage() == null ? null : task.getTaskMessage().toString();

            this.node.logDebug("Task: " + task + " executed with status " + resultText + " result " + task.getResultAsText());
        });

        exec.setName("TASK: " + task.getNodeName() + " (id = " + task.id + ")");

        // The thread is recorded on the task before it starts.
        task.setExecutionThread(exec);
        exec.start();

        return null;
    }

    public LocalizedMessage executeTaskForCurrentUser(AbstractTask task, boolean holdStart) {

        return this.executeTask(task, ((ServerController) this.node.getBackend()).getCurrentUser(), holdStart);
    }

    /**
     * Runs the tasks in order on one new thread and returns null at once; each task waits its own
     * delay, and an interrupted or failed sleep is ignored so the task still runs.
     */
    public String executeSequence(List<SequencedTask> tasks, User executor, boolean holdStart) {
        Thread exec = new Thread(() -> {

            for (SequencedTask seqTask : tasks) {

                try {

                    Thread.sleep(seqTask.getDelay());
                } catch (Throwable t) {
                }

                AbstractTask delayedToRun = seqTask.getTask();

                // init before execution
                delayedToRun.setStatus(Task.STATUS_RUNNING);
                delayedToRun.setProgress(0);
                delayedToRun.setStartTime(TimeUtil.nowSeconds());

                // clear previous task result message + set new start task message
                delayedToRun.setTaskMessage(delayedToRun.getStartMessage());
                delayedToRun.setParent(this.node.getRunningTasksGroup());

                // Every task in the sequence records this shared thread as its execution thread.
                delayedToRun.setExecutionThread(Thread.currentThread());

                delayedToRun.setStartedByUser(executor);

                this.node.expandNode(delayedToRun);
                delayedToRun.accept(this.resultHandler, holdStart);

                // A result other than RESULT_SUCCESS ends the sequence; e.g. with tasks A, B and C
                // where B fails, C never starts.
                this.runTask(delayedToRun);

                // stop if a task fails
                if (delayedToRun.getResult() != Task.RESULT_SUCCESS) {

                    break;
                }
            }
        });

        exec.setName("TASK-seq: " + tasks);
        exec.start();

        return null;
    }

    /**
     * Runs a deep copy of the stored task with id, template flag, status, result, cancel request
     * and finish time cleared, and returns the copy, or null when no node has originId.
     */
    @SuppressWarnings("unchecked")
    public AbstractTask repeatTask(int originId, boolean holdStart) {

        AbstractTask task = (AbstractTask) this.node.getNodeById(originId);

        if (task != null) {

            AbstractTask copy = BinaryCodec.deepCopy(task);
            copy.setId(0);
            copy.setIsTemplate(false);
            copy.setStatus(0);
            copy.setResult(0);
            copy.setCancelRequested(false);

            copy.setFinishTime(0);

            // Items of a multi-item copy get doesNotNeedConnection cleared and lose their status
            // message, status and progress.
            if (copy instanceof DeviceMultiItemTask) {

                List items = ((DeviceMultiItemTask) copy).getItems();

                if (items != null) {

                    for (NodeTaskItem item : (List<NodeTaskItem>) items) {

                        item.doesNotNeedConnection = false;

                        item.setStatusMessage((LocalizedMessage) null);

                        // reset item state
                        item.itemStatus = 0;
                        item.progress = 0;

                        // reset SpeedTask values
                        if (item instanceof SpeedTask.StItem) {

                            // Speed items also get their TX and RX statistics set to -1000 with a
                            // zero sample count.
                            SpeedTask.StItem i = (SpeedTask.StItem) item;

                            // reset TX
                            i.tx.curr = -1000;
                            i.tx.avg = -1000;
                            i.tx.min = -1000;
                            i.tx.max = -1000;
                            i.tx.sum = -1000L;
                            i.tx.num = 0;

                            // reset RX
                            i.rx.curr = -1000;
                            i.rx.avg = -1000;
                            i.rx.min = -1000;
                            i.rx.max = -1000;
                            i.rx.sum = -1000L;
                            i.rx.num = 0;
                        }
                    }
                }
            }

            // reset uiId id
            copy.setUiToken(0);
            copy.setStarterSessionId(0);
            copy.setTaskName(copy.computeTaskName());
            copy.initializeExternalReferences(this.node);

            // The returned message is not checked, so a copy that fails validation is still
            // returned.
            this.executeTaskForCurrentUser(copy, holdStart);

            return copy;
        } else {

            this.node.logDebug("Can't repeat task with id " + originId + ". Task can't be found.");
        }

        return null;
    }

    /**
     * Every running or paused task is finished as stopped with a restart message and moved to
     * finished tasks.
     */
    public void cancelRunningTasks() {

        FinishedTasksGroup finished = this.node.getFinishedTasksGroup();

        // get running tasks
        this.node.getTasksGroup().<AbstractTask>collectNodesByClass(AbstractTask.class).stream().filter(AbstractTask::isRunningOrPaused).forEach(task -> {

            task.finishTask(Task.STATUS_STOPPED, new TaskMessage("cancel_due_server_restart_message"));
            this.node.expandNodeRange(task, finished);
        });
    }

    public AirControlServer getNode() {
        return this.node;
    }

    /**
     * Stops the status updater's thread at once unless it has already terminated.
     */
    public void shutdownExecutor() {

        if (this.statusUpdater != null) {

            ScheduledExecutorService ex = this.statusUpdater.executor;

            if (!ex.isTerminated()) {

                ex.shutdownNow();
            }
        }
    }

    /**
     * Called from a field initializer, so it runs while this executor is still being built.
     */
    protected TaskStartVisitor createResultFactory() {

        return new TaskStartVisitor(this);
    }

    /**
     * Runs on the calling thread, whose name shows the task, user and start time until execute
     * returns.
     */
    protected void runTask(AbstractTask task) {

        Thread runner = Thread.currentThread();
        String name = runner.getName();

        StringBuilder info = new StringBuilder(task.getNodeName());
        info.append(" by ")
                .append(task.getStartedByUser())
                .append(" on ")
                .append(TimeUtil.formatTimestampWith(TimeUtil.nowSeconds(), TimeUtil.DATE_TIME_FORMAT));

        this.node.logDebug("executing task " + info);

        // The finally block runs even if execute throws: a task still in the tree moves to
        // finished tasks, the thread gets its old name back and the task's item ids are released.
        try {

            runner.setName(info.toString());
            task.execute();
        } finally {

            // move to finished tasks group
            if (this.node.getNodeById(task.id) != null) {

                this.node.expandNodeRange(task, this.node.getFinishedTasksGroup());
            }

            runner.setName(name);

            // unregister ids of items that were registered under this task
            this.tracker.releaseTask(task.id);


        }
    }

    <C> boolean hasNodeOfClass(Class<C> clazz) {

        // True when the running tasks group holds a node of the given class.
        return this.node.getRunningTasksGroup().findNodeByClass(clazz) != null;
    }
}
