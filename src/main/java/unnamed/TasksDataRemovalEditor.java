/*
 * Edits the age limit for finished tasks data in a tasks removal policy as a number and a
 * day/week/month unit. It follows the setPolicy, validate2, applyToPolicy sequence of its base
 * editor.
 */
package unnamed;

import com.alvavia.ac.backend.tracking.policy.removal.TimeInterval;
import com.alvavia.ac.backend.tracking.policy.removal.db.TasksDataRemovalPolicy;

public class TasksDataRemovalEditor extends RemovalPolicyEditor<TasksDataRemovalPolicy> {
    private LabelWidget intervalField = new LabelWidget();
    private ListWidget unitField = new ListWidget();

    public TasksDataRemovalEditor(DataRemovalPolicyDialog dlg) {
        setGridLayout(10, 0);
        intervalField.setWidth(40);
        intervalField.setChangeListener(v -> dlg.resetButtons());
        // The labels are what is displayed; the values DAYS, WEEKS and MONTHS are what the
        // policy's unit is matched against and set to.
        unitField.setItemsFromArrays(new String[]{"Day(s)", "Week(s)", "Month(s)"},new Object[]{"DAYS", "WEEKS", "MONTHS"});
        unitField.setWidth(100);
        unitField.setChangeListener((v) -> dlg.resetButtons());
        addCell(new WidgetGroup(5, new SimpleLabel("Remove finished tasks data older than "),
                intervalField, unitField)).setPadding(10).setFillWidth().setVisible();
    }
    @Override
    public void setPolicy(TasksDataRemovalPolicy policy) {
        TimeInterval interval = policy.getTimeInterval();
        intervalField.setTextAndReset(Integer.toString(interval.getTime()));
        unitField.selectByValue(interval.getTimeUnit());
        super.setPolicy(policy);
    }
    @Override
    public boolean validate2() {
        String intervalFieldText = intervalField.getText();
        try {
            // Accepts any integer text, including zero and negatives; otherwise it shows an error
            // dialog and returns false.
            Integer.parseInt(intervalFieldText);
        }catch(NumberFormatException e){
            Dialog.showError("Invalid tasks data interval value", this);
            return false;
        }
        return true;
    }
    @Override
    public void applyToPolicy() {
        super.applyToPolicy();
        // Parses without a guard, so validate2 must have succeeded first. The number and unit are
        // written into the policy's existing TimeInterval.
        int interval = Integer.parseInt(intervalField.getText());
        TimeInterval eventsDeleteInterval = getPolicy().getTimeInterval();
        eventsDeleteInterval.setTime(interval);
        String unit = (String)unitField.getSelectedValue();
        eventsDeleteInterval.setTimeUnit(unit);
    }
}
