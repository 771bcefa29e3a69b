/*
 * Edits the age limit of an events removal policy as a number plus a unit. setPolicy fills the
 * widgets, validate2 checks the number, and applyToPolicy writes both back into the policy's own
 * TimeInterval.
 */
package unnamed;

import com.alvavia.ac.backend.tracking.policy.removal.TimeInterval;
import com.alvavia.ac.backend.tracking.policy.removal.db.EventsDataRemovalPolicy;

public class EventsDataRemovalEditor extends RemovalPolicyEditor<EventsDataRemovalPolicy> {
    private LabelWidget intervalField = new LabelWidget();
    private ListWidget unitField = new ListWidget();
    public EventsDataRemovalEditor(DataRemovalPolicyDialog dlg) {
        setGridLayout(10, 0);
        intervalField.setWidth(40);
        intervalField.setChangeListener(v -> dlg.resetButtons());
        // The labels are what the user sees; the parallel values DAYS, WEEKS and MONTHS are what
        // selectByValue matches and getSelectedValue returns.
        unitField.setItemsFromArrays(new String[]{"Day(s)", "Week(s)", "Month(s)"},new Object[]{"DAYS", "WEEKS", "MONTHS"});
        unitField.setWidth(100);
        unitField.setChangeListener((v) -> dlg.resetButtons());
        addCell(new WidgetGroup(5, new SimpleLabel("Remove events data older than "),
                intervalField, unitField)).setPadding(10).setFillWidth().setVisible();
    }
    @Override
    public void setPolicy(EventsDataRemovalPolicy policy) {
        TimeInterval interval = policy.getTimeInterval();
        intervalField.setTextAndReset(Integer.toString(interval.getTime()));
        unitField.selectByValue(interval.getTimeUnit());
        super.setPolicy(policy);
    }
    @Override
    public boolean validate2() {
        String intervalFieldText = intervalField.getText();
        try {
            // Only integer syntax is checked, so zero and negative numbers pass; on failure an
            // error dialog is shown and false is returned.
            Integer.parseInt(intervalFieldText);
        }catch(NumberFormatException e){
            Dialog.showError("Invalid events data interval value", this);
            return false;
        }
        return true;
    }
    @Override
    public void applyToPolicy() {
        super.applyToPolicy();
        // Expects validate2 to have passed and setPolicy to have been called first; otherwise
        // parseInt throws NumberFormatException or the null policy fails.
        int interval = Integer.parseInt(intervalField.getText());
        TimeInterval eventsDeleteInterval = getPolicy().getTimeInterval();
        eventsDeleteInterval.setTime(interval);
        String unit = (String)unitField.getSelectedValue();
        eventsDeleteInterval.setTimeUnit(unit);
    }
}
