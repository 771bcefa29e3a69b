/*
 * Edits one automation rule in a dialog. setNodes parses the rule's label text into an expression.
 * buildContent lays out the name, description, trigger conditions, repeat mode, alert options and
 * a list of tasks to run. canSave and then applyEdits check the widgets and write them back into
 * the same rule. Each listed task is a TaskRow whose TaskFieldRows hold one input per template
 * field, and applyEdits rebuilds the rule's tasks from those rows in display order. setNodes must
 * run before buildContent, because the layout reads both the rule and the parsed expression.
 */
package unnamed;

import com.alvavia.ac.model.alerts.Alert;
import com.alvavia.ac.model.nodes.Firmware;
import com.alvavia.ac.model.nodes.Rule;
import com.alvavia.ac.model.nodes.TriggeredTask;
import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.ac.model.tasks.TemplateField;
import com.alvavia.lib.expressions.Expression;
import com.alvavia.lib.tree.Node;

import java.util.ArrayList;
import java.util.List;

public class AutomationRuleEditor extends NodeEditDialog {

    private Rule rule;
    /**
     * Parsed form of the rule's label, set in setNodes and handed to the condition editor;
     * applyEdits reads the edited expression back from that editor instead of from this field.
     */
    private Expression expression;

    private LabelWidget nameField;
    private LabelWidget descriptionField;
    private ConditionEditor conditions;
    private CheckBox enabledCheckBox;
    private CheckBox alertCheckBox;
    private ListWidget alertTypeCombo;
    private PopupFrame taskList;
    private WidgetGroup repeatRow;
    /**
     * Exists only while the selected repeat type is 2; setRepeatIntervalOptions creates or removes
     * it.
     */
    private ListWidget repeatCombo;
    private ListWidget repeatIntervalCombo;
    /**
     * Created lazily in setNodes or buildContent; the same parser later formats the edited
     * expression back to text in applyEdits.
     */
    private ExpressionParser expressionCompiler;
    /**
     * One entry per task shown in taskList, in display order; applyEdits writes the rule's tasks
     * in this order.
     */
    private List<TaskRow> taskRows = new ArrayList<TaskRow>();

    @Override
    public boolean isStandalone() {
        return true;
    }

    @Override
    public boolean usesProgress() {
        return true;
    }

    @Override
    public void setNodes(List<Node> nodes) {
        // Only the first node is edited; any further nodes in the list are ignored.
        rule = (Rule) nodes.get(0);

        try {
            String expressionText = rule.getLabel();

            if (expressionText != null) {
                if (expressionCompiler == null) {
                    expressionCompiler = new ExpressionParser(context);
                }

                expression = expressionCompiler.parseForObject(rule, expressionText);
            } else {
                // A null label takes the same error path as a label that fails to parse.
                throw new RuntimeException("Rule expression is null");
            }
        } catch (Throwable e) {
            // The error dialog is shown and then the throwable is rethrown, so setNodes does not
            // return normally with the expression unset.
            Dialog.showError("Can not open invalid expression.", App.getInstance().getRootPanel());
            throw e;
        }
    }

    @Override
    public List<Node> getNodes() {
        return rule.getAsList();
    }

    @Override
    public void buildContent() {
        if (expressionCompiler == null) {
            expressionCompiler = new ExpressionParser(context);
        }

        contentPanel.setGridLayout(0, 0);
        ContainerWidget firstPanel = new ContainerWidget();
        firstPanel.setGridLayout(5, 5);
        nameField = new LabelWidget(rule.getName());
        nameField.setLocked(isLocked());
        nameField.setOffsetX(300);
        enabledCheckBox = new CheckBox("Enabled", rule.isActive());
        // Unlike the other inputs, this box follows only the changed flag, so a system rule can
        // still be switched on or off while editing.
        enabledCheckBox.setLocked(!changed);
        enabledCheckBox.setFontSize(3);
        enabledCheckBox.setOffset(5);
        CheckBox systemCheckBox = new CheckBox("System", rule.isSystem());
        // Always read-only; it only displays whether the rule is a system rule.
        systemCheckBox.setLocked(true);
        systemCheckBox.setOffset(5);

        {
            SimpleLabel l = new SimpleLabel("Rule Name");
            l.setFontSize(3);
            firstPanel.addCell(new WidgetGroup(5, l, nameField, enabledCheckBox, systemCheckBox)).setFillWidth()
                    .setNewLine();
        }

        {
            descriptionField = new LabelWidget(rule.getDescription());
            descriptionField.setLocked(isLocked());
            descriptionField.setOffsetX(600);
            SimpleLabel l = new SimpleLabel("Rule Description");
            l.setFontSize(3);
            firstPanel.addCell(new WidgetGroup(5, l, descriptionField)).setFillWidth().setNewLine();
        }

        contentPanel.addCell(firstPanel).setLayoutVertical().setSpaceAfter();
        contentPanel.addCell(new TwoToneLine(GLColor.fromRgb(0xB2B2B2), GLColor.WHITE)).setSpaceAfter().
                setLayoutVertical().setFillWidth();
        ColorPanel conditionsPanel = new ColorPanel(GLColor.fromRgb(0xDEDEDE));
        conditionsPanel.setGridLayout(0, 0);
        {
            SimpleLabel l = new SimpleLabel("Rule Trigger Conditions");
            l.setFontSize(3);
            contentPanel.addCell(l).setFillWidth().setNewLine().setMarginTop(10).setMarginBottom(10);
            conditions = new ConditionEditor();
            conditions.setLocked(isLocked());
            conditions.setExpression(expression);
            conditionsPanel.addCell(conditions).setFillWidth().setLayoutHorizontal().setSpaceBefore();
        }

        contentPanel.addCell(conditionsPanel).setFillWidth().setLayoutHorizontal().setSpaceBefore().setMarginTop(10).
                setMarginLeft(10).setMarginBottom(5);
        conditions.refresh();

        // canSave checks the selected values 0 and 1 of this list, and setRepeatIntervalOptions
        // treats 2 as the only type that needs an interval.
        repeatCombo = (ListWidget) new ListWidget(Rule.REPEAT_TYPE_NAMES, Rule.REPEAT_TYPES).setLocked(isLocked());
        repeatCombo.setOffsetX(200);
        repeatCombo.selectByValue(rule.getRepeatType());
        SimpleLabel l = new SimpleLabel("Repeat Condition");
        l.setFontSize(3);
        repeatRow = new WidgetGroup(5, l, repeatCombo);
        contentPanel.addCell(repeatRow).setFillWidth().setNewLine().setMarginBottom(10).setMarginTop(10).setMarginRight(10);

        repeatCombo.setActionListener(e -> RepeatMenuChanged());

        // Must follow the creation of repeatRow, because the interval list is added into that
        // group when the stored repeat type is 2.
        setRepeatIntervalOptions(rule.getRepeatType(), rule.getRepeatInterval());
        contentPanel.addCell(new TwoToneLine(GLColor.fromRgb(0xB2B2B2), GLColor.WHITE)).setSpaceAfter().
                setLayoutVertical().setFillWidth();
        alertCheckBox = new CheckBox("Generate Alert", rule.isGeneratesAlert());
        alertCheckBox.setFontSize(3);
        alertCheckBox.setOffset(5);
        alertCheckBox.setActionListener(actionEvent -> updateAlertCombo());
        alertCheckBox.setLocked(isLocked());
        alertTypeCombo = new ListWidget(Alert.ALERT_TYPE_NAMES, Alert.ALERT_TYPES);
        alertTypeCombo.selectByValue(rule.getAlertType());
        // The alert type stays locked while alerts are off; updateAlertCombo unlocks it when the
        // box is ticked.
        alertTypeCombo.setLocked(isLocked() || !rule.isGeneratesAlert());
        WidgetGroup alertLine = new WidgetGroup(5, alertCheckBox, alertTypeCombo);
        contentPanel.addCell(alertLine).setFillWidth().setNewLine().setMarginBottom(10).setMarginTop(10).
                setMarginRight(10);
        contentPanel.addCell(new TwoToneLine(GLColor.fromRgb(0xB2B2B2), GLColor.WHITE)).setSpaceAfter().
                setLayoutVertical().setFillWidth();

        taskList = new PopupFrame("artwork/white_box_with_gray_border_9.png");
        taskList.setDrawFirst(true);
        taskList.setGridLayout(new Margins(4));
        // The frame starts disabled; addTaskRow enables it when a row is added and removeTaskRow
        // disables it again when the last row goes.
        taskList.setEnabled(false);
        // Runs only after taskList exists, since every row is added as cells of that frame.
        reloadTaskRows();
        contentPanel.addCell(taskList).setFillWidth().setMarginBottom(10).setMarginRight(10);

        if (!isLocked()) {
            contentPanel.addCell(new ButtonWidget("Add Task to Execute").
                    setActionListener(actionEvent -> addDefaultTask())).
                    setFillWidth().setMarginRight(10);
        }
    }

    /**
     * Rebuilds the interval list for a repeat type. For type 2 any old list is swapped for a new
     * one whose values are seconds; for example, '5 minutes' yields 300 and '12 hours' yields
     * 43200. For any other type the list is removed and the field is set to null. repeatInterval
     * picks the entry to preselect.
     */
    private void setRepeatIntervalOptions(int repeatType, int repeatInterval) {
        if (repeatType == 2) {
            if (repeatIntervalCombo != null) {
                repeatRow.removeChild(repeatIntervalCombo);
            }
            repeatIntervalCombo = new ListWidget(
                    new String[]{"10 seconds", "30 seconds", "1 minute", "5 minutes",
                            "10 minutes", "30 minutes", "1 hour", "12 hours", "24 hours"},
                    new Object[]{10, 30, 60, 300, 600, 1800, 3600, 12 * 3600, 24 * 3600});
            repeatIntervalCombo.selectByValue(repeatInterval);
            repeatRow.addChild(repeatIntervalCombo);
        } else {
            if (repeatIntervalCombo != null) {
                repeatRow.removeChild(repeatIntervalCombo);
            }
            repeatIntervalCombo = null;
        }
    }

    /**
     * Runs when the repeat type changes. The interval list is seeded from the rule's saved
     * interval, not from an interval picked earlier in this dialog. The parent is laid out again
     * because the children of repeatRow have changed.
     */
    private void RepeatMenuChanged() {
        Integer repeatTypeValue = (Integer)repeatCombo.getSelectedValue();
        setRepeatIntervalOptions(repeatTypeValue, rule.getRepeatInterval());
        contentPanel.getParent().markNeedsLayout();
    }

    /**
     * Builds a list of the templates that automation rules may run, keyed by template id, with
     * templateId preselected.
     */
    private ListWidget buildTaskCombo(Integer templateId) {
        ListWidget combo = new ListWidget();
        combo.setLocked(isLocked());

        for (Node n : getExecutableTasks()) {
            AbstractTask template = (AbstractTask) n;
            combo.addItem(template.getTaskName(), template.id);
        }

        combo.selectByValue(templateId);
        return combo;
    }

    /**
     * Lists the firmware known to the context, keyed by firmware id, with currentValue
     * preselected.
     */
    private ListWidget buildFirmwareCombo(Object currentValue) {
        ListWidget combo = new ListWidget();
        List<Firmware> firmwareList = context.getFirmwareList();
        for (Firmware firmware : firmwareList) {
            combo.addItem(firmware.getNodeName(), firmware.id);
        }

        combo.selectByValue(currentValue);
        return combo;
    }

    /**
     * Replaces the row's inputs with one label and one control per field of the task, in field
     * order. Each TaskFieldRow keeps the task's own TemplateField object, which applyEdits later
     * fills with the entered value.
     */
    private void populateTaskFields(TriggeredTask task, final TaskRow newRow) {
        newRow.fieldsPanel.disposeChildren();
        newRow.fieldRows.clear();

        for (TemplateField field : task.fields) {
            int controlWidth = 180;
            TaskFieldRow fieldRow = new TaskFieldRow();
            fieldRow.templateField = field;
            newRow.fieldsPanel.addLabel(field.name).setFillWidth().setFillHeight();
            ControlWidget control;

            // firmware fields get a selection list instead of a text field
            if (field.type == 3) {
                // Type 3 values arrive as a Double and are turned into an int id for the
                // selection; for example, 7.0 becomes 7.
                control = fieldRow.choiceField = buildFirmwareCombo(((Double) field.value).intValue());
                controlWidth = 220;
            } else {
                // Every other type gets a text input holding the value's string form, or empty
                // text when the value is null.
                control = fieldRow.valueField = new LabelWidget(field.value == null ? "" : (field.value + ""));
            }

            control.setLocked(isLocked());
            control.setOffsetX(controlWidth);
            newRow.fieldsPanel.addCell(control);
            newRow.fieldRows.add(fieldRow);
        }
    }

    /**
     * Adds one task's widgets to taskList in this order: a separator for every row after the
     * first, the template list, the fields panel and, when editable, the Remove button. The row is
     * then recorded in taskRows.
     */
    private void addTaskRow(TriggeredTask task) {
        final TaskRow newRow = new TaskRow();
        newRow.task = task;

        if (taskRows.size() != 0) {
            newRow.separator = new TwoToneLine(GLColor.fromRgb(0xB2B2B2), GLColor.WHITE);
            taskList.addCell(newRow.separator).setFillWidth().setLayoutVertical().setPadding(changed ? 3 : 2);
        }

        newRow.taskCombo = buildTaskCombo(task.taskTemplateId);
        newRow.fieldsPanel = new ContainerWidget();
        newRow.fieldsPanel.setGridLayout(new Margins(2));

        if (!isLocked()) {
            newRow.removeButton = new ButtonWidget("Remove", actionEvent -> removeTaskRow(newRow));
        }

        populateTaskFields(task, newRow);
        taskList.addCell(newRow.taskCombo).setFillWidth();
        taskList.addCell(newRow.fieldsPanel);

        if (!isLocked()) {
            taskList.addCell(newRow.removeButton);
        }

        newRow.taskCombo.addActionListener(actionEvent -> onTemplateChanged(newRow));
        taskRows.add(newRow);

        if (!taskList.isEnabled()) {
            taskList.setEnabled(true);
        }
    }

    /**
     * Choosing another template builds a fresh TriggeredTask from it and rebuilds the row's
     * fields, so values typed for the old template are dropped.
     */
    private void onTemplateChanged(TaskRow newRow) {
        Integer selectedTemplateId = (Integer) newRow.taskCombo.getSelectedValue();
        AbstractTask template = (AbstractTask) context.getNodeById(selectedTemplateId);
        TriggeredTask triggeredTask = new TriggeredTask(template);
        newRow.task = triggeredTask;
        populateTaskFields(triggeredTask, newRow);
        contentPanel.getParent().markNeedsLayout();
    }

    /**
     * Removes only this row's own widgets, including any separator added with it, and then drops
     * the row from taskRows.
     */
    private void removeTaskRow(TaskRow newRow) {
        taskList.removeChild(newRow.taskCombo);
        taskList.removeChild(newRow.fieldsPanel);

        if (newRow.removeButton != null) {
            taskList.removeChild(newRow.removeButton);
        }

        if (newRow.separator != null) {
            taskList.removeChild(newRow.separator);
        }

        taskRows.remove(newRow);

        if (taskRows.size() == 0) {
            taskList.setEnabled(false);
        }

        contentPanel.getParent().markNeedsLayout();
    }

    /**
     * Clears taskList and taskRows together so the two stay in step, then adds one row for each
     * task stored in the rule.
     */
    private void reloadTaskRows() {
        taskList.disposeChildren();
        taskRows.clear();

        for (TriggeredTask task : rule.getTasks()) {
            addTaskRow(task);
        }
    }

    /**
     * Keeps only those children of the server's task template node that are AbstractTask instances
     * and report that an automation rule can execute them; other node types are skipped.
     */
    private List<Node> getExecutableTasks() {
        List<Node> tasks = App.getServerState().getTaskTemplates().getChildren();
        List<Node> result = new ArrayList<Node>();

        for (Node n : tasks) {
            if (n instanceof AbstractTask) {
                AbstractTask task = (AbstractTask) n;

                if (task.canBeExecutedByAutomationRule()) {
                    result.add(task);
                }
            }
        }

        return result;
    }

    /**
     * A new task always starts from the first executable template; when there are none, an error
     * is shown and nothing is added.
     */
    private void addDefaultTask() {
        List<Node> executableTemplates = getExecutableTasks();

        if (executableTemplates.size() == 0) {
            Dialog.showError("There are no task templates, please, create them first", this);
            return;
        }

        AbstractTask template = (AbstractTask) executableTemplates.get(0);
        TriggeredTask task = new TriggeredTask(template);
        addTaskRow(task);
        contentPanel.getParent().markNeedsLayout();
    }

    @Override
    public void onLoaded() {
        nameField.select();
    }

    /**
     * Locks the alert type list whenever the Generate Alert box is unticked.
     */
    private void updateAlertCombo() {
        alertTypeCombo.setLocked(!alertCheckBox.isChecked());
    }

    @Override
    public void layoutButtons(ButtonBar buttonBar) {

    }

    /**
     * Checks run in a fixed order and stop at the first failure: repeat type 0 without alerts,
     * repeat type 1 without a status-change condition, a blank name, then each task field row. On
     * failure the message is shown, and if a field caused it, that field is selected once the
     * dialog is dismissed. With no failure the result comes from the condition editor.
     */
    @Override
    public boolean canSave() {
        // Cleared first so that a message left from an earlier call cannot cause a failure now.
        validationError = null;
        ControlWidget flaggingControl = null;

        if ((int) repeatCombo.getSelectedInteger() == 0 && !alertCheckBox.isChecked()) {
            validationError = "Alerts need to be generated for specified Repeated triggering";
        } else if ((int) repeatCombo.getSelectedInteger() == 1 && !conditions.hasStatusChangeCondition()) {
            validationError = "Repeated triggering on device status-change is selected. Please, add status-change condition";
        } else if (!nameField.isBlank()) {
            for (TaskRow row : taskRows) {
                for (TaskFieldRow fieldRow : row.fieldRows) {
                    int fieldType = fieldRow.templateField.type;

                    // hasValue returns true when the text is blank or no list entry is selected,
                    // so this branch catches a required field left empty. The message says 'enter'
                    // for text inputs and 'select' for lists.
                    if (fieldRow.templateField.required && fieldRow.hasValue()) {
                        validationError = "Please, " + (fieldRow.valueField != null ? "enter" : "select") + " '" +
                                fieldRow.templateField.name + "'";
                        flaggingControl = fieldRow.getActiveComponent();
                        // Leaves only the inner loop; the check after that loop ends the outer
                        // loop as well.
                        break;
                    }

                    // numeric field
                    if (fieldType == 1) {
                        // This message sets no control to select on dismissal.
                        if (!fieldRow.valueField.isInteger()) {
                            validationError = "Please, enter valid number for " + fieldRow.templateField.name;
                        }
                    }

                    // e-mail field
                    if (fieldType == 6) {
                        if (!fieldRow.valueField.isEmail()) {
                            validationError = "Please, enter valid email address for ' " + fieldRow.templateField.name + " '";
                        }
                    }
                }

                if (validationError != null) {
                    break;
                }
            }
        } else {
            validationError = "Please, enter rule name";
        }

        if (validationError != null) {
            // Copied to a final local so the dismiss callback can use it.
            final ControlWidget invalidComponent = flaggingControl;
            Dialog.showErrorAndDismiss(validationError, this, dialog -> {
                if (invalidComponent != null) {
                    invalidComponent.select();
                }
            });
            return false;
        }

        return conditions.isValid();
    }

    /**
     * Writes every input back into the rule. The edited expression is prepared against the rule
     * and formatted to text, which becomes the label that setNodes parses next time. The rule's
     * task list is cleared and refilled with each row's task, and each task's fields are rebuilt
     * from its field rows.
     */
    @Override
    public void applyEdits() {
        rule.setName(nameField.getText());
        rule.setDescription(descriptionField.getText());
        rule.setActive(enabledCheckBox.isChecked());
        rule.setGeneratesAlert(alertCheckBox.isChecked());
        rule.setAlertType((int) alertTypeCombo.getSelectedValue());
        Expression expression = conditions.getExpression();
        expression.prepare(rule, context);
        rule.setLabel(expressionCompiler.format(expression));
        rule.setRepeatType(repeatCombo.getSelectedInteger());

        // Without an interval list, meaning a repeat type other than 2, the rule keeps its
        // previous interval.
        if (repeatIntervalCombo != null) {
            rule.setRepeatInterval(repeatIntervalCombo.getSelectedInteger());
        }

        List<TriggeredTask> tasks = rule.getTasks();
        tasks.clear();

        for (TaskRow row : taskRows) {
            tasks.add(row.task);
            row.task.fields.clear();

            for (TaskFieldRow fieldRow : row.fieldRows) {
                if (fieldRow.valueField != null) {
                    int fieldType = fieldRow.templateField.type;

                    // Reset first, so a blank number field is saved as null, and so is a text
                    // field whose type is not 1, 2 or 6.
                    fieldRow.templateField.value = null;

                    // For example, '15' in a type 1 field is stored as the integer 15.
                    if (fieldType == 1 && !fieldRow.valueField.isBlank()) {
                        fieldRow.templateField.value = fieldRow.valueField.getInt();
                    } else if (fieldType == 2 || fieldType == 6) {
                        fieldRow.templateField.value = fieldRow.valueField.getText();
                    }
                } else {
                    // A list-backed field, which is type 3, stores the selected firmware id.
                    fieldRow.templateField.value = fieldRow.choiceField.getSelectedInteger();
                }

                row.task.fields.add(fieldRow.templateField);
            }
        }
    }

    /**
     * Locked for system rules and whenever the inherited changed flag is false.
     */
    private boolean isLocked() {
        return rule.isSystem() || !changed;
    }
}
