/*
 * Shows the configuration change sets of a configure task: a table of sets, a table of the devices
 * in the focused set, and a scrolling list of that set's updated, added and removed attributes.
 * The constructor takes the task's change-set list, and for a new task shows only the no-changes
 * label. When the task is new, buildView regroups the devices' pending changes into sets by crc
 * and then builds the tables. Clicking a set goes through ChangeSetSelectionListener to
 * updateDetails, which refills the attribute list and the device table from the focused set.
 */
package unnamed;

import com.alvavia.ac.configurator.ChangeSet;
import com.alvavia.ac.configurator.LVPair;
import com.alvavia.ac.model.tasks.ConfigureTask;
import com.alvavia.ac.ui.panels.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class ChangeSetPanel extends ContainerWidget {
    private DeviceConfig guiDeviceSet;
    private AbstractServerState siteController;
    private List<ChangeSet> changeSets = new ArrayList<ChangeSet>();
    private DiagramBuilder changeDetailsList;
    private TreeList deviceTable;
    private TreeList changeSetTable;
    private ConfigureTask configureTask;

    public ChangeSetPanel(DeviceConfig guiDeviceSet, AbstractServerState siteController, ConfigureTask configureTask) {
        this.guiDeviceSet = guiDeviceSet;
        this.siteController = siteController;
        this.configureTask = configureTask;
        changeSets = configureTask.getChangeSets();
        // A null list from the task becomes an empty one, so the size checks and loops below never
        // meet null.
        if (changeSets == null) {
            changeSets = new ArrayList<ChangeSet>();
        }
        // A new task starts with only the no-changes label; its sets are collected when buildView
        // is called.
        if (configureTask.isNew()) {
            showNoChanges();
        } else {
            buildView();
        }
    }

    public void buildView() {
        setGridLayout(new Margins(0));
        disposeChildren();
        markNeedsLayout();
        if (configureTask.isNew()) {
            collectChangeSets();
        }
        if (changeSets.size() == 0) {
            showNoChanges();
        } else {
            ContainerWidget tablePanel = new ContainerWidget();
            tablePanel.setGridLayout(new Margins(0));
            changeSetTable = new TreeList(new ListTreeModel(changeSets));
            changeSetTable.setSortable(false);
            changeSetTable.setTextGap(10);
            changeSetTable.addColumn(new ColumnDef("name", "Change Set", 75));
            changeSetTable.addColumn(new ColumnDef("devicesCount", "Num. of Devices", 100));
            changeSetTable.addColumn(new ColumnDef("changesCount", "Num. of Changes", 100));
            // The else branch guarantees at least one set, so the first one can start selected
            // before updateDetails reads the focused item.
            changeSetTable.setSingleSelection(changeSets.get(0));
            tablePanel.addCell(UIUtils.addRightBorder(changeSetTable)).setHeight(200).separate().alignStart();
            changeSetTable.addListener(new ChangeSetSelectionListener(this));

            deviceTable = new TreeList();
            deviceTable.setSelectable(false);
            deviceTable.setSortable(false);
            deviceTable.setTextGap(10);
            tablePanel.addCell(UIUtils.addRightBorder(deviceTable)).expand().fill().center();
            addCell(tablePanel).setWidth(278).alignEnd().padAll();

            changeDetailsList = new DiagramBuilder();
            changeDetailsList.setLayout(new Margins(10));
            ((TableLayout) changeDetailsList.getLayout()).setGutter(5);
            addCell(new ScrollPane(changeDetailsList)).center().fill();
            updateDetails();
        }
    }

    /**
     * Needs buildView's non-empty branch to have created both tables. Empty attribute sections are
     * skipped, and each id in set.devs is resolved through siteController to fill the device
     * table.
     */
    public void updateDetails() {
        ChangeSet set = (ChangeSet) changeSetTable.getFocusedItem();
        changeDetailsList.disposeChildren();
        if (set.updated.size() != 0) {
            addChangeSection("Updated Attributes", set.updated, set, true);
        }
        if (set.added.size() != 0) {
            addChangeSection("Added Attributes", set.added, set, false);
        }
        if (set.removed.size() != 0) {
            addChangeSection("Removed Attributes", set.removed, set, false);
        }
        deviceTable.clearCache();
        List list = new ArrayList();
        for (int devId : set.devs) {
            list.add(siteController.getDeviceById(devId));
        }
        deviceTable.setModel(new ListTreeModel(list));
        deviceTable.addColumn(new ColumnDef("nodeName", "Devices in " + set.name, 500).setEnabled(true).setRenderer(new DeviceIconRenderer(siteController)));
    }

    /**
     * Adds a heading, one 'label = value' line per pair, and a spacer. The set name is added to
     * the heading only when there are several sets, e.g. 'Updated Attributes in Set #1'. With
     * showOriginal each line also shows the old value from set.origValues, e.g. 'x = b   [was
     * 'a']'.
     */
    private void addChangeSection(String heading, List<LVPair> list, ChangeSet set, boolean showOriginal) {
        changeDetailsList.addText(changeSets.size() != 1 ? (heading + " in " + set.name) : heading);
        for (LVPair pair : list) {
            changeDetailsList.addLabeledText(pair.label + " =", (pair.value + (showOriginal ? ("   [was '" + set.origValues.get(pair.label) + "']") : "")));
        }
        changeDetailsList.addSpacer(130, 130);
    }

    public void showNoChanges() {
        setGridLayout(new Margins(5), new Margins(5));
        addLabel("There are no configuration changes").expand().alignStart();
    }

    private ChangeSet findChangeSetByCrc(int crc) {
        for (ChangeSet set : changeSets) {
            if (set.crc == crc) {
                return set;
            }
        }
        return null;
    }

    /**
     * Devices whose change sets share a crc share one set: the first such device contributes its
     * set and later ones only add their id to it. A null buildChangeSet means that device has no
     * changes. Names follow first appearance, so crcs A, B, A give Set #1 with two devices and Set
     * #2 with one. The result is stored back on the task.
     */
    private void collectChangeSets() {
        changeSets.clear();
        for (WirelessSettings configurator : guiDeviceSet.getDevices()) {
            ChangeSet set = configurator.buildChangeSet();
            if (set == null) {
                continue;
            }
            ChangeSet existingSet = findChangeSetByCrc(set.crc);
            if (existingSet != null) {
                existingSet.devs.add(configurator.getDevice().getId());
            } else {
                set.devs.add(configurator.getDevice().getId());
                changeSets.add(set);
                set.name = "Set #" + changeSets.size();
            }
        }
        configureTask.setChangeSets(changeSets);
    }
}
