/*
 * Dialog that sets when an AbstractTask runs. It holds a task name, Once or Periodically, a start
 * time and, for periodic tasks, an end time with a repeat interval and unit, with the skewed
 * server time shown at the top. initSkin creates the widgets, seeded from the task if it is
 * already scheduled, and buildContent lays them out. The layout is rebuilt whenever the schedule
 * type changes, so the periodic rows appear or disappear and the dialog switches between its two
 * sizes. The Schedule button runs validateInput, then saveToTask, then dismisses and fires the
 * action event to the listener given to showWithListener.
 */
package unnamed;

import com.alvavia.ac.model.tasks.AbstractTask;

public class ScheduleTaskDialog extends Dialog {
    private static final Size largeDialogSize;
    private static final Size smallDialogSize;

    /**
     * Thirty days, 30 * 86400 = 2592000 seconds: the default gap from the start to the end of a
     * schedule.
     */
    private static final int ONE_MONTH_SECONDS = 2592000;

    /**
     * Ten minutes: a new schedule starts this many seconds after the skewed current time.
     */
    private static final int MIN_LEAD_SECONDS = 600;

    private LabelWidget taskNameField;

    private ListWidget scheduleTypeCombo;

    private DateTimeField startTimePicker;

    private DateTimeField endTimePicker;

    private LabelWidget repeatIntervalField;

    private ListWidget repeatUnitCombo;

    private DateTimeLabel serverTimeLabel;

    private boolean showSchedule;

    private AbstractTask task;

    public ScheduleTaskDialog(final AbstractTask task) {
        super("Schedule " + task.getShortName());
        this.showSchedule = true;
        this.task = task;
    }

    static {
        largeDialogSize = new Size(480, 410);
        smallDialogSize = new Size(480, 335);
    }

    @Override
    public void initSkin() {
        super.initSkin();
        this.useNoMarginSkin();
        this.setCloseable(true);
        final int TEXT_FIELD_WIDTH = 170;
        // Defaults for a new schedule: if now is 1,000,000, the start is 1,000,600 and the end is
        // 3,592,600; the type is Once, and the repeat is 1 of unit value 3, which is Day(s).
        int initialStartSeconds = TimeUtil.nowSecondsWithSkew() + 600;
        int initialEndSeconds = initialStartSeconds + 2592000;
        int schedulingType = 0;
        int repeatInterval = 1;
        int repeatUnit = 3;
        this.taskNameField = new LabelWidget(this.task.computeTaskName());
        this.taskNameField.setWidth(TEXT_FIELD_WIDTH);
        if (this.task.isScheduled()) {
            initialStartSeconds = this.task.scheduledStartTime;
            initialEndSeconds = this.task.scheduledEndTime;
            // A scheduled task with no end time gets one thirty days after the later of now and
            // its start.
            if (initialEndSeconds == 0) initialEndSeconds = defaultEndTime(initialStartSeconds);
            schedulingType = this.task.schedulingType;
            // Repeat values are taken from the task only when it is periodic (type 1); otherwise
            // the 1 Day(s) default stays.
            if (schedulingType == 1) {
                repeatInterval = this.task.schedulingPeriod;
                repeatUnit = this.task.schedulingPeriodUnit;
            }
        }
        this.startTimePicker = new DateTimeField(true, true, initialStartSeconds);
        this.endTimePicker = new DateTimeField(true, true, initialEndSeconds);
        this.scheduleTypeCombo = new ListWidget(new String[]{"Once", "Periodically"}, new Object[]{0, 1});
        this.scheduleTypeCombo.setWidth(TEXT_FIELD_WIDTH);
        this.scheduleTypeCombo.selectByValue(schedulingType);
        this.repeatIntervalField = new LabelWidget("" + repeatInterval);
        this.repeatIntervalField.setWidth(30);
        this.repeatUnitCombo = new ListWidget(new String[]{"Second(s)", "Minute(s)", "Hour(s)", "Day(s)"}, new Object[]{0, 1, 2, 3});
        this.repeatUnitCombo.selectByValue(repeatUnit);
        this.serverTimeLabel = new DateTimeLabel(this);
        // Changing the type resizes the dialog and rebuilds the layout with the same widget
        // objects.
        this.scheduleTypeCombo.addActionListener(actionEvent -> {
            this.setSize(this.isPeriodic() ? ScheduleTaskDialog.largeDialogSize : ScheduleTaskDialog.smallDialogSize);
            this.buildContent();
            this.getRoot().markNeedsLayout();
        });
        this.buildContent();
        this.taskNameField.select();
    }

    /**
     * If now is 5000 and the start is 4000, the result is 5000 + 2592000 = 2597000; if the start
     * is 9000, it is 2601000.
     */
    private int defaultEndTime(final int startSeconds) {
        int nowSeconds = TimeUtil.nowSecondsWithSkew();
        if (nowSeconds < startSeconds) {
            nowSeconds = startSeconds;
        }
        return nowSeconds + 2592000;
    }

    private void buildContent() {
        // Earlier children are removed first, so a rebuild does not stack duplicate rows.
        this.disposeChildren();
        this.setGridLayout(0, 0);
        final ContainerWidget content = new ContainerWidget();
        content.setGridLayout(10, 5);
        content.addLabel("Server's Time").fillX().right();
        content.addCell(this.serverTimeLabel).endRow();
        content.addLabel("Task Name").fillX().right();
        content.addCell(this.taskNameField).endRow();
        // If setShowSchedule(false) was called before the skin is built, the type row is hidden;
        // isPeriodic still reads the hidden combo, which holds the task's type.
        if (this.showSchedule) {
            content.addLabel("Schedule").fillX().right();
            content.addCell(this.scheduleTypeCombo).endRow();
        }
        content.addLabel(this.isPeriodic() ? "Repeat From" : "Start On").fillX().right();
        content.addCell(this.startTimePicker).endRow();
        if (this.isPeriodic()) {
            content.addLabel("Until").fillX().right();
            content.addCell(this.endTimePicker).endRow();
            content.addLabel("Repeat Every").fillX().right();
            content.addCell(new WidgetGroup(5, this.repeatIntervalField, this.repeatUnitCombo)).endRow();
        }
        content.addLabel("").width(70).fillX().left().top();
        content.addLabel("").expandY();
        this.addCell(content).expand().fill();
        // If validation fails, the dialog stays open; on success the task is updated before the
        // dialog closes and listeners are told.
        this.addCell(new ButtonBar().addDefaultButton("Cancel").addButton("Schedule", actionEvent -> {
            if (!this.validateInput()) {
                return;
            }
            this.saveToTask();
            this.dismiss();
            this.fireAction(new ActionEvent(this));
        })).markNewRow().fillX().expandX();
        this.markNeedsLayout();
    }

    /**
     * Status 1 and the current user are set on every save; the end time and repeat settings are
     * written only for periodic schedules, so a Once save leaves the task's earlier values for
     * them.
     */
    public void saveToTask() {
        this.task.setTaskName(this.taskNameField.getText());
        this.task.setSchedulingType(this.scheduleTypeCombo.getSelectedInteger());
        this.task.setScheduledStartTime(this.startTimePicker.getSecondsOfDay());
        this.task.setStatus(1);
        this.task.setStartedByUser(this.task.getModel().getCurrentUser());
        if (this.isPeriodic()) {
            this.task.setScheduledEndTime(this.endTimePicker.getSecondsOfDay());
            this.task.setSchedulingPeriod(this.repeatIntervalField.getInt());
            this.task.setSchedulingPeriodUnit(this.repeatUnitCombo.getSelectedInteger());
        }
    }

    /**
     * Later checks overwrite errorText, so only the last failing check is shown; for example, a
     * blank name with a past start date shows "Please, pick a current or future date".
     */
    public boolean validateInput() {
        final int nowSeconds = TimeUtil.nowSecondsWithSkew();
        String errorText = null;
        if (this.taskNameField.isBlank()) {
            errorText = "Please, enter Task Name";
        } else if (this.startTimePicker.getValidationError() != null) {
            errorText = (this.isPeriodic() ? "Invalid From Date" : "Invalidate Start Date");
        }
        if (this.isPeriodic() && this.endTimePicker.getValidationError() != null) {
            errorText = "Invalid Until Date";
        }
        // A Once schedule must not start before now, and a periodic one must not end before now; a
        // periodic start must also be strictly before its end, and the interval must be an integer
        // above 0.
        if ((this.startTimePicker.getSecondsOfDay() < nowSeconds && !this.isPeriodic()) || (this.endTimePicker.getSecondsOfDay() < nowSeconds && this.isPeriodic())) {
            errorText = "Please, pick a current or future date";
        } else if (this.isPeriodic() && this.startTimePicker.getSecondsOfDay() >= this.endTimePicker.getSecondsOfDay()) {
            errorText = "From Date should be earlier than Until Date";
        } else if (this.isPeriodic() && !this.repeatIntervalField.isInteger()) {
            errorText = "Invalid Repeat Interval";
        } else if (this.isPeriodic() && this.repeatIntervalField.getInt() <= 0) {
            errorText = "Repeat Interval should be greater than zero";
        }
        if (errorText != null) {
            Dialog.showError(errorText, this);
        }
        return errorText == null;
    }

    private boolean isPeriodic() {
        // Value 1 is "Periodically" in the type combo.
        return this.scheduleTypeCombo.getSelectedInteger().intValue() == 1;
    }

    @Override
    public Dialog showWithListener(final Widget widget, final ActionListener l) {
        // The first size follows the task's own periodic setting rather than the combo; after
        // that, the combo listener sets the size.
        return super.showWithListener(widget, l, this.task.isPeriodic() ? ScheduleTaskDialog.largeDialogSize.width : ScheduleTaskDialog.smallDialogSize.width, this.task.isPeriodic() ? ScheduleTaskDialog.largeDialogSize.height : ScheduleTaskDialog.smallDialogSize.height);
    }

    public void setShowSchedule(final boolean showSchedule) {
        this.showSchedule = showSchedule;
    }
}
