/*
 * Drives a benchmark task view: a split pane holding a header and a stats chart. The header holds
 * the control panel, the status box and, when details are shown, a device list. buildContent
 * builds the header pieces and the chart, addItemRow calls rebuildPanel to fill the header and
 * place the divider, and the toggle button switches the shared detailsVisible flag through
 * applyZoom. Subclasses supply the controls, list columns, list rows and chart series, while
 * DeviceSelectListener, PanelChangeListener and RefreshListener call back into this panel.
 * Template tasks get a plain box layout and no header or chart.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.ac.model.tasks.NodeTaskItem;
import com.alvavia.ac.model.tasks.SpeedTask;
import com.alvavia.ac.model.tasks.TaskItem;
import com.alvavia.ac.model.tasks.benchmark.BenchmarkTask;
import com.alvavia.ac.ui.panels.UIUtils;
import com.alvavia.lib.glwidgets.Point;

import java.util.ArrayList;
import java.util.List;

public abstract class BenchmarkPanel<T extends BenchmarkTask<? extends TaskItem, ? extends SlotCounter>>
        extends MultiItemTaskPanel<T> {

    protected ContainerWidget headerPanel;
    protected ContainerWidget chartPanel;
    protected StatsChartPanel chart;
    protected ContainerWidget controlPanel;
    protected DevicePropertyView deviceSet;
    /**
     * Static, so the details choice is shared by every benchmark panel and outlives any one
     * panel's rebuild.
     */
    protected static boolean detailsVisible = false;
    protected TreeList deviceList;
    protected PopupFrame listDecorator;
    private String filterName;
    private boolean filterFlag;
    /**
     * Last divider position, recorded by the split pane listener, applyZoom or addItemRow; 0 means
     * no position has been set yet.
     */
    private int currentScale;
    /**
     * Width of the header spacer and the base distance the divider moves on toggle: 180 for speed
     * tasks, 95 otherwise, set only while details are shown.
     */
    private int baseScale;
    /**
     * Device id set by DeviceSelectListener on click; selectFirstItem reselects this device when
     * the panel opens.
     */
    int selectedDevId;
    protected ShowMoreButton toggleButton;

    private static final int SPEED_BASE_SCALE = 180;

    @Override
    public ContainerWidget createLayout() {
        // Template tasks get a plain box container; other tasks get a split pane whose listener
        // records each divider move into currentScale.
        if (((BenchmarkTask) getCurrentTask()).isTemplate()) {
            ContainerWidget container = new ContainerWidget();
            container.setLayout(new BoxLayout());
            return container;
        }
        SplitPane split = new SplitPane(2, 1, 1);
        split.setActionListener(event -> currentScale = split.getSplitPosition());
        return split;
    }

    @Override
    protected void clearSelection() {
        setGridLayout(new Margins(0), new Margins(0));
    }

    @Override
    public void buildContent() {
        BenchmarkTask task = (BenchmarkTask) getCurrentTask();
        // Dropped so that the next rebuildPanel with details visible builds them again for this
        // content.
        deviceList = null;
        deviceSet = null;
        // Stored results are loaded only for tasks that are not new.
        if (!task.isNew()) {
            context.loadBenchmarkResult(task);
        }
        headerPanel = new ContainerWidget().setGridLayout(new Margins(3, 0, 3, 3), new Margins(3, 3, 0, 0));
        controlPanel = new ContainerWidget();
        controlPanel.setGridLayout(new Margins(0), new Margins(0, 5, 5, 5));
        // The toggle's expanded state after the click decides whether details are shown.
        toggleButton = new ShowMoreButton(event -> {
            if (((ShowMoreButton) event.source).isExpanded()) {
                applyZoom(true);
            } else {
                applyZoom(false);
            }
        });
        // Subclass controls go into controlPanel first, so the toggle is added after them.
        buildControls();
        controlPanel.addCell(toggleButton).alignTop().alignLeft();
        initChart();
        // Template tasks leave the content panel empty.
        if (!task.isTemplate()) {
            contentPanel.addChild(headerPanel);
            contentPanel.addChild(chartPanel);
        }
    }

    /**
     * Draws the chart series; run from initChart and again on each chart action through
     * RefreshListener.
     */
    public abstract void updateChart();

    /**
     * Divider position used by addItemRow when none has been recorded yet.
     */
    public abstract int getDefaultSplitPosition();

    @Override
    public boolean isAllowed(AbstractServerState context) {
        return false;
    }

    private void updateToggleState() {
        if (detailsVisible) {
            toggleButton.setExpanded(false);
        } else {
            toggleButton.setExpanded(true);
        }
    }

    /**
     * rebuildPanel runs first so that baseScale is current before the divider moves, and
     * currentScale is then read back from the moved divider.
     */
    private void applyZoom(boolean visible) {
        BenchmarkPanel.detailsVisible = visible;
        rebuildPanel();
        // For example, showing details on a speed task moves the divider by 180 + 10 = 190 and on
        // other tasks by 95 + 10 = 105. Hiding moves it back by the baseScale last set while
        // details were shown.
        int offset = 10;
        ((SplitPane) contentPanel).moveDivider(visible ? baseScale + offset : -(baseScale + offset));
        currentScale = ((SplitPane) contentPanel).getSplitPosition();
    }

    private void rebuildPanel() {
        // The device view and list are built lazily the first time details are shown after
        // buildContent. The focused item must be a NodeTaskItem holding a Device.
        if (detailsVisible && deviceSet == null) {
            deviceSet = new DevicePropertyView("deviceTag", (Device) ((NodeTaskItem) taskItemsView.getFocusedItem()).element, true);
            logDebug("------------> Recreating panel!!!");
            deviceList = new TreeList();
            deviceList.setSelectable(false);
            setupListColumns();
            fillList();
            listDecorator = UIUtils.decorateList(deviceList);
            deviceList.setAutoScrollBottom(isAutoScroll());
            deviceList.addListener(new PanelChangeListener(this));
        }
        // The header is cleared and refilled on every call, so both layouts start from an empty
        // header.
        headerPanel.getChildWidgets().clear();
        if (detailsVisible) {
            headerPanel.addCell(controlPanel).newRow().alignTop().alignRight();
            // With details shown, a blank label fixed to baseScale width sits beside the control
            // panel.
            GridBagProps props = headerPanel.addLabel("").padLeft(5).padRight(5);
            baseScale = getCurrentTask() instanceof SpeedTask ? SPEED_BASE_SCALE : 95;
            props.setOverridenWidth(baseScale);
            headerPanel.addCell(statusBox).newRow().growX().fillBoth();
            headerPanel.addCell(listDecorator).fillBoth().padLeft(3);
        } else {
            headerPanel.addCell(controlPanel).newRow().alignTop().alignRight();
            headerPanel.addCell(statusBox).newRow().growX().fillBoth();
        }
        updateToggleState();
        markNeedsLayout();
    }

    @Override
    public void onRefresh() {
        // The device list is refilled only while details are shown and no drag is in progress.
        // After the refill, its saved sort and auto-scroll setting are applied again.
        taskItemsView.refreshModel();
        if (detailsVisible) {
            if (deviceList == null) {
                logDebug("ooooooooops_l");
            } else if (!deviceList.isDragging()) {
                fillList();
                deviceList.applySavedSort();
                deviceList.setAutoScrollBottom(isAutoScroll());
                deviceList.markNeedsLayout();
            }
        }
    }

    @Override
    public void addItemRow(PopupFrame row) {
        rebuildPanel();
        // Zero means no divider position yet, so the default is used. For example, a default of
        // 300 with details shown on a speed task gives 300 + 180 = 480; rebuildPanel has just set
        // baseScale.
        if (currentScale == 0) {
            currentScale = getDefaultSplitPosition();
            if (detailsVisible) {
                currentScale += baseScale;
            }
        }
        ((SplitPane) contentPanel).setSplitPosition(currentScale);
    }

    /**
     * Measures the device view for each task item's device and returns the widest, at least 180,
     * while an item without balloon graphics counts as 100. Widths 120 and 150 give 180, and 250
     * gives 250. Needs deviceSet to exist, and restores its original device afterwards.
     */
    private int computeMaxScale() {
        BenchmarkTask task = (BenchmarkTask) getCurrentTask();
        Device device = deviceSet.getDevice();
        int widest = 0;
        for (NodeTaskItem item : (List<NodeTaskItem>) task.getItems()) {
            deviceSet.setDevice((Device) item.element);
            GLPainter graphics = getBalloonGraphics();
            if (graphics == null) {
                widest = Math.max(widest, 100);
                continue;
            }
            widest = Math.max(widest, deviceSet.measure(null, graphics).width);
        }
        int max = Math.max(widest, 180);
        logDebug("max is " + max);
        deviceSet.setDevice(device);
        return max;
    }

    @Override
    public void onOpen() {
        super.onOpen();
        selectFirstItem();
        onRefresh();
    }

    /**
     * Prefers the item with selectedDevId, falls back to the first item, and selects nothing when
     * the task has no items.
     */
    private void selectFirstItem() {
        TaskItem item = ((BenchmarkTask) getCurrentTask()).getItemById(selectedDevId);
        if (item == null) {
            List list = ((BenchmarkTask) getCurrentTask()).getItems();
            if (list != null && list.size() > 0) {
                item = (TaskItem) list.get(0);
            }
        }
        if (item != null) {
            taskItemsView.setSingleSelection(item);
        }
    }

    /**
     * Integer average over items that have a value, e.g. 10, -1000 and 25 give 35 / 2 = 17.
     * Returns 0 when no item counts. Each item must hold an Integer under the key, since the value
     * is unboxed.
     */
    public int averageProperty(String key) {
        BenchmarkTask task = (BenchmarkTask) getCurrentTask();
        int sum = 0;
        int count = 0;
        for (NodeTaskItem item : (List<NodeTaskItem>) task.getItems()) {
            int value = (Integer) item.getProperty(key);
            // -1000 marks a missing value
            if (value == -1000) {
                continue;
            }
            sum += value;
            count++;
        }
        return count == 0 ? 0 : sum / count;
    }

    /**
     * Min or max over items, skipping -1000; the first kept value seeds the result, so a min over
     * 5, -1000 and 3 gives 3. Returns 0 when no item counts.
     */
    public int aggregateProperty(String key, boolean min) {
        BenchmarkTask task = (BenchmarkTask) getCurrentTask();
        int result = 0;
        int count = 0;
        for (NodeTaskItem item : (List<NodeTaskItem>) task.getItems()) {
            Integer value = (Integer) item.getProperty(key);
            if (value.intValue() == -1000) {
                continue;
            }
            if (count++ == 0) {
                result = value;
                continue;
            }
            result = min ? Math.min(result, value.intValue()) : Math.max(result, value.intValue());
        }
        return result;
    }

    public abstract String getChartTitle();

    /**
     * The field set is restored before updateChart draws the series. Later chart actions rerun
     * updateChart through RefreshListener.
     */
    public void initChart() {
        AbstractTask task = getCurrentTask();
        chart = createChart();
        chart.setShowControls(true);
        chart.restoreFieldSet();
        updateChart();
        chart.addActionListener(new RefreshListener(this));
        List list = new ArrayList<>();
        List taskItems = ((BenchmarkTask) getCurrentTask()).getItems();
        if (taskItems != null) {
            for (NodeTaskItem item : (List<NodeTaskItem>) taskItems) {
                list.add(item.element);
            }
        }
        // Running or paused tasks get a live, auto-scrolling chart. Other tasks get a paused chart
        // whose end is fixed at the current time for new tasks, or at the finish time.
        if (task.isRunningOrPaused()) {
            chart.setPaused(false);
            chart.setAutoScrollEnabled(true);
        } else {
            chart.setPaused(true);
            chart.setAutoScrollEnabled(false);
            chart.setEndTime(task.isNew() ? TimeUtil.nowSeconds() : task.getFinishTime());
        }
        // The chart receives the element of every task item, or an empty list when the task has no
        // items.
        chart.setNodesRefresh(list, Boolean.valueOf(false));
        chartPanel = chart;
    }

    /**
     * Subclasses override this to supply their own chart type.
     */
    protected StatsChartPanel createChart() {
        return new StatsChartPanel(getChartTitle());
    }

    /**
     * Unchecked cast: the caller's expected type is not checked here.
     */
    public <I extends TaskItem> I getSelectedItem() {
        return (I) taskItemsView.getFocusedItem();
    }

    @Override
    public void setTask(T task) {
        // Items view setup runs only when the view exists: sortable columns, device selection
        // handling, then the initial selection.
        super.setTask(task);
        if (taskItemsView != null) {
            taskItemsView.setSortable(true);
            taskItemsView.addListener(new DeviceSelectListener(this));
            selectFirstItem();
        }
    }

    public void setFilterName(String s) {
        filterName = s;
    }

    public void setFilterFlag(boolean z) {
        filterFlag = z;
    }

    /**
     * Has no effect until a column sort has been recorded through DeviceSelectListener; filterFlag
     * holds the ascending flag.
     */
    public void applyFilter() {
        if (filterName == null) {
            return;
        }
        taskItemsView.sortColumn(filterName, filterFlag);
    }

    @Override
    public boolean usesProgress() {
        return false;
    }

    @Override
    public boolean isStandalone() {
        return true;
    }

    @Override
    public Widget findWidgetAt(Point p) {
        // The items view takes precedence over other children for points inside its bounds.
        if (taskItemsView != null && taskItemsView.getBounds() != null && taskItemsView.getBounds().contains(p)) {
            return taskItemsView;
        }
        return super.findWidgetAt(p);
    }

    /**
     * Adds subclass controls to controlPanel; called from buildContent.
     */
    public abstract void buildControls();

    /**
     * Defines deviceList columns; called when the list is first built.
     */
    public abstract void setupListColumns();

    /**
     * Fills deviceList rows; called when the list is built and on each refresh while details are
     * shown.
     */
    public abstract void fillList();

    /**
     * Decides whether deviceList stays scrolled to the bottom.
     */
    public abstract boolean isAutoScroll();
}
