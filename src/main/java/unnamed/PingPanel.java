/*
 * Benchmark panel for a ping task. One list shows a row per pinged device with its current, min,
 * max, average, count and lost figures. Selecting a row fills the second list with that item's
 * timed ping entries. Before the task starts, the user picks a duration and an endpoint device;
 * both controls lock once the task is no longer new, and only a new task gets the Ping button. The
 * chart comes from PingPanelHandler, which reads the same pingTask, so setTask must run before any
 * build or chart method.
 */
package unnamed;

import com.alvavia.ac.model.nodes.PlaceableNode;
import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.ac.model.tasks.PingTask;
import com.alvavia.ac.model.tasks.PingTask.PgItem;
import com.alvavia.ac.statstracker.FieldSet;
import com.alvavia.ac.statstracker.FieldSet.FieldSetField;
import com.alvavia.ac.statstracker.TaggedField;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PingPanel extends BenchmarkPanel {

    private ListTreeModel resultTable;
    /**
     * Package-visible so that PingPanelHandler can pass it to its data loader; it is null until
     * setTask or setPingTask is called.
     */
    PingTask pingTask;
    /**
     * Read-only display of the chosen endpoint's name; only the picker callback in computeMaxScale
     * changes it.
     */
    private LabelWidget targetField;

    public PingPanel() {
    }

    @Override
    public int getDefaultSplitPosition() {
        return 525;
    }

    @Override
    public void configureItemsView() {
        // The device column draws icons through DeviceIconRenderer; the six numeric columns are
        // keyed by the task item values they show, and auto width sizes them.
        taskItemsView.addColumn((new ColumnDef("deviceTag", "Device", 314)).setEnabled(true).setRenderer(new DeviceIconRenderer(App.getViewContext())));
        taskItemsView.addColumn(new ColumnDef("lastValue", "Current", 52));
        taskItemsView.addColumn(new ColumnDef("currMin", "Min", 52));
        taskItemsView.addColumn(new ColumnDef("currMax", "Max", 52));
        taskItemsView.addColumn(new ColumnDef("currAvg", "Average", 57));
        taskItemsView.addColumn(new ColumnDef("numPinged", "Count", 40));
        taskItemsView.addColumn(new ColumnDef("numLost", "Lost", 40));
        taskItemsView.setAutoWidth(true);
        applyFilter();
    }

    @Override
    public void setupListColumns() {
        // Starts empty; fillList swaps in the entries of whichever task item is selected.
        resultTable = new ListTreeModel(new ArrayList());
        deviceList.setModel(resultTable);
        // The time column starts out resizable and ascending, which is exactly the state that
        // isAutoScroll treats as natural order.
        deviceList.addColumn((new ColumnDef("time", "Time", 50)).setResizable(true).setAscending(true));
        deviceList.addColumn(new ColumnDef("pingTime", "Ping", 50));
    }

    @Override
    public boolean isAutoScroll() {
        // Follows new rows only while the task is running and rows are in natural order: either no
        // column is sorted, or the time column is still resizable and ascending. A finished task
        // never auto-scrolls.
        if(pingTask.isFinished()) {
            return false;
        }
        if(deviceList.findSortedColumn() == null) {
            return true;
        }
        ColumnDef columndef = deviceList.findColumn("time");
        return columndef.resizable && columndef.ascending;
    }

    @Override
    public void fillList() {
        // Resets the cells before swapping the contents so that no cells from the previously
        // selected item remain.
        deviceList.resetCells();
        PgItem pgitem = (PgItem)getSelectedItem();
        // No selection and an item without entries both show an empty list instead of leaving
        // stale rows.
        resultTable.setNodes(pgitem == null || pgitem.getEntries() == null ? new ArrayList() : pgitem.getEntries());
    }

    /**
     * Returns the first of the context's field sets that holds exactly one field, of kind 22, or
     * null when none qualifies. It builds nothing.
     */
    private FieldSet rebuildPanel() {
        Iterator iterator = context.getFieldSets().iterator();
        do {
            if(!iterator.hasNext()) {
                break;
            }
            FieldSet fieldset = (FieldSet)iterator.next();
            if(fieldset.getFields().size() == 1 && fieldset.getFields().get(0).fieldKind == 22) {
                return fieldset;
            }
        } while(true);
        return null;
    }

    @Override
    public String getChartTitle() {
        return "pingBmPanel";
    }

    @Override
    public void updateChart() {
        // When such a single-field set exists it becomes the chart's pending set; otherwise the
        // chart keeps its current set.
        FieldSet fieldset = rebuildPanel();
        if(fieldset != null) {
            chart.setPendingFieldSet(fieldset);
        }
        // A fresh one-element list replaces the chart's extra fields on every call, so repeated
        // updates do not pile up fields.
        List l = new ArrayList();
        TaggedField taggedfield = context.createTaggedField(22, "ath0");
        l.add(new FieldSetField(taggedfield, 7));
        chart.setExtraFields(l);
    }

    @Override
    public void buildControls() {
        // Labels and values are parallel arrays. Each value is the label's duration in seconds
        // (for example "1 minute" maps to 60), and -1000 is paired with Continuous.
        final ListWidget duration = new ListWidget(new String[] {
            "5 seconds", "10 seconds", "30 seconds", "1 minute", "5 minutes", "30 minutes", "1 hour", "3 hours", "Continuous"
        }, new Object[] {
            Integer.valueOf(5), Integer.valueOf(10), Integer.valueOf(30), Integer.valueOf(60), Integer.valueOf(300), Integer.valueOf(1800), Integer.valueOf(3600), Integer.valueOf(10800), 
            Integer.valueOf(-1000)
        });
        duration.setWidth(128);
        // Shows the task's current value. It is locked once the task is no longer new, so a ping
        // that has started keeps its duration.
        duration.selectByValue(Integer.valueOf(pingTask.getPingCount()));
        duration.setDisabled(!pingTask.isNew());
        duration.setActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                // Writes the choice straight into the task. There is no separate apply step, which
                // is why applyEdits is empty.
                pingTask.setPingCount(duration.getSelectedInteger().intValue());
            }
        });
        controlPanel.addLabel("Duration").left();
        controlPanel.addCell(duration);
        // getToNode must be non-null here, because its name seeds the endpoint field.
        targetField = new LabelWidget(pingTask.getToNode().getNodeName());
        targetField.setWidth(180);
        targetField.setDisabled(true);
        ButtonWidget buttonwidget = new ButtonWidget();
        buttonwidget.setLabel("artwork/dotdotdot.png");
        buttonwidget.setButtonWidth(24);
        buttonwidget.setDisabled(!pingTask.isNew());
        // Opens the device picker; computeMaxScale stores whatever device is picked.
        buttonwidget.setActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                computeMaxScale();
            }
        });
        ContainerWidget panel = new ContainerWidget();
        panel.setGridLayout(new Margins(0), new Margins(0, 0, 0, 4));
        panel.addCell(targetField).left();
        panel.addCell(buttonwidget).right();
        controlPanel.addLabel("Endpoint").left();
        controlPanel.addCell(panel).left();
    }

    public void setPingTask(PingTask pingtask) {
        pingTask = pingtask;
    }

    public PingTask getPingTask() {
        return pingTask;
    }

    @Override
    public void layoutButtons(ButtonBar buttonbar) {
        // Only a new task offers Ping, which submits through submitAction; a task that has been
        // submitted gets no button.
        if(pingTask.isNew()) {
            ButtonWidget buttonwidget = new ButtonWidget("Ping");
            buttonwidget.setState(1);
            buttonwidget.setActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent event) {
                    submitAction();
                }
            });
            buttonbar.addButton(buttonwidget);
        }
    }

    /**
     * Empty because every control writes into pingTask as soon as it changes.
     */
    @Override
    public void applyEdits() {
    }

    @Override
    public boolean canSave() {
        // Always true, since nothing on this panel can be left invalid.
        return true;
    }

    @Override
    protected StatsChartPanel createChart() {
        // The handler loads data through pingTask, so the task must already be set when the chart
        // is created.
        return new PingPanelHandler(this, getChartTitle());
    }

    /**
     * Opens a single-select picker over the topology with the current endpoint preselected. On
     * confirmation it resolves the pick to a device or group root, stores it as the task's target,
     * shows its name and requests a layout.
     */
    private void computeMaxScale() {
        DevicePickerDialog devicepickerdialog = new DevicePickerDialog(context.getTopologyRoot(), "Ping from", "Select device to ping from:", "Select", null);
        devicepickerdialog.setSingleSelect();
        devicepickerdialog.setSelectedDevice(pingTask.getToNode());
        devicepickerdialog.showWithListener(this, new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                PlaceableNode placeablenode = context.findDeviceOrGroupRoot(devicepickerdialog.getSelectedDevice());
                pingTask.setToNode(placeablenode);
                targetField.setTextAndReset(placeablenode.getNodeName());
                markNeedsLayout();
            }
        });
    }

    @Override
    public AbstractTask getCurrentTask() {
        return getPingTask();
    }

    @Override
    public void setTask(AbstractTask abstracttask) {
        // The cast requires a PingTask, the pairing PanelFactory uses; any other task type throws
        // ClassCastException.
        setPingTask((PingTask)abstracttask);
    }
}
