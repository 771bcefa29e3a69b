/*
 * Shows one task of type T in an edit dialog and keeps that view in step with the task's state.
 * Each subclass stores its own task through setTask and returns it from getCurrentTask, and every
 * method here reads the task through that getter. The status box and the button set are rebuilt
 * from the task's status. refresh rebuilds the whole dialog only when the status differs from
 * lastStatus, and drawChildren polls onRefresh while the task runs or is paused. Buttons hand
 * closing, cancelling, repeating and finishing to the owning TaskListView, so setOwner must be
 * called before any button is pressed.
 */
package unnamed;

import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.ac.model.tasks.AddDeviceTask;
import com.alvavia.ac.model.tasks.PingTask;
import com.alvavia.ac.model.tasks.SpeedTask;
import com.alvavia.ac.model.tasks.TaskItem;
import com.alvavia.lib.tree.Node;

import java.util.Calendar;
import java.util.List;

public abstract class AbstractTaskPanel<T extends AbstractTask> extends NodeEditDialog {
    /**
     * Holds -1 until buildDialog first records the task's status, and refresh compares the live
     * status against it.
     */
    int lastStatus = -1;
    /**
     * Set by createStatusBox and cleared at the start of each buildDialog, so refresh and
     * onItemChanged skip the text update when no status box was built.
     */
    PopupFrame statusBox;
    SimpleLabel statusLabel;
    LabelWidget nameField;
    private static final int REFRESH_PERIOD = 1;
    /**
     * Starts at 0, so the first drawChildren call always runs the poll check.
     */
    private int nextRefreshTick;

    /**
     * When set, isCreatable returns true and a template task shows only a Back button.
     */
    private boolean templateFlag;

    /**
     * The task list that opened this panel; it closes, repeats and finishes the task.
     */
    private TaskListView owner;

    public abstract void setTask(T task);

    public abstract T getCurrentTask();

    @Override
    public Node getSelectedNode() {
        return getCurrentTask();
    }

    @Override
    public List<Node> getNodes() {
        return getCurrentTask().getAsList();
    }

    public boolean isAllowed(AbstractServerState ctx) {
        return true;
    }

    public void onContextChanged(AbstractServerState newContext) {
    }

    /**
     * Two tasks count as the same when their UI tokens compare equal with ==.
     */
    public boolean isSameTask(AbstractTask t) {
        AbstractTask currentTask = getCurrentTask();
        return currentTask.getUiToken() == t.getUiToken();
    }

    public void onItemChanged(TaskItem item) {
        if (statusLabel != null) statusLabel.setText(getTaskMessageText());
    }

    @Override
    public void refresh() {
        AbstractTask task = getCurrentTask();
        if (lastStatus != task.getStatus()) {
            buildDialog();
        } else {
            if (statusLabel != null) statusLabel.setText(getTaskMessageText());

            if (task.isCancelInProgress()) {
                refreshButtons();
            }
        }
    }

    @Override
    public void drawChildren(GLPainter graphics) {
        // Runs at most once per REFRESH_PERIOD: the next tick is set to TimeUtil.nowSeconds() plus
        // 1, and onRefresh is called only for a running or paused task.
        if (TimeUtil.currentTimestamp >= nextRefreshTick) {
            nextRefreshTick = TimeUtil.nowSeconds() + REFRESH_PERIOD;
            AbstractTask task = getCurrentTask();
            if (task.isRunningOrPaused()) {
                onRefresh();
            }
        }
        super.drawChildren(graphics);
    }

    public void onRefresh() {
    }

    @Override
    public void setNodes(List<Node> nodes) {
        // Uses only the first node, cast unchecked to T; an empty list throws
        // IndexOutOfBoundsException.
        setTask((T)nodes.get(0));
    }

    @Override
    public String getTitle() {
        return getCurrentTask().getNodeName();
    }

    @Override
    public boolean isCreatable() {
        // Either the panel-level flag or the task's own template state makes the node creatable.
        return templateFlag || getCurrentTask().isTemplate();
    }

    /**
     * Checks only canSave, not isValidForSave. It zeroes the scheduled start time and then hands
     * over with finishTask(false, true), whereas scheduleTask ends with finishTask(true, false).
     */
    public void submitAction() {
        if (canSave()) {
            beforeSave();
            getCurrentTask().setScheduledStartTime(0);
            owner.finishTask(false, true);
        }
    }

    @Override
    public void buildDialog() {
        AbstractTask task = getCurrentTask();
        statusLabel = null;
        // For an existing non-template task the changed flag is reset before the rebuild. New
        // nodes and templates keep their pending edits.
        if (!isNewNodeSelected() && !task.isTemplate()) changed = false;

        super.buildDialog();
        // Recorded after the rebuild so refresh can detect the next status change.
        lastStatus = task.getStatus();
    }


    @Override
    public void buildTemplateFields() {
        AbstractTask task = getCurrentTask();
        if (task.isTemplate()) {
            // The name field stays disabled unless the template has been changed.
            nameField = (LabelWidget)new LabelWidget(task.getNodeName()).setWidth(200).setDisabled(!changed);
            ContainerWidget panel = new ContainerWidget();
            panel.setLayout(new BoxLayout(2, 5));
            panel.addChild(new SimpleLabel("Task Template Name"));
            panel.addChild(nameField);
            addCell(panel).markNewRow().setInsetTop(10).setInsetLeft(10);
            addCell(new TwoToneLine()).markNewRow().fillX().setInsetLeft(10);
        }
    }

    public String getTaskMessageText() {
        return getCurrentTask().getTaskMessage().getText();
    }


    @Override
    public void addExtraContent() {
        AbstractTask task = getCurrentTask();
        // A status box is added only for a task that is not new and that has a task message. For a
        // changed template, focus then goes to the name field.
        markNeedsLayout();
        if (!task.isNew()) {
            if (task.getTaskMessage() != null) {
                PopupFrame box = createStatusBox(task);
                addCell(box).markNewRow().padBottom(5).padRight(5).stretchX().fillX();
            }
        }
        if (getCurrentTask().isTemplate() && changed) {
            if (nameField != null) nameField.select();
        }
    }

    /**
     * Starts from the gray stopped look and overrides it by state. A scheduled task replaces the
     * message with its formatted start time, and a running or paused task gets the blue or yellow
     * box with the spinner. A finished task that failed or was canceled gets red 0x990000 text,
     * the red box and the critical icon; any other finished task gets green. globalEnabled selects
     * which artwork set is used for the gray and running boxes.
     */
    PopupFrame createStatusBox(AbstractTask task) {
        TaskStatusBox box;
        GLColor color = GLColor.fromRgb(0x666666);
        String image = "artwork/task_stopped_icon.png";
        String boxImage = globalEnabled ? "artwork/task_status_bg_gray.png" : "artwork/white_rounded_box_9.png";

        String text = getTaskMessageText();

        if (task.isScheduled()) {
            text = "Task is scheduled for " + DateFormatter.formatWithPattern(task.getScheduledTime(), "yyyy.MM.dd HH:mm:ss");
            boxImage = globalEnabled ? "artwork/task_status_bg_gray.png" : "artwork/white_rounded_box_9.png";
            color = GLColor.fromRgb(0x666666);
            image = "artwork/task_stopped_icon.png";
        } else if (task.isRunningOrPaused()) {
            boxImage = globalEnabled ? "artwork/task_status_bg_blue.png" : "artwork/yellow_rounded_box_9.png";
            color = GLColor.fromRgb(0x3366);
            image = "artwork/spinner_12-14-14_sprite.png";
        } else if (task.isFinished()) {
            if (task.isFailedOrCanceled()) {
                color = GLColor.fromRgb(0x990000);
                boxImage = "artwork/task_status_bg_red.png";
                image = "artwork/new_alert_critical_20.png";
            } else {
                color = GLColor.fromRgb(0x006600);
                boxImage = "artwork/task_status_bg_green.png";
                image = "artwork/task_succ_icon.png";
            }
        }

        box = new TaskStatusBox(this, boxImage);
        FlowLayout taskBoxLayout = new FlowLayout(0, 10, 0, false);
        taskBoxLayout.setCentered(true);
        box.setLayout(taskBoxLayout);
        box.setDrawFirst(true);
        box.addChild(new ImageWidget(image));
        // Storing the label here is what lets refresh and onItemChanged update the text later
        // without a rebuild.
        statusLabel = new SimpleLabel(text).setFontSize(5).setColor(color);
        box.addChild(statusLabel);
        return box;
    }

    @Override
    protected void populateButtons(ButtonBar buttons) {
        // Templates get no subclass buttons, such as a Start button.
        if (!getCurrentTask().isTemplate()) layoutButtons(buttons);
    }

    @Override
    protected String getTypeName() {
        return "task template";
    }

    @Override
    public void addButtons() {
        AbstractTask task = getCurrentTask();
        // For a template, the flagged case shows only Back and the other case uses the base
        // dialog's buttons.
        if (task.isTemplate()) {
            if (isTemplateFlagged()) {
                buttonPanel.addButton("Back", new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        owner.onTaskPanelClosed(AbstractTaskPanel.this);
                    }
                });
            } else {
                super.addButtons();
            }
        } else {
            // Cancel appears for a new task, or for a running or paused one with no cancel
            // requested yet. Once a cancel is requested, refreshButtons drops it.
            if ((task.isRunningOrPaused() && !task.isCancelRequested()) || task.isNew()) {
                buttonPanel.addButton("Cancel", new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        cancelTask();
                    }
                });
            }
            if (task.isNew() && task.canBeScheduled()) {
                buttonPanel.addButton("Schedule...", new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        scheduleTask();
                    }
                });
            }
            if (task.isFinished()) {
                // A finished task is closable only when its UI token equals the application's and
                // that token is nonzero; otherwise the button reads Back and just returns to the
                // list.
                final boolean isClosable = (task.getUiToken() == App.getInstance().getUiToken() && App.getInstance().getUiToken() != 0);
                // Repeat is offered only for ping, speed and add-device tasks, and it reruns the
                // current task as a template through the owner.
                if (task instanceof PingTask || task instanceof SpeedTask || task instanceof AddDeviceTask) {
                    buttonPanel.addButton("Repeat", new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            owner.runTemplate(getCurrentTask());
                        }
                    });
                }
                buttonPanel.addButton(isClosable ? "Close" : "Back", new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        if (isClosable) closeTask();
                        else owner.onTaskPanelClosed(AbstractTaskPanel.this);
                    }
                });
                if (isEnabled()) {
                    // The last child is the Close or Back button added just above, so it receives
                    // the initial selection.
                    ButtonWidget r = (ButtonWidget)buttonPanel.getChildWidgets().get(buttonPanel.getChildWidgets().size() - 1);
                    r.select();
                }
            }

            // Running, paused and scheduled tasks always get a Back button. A running task that
            // has no cancel requested also gets Cancel.
            if (task.isRunningOrPaused() || task.isScheduled()) {
                buttonPanel.addButton("Back", new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        owner.onTaskPanelClosed(AbstractTaskPanel.this);
                    }
                });
            }
        }
    }

    public void closeTask() {
        // Closing goes through owner.handleTaskAction, as cancelTask does.
        owner.handleTaskAction(this);
    }

    private String duplicateNameMessage() {
        return "Template with a name '" + getCurrentTask().getNodeName() + "' already exists. Please, choose a different name";
    }


    @Override
    protected boolean isValidForSave() {
        if (getCurrentTask().isTemplate()) {
            if (nameField.isBlank()) {
                Dialog.showErrorAndDismiss("Please, enter task template name", this, dialog -> nameField.select());
                return false;
            }
            if (getCurrentTask().getId() == 0) {
                for (Node task : context.getTaskTemplates().collectNodesByClassToNodeList(AbstractTask.class)) {
                    if (task.getNodeName().equals(nameField.getText())) {
                        Dialog.showErrorAndDismiss(duplicateNameMessage(), this, dialog -> nameField.select());
                        return false;
                    }
                }
            } else {
                for (Node task : context.getTaskTemplates().collectNodesByClassToNodeList(AbstractTask.class)) {
                    if (getCurrentTask().getId() == task.getId()) continue;
                    if (task.getNodeName().equals(nameField.getText())) {
                        Dialog.showErrorAndDismiss(duplicateNameMessage(), this, dialog -> nameField.select());
                        return false;
                    }
                }
            }
        }
        return super.isValidForSave();
    }

    @Override
    protected void beforeSave() {
        // Copies the edited name into the task before the base save steps run.
        if (getCurrentTask().isTemplate()) getCurrentTask().setTaskName(nameField.getText());
        super.beforeSave();
    }

    protected void onBeforeSchedule() {
    }

    public void scheduleTask() {
        // Runs the same validation and beforeSave as a save, then the subclass hook, before
        // opening the schedule dialog. The owner finishes the task with finishTask(true, false)
        // only from the dialog's listener.
        if (!isValidForSave()) return;
        beforeSave();
        onBeforeSchedule();
        Calendar calendar = Calendar.getInstance();
        calendar.roll(Calendar.MINUTE, true);
        ScheduleTaskDialog dlg = new ScheduleTaskDialog(getCurrentTask());
        dlg.initSkin();
        dlg.showWithListener(getRoot(), new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                owner.finishTask(true, false);
            }
        });

    }

    private boolean isTemplateFlagged() {
        return templateFlag;
    }

    public void setOwner(TaskListView owner) {
        this.owner = owner;
    }

    /**
     * Rebuilds the buttons, which depend on the task state (no Cancel once a cancel is requested).
     */
    private void refreshButtons() {
        buttonPanel.disposeChildren();
        addButtons();
        populateButtons(buttonPanel);
        buttonPanel.markNeedsLayout();
    }

    public void setTemplateFlag(boolean templateFlag) {
        this.templateFlag = templateFlag;
    }

    public void cancelTask() {
        // Cancelling uses the same owner.handleTaskAction call as closeTask.
        owner.handleTaskAction(this);
    }


    public int getLastStatus() {
        return lastStatus;
    }

    public void setLastStatus(int lastStatus) {
        this.lastStatus = lastStatus;
    }
}
