/*
 * Builds the firmware upgrade panel for a task, either as a template with one firmware combo or as
 * device lists grouped by firmware version key, each group with its own selector. buildContent
 * fills itemsByModel, whose lists are shared with populateSelector, FirmwareChoiceListener and
 * FirmwareListListener, and every selector change writes a firmware id into each item of its
 * group. While a new, unscheduled, non-template task is edited, a model listener reloads the
 * firmware list and repopulates the selectors. canSave checks that some device has firmware and no
 * platform prefixes clash, and applyEdits drops items left without firmware.
 */
package unnamed;

import com.alvavia.ac.model.FirmwareVersion;
import com.alvavia.ac.model.nodes.Firmware;
import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.ac.model.tasks.TaskMessage;
import com.alvavia.ac.model.tasks.UpdateFirmwareTask;
import com.alvavia.ac.model.tasks.UpdateFirmwareTask.FwTaskItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Dialog to initiate firmware upgrade on a device or a group of devices
 * 
 */
public class FirmwareUpdateView extends MultiItemTaskPanel {
    /**
     * Task being edited; setTask must be called before buildContent, getTaskMessageText or the
     * save methods run.
     */
    private UpdateFirmwareTask task;
    /**
     * Used for template tasks only, and it stays null when no firmware exists, which canSave
     * checks.
     */
    private ListWidget templateCombo;
    /**
     * Firmware list from the context, refreshed by loadFirmwares and sorted in place by
     * populateSelector.
     */
    List<Firmware> firmwares;
    /**
     * Lookup by firmware id, rebuilt together with the list; canSave uses it to find each item's
     * chosen firmware.
     */
    private Map<Integer, Firmware> firmwareById;
    /**
     * Selector per group key, created only for new tasks and walked by onFirmwareUploaded.
     */
    private Map<String, ListWidget> deviceGroupSelectors;
    /**
     * Task items grouped by firmware version key in a TreeMap, so groups are laid out in key
     * order; it stays empty for template tasks.
     */
    Map<String, List<FwTaskItem>> itemsByModel;
    /**
     * Handle returned by addLocalListener, needed to remove the listener later.
     */
    private TreeListener firmwareListener;

    /**
     * Create new instance of {@link FirmwareUpdateView}
     */
    public FirmwareUpdateView() {
        super();
        // The firmware list is read here, so the context must be usable when the view is
        // constructed.
        loadFirmwares();
    }

    @Override
    public boolean usesProgress() {
        return true;
    }

    @Override
    public boolean isStandalone() {
        return true;
    }

    @Override
    public void configureItemsView() {
    }

    @Override
    public void onLoaded() {
    }

    @Override
    public String getTaskMessageText() {
        // Messages whose code starts with "uploading_fw" are replaced by one carrying the number
        // of items still processing. For example, 5 items with 2 processing give a message built
        // with count 2. Other messages pass through unchanged, and no message gives an empty
        // string.
        LocalizedMessage taskMessage = task.getTaskMessage();
        if (taskMessage != null) {
            if (taskMessage.getMessageCode().startsWith("uploading_fw")) {
                int count = 0;
                for (FwTaskItem item : task.getItems()) {
                    if (item.isProcessing()) {
                        count++;
                    }
                }
                return new TaskMessage("uploading_fw_to_devices_message", count).getText();
            } else {
                return taskMessage.getText();
            }
        } else {
            return "";
        }
    }

    /** Load the firmware list */
    public void loadFirmwares() {
        firmwares = context.getFirmwareList();
        // A fresh map is built each time so that removed firmware drops out; if two entries share
        // an id, the later one wins.
        firmwareById = new HashMap<Integer, Firmware>();
        for (Firmware firmware : firmwares) {
            firmwareById.put(firmware.id, firmware);
        }
    }

    /**
     * Helper to populate drop-down lists with classes of devices
     * 
     * @param selector combo box to populate (if {@code null}, create a new
     *            one)
     * @param model device tag (XM/XS)
     * @param firmware firmware to set as selected value (if {@code null}, use
     *            selection state from selector combo)
     * @return combo box with class of device selection
     */
    private ListWidget populateSelector(ListWidget selector, String model, Firmware firmware) {
        List<Firmware> values = new ArrayList<Firmware>();
        List<String> labels = new ArrayList<String>();
        // Sorting the shared list in place orders both these labels and the field for every other
        // reader.
        Collections.sort(firmwares, Firmware.getDefaultComparator());
        String upgradeSelection = null;
        // The platform prefix is the key up to its first hyphen, or the whole key if it has none:
        // "AB-2" gives "AB", and "AB" stays "AB".
        String prefix = model.substring(0, model.contains("-") ? model.indexOf("-") : model.length());
        for (Firmware fw : firmwares) {
            if (fw.getFirmwareVersion().getPlatformPrefix().equals(prefix)) {
                values.add(fw);
                labels.add(fw.getVersion());
                // The default is the first firmware, in sorted order, whose version key equals the
                // group key exactly.
                if (upgradeSelection == null) {
                    if (FirmwareIndex.versionKey(fw.getFirmwareVersion()).equals(model)) {
                        upgradeSelection = fw.getVersion();
                    }
                }
            }
        }
        // With no compatible firmware, a blank entry holding an empty Firmware keeps the combo
        // from being empty.
        if (labels.size() == 0) {
            labels.add("");
            values.add(new Firmware());
        }
        boolean created = selector == null;
        if (created) {
            selector = new ListWidget();
            if (upgradeSelection == null) {
                upgradeSelection = labels.get(0);
            }
        } else {
            // An existing selector keeps its current choice by label, which overrides the
            // version-key default; the choice is reapplied only if that label is still listed.
            if (selector.hasSelectedItem()) {
                upgradeSelection = selector.getSelectedItem().label;
            }
            selector.getItems().clear();
            selector.setSelectedItem((ListEntry) null);
        }
        selector.setItemsFromArrays(labels.toArray(new String[labels.size()]), values.toArray());
        if (upgradeSelection != null && labels.contains(upgradeSelection)) {
            selector.selectByLabel(upgradeSelection);
        }
        // The upload entry carries a SimpleLabel value, which FirmwareChoiceListener tells apart
        // from a Firmware choice.
        selector.addItem("Upload new...", new SimpleLabel("upload"));
        if (created) {
            // Only a newly created selector gets a listener, so repopulating never adds a second
            // one.
            selector.addActionListener(new FirmwareChoiceListener(this, model));
        }
        // An explicitly passed firmware wins over the kept or default choice when some entry's
        // value equals it.
        if (values.size() > 0 && firmware != null) {
            for (Object item : selector.getItems()) {
                ListEntry entry = (ListEntry) item;
                if (entry.value.equals(firmware)) {
                    selector.selectByValue(entry.value);
                    break;
                }
            }
        }
        // Whatever ends up selected is pushed into every item of the group. A Firmware sets its
        // id; anything else (no selection or the upload entry) sets 0, which canSave and
        // applyEdits treat as no firmware. The group key must exist in itemsByModel.
        List<FwTaskItem> items = itemsByModel.get(model);
        if (selector.hasSelectedItem() && selector.getSelectedValue() instanceof Firmware) {
            int id = ((Firmware) selector.getSelectedItem().value).id;
            for (FwTaskItem item : items) {
                item.firmwareId = id;
            }
        } else {
            for (FwTaskItem item : items) {
                item.firmwareId = 0;
            }
        }
        selector.setWidth(350);
        return selector;
    }

    /**
     * Update the list of firmware for every device tag. Force UI to
     * re-layout to see the changes
     * 
     * @param firmware firmware that was uploaded and should be activated. If
     *            it is not compatible with any of selected devices show
     *            warning
     */
    void onFirmwareUploaded(Firmware firmware) {
        // Reloading first lets the repopulated selectors offer the new list.
        loadFirmwares();
        String model = "";
        boolean compatible = false;
        // The uploaded firmware matches a group when its version tag equals the group key. If it
        // matches none, a warning is shown, but the selectors are still refreshed.
        if (firmware != null && itemsByModel.size() > 0) {
            for (String modelTag : itemsByModel.keySet()) {
                if (firmware.getVersionTag().equals(modelTag)) {
                    compatible = true;
                    model = modelTag;
                }
            }
            if (!compatible) {
                Dialog.showWarning("Uploaded firmware " + firmware.getFileName() + " is not compatible with any of selected devices", this);
            }
        }
        Firmware selected = null;
        for (Map.Entry<String, ListWidget> entry : deviceGroupSelectors.entrySet()) {
            // selected is reset for each group, so only the matching group receives it.
            selected = null;
            if (!model.isEmpty() && model.equals(entry.getKey())) {
                selected = firmware;
            }
            // Passing a null firmware keeps each selector's current choice wherever its label
            // still exists.
            populateSelector(entry.getValue(), entry.getKey(), selected);
        }
        markNeedsLayout();
    }

    @Override
    public void buildContent() {
        // Template tasks get one combo over all firmware, with the task's saved template firmware
        // preselected and enabled only while changed is true.
        if (task.isTemplate()) {
            List<Firmware> firmwares = context.getFirmwareList();
            Firmware selected = (Firmware) context.getNodeById(task.getTemplateFirmwareId());
            int i = 0;
            String[] labels = new String[firmwares.size()];
            for (Firmware firmware : firmwares) {
                labels[i++] = firmware.getVersion();
            }
            if (firmwares.size() == 0) {
                contentPanel.addLabel("No firmware images are available, please, upload them first!").newRow().alignLeft();
            } else {
                // Labels and values are parallel arrays built in the same list order.
                templateCombo = new ListWidget(labels, firmwares.toArray());
                templateCombo.selectByValue(selected);
                templateCombo.setWidth(250);
                contentPanel.addLabel("Upgrade Devices to Firmware").newRow().alignLeft().padTop(20).padLeft(10);
                contentPanel.addCell(templateCombo).alignLeft().padLeft(10);
                templateCombo.setDisabled(!changed);
            }
        }

        ContainerWidget groupedDevices = new ContainerWidget();
        groupedDevices.setGridLayout(0, 0);
        List<FwTaskItem> taskItems = task.getItems();
        itemsByModel = new TreeMap<String, List<FwTaskItem>>();
        // Items are grouped by the version key of each device's current firmware; template tasks
        // keep the map empty, so no groups are drawn.
        if (!task.isTemplate()) {
            for (FwTaskItem item : taskItems) {
                String model = FirmwareIndex.versionKey(item.getElement().getFirmwareVersion());
                if (itemsByModel.containsKey(model)) {
                    itemsByModel.get(model).add(item);
                } else {
                    List<FwTaskItem> items = new LinkedList<UpdateFirmwareTask.FwTaskItem>();
                    items.add(item);
                    itemsByModel.put(model, items);
                }
            }
        }
        // Selectors exist only for new tasks, and both populateSelector below and
        // onFirmwareUploaded rely on this map.
        if (task.isNew()) {
            deviceGroupSelectors = new HashMap<String, ListWidget>();
        }
        for (String model : itemsByModel.keySet()) {
            List<FwTaskItem> items = itemsByModel.get(model);
            ListTreeModel<FwTaskItem> listModel = new ListTreeModel<FwTaskItem>(items);
            TreeList deviceList = new TreeList(listModel);
            deviceList.addColumn(new ColumnDef("nodeName", "Device", 200).setEnabled(true).setRenderer(new DeviceIconRenderer(App.getResources())));
            // The firmware column is labelled as previous once the task has finished, and as
            // current before that.
            if (task.isFinished()) {
                deviceList.addColumn(new ColumnDef("prevFirmware", "Previous Firmware", 200));
            } else {
                deviceList.addColumn(new ColumnDef("prevFirmware", "Current Firmware", 200));
            }
            if (task.hasMultipleBatches()) {
                deviceList.addColumn(new ColumnDef("batchNo", "Batch No.", 60));
            }
            deviceList.addColumn(new ColumnDef("orderNo", "Activation No.", 80));
            if (task.isRunningOrPaused()) {
                deviceList.addColumn(new ColumnDef("progress", "Upload Progress", 125)).setRenderer(new ProgressColumn(this));
            }
            ColumnDef statusColumn = new ColumnDef("message", "Operation Status", 300).setRenderer(new StatusCellRenderer(this));
            deviceList.addColumn(statusColumn);

            // The status column absorbs any spare width. If clampSize(800, 1500) returns 1000, w
            // is 935, so a list 885 wide grows its status column by 50 before offsets are
            // recomputed.
            int tw = deviceList.getTotalWidth();
            int w = clampSize(800, 1500) - 65;
            if (w > tw) {
                statusColumn.width += (w - tw);
                deviceList.recomputeColumnOffsets();
            }

            // The coloured frame around the list reports no widget under the pointer.
            ColorPanel piece = new InertLayoutNode(this, GLColor.fromRgb(0xB2B2B2));
            piece.setGridLayout(1, 0);
            piece.addCell(deviceList).expand();
            ContainerWidget panel = new ContainerWidget();
            panel.setGridLayout(3, 3);
            ContainerWidget firmwareBar = new ContainerWidget();
            firmwareBar.setGridLayout(0, 0);

            SimpleLabel btnText;
            if (task.isNew()) {
                btnText = new SimpleLabel("Select Firmware for " + model + " Devices:");
            } else {
                if (!task.isFinished() && !task.isRunningOrPaused()) {
                    btnText = new SimpleLabel("Firmware Update Results for " + model + " Devices");
                } else {
                    btnText = new SimpleLabel("Firmware Update for " + model + " Devices:");
                }
            }
            btnText.setColor(GLColor.BLACK);
            btnText.setFontSize(5);
            firmwareBar.addCell(btnText).padRight(10);
            // A new task gets a live selector per group; otherwise an empty label takes its place.
            if (task.isNew()) {
                ListWidget selector = populateSelector(null, model, null);
                deviceGroupSelectors.put(model, selector);
                firmwareBar.addCell(selector);
            } else {
                firmwareBar.addCell(new SimpleLabel(""));
            }
            panel.addCell(firmwareBar).fillX().expandX().padLeft(5).padBottom(2);
            panel.addCell(piece).newRow().expand();
            // Group height follows its row count: 4 devices give 4 * 25 + 80 = 180.
            groupedDevices.addCell(panel).newRow().height(items.size() * 25 + 80).alignTop().fillY();
        }
        // The listener is registered only where selectors can change, and released in
        // applyEdits, onClose and onDispose.
        if (task.isNew() && !task.isTemplate() && !task.isScheduled()) {
            firmwareListener = context.addLocalListener((TreeListener) new FirmwareListListener(this));
        }
        contentPanel.addCell(groupedDevices).expandX().fillX().center();
        // The status box is shown only for tasks that are no longer new.
        if (!task.isNew()) {
            contentPanel.addCell(createStatusBox(task)).newRow().padTop(5).padRight(5).fillY().alignTop();
        }
    }

    @Override
    public void addExtraContent() {
    }

    @Override
    public void applyEdits() {
        releaseFirmwareListener();
        if (task.isTemplate()) {
            // canSave must have passed first, since it checks that this combo exists and has a
            // selection.
            task.setTemplateFirmwareId(((Firmware) templateCombo.getSelectedValue()).id);
        } else {
            List<FwTaskItem> items = task.getItems();
            // Items with firmware id 0 are removed. z is stepped back after each removal so the
            // item that shifts into z is not skipped: ids [5, 0, 0, 7] end as [5, 7].
            for (int z = 0; z != items.size(); z++) {
                if (items.get(z).firmwareId == 0) {
                    items.remove(z--);
                }
            }
        }
    }

    @Override
    public boolean canSave() {
        if (task.isTemplate()) {
            if (templateCombo == null || !templateCombo.hasSelectedItem()) {
                Dialog.showError("Please, select firmware", this);
                return false;
            } else {
                return true;
            }
        }
        // Counts devices with firmware chosen and, among those, the ones whose platform prefix
        // differs from the chosen firmware's. The clash check skips an item when either version is
        // unknown or its id is not in firmwareById. Three chosen devices with one clash give
        // selected 3 and warnings 1, so saving is refused.
        int selected = 0;
        int warnings = 0;
        for (FwTaskItem item : task.getItems()) {
            if (item.firmwareId != 0) {
                selected++;
                FirmwareVersion devVersion = item.getElement().getFirmwareVersion();
                Firmware fw = firmwareById.get(item.firmwareId);
                if (fw != null && devVersion != null && fw.getFirmwareVersion() != null) {
                    if (!devVersion.getPlatformPrefix().equals(fw.getFirmwareVersion().getPlatformPrefix())) {
                        warnings++;
                    }
                }
            }
        }
        if (selected == 0) {
            Dialog.showWarning("Please, select firmware for at least one device!", this);
            return false;
        }
        if (warnings != 0) {
            Dialog.showWarning("" + warnings + " mismatched firmware selection(s) found. XS-series device cannot accept XM firmware and vice versa", this);
            return false;
        }
        return true;
    }

    @Override
    public void layoutButtons(ButtonBar buttons) {
        // Only a new task offers the start button, which submits through StartFirmwareListener.
        if (task.isNew()) {
            ButtonWidget button = new ButtonWidget("Start firmware update");
            button.setState(1);
            button.addActionListener(new StartFirmwareListener(this));
            buttons.append(button);
        }
    }

    /**
     * Set the task associated with settings displayed in the settings panel
     * 
     * @param task updates firmware
     */
    public void setTask(UpdateFirmwareTask task) {
        this.task = task;
    }

    /**
     * Get a task for which settings are changed using this settings panel
     * 
     * @return {@link UpdateFirmwareTask} instance
     */
    public UpdateFirmwareTask getTask() {
        return task;
    }

    /**
     * Release firmware listener if this settings panel uses one
     */
    protected void releaseFirmwareListener() {
        context.removeListener(firmwareListener);
    }

    @Override
    public void onClose() {
        releaseFirmwareListener();
    }

    @Override
    public void onDispose() {
        releaseFirmwareListener();
        super.onDispose();
    }

    @Override
    public AbstractTask getCurrentTask() {
        return getTask();
    }

    @Override
    public void setTask(AbstractTask task) {
        // The cast fails with ClassCastException for any task that is not an UpdateFirmwareTask.
        setTask((UpdateFirmwareTask) task);
    }

}
