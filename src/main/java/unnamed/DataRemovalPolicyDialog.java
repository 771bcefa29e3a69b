/*
 * Settings page for the server's data removal policy: which sub-policies are active, whether
 * cleanup is enabled, and the start time and repeat interval. buildForm works on a policy object
 * separate from the one in the server settings. It builds a fixed catalog of editor items keyed by
 * policy key, then lays out the policy list, a divider, the enable checkbox and the schedule row.
 * saveSettings rebuilds that working policy from the widgets. applyChanges confirms the next run
 * time before sending the policy to the backend, and Run Now saves it and applies it at once after
 * a warning.
 */
package unnamed;

import com.alvavia.ac.backend.tracking.policy.removal.ServerDataRemovalPolicy;
import com.alvavia.ac.backend.tracking.policy.removal.TimeInterval;
import com.alvavia.ac.backend.tracking.policy.removal.db.EventsDataRemovalPolicy;
import com.alvavia.ac.backend.tracking.policy.removal.db.StatisticsRemovalPolicy;
import com.alvavia.ac.backend.tracking.policy.removal.db.TasksDataRemovalPolicy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataRemovalPolicyDialog
extends SettingsPage {
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Every available policy item, keyed by policy key; recreated on each buildForm and read by
     * PolicyListPanel to fill its Add list.
     */
    private Map<String, PolicyListItem> policyItems;
    private ButtonWidget runNowButton;
    private PolicyListPanel policyList;
    private LabelWidget intervalField;
    private CheckBox enableCheckbox;
    private ListWidget unitCombo;
    private DateTimeField startPicker;
    /**
     * Working policy edited by this page; replaced on each buildForm.
     */
    private ServerDataRemovalPolicy policy;

    public DataRemovalPolicyDialog(NavigationController context) {
        this.model = context;
    }

    @Override
    public ContainerWidget setGridLayout(Margins margins) {
        return super.setGridLayout(margins);
    }

    Map<String, PolicyListItem> getPolicyItems() {
        return this.policyItems;
    }

    @Override
    protected ContainerWidget createContentPanel() {
        // Wraps the form in a panel whose size hint gives a margin of 20 on each side.
        return new DialogPaddingPanel(this);
    }

    @Override
    protected void buildForm(boolean readOnly) {
        GridLayout layout = new GridLayout(new Margins(), new Margins());
        this.contentPanel.setLayout(layout);
        // Edits the object returned by BinaryCodec.deepCopy of the stored policy, or a new default
        // policy when the settings hold none.
        this.policy = this.serverSettings.getDataRemovalPolicy();
        if (this.policy == null) {
            this.policy = new ServerDataRemovalPolicy();
        } else {
            this.policy = BinaryCodec.deepCopy(this.policy);
        }
        // policyItems must exist before buildPolicyPanel runs, because the panel looks items up by
        // key and offers the rest in its Add list.
        this.policyItems = this.createPolicyItems();
        this.buildPolicyPanel();
        this.buildTitle();
        this.buildEnableSection(readOnly);
        this.buildScheduleSection();
    }

    @Override
    protected Widget createButtonBar() {
        // Puts Run Now first in the button bar. It reads this.policy, so buildForm must already
        // have run, and it starts disabled when read-only or when there are no sub-policies.
        ContainerWidget buttonPane = (ContainerWidget)super.createButtonBar();
        this.runNowButton = new ButtonWidget("Run Now");
        this.runNowButton.setWidth(80);
        this.runNowButton.setDisabled(this.readOnly.booleanValue() || this.policy.getServerDataRemovalPolicies().isEmpty());
        this.runNowButton.setActionListener(actionEvent -> this.confirmRunNow());
        this.buttonBar.insertAt(this.runNowButton, 0);
        return buttonPane;
    }

    @Override
    protected String validateSettings() {
        try {
            this.intervalField.getInt();
        }
        catch (NumberFormatException nfe) {
            return "Not a number";
        }
        for (PolicyListItem policyItem : this.policyList.getPolicies()) {
            if (policyItem.getDetailView().validate2()) continue;
            return "Policy view validation error";
        }
        return "";
    }

    @Override
    protected void applyChanges() {
        TimeInterval newInterval = new TimeInterval(this.intervalField.getInt(), (String)this.unitCombo.getSelectedValue());
        // The picker's seconds-of-day value goes through the same skew conversion and scaling to
        // milliseconds as in saveSettings, so the time shown matches what gets stored.
        long startMillis = TimeUtil.timestampToSecondsWithSkew(this.startPicker.getSecondsOfDay()) * 1000L;
        long nowMillis = TimeUtil.nowSecondsWithSkew() * 1000;
        // The wait is used only to show the first run time in the prompt; nothing here stores it.
        long waitTime = StreamUtils.wrappedDelta(nowMillis, startMillis, newInterval.getPeriodInMillis());
        String msg = "Scheduling data cleanup for " + DATE_FORMAT.format(new Date(nowMillis + waitTime)) + ".\nDo you want to continue ?";
        // Saving, sending the policy to the backend, disabling Apply and relabelling Back as Close
        // all happen only after the user accepts.
        ActionListener confirmationListener = event -> {
            this.saveSettings();
            App.getServerState().getBackend().setRemovalPolicy(this.policy);
            this.applyButton.setDisabled(true);
            this.backButton.setText("Close");
            this.onSettingsApplied();
        };
        // When cleanup is disabled there is no run time to confirm, so the changes are applied
        // directly with a null event.
        if (this.enableCheckbox.isChecked()) {
            Dialog.showConfirm(msg, "Yes", "No", this, confirmationListener);
        } else {
            confirmationListener.actionPerformed(null);
        }
    }

    @Override
    public void resetButtons() {
        super.resetButtons();
        boolean noPolicies = this.policyList.getPolicies().isEmpty();
        this.runNowButton.setDisabled(noPolicies || this.readOnly.booleanValue());
    }

    @Override
    protected void saveSettings() {
        this.policy.clearRemovalPolicies();
        this.policy.setEnabled(this.enableCheckbox.isChecked());
        this.policy.setInterval(new TimeInterval(this.intervalField.getInt(), (String)this.unitCombo.getSelectedValue()));
        this.policy.setStartTime(TimeUtil.timestampToSecondsWithSkew(this.startPicker.getSecondsOfDay()) * 1000L);
        for (PolicyListItem policyItem : this.policyList.getPolicies()) {
            policyItem.getDetailView().applyToPolicy();
            this.policy.addRemovalPolicy(policyItem.getPolicy());
        }
    }

    /**
     * Matches each stored sub-policy to the catalog item with the same key and loads the stored
     * policy into that item's editor, keeping stored order. Stored policies whose key is not in
     * the catalog are dropped.
     */
    private List<PolicyListItem> collectSelectedPolicies() {
        List<PolicyListItem> selected = new ArrayList<PolicyListItem>();
        Map<String, PolicyListItem> allPolicies = this.getPolicyItems();
        for (DataRemovalPolicy rp : this.policy.getServerDataRemovalPolicies()) {
            PolicyListItem pli = allPolicies.get(rp.getKey());
            if (pli == null) continue;
            pli.getDetailView().setPolicy(rp);
            selected.add(pli);
        }
        return selected;
    }

    private void buildTitle() {
        TwoToneLine line = new TwoToneLine(GLColor.fromRgb(11711154), GLColor.WHITE);
        // Adds a two-tone divider row that expands in both directions.
        this.contentPanel.addCell(line).setExpandX().setExpandY().apply();
    }

    private void buildPolicyPanel() {
        this.policyList = new PolicyListPanel(this);
        this.policyList.buildUi(this.collectSelectedPolicies());
        this.contentPanel.addCell(this.policyList).setPadding(10).setFillWidth().setFillHeight();
    }

    private void buildScheduleSection() {
        SimpleLabel scheduleLabel = new SimpleLabel("Schedule:");
        scheduleLabel.setFontSize(3);
        SimpleLabel startLabel = new SimpleLabel("start on");
        // The picker starts at the stored start time; any change re-evaluates the buttons.
        this.startPicker = new DateTimeField(true, true, TimeUtil.millisToTimestamp(this.policy.getStartTime()));
        this.startPicker.setActionListener(event -> this.resetButtons());
        SimpleLabel repeatLabel = new SimpleLabel("repeat every");
        TimeInterval interval = this.policy.getInterval();
        this.intervalField = this.createTextField(this.intervalField, Boolean.valueOf(false), Integer.toString(interval.getTime()), 40);
        // Labels are what the user sees; the parallel values are the unit names passed to
        // TimeInterval, and the selection starts at the stored unit.
        this.unitCombo = new ListWidget(new String[]{"Day(s)", "Week(s)", "Month(s)"}, new Object[]{"DAYS", "WEEKS", "MONTHS"});
        this.unitCombo.selectByValue(interval.getTimeUnit());
        this.unitCombo.setWidth(100);
        this.unitCombo.setDisabled(this.readOnly.booleanValue());
        this.unitCombo.setActionListener(event -> this.resetButtons());
        this.contentPanel.addCell(new WidgetGroup(5, scheduleLabel, startLabel, this.startPicker, repeatLabel, this.intervalField, this.unitCombo)).setPadding(10).apply().setAlignLeft();
    }

    private void buildEnableSection(boolean readOnly) {
        SimpleLabel enableLabel = new SimpleLabel("Enable");
        enableLabel.setFontSize(3);
        this.enableCheckbox = this.createCheckBox(null, readOnly, this.policy.isEnabled(), "");
        WidgetGroup cb = new WidgetGroup(5, enableLabel, this.enableCheckbox);
        this.contentPanel.addCell(cb).setAlignLeft().apply();
    }

    private void confirmRunNow() {
        // Validates first, then after the warning saves the widgets into the working policy and
        // asks the backend to apply it at once. Unlike applyChanges, it leaves Apply and Back
        // unchanged.
        if (this.validateAndReport()) {
            Dialog.showConfirm("Running Data Cleanup will delete data permanently.\nDo you want to continue ?", "Yes", "No", this, event -> {
                this.saveSettings();
                App.getServerState().getBackend().applyRemovalPolicy(this.policy);
            });
        }
    }

    /**
     * Builds the fixed catalog of three sub-policies: statistics, events and tasks. Each pairs a
     * new default policy with its editor, uses the Messages text for the policy's key as its name,
     * and is stored under that key. Every call creates new objects.
     */
    private Map<String, PolicyListItem> createPolicyItems() {
        HashMap<String, PolicyListItem> items = new HashMap<String, PolicyListItem>();
        StatisticsRemovalEditor srp = new StatisticsRemovalEditor(this);
        StatisticsRemovalPolicy smp = new StatisticsRemovalPolicy();
        srp.setPolicy(smp);
        String statisticsPolicy = Messages.format(smp.getKey());
        PolicyListItem statisticsItem = new PolicyListItem(statisticsPolicy, srp);
        items.put(smp.getKey(), statisticsItem);
        EventsDataRemovalEditor drp = new EventsDataRemovalEditor(this);
        EventsDataRemovalPolicy er = new EventsDataRemovalPolicy();
        drp.setPolicy(er);
        String eventsPolicy = Messages.format(er.getKey());
        PolicyListItem eventsItem = new PolicyListItem(eventsPolicy, drp);
        items.put(er.getKey(), eventsItem);
        TasksDataRemovalEditor tdp = new TasksDataRemovalEditor(this);
        TasksDataRemovalPolicy tp = new TasksDataRemovalPolicy();
        tdp.setPolicy(tp);
        String tasksPolicy = Messages.format(tp.getKey());
        PolicyListItem tdpItem = new PolicyListItem(tasksPolicy, tdp);
        items.put(tp.getKey(), tdpItem);
        return items;
    }
}
