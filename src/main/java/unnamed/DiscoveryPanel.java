/*
 * Edits and monitors a network discovery task. createLayout makes the tab container, and
 * buildContent fills it with an options tab and a progress tab; buildContent needs that container
 * and the task set by setTask. The options tab edits the scan type, the flags and the target: a
 * start gateway picked from the topology tree or an IP range. saveTaskSettings copies these into
 * the DiscoverTask, and applyEdits persists them. The progress tab shows four device lists (new,
 * found, not found, failed); discovery events fill them, and each refresh re-sorts and retitles
 * them.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.PlaceableNode;
import com.alvavia.ac.model.tasks.AbstractMultiItemTask;
import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.ac.model.tasks.DiscoverTask;
import com.alvavia.ac.ui.panels.UIUtils;
import com.alvavia.lib.tree.Node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DiscoveryPanel extends MultiItemTaskPanel {

   private static final boolean enabled2 = true;
   private static final int SHORT_FIELD_WIDTH = 250;
   private static final int LONG_FIELD_WIDTH = 400;
   /**
    * When true, buildContent and applyEdits turn scanning off on the task through setScan(false).
    */
   public static boolean testMode = false;
   DiscoverTask discoverTask;
   private CheckBox descendGatewaysBox;
   private CheckBox monitorBox;
   private CheckBox topologyBox;
   private ListWidget scanTypeCombo;
   LabelWidget ipRangeField;
   SimpleLabel gatewayLabel;
   /**
    * Topology node the scan starts from for scan type 0. It comes from the task, a tree click or
    * the topology root, and saveTaskSettings writes it back.
    */
   int gatewayId;
   private TabPanel tabs;
   private ContainerWidget optionsPanel;
   private ContainerWidget progressPanel;
   private TreeList newDevicesTable;
   private TreeList foundTable;
   private TreeList notFoundTable;
   private TreeList failedTable;
   private SimpleLabel spareLabel1;
   private SimpleLabel spareLabel2;
   private SimpleLabel spareLabel3;
   private SimpleLabel spareLabel4;
   private TreeNodeList newDevices;
   private TreeNodeList foundDevices;
   private TreeNodeList notFoundDevices;
   private TreeNodeList failedDevices;
   /**
    * Device-root id of the current site; onDiscoveryUpdate compares event.flags against it to
    * detect a switch to another site.
    */
   private int siteId;
   /**
    * Incremented for each device added, so a higher timeSeqId means added later, and
    * DeviceTimeComparator shows that device earlier.
    */
   private int sequenceCounter = 0;
   /**
    * Filled once by createProgressPanel, while the task is running or paused.
    */
   private Set<Device> activeDevices;
   private Node rootNode;
   private TreeList deviceTree;

   @Override
   public boolean usesProgress() {
      return false;
   }

   @Override
   public boolean isStandalone() {
      return true;
   }

   /**
    * Ignores its argument and only clears taskItemsView; setTask(AbstractMultiItemTask) routes
    * here.
    */
   public void resetTask(DiscoverTask task) {
      this.taskItemsView = null;
   }

   /**
    * Re-sorts and redraws all four lists without changing their contents or the tab titles.
    */
   public void refreshTables(Device device) {
      this.refreshTable(this.newDevicesTable, this.newDevices);
      this.refreshTable(this.foundTable, this.foundDevices);
      this.refreshTable(this.notFoundTable, this.notFoundDevices);
      this.refreshTable(this.failedTable, this.failedDevices);
   }

   public void refreshDeviceList(DeviceSyncBatch batch) {
      if(this.removed) {
         return;
      }

      // Only for a batch with repeatCount 0 are new devices with status 0 replaced by the model's
      // current instance, looked up by MAC.
      if(batch.repeatCount == 0) {
         List nodes = this.newDevices.getNodes();

         for(int index = 0; index < nodes.size(); ++index) {
            Device device = (Device)nodes.get(index);
            if(device.getStatus() == 0) {
               // swap in the model's current instance, or drop the device if it is gone
               Device current = context.getDeviceByKey(device.getMac());
               if(current == null) {
                  // The decrement keeps the loop on the same slot: removing at index 2 shifts the
                  // next device into index 2, and ++index brings the loop back to 2.
                  nodes.remove(index--);
               } else {
                  nodes.set(index, current);
               }
            }
         }
      }

      this.refreshTable(this.newDevicesTable, this.newDevices);
      this.refreshTable(this.foundTable, this.foundDevices);
      this.refreshTable(this.notFoundTable, this.notFoundDevices);
      this.refreshTable(this.failedTable, this.failedDevices);
      this.updateTabTitles();
   }

   /**
    * Applies one progress event: the event's devices are appended to their lists and re-found ones
    * leave the not-found list, then every table is re-sorted and retitled.
    */
   public void onDiscoveryUpdate(DiscoveryProgressEvent event) {
      if(this.removed) {
         return;
      }

      // a different site was reported, so start the lists over
      if(event.flags != this.siteId) {
         this.siteId = event.flags;
         // loadDevices rebuilds found and not-found for the new site, while new and failed start
         // empty.
         this.newDevices.setNodes(new ArrayList());
         this.failedDevices.setNodes(new ArrayList());
         this.loadDevices(this.siteId);
      }

      this.addDevices(event.newlyFound, this.newDevices);
      this.addDevices(event.existingFound, this.foundDevices);
      this.addDevices(event.failedConnects, this.failedDevices);
      this.removeFoundDevices(event);
      this.refreshTable(this.newDevicesTable, this.newDevices);
      this.refreshTable(this.foundTable, this.foundDevices);
      this.refreshTable(this.notFoundTable, this.notFoundDevices);
      this.refreshTable(this.failedTable, this.failedDevices);
      this.updateTabTitles();
      logDebug("DISCPANEL:: handling discovery update...");
      // Progress shows only for IP-range scans while attempts is neither 0 nor equal to timeoutMs,
      // so at the start and at the end the label keeps its last text.
      if(this.discoverTask.usesIpRange() && event.attempts != 0 && event.attempts != event.timeoutMs) {
         // Float division keeps the fraction from truncating to 0: attempts 50 and timeoutMs 200
         // give 0.25 × 100 = 25%.
         int percent = (int)((float)event.attempts / (float)event.timeoutMs * 100.0F);
         if(this.statusLabel != null) this.statusLabel.setText("" + percent + "% of IPs scanned (" + event.attempts + " out of " + event.timeoutMs + ")");
         this.markNeedsLayout();
      }
   }

   /**
    * Each device the event reports as found again is taken out of the not-found list through
    * List.remove(Object); ids the model can't resolve are skipped.
    */
   private void removeFoundDevices(DiscoveryProgressEvent event) {
      List nodes = this.notFoundDevices.getNodes();

      for(Integer deviceId : event.existingFound) {
         Device device = (Device)context.getNodeById(deviceId);
         if(device != null) {
            nodes.remove(device);
         }
      }
   }

   /**
    * Items are either Device objects or Integer ids. A Device gets its long IP and the current
    * user before it is added; an id is resolved through the model, and unknown ids are skipped.
    * Both kinds get the next timeSeqId.
    */
   private void addDevices(List<?> items, TreeNodeList list) {
      List nodes = list.getNodes();

      for(Object item : items) {
         if(item instanceof Device) {
            Device device = (Device)item;
            device.updateLongIp();
            device.setCurrUser(context.getCurrentUser());
            device.timeSeqId = ++this.sequenceCounter;
            nodes.add((Node)item);
            continue;
         }

         Device device = (Device)context.getNodeById((Integer)item);
         if(device != null) {
            device.timeSeqId = ++this.sequenceCounter;
            nodes.add(device);
         }
      }
   }

   /**
    * Sorts the nodes in place with DeviceTimeComparator and hands them back through setNodes.
    */
   private void sortByTime(TreeNodeList list) {
      List nodes = list.getNodes();
      Collections.sort(nodes, new DeviceTimeComparator(this));
      list.setNodes(nodes);
   }

   /**
    * Sorting happens before the table is marked for layout and its cells are reset, so the rebuilt
    * cells follow the new order.
    */
   private void refreshTable(TreeList table, TreeNodeList list) {
      this.sortByTime(list);
      table.markNeedsLayout();
      table.resetCells();
   }

   /**
    * Builds the options form and the topology tree into the given container. Controls are disabled
    * when the inherited changed flag is false. Scan type 0 shows the start gateway and a Descend
    * Gateways box. Type 1 shows a 350-wide range field with examples, and any other type a
    * 250-wide field with a local-network tip.
    */
   private Widget buildOptionsPanel(ContainerWidget container) {
      this.gatewayId = this.discoverTask.getFromTopologyNodeId();
      // A task with no start node (id 0) falls back to the topology root.
      if(this.gatewayId == 0) {
         this.gatewayId = context.getTopologyRoot().id;
      }

      String nodeName = context.getNodeById(this.gatewayId).getNodeName();
      boolean readOnly = !changed;
      this.scanTypeCombo = new ListWidget(DiscoverTask.SCAN_TYPE_NAMESS, DiscoverTask.SCAN_TYPES);
      this.scanTypeCombo.selectByValue(Integer.valueOf(this.discoverTask.getScanType()));
      this.scanTypeCombo.setDisabled(readOnly).setWidth(155);
      this.scanTypeCombo.addActionListener(new ScanButtonListener(this));
      this.gatewayLabel = (new SimpleLabel(nodeName)).setFontSize(3);
      ContainerWidget form = new ContainerWidget();
      WidgetGroup optionsGroup = new WidgetGroup(10);
      WidgetGroup targetGroup = new WidgetGroup(10);
      ((BoxLayout)optionsGroup.getLayout()).setAlignment(0);
      ((BoxLayout)targetGroup.getLayout()).setAlignment(0);
      form.setGridLayout(5, 5);
      form.addLabel("Discover Devices Via").alignTop().alignRight();
      form.addCell(optionsGroup).width(530).endRow();
      String targetTitle;
      if(this.discoverTask.getScanType() == 0) {
         targetTitle = "Start From";
      } else {
         targetTitle = "IP Ranges";
      }

      form.addLabel(targetTitle).alignTop().alignRight();
      form.addCell(targetGroup).padTop(20).width(530).endRow();
      optionsGroup.addChild(this.scanTypeCombo);
      this.topologyBox = (CheckBox)(new CheckBox("Resolve Topology", this.discoverTask.isResolveTopology())).setDisabled(readOnly);
      optionsGroup.addChild(this.topologyBox);
      this.monitorBox = new CheckBox("Monitor Devices", this.discoverTask.isMonitorDiscoveredDevices());
      this.monitorBox.setEnabled(!readOnly);
      optionsGroup.addChild(this.monitorBox);
      // descendGatewaysBox is built only for type 0 and ipRangeField only for the other types,
      // which is why saveTaskSettings null-checks them.
      if(this.discoverTask.getScanType() == 0) {
         this.descendGatewaysBox = (CheckBox)(new CheckBox("Descend Gateways", this.discoverTask.isDescendSubnets())).setDisabled(readOnly);
         optionsGroup.addChild(this.descendGatewaysBox);
         targetGroup.addChild(this.gatewayLabel);
         if(this.discoverTask.isNew()) {
            targetGroup.addChild(new SimpleLabel("(Select from the list below)"));
         }
      } else if(this.discoverTask.getScanType() == 1) {
         this.ipRangeField = new LabelWidget(this.discoverTask.getIpRanges());
         this.ipRangeField.setWidth(350);
         this.ipRangeField.setEnabled(!readOnly);
         targetGroup.addChild(this.ipRangeField);
         targetGroup.addChild(new BulletList("Example: 192.168.0.1/24, 192.168.1.0/255.255.255.0,\n192.168.1.0-192.168.1.10, 192.168.10-100.*"));
      } else {
         this.ipRangeField = new LabelWidget(this.discoverTask.getIpRanges());
         this.ipRangeField.setWidth(250);
         this.ipRangeField.setEnabled(!readOnly);
         targetGroup.addChild(this.ipRangeField);
         targetGroup.addChild(new BulletList("Tip: Devices will only respond to queries from local networks\n(192.168.0.0/16, 172.16.0.0/12, 10.0.0.0/8 and 169.254.0.0/16)"));
      }

      this.gatewayLabel.setFontSize(3);
      container.addCell(form).alignTop().expandX().fillX();
      Node gateway = context.getNodeById(this.gatewayId);
      this.deviceTree = new NodeTreePanel();
      MainController.getInstance().setupTree(context.getTopologyRoot(), this.deviceTree, false, false, false);
      this.deviceTree.selectItem(gateway);
      this.deviceTree.requestScrollToSelection();
      this.deviceTree.markNeedsLayout();
      container.addCell(UIUtils.decorateList(this.deviceTree)).markNewRow().fill().expandY().pad(5);
      // Only new tasks listen for tree clicks, so the start gateway of an existing task can't be
      // changed from the tree.
      if(this.discoverTask.isNew()) {
         this.deviceTree.addListener(new NodeSelectListener(this));
      }

      return container;
   }

   /**
    * Each time the panel opens, the tree re-selects and scrolls to the gateway, provided the model
    * still has that node.
    */
   @Override
   public void onOpen() {
      Node gateway = context.getNodeById(this.gatewayId);
      if(gateway != null) {
         this.deviceTree.selectItem(gateway);
         this.deviceTree.requestScrollToSelection();
         this.deviceTree.markNeedsLayout();
      }
   }

   private ContainerWidget createOptionsPanel() {
      this.optionsPanel = new ContainerWidget();
      this.optionsPanel.setGridLayout(new Margins(2));
      return this.optionsPanel;
   }

   /**
    * Creates the ContentPanel that buildContent later fills with tabs.
    */
   @Override
   public ContainerWidget createLayout() {
      if(this.discoverTask.isNew()) {
         ;
      }

      this.tabs = new ContentPanel(this);
      return this.tabs;
   }

   /**
    * The column 0 header of each table shows its list's count; three new devices give "Newly Found
    * Devices (3)".
    */
   private void updateTabTitles() {
      this.newDevicesTable.getColumn(0).title = "Newly Found Devices (" + this.newDevices.getCount() + ")";
      this.foundTable.getColumn(0).title = "Found Existing Devices (" + this.foundDevices.getCount() + ")";
      this.notFoundTable.getColumn(0).title = "Not Found Existing Devices (" + this.notFoundDevices.getCount() + ")";
      this.failedTable.getColumn(0).title = "Failed to Connect via SSH  (" + this.failedDevices.getCount() + ")";
   }

   /**
    * Every list gets the same columns, with the given list as model: device (with an icon
    * renderer), SSID, IP, device name and current operation.
    */
   private TreeList createTable(TreeNodeList list) {
      TreeList table = new TreeList();
      table.setModel(list);
      table.addColumn(new ColumnDef("nodeName", "Device", 450).setVisible(false).setEnabled(true).setRenderer(new DeviceIconRenderer(context)));
      table.addColumn(new ColumnDef("essid", "SSID", 100));
      table.addColumn(new ColumnDef("ip", "IP", 100));
      table.addColumn(new ColumnDef("hostname", "Device Name", 100));
      table.addColumn(new ColumnDef("operation", "Current Operation", 200));
      table.setSortable(true);
      return table;
   }

   /**
    * Resolves ids to devices through the model. A null list gives an empty list, and unknown ids
    * are skipped, so the result can be shorter than the input.
    */
   private List<Node> toDevices(List<Integer> deviceIds) {
      if(deviceIds == null) {
         return new ArrayList<>();
      }

      List devices = new ArrayList<>();
      for(Integer deviceId : deviceIds) {
         int id = deviceId;
         Device device = (Device)context.getNodeById(id);
         if(device != null) {
            devices.add(device);
         }
      }

      return devices;
   }

   /**
    * Fills the found and not-found lists. For a finished task both come from the task's stored
    * results, and nodeId plays no part. Otherwise every device under the device root of nodeId
    * that lacks an added-by mark counts as not found, and found starts empty.
    */
   private void loadDevices(int nodeId) {
      if(this.discoverTask.isFinished()) {
         List existingIds = this.discoverTask.getAllFound();
         List notFoundIds = this.discoverTask.getAllNotFound();
         if(existingIds != null) {
            if(notFoundIds != null) {
               for(Integer deviceId : (List<Integer>)notFoundIds) {
                  // deviceId is an Integer, so List.remove(Object) runs and removes that value
                  // rather than an index; found thereby excludes every id also listed as not
                  // found.
                  existingIds.remove(deviceId);
               }
            }
         } else {
            existingIds = new ArrayList<>();
         }

         this.foundDevices.setNodes(this.toDevices(existingIds));
         this.notFoundDevices.setNodes(notFoundIds != null ? this.toDevices(this.discoverTask.getAllNotFound()) : new ArrayList());
      } else {
         PlaceableNode root = context.findDeviceRoot((PlaceableNode)context.getNodeById(nodeId));
         List devices = context.findDevices(root);
         List notFound = new ArrayList<>();

         for(Device device : (List<Device>)devices) {
            if(!device.hasAddedBy()) {
               notFound.add(device);
            }
         }

         this.notFoundDevices.setNodes(notFound);
         this.foundDevices.setNodes(new ArrayList());
      }
   }

   /**
    * Creates the four lists and their tables, loads their contents and lays the tables side by
    * side, each 230 wide, inside a ClippedPanel. The refresh and update methods rely on the lists
    * and tables made here.
    */
   public ContainerWidget createProgressPanel() {
      if(this.discoverTask.isRunningOrPaused() && this.activeDevices == null) {
         PlaceableNode root = context.findDeviceRoot((PlaceableNode)context.getNodeById(this.discoverTask.getFromTopologyNodeId()));
         this.activeDevices = new HashSet<>(context.findDevices(root));
      }

      this.progressPanel = new ContainerWidget();
      this.progressPanel.setGridLayout(new Margins(2));
      this.newDevices = new TreeNodeList();
      this.foundDevices = new TreeNodeList();
      this.notFoundDevices = new TreeNodeList();
      this.failedDevices = new TreeNodeList();
      this.newDevicesTable = this.createTable(this.newDevices);
      this.foundTable = this.createTable(this.foundDevices);
      this.notFoundTable = this.createTable(this.notFoundDevices);
      this.failedTable = this.createTable(this.failedDevices);
      // siteId starts as the device root of the start node, and later events are compared against
      // it.
      this.siteId = context.findDeviceRoot((PlaceableNode)context.getNodeById(this.discoverTask.getFromTopologyNodeId())).id;
      // A finished task restores all four lists from its stored results. An unfinished one loads
      // the current site and leaves new and failed empty for events to fill.
      if(this.discoverTask.isFinished()) {
         this.loadDevices(-1);
         this.newDevices.setNodes(this.toDevices(this.discoverTask.getAllNew()));
         this.failedDevices.setNodes(this.toDevices(this.discoverTask.getAllFailed()));
      } else {
         this.loadDevices(this.discoverTask.getFromTopologyNodeId());
         this.newDevices.setNodes(new ArrayList());
         this.failedDevices.setNodes(new ArrayList());
      }

      this.sortByTime(this.newDevices);
      this.sortByTime(this.foundDevices);
      this.sortByTime(this.notFoundDevices);
      this.sortByTime(this.failedDevices);
      this.progressPanel.addCell(UIUtils.decorateList(this.newDevicesTable)).alignTop().width(230).expand().fillY();
      this.progressPanel.addCell(UIUtils.decorateList(this.foundTable)).width(230).expand().fillY();
      this.progressPanel.addCell(UIUtils.decorateList(this.notFoundTable)).width(230).expand().fillY();
      this.progressPanel.addCell(UIUtils.decorateList(this.failedTable)).width(230).expand().fillY();
      this.updateTabTitles();
      ClippedPanel clippedPanel = new ClippedPanel();
      clippedPanel.setGridLayout(new Margins(0));
      clippedPanel.addCell(this.progressPanel).expand().fill();
      return clippedPanel;
   }

   /**
    * Options is tab 0 and Progress tab 1; new tasks open on the options, others on progress.
    */
   @Override
   public void buildContent() {
      if(this.discoverTask.isNew()) {
         ;
      }

      this.buildOptionsPanel(this.createOptionsPanel());
      this.tabs.addTab(this.optionsPanel, "Discovery Options");
      this.tabs.addTab(this.createProgressPanel(), "Progress");
      this.tabs.selectTab(this.discoverTask.isNew() ? 0 : 1);
      if(DiscoveryPanel.testMode) {
         this.discoverTask.setScan(false);
      }
   }

   @Override
   public void layoutButtons(ButtonBar buttonBar) {
      // Run Discovery appears only for new tasks, and its action goes through
      // PrivilegeCheckedAction.
      if(this.discoverTask.isNew()) {
         ButtonWidget runButton = new ButtonWidget("Run Discovery", new PrivilegeCheckedAction(this));
         runButton.setState(1);
         buttonBar.addButton(runButton);
      }
   }

   /**
    * A new task with progress 0 gets the last saved discovery settings, the ones applyEdits stores
    * through saveDiscoverSettings.
    */
   public void setTask(DiscoverTask task) {
      this.discoverTask = task;
      if(this.discoverTask.isNew() && this.discoverTask.getProgress() == 0) {
         MainController.getInstance().loadDiscoverSettings(this.discoverTask);
      }
   }

   public DiscoverTask getTask() {
      return this.discoverTask;
   }

   @Override
   public boolean canSave() {
      // Only the IP-range scan types 1 and 2 need checking; any other type saves right away.
      if(this.scanTypeCombo.getSelectedInteger().intValue() != 1 && this.scanTypeCombo.getSelectedInteger().intValue() != 2) {
         return true;
      }

      // The parse yields either a LocalizedMessage, which is shown in an error dialog and blocks
      // the save, or the list of parsed addresses.
      Object parsed = IpUtils.parseAddressList(this.ipRangeField.getText());
      if(parsed instanceof LocalizedMessage) {
         Dialog.showError(((LocalizedMessage)parsed).getText(), this);
         return false;
      }

      List addresses = (List)parsed;
      // The address count becomes the task's numToScan; a list of 3 addresses sets 3.
      this.discoverTask.setNumToScan(addresses.size());
      return true;
   }

   /**
    * Copies the form into the task; ScanButtonListener calls it before rebuilding the dialog. Scan
    * type 0 stores the chosen gateway and the descend flag. Other types store the range text,
    * reset the start node to the topology root and turn descending off.
    */
   final void saveTaskSettings() {
      this.discoverTask.setResolveTopology(this.topologyBox.isChecked());
      this.discoverTask.setScanType(this.scanTypeCombo.getSelectedInteger().intValue());
      this.discoverTask.setMonitorDiscoveredDevices(this.monitorBox.isChecked());
      if(this.scanTypeCombo.getSelectedInteger().intValue() == 0) {
         this.discoverTask.setFromTopologyNodeId(this.gatewayId);
         if(this.descendGatewaysBox != null) {
            this.discoverTask.setDescendSubnets(this.descendGatewaysBox.isChecked());
         }
      } else {
         if(this.ipRangeField != null) {
            this.discoverTask.setIpRanges(this.ipRangeField.getText());
         }

         this.discoverTask.setFromTopologyNodeId(context.getTopologyRoot().id);
         this.discoverTask.setDescendSubnets(false);
      }
   }

   /**
    * After copying the form, the settings are stored through MainController and a settings save is
    * scheduled.
    */
   @Override
   public void applyEdits() {
      this.saveTaskSettings();
      MainController.getInstance().saveDiscoverSettings(this.discoverTask);
      MainController.getInstance().scheduleSettingsSave();
      if(testMode) {
         this.discoverTask.setScan(false);
      }
   }

   /**
    * The multi-item variant goes to resetTask rather than the typed setTask, so discoverTask stays
    * as it is.
    */
   @Override
   public void setTask(AbstractMultiItemTask task) {
      this.resetTask((DiscoverTask)task);
   }

   @Override
   public AbstractTask getCurrentTask() {
      return this.getTask();
   }

   /**
    * Casts and delegates to setTask(DiscoverTask), so a task of another type throws
    * ClassCastException.
    */
   @Override
   public void setTask(AbstractTask task) {
      this.setTask((DiscoverTask)task);
   }

}
