/*
 * Lets the user set up and watch a speed test task. A new task can be given a duration, a traffic
 * direction and a destination device. The chart reads data through SpeedTestPanelItem, which uses
 * this panel's task field. The per-item table shows averages; selecting an item fills the entry
 * list with its timed TX and RX values. applyEdits writes the duration and direction choices back
 * into the task.
 */
package unnamed;

import com.alvavia.ac.model.nodes.PlaceableNode;
import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.ac.model.tasks.SpeedTask;
import com.alvavia.ac.model.tasks.SpeedTask.StItem;
import com.alvavia.ac.statstracker.FieldSet;
import com.alvavia.ac.statstracker.FieldSet.FieldSetField;
import com.alvavia.ac.statstracker.TaggedField;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SpeedTestPanel extends BenchmarkPanel {
    /**
     * Shared with SpeedTestPanelItem, which builds its data loader from owner.task.
     */
    SpeedTask task;

    private ListWidget durationOptions;
    private ListWidget directionOptions;
    private LabelWidget endpointField;
    private ListTreeModel itemsModel;

    @Override
    protected StatsChartPanel createChart() {
        return new SpeedTestPanelItem(this, getChartTitle());
    }

    @Override
    public void buildControls() {
        // The values are seconds matching the labels. Continuous maps to 60*60*24*10 = 864000, the
        // value canSave checks.
        durationOptions = new ListWidget(new String[] {
                "10 seconds", "30 seconds", "1 minute", "5 minutes", "10 minutes", "30 minutes", "1 hour", "Continuous" },
                new Object[] { 10, 30, 60, 300, 600, 1800, 60 * 60, 60 * 60 * 24 * 10 });
        // A task without a duration, 0, preselects 5 minutes (300).
        durationOptions.selectByValue(task.getDuration() == 0 ? 300 : task.getDuration());
        durationOptions.setWidth(100);
        // Duration and direction can be edited only while the task is new.
        durationOptions.setDisabled(!task.isNew());

        controlPanel.addLabel("Duration").anchorWest();
        controlPanel.addCell(durationOptions);
        // Labels map to direction values in order: TX and RX to 0, TX to 3, RX to 2; the task's
        // type is preselected by value.
        directionOptions = new ListWidget(
                new String[] { "TX and RX", "TX", "RX" },
                new Object[] { 0, 3, 2 });
        directionOptions.selectByValue(task.getType());
        directionOptions.setDisabled(!task.isNew());
        directionOptions.setWidth(100);
        controlPanel.addLabel("Direction").anchorWest();
        controlPanel.addCell(directionOptions).anchorWest();

        controlPanel.addLabel("");

        endpointField = new LabelWidget(task.getToNode().getNodeName());
        endpointField.setWidth(228);
        endpointField.setEnabled(true);

        ButtonWidget browseButton = new ButtonWidget();
        browseButton.setLabel("artwork/dotdotdot.png");
        browseButton.setIconSize(24);
        // Browsing is off while a new node is selected, and the button opens the destination
        // picker in rebuildPanel.
        browseButton.setEnabled(!isNewNodeSelected());
        browseButton.setAction(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                rebuildPanel();
            }
        });

        ContainerWidget linePanel = new ContainerWidget();
        linePanel.setGridLayout(new Margins(0), new Margins(0, 0, 0, 4));

        linePanel.addCell(endpointField).anchorWest();
        linePanel.addCell(browseButton).anchorEast();

        controlPanel.addLabel("Endpoint").anchorWest().markNewRow();
        controlPanel.addCell(linePanel).anchorWest().setSpanX(3);

    }

    private void rebuildPanel() {
        DevicePickerDialog dialog = new DevicePickerDialog(context.getTopologyRoot(), "Speed Test Destination", "Select destination for speed test traffic:", "Select", null);
        // The current destination is preselected before the dialog is opened.
        dialog.setSelectedDevice(task.getToNode());
        dialog.showWithListener(this, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The picked device is mapped through the context to a device or group root, which
                // becomes the task's destination and the field's text.
                PlaceableNode node = context.findDeviceOrGroupRoot(dialog.getSelectedDevice());
                task.setToNode(node);
                endpointField.setTextAndReset(node.getNodeName());
                markNeedsLayout();
            }
        });
    }

    @Override
    public String getChartTitle() {
        return "speedTestBmPanel";
    }

    @Override
    public void updateChart() {
        FieldSet set = chart.getFieldSet();
        List fields = new ArrayList();

        // The HashSet keeps one filter per interface kind: eth0 for Ethernet uplinks, ath0 for the
        // rest. For example, three items, two of them Ethernet, yield {eth0, ath0}.
        Set filters = new HashSet();
        for (StItem item: task.getItems()) {
            String filter = item.element.isEthernetUplink() ? "eth0" : "ath0";
            filters.add(filter);
        }

        // Each filter adds two tagged fields, one placed at index 0 and one at index 4, and fields
        // already present in the chart's set are skipped. With the two filters above, at most four
        // fields are added.
        for (Object obj: filters) {
            String filter = (String)obj;
            TaggedField field1 = context.createTaggedField(13, filter);
            TaggedField field2 = context.createTaggedField(12, filter);

            if (!set.hasField(field1.id)) fields.add(new FieldSetField(field1, 0));
            if (!set.hasField(field2.id)) fields.add(new FieldSetField(field2, 4));
        }

        chart.setExtraFields(fields);

    }

    @Override
    public int getDefaultSplitPosition() {
        return 430;
    }

    public void setTask(SpeedTask task) {
        this.task = task;
    }

    public SpeedTask getSpeedTask() {
        return task;
    }

    @Override
    public void layoutButtons(ButtonBar buttons) {
        // Only a new task gets a Start button, and it submits through submitAction.
        if (task.isNew()) {
            ButtonWidget startButton = new ButtonWidget("Start Speed Test");
            startButton.setState(1);
            startButton.setAction(new ActionListener() {
                public void actionPerformed(ActionEvent e) { submitAction(); }
            });
            buttons.appendButton(startButton);
        }
    }

    @Override
    public boolean canSave() {
        // 864000 is the Continuous duration, and that choice is refused together with direction
        // value 1.
        if (durationOptions.getSelectedInteger() == 864000 && directionOptions.getSelectedInteger() == 1) {
            Dialog.showError("Please, specify limited test-duration for half-duplex", this);
            return false;
        }
        
        return true;
    }

    @Override
    public void applyEdits() {
        // The selected duration in seconds becomes the test duration.
        task.setDuration(durationOptions.getSelectedInteger());
        task.setType(directionOptions.getSelectedInteger());
    }

    @Override
    public void setupListColumns() {
        // The entry list starts empty; fillList swaps in the entries of the selected item.
        itemsModel = new ListTreeModel(new ArrayList());
        deviceList.setModel(itemsModel);

        deviceList.addColumn(new ColumnDef("time", "Time", 55).setResizable(true).setAscending(true));
        deviceList.addColumn(new ColumnDef("txVal", "TX", 65));
        deviceList.addColumn(new ColumnDef("rxVal", "RX", 65));
    }

    @Override
    public void configureItemsView() {
        taskItemsView.addColumn(new ColumnDef("deviceTag", "From Device", 230).setEnabled(true).setRenderer(new DeviceIconRenderer(App.getRegistry())));

        int width = 64;
        taskItemsView.addColumn(new ColumnDef("txAvg","TX", width));
        taskItemsView.addColumn(new ColumnDef("rxAvg","RX", width));
        taskItemsView.addColumn(new ColumnDef("rxAvgPlusTxAvg","Total", width));

        taskItemsView.setSelectable(true);
        applyFilter();
    }

    @Override
    public void fillList() {
        deviceList.resetCells();
        StItem item = (StItem)getSelectedItem();
        // With no selected item, or an item without entries, the list is cleared with a fresh
        // empty list.
        itemsModel.setNodes(item == null || item.getEntries() == null ? new ArrayList() : item.getEntries());
    }

    @Override
    public boolean isAutoScroll() {
        if (task.isFinished()) return false;
        if (deviceList.findSortedColumn() == null) return true;

        ColumnDef col = deviceList.findColumn("time");
        return col.resizable && col.ascending;
    }

    @Override
    public AbstractTask getCurrentTask() {
        return getSpeedTask();
    }

    @Override
    public void setTask(AbstractTask task) {
        // Any task that is not a SpeedTask raises ClassCastException here.
        setTask((SpeedTask)task);

    }
}
