/*
 * Edits three age limits of a statistics removal policy, one row each for seconds, minutes and
 * hours records. Each row is a number field plus a day/week/month unit list. setPolicy copies the
 * policy's three TimeIntervals into the widgets, validate2 checks the three numbers, and
 * applyToPolicy writes them back into the same TimeInterval objects.
 */
package unnamed;

import com.alvavia.ac.backend.tracking.policy.removal.TimeInterval;
import com.alvavia.ac.backend.tracking.policy.removal.db.StatisticsRemovalPolicy;

public class StatisticsRemovalEditor extends RemovalPolicyEditor<StatisticsRemovalPolicy> {

    private LabelWidget secondsField = new LabelWidget();
    private ListWidget secondsUnitField = new ListWidget();
    private LabelWidget minutesField = new LabelWidget();
    private ListWidget minutesUnitField = new ListWidget();
    private LabelWidget hoursField = new LabelWidget();
    private ListWidget hoursUnitField = new ListWidget();

    public StatisticsRemovalEditor(DataRemovalPolicyDialog dlg) {
        super();

        // An edit in any of the six widgets calls the dialog's resetButtons.
        secondsField.setChangeListener((v) -> dlg.resetButtons());
        minutesField.setChangeListener((v) -> dlg.resetButtons());
        hoursField.setChangeListener((v) -> dlg.resetButtons());
        secondsUnitField.setChangeListener((v) -> dlg.resetButtons());
        minutesUnitField.setChangeListener((v) -> dlg.resetButtons());
        hoursUnitField.setChangeListener((v) -> dlg.resetButtons());

        setGridLayout(10, 0);
        addIntervalRow("Remove 'seconds' statistics records older than ", secondsField, secondsUnitField);
        addIntervalRow("Remove 'minutes' statistics records older than ", minutesField, minutesUnitField);
        addIntervalRow("Remove 'hours' statistics records older than ", hoursField, hoursUnitField);
    }

    @Override
    public void setPolicy(StatisticsRemovalPolicy policy) {
        TimeInterval secondsDeleteInterval = policy.getSecondsDeleteInterval();
        // Each field is filled with its interval's number, and the unit list selects the stored
        // unit value.
        secondsField.setTextAndReset(Integer.toString(secondsDeleteInterval.getTime()));
        secondsUnitField.selectByValue(secondsDeleteInterval.getTimeUnit());
        TimeInterval minutesDeleteInterval = policy.getMinutesDeleteInterval();
        minutesField.setTextAndReset(Integer.toString(minutesDeleteInterval.getTime()));
        minutesUnitField.selectByValue(minutesDeleteInterval.getTimeUnit());
        TimeInterval hoursDeleteInterval = policy.getHoursDeleteInterval();
        hoursField.setTextAndReset(Integer.toString(hoursDeleteInterval.getTime()));
        hoursUnitField.selectByValue(hoursDeleteInterval.getTimeUnit());
        // The policy reference is stored only after all the widgets are filled.
        super.setPolicy(policy);
    }

    /**
     * Shared row builder. Despite its parameter names, it configures whichever field and list it
     * is given, with the same widths and the same DAYS/WEEKS/MONTHS choices for every row.
     */
    private void addIntervalRow(String text, LabelWidget secondsField, ListWidget secondsUnitField) {
        secondsField.setWidth(40);
        secondsUnitField.setItemsFromArrays(new String[]{"Day(s)", "Week(s)", "Month(s)"},new Object[]{"DAYS", "WEEKS", "MONTHS"});
        secondsUnitField.setWidth(100);
        addCell(new WidgetGroup(5, new SimpleLabel(text),
                secondsField, secondsUnitField)).setPadding(10).setFillWidth().setVisible();
    }

    @Override
    public boolean validate2() {
        // Checks run in the order seconds, minutes, hours and stop at the first failure, so only
        // one error dialog is shown. Only integer syntax is checked, so zero and negative values
        // pass.
        return isValidInterval(secondsField.getText(), "Invalid seconds statistic interval value")
                && isValidInterval(minutesField.getText(), "Invalid minutes statistic interval value")
                && isValidInterval(hoursField.getText(), "Invalid hours statistic interval value");
    }

    @Override
    public void applyToPolicy() {
        // Assumes validate2 returned true and setPolicy was called. A non-numeric field makes
        // parseInt throw after the earlier intervals have already been written.
        super.applyToPolicy();
        applyInterval(secondsField.getText(), (String)secondsUnitField.getSelectedValue(), getPolicy().getSecondsDeleteInterval());
        applyInterval(minutesField.getText(), (String)minutesUnitField.getSelectedValue(), getPolicy().getMinutesDeleteInterval());
        applyInterval(hoursField.getText(), (String)hoursUnitField.getSelectedValue(), getPolicy().getHoursDeleteInterval());
    }

    private void applyInterval(String text, String selectedValue, TimeInterval secondsDeleteInterval) {
        // Writes the number and unit straight into the policy's own interval object.
        int intervalValue = Integer.parseInt(text);
        secondsDeleteInterval.setTime(intervalValue);
        secondsDeleteInterval.setTimeUnit(selectedValue);
    }

    private boolean isValidInterval(String fieldText, String message) {
        try {
            Integer.parseInt(fieldText);
        } catch(NumberFormatException e){
            Dialog.showError(message, this);
            return false;
        }
        return true;
    }
}
