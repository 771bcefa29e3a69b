/*
 * Base class for server tasks that live as nodes in the model tree and report their progress to
 * registered listeners. execute drives one run: startTask marks the task Running, the subclass's
 * executeTaskOperation does the work, and finishTask records the outcome. The outcome comes from
 * the cancel flag and the result code, or from an exception routed through handleException. Status
 * and result are plain ints: status runs from 0 New to 4 Finished, and result uses 1 success, 3
 * canceled and 5 failed. doCancel works from another thread, through the volatile status,
 * cancelRequested and executionThread fields. State persists through numbered BinaryCodec fields
 * and reaches the UI through getProperty, getPropertyAsText and comparators.
 */
package com.alvavia.ac.model.tasks;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.google.gson.annotations.Expose;
import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.ac.model.nodes.User;
import com.alvavia.lib.tree.Node;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import unnamed.AlertListener;
import unnamed.AbstractServerState;
import unnamed.BinaryCodec;
import unnamed.BoardConfigUtils;
import unnamed.DateFormatter;
import unnamed.DeviceException;
import unnamed.DeviceSshSettings;
import unnamed.FileTransferError;
import unnamed.ItemUpdate;
import unnamed.LocalizedMessage;
import unnamed.ManagementCommandError;
import unnamed.Loggers;
import unnamed.ModelVisitor;
import unnamed.NetUtils;
import unnamed.ProvisioningError;
import unnamed.ResponseTimeoutError;
import unnamed.Task;
import unnamed.TaskEventListener;
import unnamed.TimeUtil;
import unnamed.TreeManager;
import unnamed.UnexpectedSshError;

public abstract class AbstractTask extends Node implements Task {

    /**
     * Only this cause has a text form in getCauseAsText; CAUSE_SCHEDULE, CAUSE_AUTOMATION_RULE and
     * any other value are shown as "Unknown".
     */
    private static final int CAUSE_USER = 0;

    public static final int CAUSE_SCHEDULE = 1;

    public static final int CAUSE_AUTOMATION_RULE = 2;

    /**
     * Wait limit in milliseconds (one minute) passed to NetUtils.stopThread when a cancel request
     * has not ended the task on its own.
     */
    private static final int THREAD_MAX_WAIT_TO_DIE = 60000;

    /**
     * Bit 0x04 of flags, toggled by setWaitingForAuthRequestReply; it does not overlap
     * FLAG_IS_TEMPLATE (bit 0x01), so both can be set together.
     */
    final static int FLAG_WAITING_FOR_AUTH_REQUEST_REPLY = 0x04;

    /**
     * Bit 0x01 of flags, read by isTemplate and toggled by setIsTemplate.
     */
    private static final int FLAG_IS_TEMPLATE = 1;

    public static final int TYPE_SCHEDULE_ONCE = 0;
    public static final int TYPE_SCHEDULE_PERIODICALLY = 1;

    public static final int PERIOD_SECONDS = 0;
    public static final int PERIOD_MINUTES = 1;
    public static final int PERIOD_HOURS = 2;
    public static final int PERIOD_DAYS = 3;

    /**
     * Seconds per unit, indexed by the PERIOD_* constants; for example, period 2 with PERIOD_HOURS
     * gives 2 * 3600 = 7200 in getSchedulingPeriodInSeconds.
     */
    public static final int PERIOD_MULTIPLIERS[] = {1, 60, 3600, 24 * 3600};

    /**
     * Indexed by schedulingPeriodUnit and schedulingType, so the order must match the PERIOD_* and
     * TYPE_SCHEDULE_* values.
     */
    public static final String SCHEDULING_PERIOD_UNITS[] = {"Second(s)", "Minute(s)", "Hour(s)", "Day(s)"};
    public static final String SCHEDULING_TYPE_NAMES[] = {"Once", "Periodically"};

    /**
     * Optional explicit name; when it is blank, getNodeName falls back to getShortName.
     */
    @Expose
    private String taskName;

    /**
     * Volatile because the cancel watchdog thread started by doCancel reads it while the execution
     * thread writes it; the codes are the ones getStatusAsText maps.
     */
    @Expose
    protected volatile int status;

    /**
     * 0 means no result yet, 1 success, 2 success with warnings, 3 canceled, 5 failed, 6 disabled;
     * subclasses may set 3 or 5 during the run to steer execute.
     */
    @Expose
    protected int result;

    @Expose
    protected int progress;

    @Expose
    private LocalizedMessage taskMessage;

    @Expose
    protected int flags;

    @Expose
    protected int cause;

    /**
     * Subtracted from finishTime in getDuration, so it must use the same seconds unit that
     * finishTask takes from TimeUtil.nowSeconds.
     */
    @Expose
    protected int startTime;

    @Expose
    private int finishTime;

    @Expose
    String startedByUser;

    /**
     * Filled together with startedByUser by setStartedByUser; nameForStarter looks this id up in
     * the model to name devices for that user.
     */
    @Expose
    public int startedByUserId;

    @Expose
    private String canceledByUser;

    @Expose
    private int uiToken;

    @Expose
    int starterSessionId;

    /**
     * Set by doCancel; the running operation can poll it through isCancelRequested to stop early,
     * and checkCanceled treats it as a cancel.
     */
    @Expose
    public volatile boolean cancelRequested;

    /**
     * Assigned only in initializeExternalReferences and not persisted, so it is null on a freshly
     * loaded task until that call; nameForStarter depends on it.
     */
    @JsonIgnore
    public AbstractServerState model;

    /**
     * The thread the watchdog in doCancel stops; finishTask clears it.
     */
    @JsonIgnore
    private volatile Thread executionThread;

    /**
     * A plain list with no locking; addTaskListener skips duplicates, and every fire method walks
     * it on the caller's thread.
     */
    @JsonIgnore
    private Collection<TaskEventListener> listeners = new ArrayList<>();
    @JsonIgnore
    private volatile List<DeviceSshSettings> receivedAuthInformation;

    @Expose
    protected int ruleId; //to store rule id if any

    @Expose
    protected String ruleName;

    @Expose
    public int schedulingType;

    @Expose
    public int scheduledStartTime; //scheduled start time

    @Expose
    public int scheduledEndTime;

    @Expose
    public int schedulingPeriod;

    @Expose
    public int schedulingPeriodUnit;

    /**
     * Stored and persisted here; this class never reads it.
     */
    @Expose
    public int lastSchedulingTime; // time of last execution

    @Expose
    public int execCount;

    @Expose
    protected String scheduledByUser;

    @JsonIgnore
    protected AlertListener callingClient;


    public AbstractTask() {
    }

    /**
     * The cast requires the tree manager to be an AbstractServerState, or a ClassCastException is
     * thrown.
     */
    @Override
    public void initializeExternalReferences(TreeManager treeManager) {
        super.initializeExternalReferences(treeManager);
        model = (AbstractServerState) treeManager;
    }

    @Override
    public String getNodeName() {
        // A blank name means no explicit name, so the generic short name stands in.
        return !BoardConfigUtils.isBlank(taskName) ? taskName : getShortName();
    }

    @Override
    public void setNodeName(String name) {
        this.taskName = name;
    }

    public String computeTaskName() {
        return getShortName();
    }

    public String validate() {
        return null;
    }

    public boolean autoStartsUponCreation() {
        return false;
    }

    /**
     * Each field has a fixed tag, 8 to 32, after the parent's fields, and loadFromBinary reads the
     * same tags. A new field needs an unused tag in both methods. model, executionThread,
     * listeners, receivedAuthInformation and callingClient are not written.
     */
    @Override
    public void saveAsBinary(BinaryCodec codec) {
        super.saveAsBinary(codec);
        codec.writeObject(taskMessage, 8);
        codec.writeInt(flags, 9);
        codec.writeString(taskName, 10);
        codec.writeInt(status, 11);
        codec.writeInt(progress, 12);
        codec.writeInt(result, 13);
        codec.writeInt(cause, 14);
        codec.writeInt(finishTime, 15);
        codec.writeString(startedByUser, 16);
        codec.writeString(canceledByUser, 17);
        codec.writeBoolean(cancelRequested, 18);
        codec.writeInt(starterSessionId, 19);
        codec.writeInt(uiToken, 20);
        codec.writeInt(startTime, 21);
        codec.writeInt(startedByUserId, 22);
        codec.writeInt(ruleId, 23);
        codec.writeString(ruleName, 24);
        codec.writeInt(schedulingType, 25);
        codec.writeInt(scheduledStartTime, 26);
        codec.writeInt(scheduledEndTime, 27);
        codec.writeInt(schedulingPeriod, 28);
        codec.writeInt(schedulingPeriodUnit, 29);
        codec.writeInt(lastSchedulingTime, 30);
        codec.writeInt(execCount, 31);
        codec.writeString(scheduledByUser, 32);
    }

    @Override
    public void loadFromBinary(BinaryCodec codec) {
        super.loadFromBinary(codec);
        taskMessage = (LocalizedMessage) codec.readObject(8);
        flags = codec.readInt(9);
        taskName = codec.readString(10);
        status = codec.readInt(11);
        progress = codec.readInt(12);
        result = codec.readInt(13);
        cause = codec.readInt(14);
        finishTime = codec.readInt(15);
        startedByUser = codec.readString(16);
        canceledByUser = codec.readString(17);
        cancelRequested = codec.readBoolean(18);
        starterSessionId = codec.readInt(19);
        uiToken = codec.readInt(20);
        startTime = codec.readInt(21);
        startedByUserId = codec.readInt(22);
        ruleId = codec.readInt(23);
        ruleName = codec.readString(24);
        schedulingType = codec.readInt(25);
        scheduledStartTime = codec.readInt(26);
        scheduledEndTime = codec.readInt(27);
        schedulingPeriod = codec.readInt(28);
        schedulingPeriodUnit = codec.readInt(29);
        lastSchedulingTime = codec.readInt(30);
        execCount = codec.readInt(31);
        scheduledByUser = codec.readString(32);
    }

    /**
     * New, running and paused tasks stay in the tree; only scheduled, finished or template tasks
     * may be removed.
     */
    @Override
    public boolean canBeRemoved(TreeManager model) {
        return isScheduled() || isFinished() || isTemplate();
    }

    /**
     * startTask runs outside the try, so an exception there propagates to the caller. Exceptions
     * from executeTaskOperation or from the final finishTask calls become a Failed result through
     * handleException.
     */
    @Override
    public void execute() {
        startTask(getStartMessage());
        try {
            executeTaskOperation();
            // A subclass that called finishTask itself keeps its own result and message; nothing
            // here overwrites them.
            if (isFinished()) { // can be marked as finished by executeTaskOperation
                return;
            }

            // Cancel is checked before failure, so a task with cancelRequested set ends as
            // Canceled even if its result was 5.
            if (checkCanceled()) {
                finishTask(3, getCancelMessage());
                return;
            } else if (checkFailed()) {
                finishTask(5, getErrorMessage());
                return;
            }

            // A normal return with neither flag set counts as success, with result 1.
            finishTask(1, getSuccessMessage());
        } catch (Exception ex) {
            handleException(ex);
        }
    }

    protected boolean checkCanceled() {
        // Either the request flag or a result of 3 counts; doCancel sets both, and a subclass may
        // set result 3 on its own.
        return isCancelRequested() || result == 3;
    }

    protected boolean checkFailed() {
        return result == 5;
    }

    protected abstract void executeTaskOperation() throws Exception;

    /**
     * Default catch-all: logs the exception and ends the task as Failed (5) with a generic
     * message; subclasses can override it to map specific errors.
     */
    protected void handleException(Exception ex) {
        error("Task execution failed", ex);
        finishTask(5, new TaskMessage("internal_system_error"));
    }

    /**
     * The flags and message change at once, so a cooperative operation can stop by itself. A
     * background thread then waits 10 seconds and does nothing if the task has finished by then.
     * Otherwise it stops the execution thread, waiting up to THREAD_MAX_WAIT_TO_DIE, and finishes
     * the task as Canceled.
     */
    public void doCancel(AbstractServerState model, String cancelRequestBy) {
        cancelRequested = true;
        canceledByUser = cancelRequestBy;
        result = 3;
        taskMessage = new TaskMessage("canceling_message");
        model.collapseNode(this);
        new Thread(() -> {
            try {
                // An interrupt during this wait is ignored, and the check below runs at once.
                Thread.sleep(10000);
            } catch (InterruptedException e) {
            }

            if (status == 4) {
                return;
            }
            NetUtils.stopThread(executionThread, THREAD_MAX_WAIT_TO_DIE);
            // Checked again because the task may finish while stopThread is waiting; this keeps a
            // real result from being overwritten by Canceled.
            if (status != 4) {
                finishTask(3, new TaskMessage("canceled_by_user_message", getShortName(), this.canceledByUser));
            }
        }).start();
    }

    /**
     * Sets status 4 and progress 100 and stamps finishTime in seconds. Listeners receive the
     * result code in itemUpdate.maxValue, and they run on whichever thread calls this, which may
     * be the cancel watchdog.
     */
    @Override
    public void finishTask(int result, LocalizedMessage message) {
        executionThread = null;
        status = 4;
        finishTime = TimeUtil.nowSeconds();
        this.result = result;
        progress = 100;
        taskMessage = message;

        ItemUpdate itemUpdate = new ItemUpdate();
        itemUpdate.taskId = id;
        itemUpdate.taskStatus = 4;
        itemUpdate.maxValue = this.result;
        itemUpdate.taskMessage = message;
        fireTaskEndedEvent(itemUpdate);
    }

    /**
     * Does not reset result or set startTime, so maxValue carries any earlier result code, which
     * is 0 for a fresh task.
     */
    @Override
    public void startTask(LocalizedMessage message) {
        status = 2;
        progress = 0;
        taskMessage = message;

        ItemUpdate itemUpdate = new ItemUpdate();
        itemUpdate.taskId = id;
        itemUpdate.taskStatus = 2;
        itemUpdate.maxValue = this.result;
        itemUpdate.taskMessage = message;
        fireTaskStartedEvent(itemUpdate);
    }

    /**
     * Leaves the task's own fields unchanged and only passes the given status and message to
     * listeners as a progress event.
     */
    public void updateTaskStatus(int status, LocalizedMessage message) {
        ItemUpdate itemUpdate = new ItemUpdate();
        itemUpdate.taskId = id;
        itemUpdate.taskStatus = status;
        itemUpdate.taskMessage = message;
        itemUpdate.maxValue = this.result;
        fireTaskUpdateEvent(itemUpdate);
    }

    @Override
    public Object getProperty(String name) {
        switch (name) {
            case "nodeName":
                return getNodeName();
            case "shortName":
                return getShortName();
            case "status":
                return status;
            case "result":
                return getResultAsText();
            case "message":
                return taskMessage == null ? null : taskMessage.getText();
            case "startedTime":
                return startTime;
            case "duration":
                // Null until the task has finished with a recorded finish time, so unfinished
                // tasks show no duration.
                return isFinished() && finishTime != 0 ? getDuration() : null;
            case "startedByUser":
                return startedByUser;
            case "canceledByUser":
                return canceledByUser;
            case "cause":
                return cause;
            case "schedulingType":
                return schedulingType;
            case "schedulingPeriod":
                return schedulingPeriod;
            case "schedulingPeriodUnit":
                return schedulingPeriodUnit;
            case "scheduledTime":
                return scheduledStartTime;
            case "scheduledEndTime":
                return scheduledEndTime;
            case "scheduledByUser":
                return scheduledByUser;
            case "triggeredRuleName":
                return ruleName;
            case "details":
                // A one-line summary; both timestamps are formatted even when they are still 0.
                return "Status: " + getStatusAsText() + ", Result: " + getResultAsText() + ", Message: " +
                        (taskMessage != null ? taskMessage.getText() : "") + ", Started: " +
                        DateFormatter.formatWithPattern(startTime, "yyyy.MM.dd HH:mm:ss") + ", Scheduled for: " +
                        DateFormatter.formatWithPattern(scheduledStartTime, "yyyy.MM.dd HH:mm:ss");
        }
        return super.getProperty(name);
    }

    @Override
    public String getPropertyAsText(String name) {
        switch (name) {
            case "status":
                return getStatusAsText();
            case "cause":
                return getCauseAsText();
            case "startedTime":
                // A scheduled task has not started yet, so its start time is shown blank and its
                // scheduled time is shown instead.
                return status == 1 ? "" : TimeUtil.formatTimestampWith(startTime, TimeUtil.MINUTE_FORMAT);
            case "scheduledTime":
                return status == 1 ? TimeUtil.formatTimestampWith(scheduledStartTime, TimeUtil.MINUTE_FORMAT) : "";
            case "scheduledEndTime":
                return schedulingType == TYPE_SCHEDULE_PERIODICALLY ? TimeUtil.formatTimestampWith(scheduledEndTime, TimeUtil.MINUTE_FORMAT) : "";
            case "schedulingType":
                return status == 1 ? SCHEDULING_TYPE_NAMES[schedulingType] : "";
            case "schedulingPeriodUnit":
                return schedulingType == TYPE_SCHEDULE_PERIODICALLY ? SCHEDULING_PERIOD_UNITS[schedulingPeriodUnit] : "";
            case "execCount":
                return status == 1 ? "" + execCount : "";
            case "schedulingPeriod":
                // For example, period 5 with unit 1 gives "5 Minute(s)".
                return schedulingType == TYPE_SCHEDULE_PERIODICALLY ? "" + schedulingPeriod + " " + SCHEDULING_PERIOD_UNITS[schedulingPeriodUnit] : "";

        }
        return super.getPropertyAsText(name);
    }

    public int getDuration() {
        // An unfinished task reports 0; for example, startTime 1000 and finishTime 1042 give a
        // duration of 42 seconds.
        if (finishTime == 0) {
            return 0;
        }
        return finishTime - startTime;
    }

    @Override
    public String getGenericNodeName() {
        return getShortName();
    }

    @Override
    public Comparator createComparator(String attributeName) {
        switch (attributeName) {

            case "nodeName":
                // Compares the raw taskName, not getNodeName, so tasks with blank names do not
                // sort by their short names.
                return (entry1, entry2) -> nullSafeCompareStringsNoCase(((AbstractTask) entry1).taskName, ((AbstractTask) entry2).taskName);

            case "startedTime":
                return (entry1, entry2) -> Integer.compare(((AbstractTask) entry1).startTime, ((AbstractTask) entry2).startTime);

            case "duration":
                return (entry1, entry2) -> Integer.compare(((AbstractTask) entry1).getDuration(), ((AbstractTask) entry2).getDuration());

            case "status":
                return (entry1, entry2) -> Integer.compare(((AbstractTask) entry1).status, ((AbstractTask) entry2).status);

            case "result":
                return (entry1, entry2) -> Integer.compare(((AbstractTask) entry1).result, ((AbstractTask) entry2).result);

            case "shortName":
                return (entry1, entry2) -> ((AbstractTask) entry1).getShortName().compareTo(((AbstractTask) entry2).getShortName());

            case "startedByUser":
                return (entry1, entry2) -> nullSafeCompareStringsNoCase(((AbstractTask) entry1).startedByUser, ((AbstractTask) entry2).startedByUser);
        }

        return super.createComparator(attributeName);
    }

    @Override
    public String getPropertyIcon(String name) {
        // The property name is ignored, since the icon reflects only the task state. Running or
        // paused gives yellow, failed or canceled red, and plain success green. New, scheduled,
        // warning and disabled tasks fall through to grey.
        if (isRunningOrPaused()) {
            return "artwork/ubntnew_bulb_yellow.png";
        } else if (isFailedOrCanceled()) {
            return "artwork/ubntnew_bulb_red.png";
        } else if (status == 4 && result == 1) {
            return "artwork/ubntnew_bulb_green.png";
        }
        return "artwork/ubntnew_bulb_grey.png";
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int getResult() {
        return result;
    }

    @Override
    public void setResult(int result) {
        this.result = result;
    }

    public String getStatusAsText() {
        // These status codes are the ones the rest of the class compares against: 1 in
        // isScheduled, 2 and 3 in isRunningOrPaused, 4 in isFinished.
        switch (status) {
            case 0:
                return "New";
            case 1:
                return "Scheduled";
            case 2:
                return "Running";
            case 3:
                return "Paused";
            case 4:
                return "Finished";
        }
        return "Unknown";
    }

    private String getCauseAsText() {
        switch (cause) {
            case CAUSE_USER:
                return "User";
        }
        return "Unknown";
    }

    public String getResultAsText() {
        switch (result) {
            case 0:
                return "";
            case 1:
                return "Success";
            case 2:
                return "Success with warnings";
            case 3:
                return "Canceled";
            case 5:
                return "Failed";
            case 6:
                return "Disabled";
        }
        return "Unknown";
    }

    public LocalizedMessage getStartMessage() {
        // The null defaults here and in getSuccessMessage and getErrorMessage reach finishTask and
        // startTask unchanged unless a subclass overrides them.
        return null;
    }

    public LocalizedMessage getSuccessMessage() {
        return null;
    }

    /**
     * Message to be used in case if cancellation request was received and processed
     *
     * @return message to display
     */
    public LocalizedMessage getCancelMessage() {
        // canceledByUser is null unless doCancel or setCanceledByUser filled it.
        return new TaskMessage("canceled_by_user_message", getShortName(), getCanceledByUser());
    }

    public LocalizedMessage getErrorMessage() {
        return null;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(int finishTime) {
        this.finishTime = finishTime;
    }

    public String getStartedByUser() {
        return startedByUser;
    }

    public void setStartedByUser(User startedByUser) {
        // A null user leaves both the name and the id unchanged.
        if (startedByUser != null) {
            this.startedByUser = startedByUser.getName();
            this.startedByUserId = startedByUser.id;
        }
    }

    protected String getCanceledByUser() {
        return canceledByUser;
    }

    public void setCanceledByUser(String canceledByUser) {
        this.canceledByUser = canceledByUser;
    }

    public int getUiToken() {
        return uiToken;
    }

    public void setUiToken(int uiToken) {
        this.uiToken = uiToken;
    }

    public Thread getExecutionThread() {
        return executionThread;
    }

    public void setExecutionThread(Thread executionThread) {
        this.executionThread = executionThread;
    }

    public boolean isCancelRequested() {
        return cancelRequested;
    }

    public void setCancelRequested(boolean cancelRequested) {
        this.cancelRequested = cancelRequested;
    }

    public int getCause() {
        return cause;
    }

    public void setCause(int cause) {
        this.cause = cause;
    }

    @Override
    public int getStarterSessionId() {
        return starterSessionId;
    }

    public void setStarterSessionId(int starterSessionId) {
        this.starterSessionId = starterSessionId;
    }

    public boolean isRunningOrPaused() {
        return status == 2 || status == 3;
    }

    public boolean isCancelInProgress() {
        // True only between a cancel request and finishTask.
        return !isFinished() && isCancelRequested();
    }

    public boolean isDisabled() {
        return result == 6;
    }

    public boolean isFinished() {
        return status == 4;
    }

    public boolean isFailedOrCanceled() {
        // Warnings (2) and disabled (6) count as neither failure nor cancel here.
        return status == 4 &&
                (result == 5 || result == 3);
    }

    public boolean isNew() {
        return status == 0;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public AbstractServerState getModel() {
        return model;
    }


    @Override
    public void dbg(String info) {
        Loggers.tasksLog.debug("[Task: " + this.getClass().getSimpleName() + "] " + info);
    }

    @Override
    public void error(String msg, Throwable cause) {
        Loggers.tasksLog.error("[Task: " + this.getClass().getSimpleName() + "] " + msg, cause);
    }

    @Override
    public <C> void accept(ModelVisitor<C> visitor, C context) {
        visitor.visit(this, context);
    }

    public LocalizedMessage getTaskMessage() {
        return taskMessage;
    }

    public void setTaskMessage(LocalizedMessage taskMessage) {
        this.taskMessage = taskMessage;
    }

    public void addTaskListener(TaskEventListener listener) {
        // Duplicates are detected with equals, so the same listener is notified once per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    void removeTaskListener(TaskEventListener listener) {
        listeners.remove(listener);
    }

    private void fireTaskStartedEvent(ItemUpdate itemUpdate) {
        for (TaskEventListener listener : listeners) {
            listener.onStatusChanged(itemUpdate);
        }
    }

    private void fireTaskUpdateEvent(ItemUpdate itemUpdate) {
        for (TaskEventListener listener : listeners) {
            listener.onProgressChanged(itemUpdate);
        }
    }

    private void fireTaskEndedEvent(ItemUpdate itemUpdate) {
        for (TaskEventListener listener : listeners) {
            listener.onTaskFinished(itemUpdate);
        }
    }

    public void fireTaskItemUpdatedEvent(ItemUpdate itemUpdate) {
        for (TaskEventListener listener : listeners) {
            listener.onResultChanged(itemUpdate);
        }
    }

    @Override
    public void setWaitingForAuthRequestReply(boolean waiting) {
        // Touches only its own bit; for example, flags 0x01 becomes 0x05 when waiting is true, and
        // goes back to 0x01 when it is false.
        if (waiting) {
            this.flags |= FLAG_WAITING_FOR_AUTH_REQUEST_REPLY;
        } else {
            this.flags &= ~FLAG_WAITING_FOR_AUTH_REQUEST_REPLY;
        }
    }

    public static void sleep(long millis) {
        // Returns early on interrupt and leaves the interrupt status cleared, so the caller cannot
        // tell the sleep was cut short.
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.interrupted();
        }
    }

    @Override
    public List<DeviceSshSettings> getReceivedAuthInformation() {
        return receivedAuthInformation;
    }

    @Override
    public void setReceivedAuthInformation(List<DeviceSshSettings> receivedAuthInformation) {
        this.receivedAuthInformation = receivedAuthInformation;
    }


    //------Scheduling------///
    public boolean canBeRepeated() {
        return true;
    }

    /**
     * These defaults and the empty template hooks below are meant to be overridden by task types
     * that support scheduling, automation rules or templates.
     */
    public boolean canBeScheduled() {
        return false;
    }

    public boolean canBeExecutedByAutomationRule() {
        return false; //default value
    }

    public void collectTemplateFields(List<TemplateField> template) {

    }

    public void applyTemplateFields(List<TemplateField> fields) {

    }

    public boolean isTemplate() {
        return (flags & FLAG_IS_TEMPLATE) != 0;
    }

    public void setIsTemplate(boolean isTemplate) {
        if (isTemplate) {
            flags |= FLAG_IS_TEMPLATE;
        } else {
            flags &= ~FLAG_IS_TEMPLATE;
        }
    }

    public boolean isScheduled() {
        return status == 1;
    }

    public void initTaskTemplate(AbstractServerState model) {
        // A template starts as New with no result, so canBeRemoved allows it through isTemplate
        // alone.
        setIsTemplate(true);
        status = 0;
        result = 0;
    }

    public void initTaskFromTemplate(AbstractServerState model) {

    }


    public void setRuleId(int ruleId) {
        this.ruleId = ruleId;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public boolean isPeriodic() {
        return schedulingType == TYPE_SCHEDULE_PERIODICALLY;
    }

    public int getScheduledTime() {
        return scheduledStartTime;
    }

    public void setScheduledStartTime(int scheduledStartTime) {
        this.scheduledStartTime = scheduledStartTime;
    }

    public int getScheduledEndTime() {
        return scheduledEndTime;
    }

    public void setScheduledEndTime(int scheduledEndTime) {
        this.scheduledEndTime = scheduledEndTime;
    }

    public void setSchedulingType(int schedulingType) {
        this.schedulingType = schedulingType;
    }

    public void setSchedulingPeriod(int schedulingPeriod) {
        this.schedulingPeriod = schedulingPeriod;
    }

    public int getSchedulingPeriodInSeconds() {
        // Overflows int for very large periods; for example, 3 days gives 3 * 86400 = 259200
        // seconds.
        return schedulingPeriod * PERIOD_MULTIPLIERS[schedulingPeriodUnit];

    }

    public void setSchedulingPeriodUnit(int schedulingPeriodUnit) {
        this.schedulingPeriodUnit = schedulingPeriodUnit;
    }

    public void setLastSchedulingTime(int lastSchedulingTime) {
        this.lastSchedulingTime = lastSchedulingTime;
    }

    public int getExecCount() {
        return execCount;
    }

    public void setExecCount(int execCount) {
        this.execCount = execCount;
    }

    public void setScheduledByUser(String username) {
        this.scheduledByUser = username;
    }

    public AlertListener getCallintClient() {
        return this.callingClient;
    }

    public void setCallingClient(AlertListener callingClient) {
        this.callingClient = callingClient;
    }

    /**
     * The message of a device error; the file transfer, SSH, time-out, command and provisioning
     * errors name the device for the user who started the task, as the device list does.
     */
    protected TaskMessage deviceErrorMessage(DeviceException hx) {
        // These errors keep their first parameter and replace the device argument with the
        // starter-specific name.
        if (hx instanceof FileTransferError || hx instanceof UnexpectedSshError) {
            return new TaskMessage(hx.getMessage(), hx.getParams()[0], nameForStarter(hx.getDevice()));
        }
        if (hx instanceof ResponseTimeoutError || hx instanceof ManagementCommandError || hx instanceof ProvisioningError) {
            return new TaskMessage(hx.getMessage(), nameForStarter(hx.getDevice()));
        }
        // Other device errors pass their parameters through unchanged.
        return new TaskMessage(hx.getMessage(), hx.getParams());
    }

    /** A device is named for the user who started the task, as the device list does; other nodes by their own name. */
    protected String nameForStarter(Node node) {
        // Needs model to be set by initializeExternalReferences; non-device nodes fall back to
        // their plain node name.
        return node instanceof HardwareItem ? ((HardwareItem) node).computeTag(model.getNodeById(startedByUserId)) : node.getNodeName();
    }
}
