/*
 * Client-side server state that holds a tree of typed nodes and sends each remote operation to a
 * RemoteDeviceApi backend. loadNodes is the entry point. It feeds every node into two indexes: a
 * MAC-keyed device map and a type registry. It then caches the well-known group nodes and
 * refreshes each device's visible children. Later tree changes flow through applyChange and
 * reparentNode, which keep both indexes in step with device moves, MAC changes and removals. The
 * other methods either walk the PlaceableNode hierarchy to collect devices, keys and alert
 * indicators, or hand ids and values straight to the backend.
 */
package unnamed;

import com.alvavia.ac.model.FirmwareVersion;
import com.alvavia.ac.model.ServerGeneralInfo;
import com.alvavia.ac.model.nodes.AutomationGroup;
import com.alvavia.ac.model.nodes.BackupGroup;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.DevicesGroup;
import com.alvavia.ac.model.nodes.DiagramPlaylistsFolder;
import com.alvavia.ac.model.nodes.FieldSetsGroup;
import com.alvavia.ac.model.nodes.FinishedTasksGroup;
import com.alvavia.ac.model.nodes.Firmware;
import com.alvavia.ac.model.nodes.FirmwareGroup;
import com.alvavia.ac.model.nodes.GroupsNode;
import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.ac.model.nodes.IgnoredDevicesGroup;
import com.alvavia.ac.model.nodes.MapPlaylistsFolder;
import com.alvavia.ac.model.nodes.PlaceableNode;
import com.alvavia.ac.model.nodes.RemovedDevicesGroup;
import com.alvavia.ac.model.nodes.RulesGroup;
import com.alvavia.ac.model.nodes.RunningTasksGroup;
import com.alvavia.ac.model.nodes.ScheduledTasksGroup;
import com.alvavia.ac.model.nodes.ServerGroup;
import com.alvavia.ac.model.nodes.ServerSettings;
import com.alvavia.ac.model.nodes.SimParams;
import com.alvavia.ac.model.nodes.Tag;
import com.alvavia.ac.model.nodes.TagsGroup;
import com.alvavia.ac.model.nodes.TasksGroup;
import com.alvavia.ac.model.nodes.TopologyRoot;
import com.alvavia.ac.model.nodes.UnplacedDevicesFolder;
import com.alvavia.ac.model.nodes.User;
import com.alvavia.ac.model.nodes.UserRolesGroup;
import com.alvavia.ac.model.nodes.UsersGroup;
import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.ac.model.tasks.AbstractTaskItem;
import com.alvavia.ac.model.tasks.TaskTemplatesGroup;
import com.alvavia.ac.model.tasks.benchmark.BenchmarkTask;
import com.alvavia.ac.statstracker.ConfigurationBackup;
import com.alvavia.ac.statstracker.FieldSet;
import com.alvavia.ac.statstracker.MetaField;
import com.alvavia.ac.statstracker.TaggedField;
import com.alvavia.ac.topology.Interface;
import com.alvavia.lib.tree.Node;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Two locks are in use: synchronized methods lock this object, while loops over the registry's
 * device collection lock that collection instead, so code touching both must take them in the same
 * order.
 */
public abstract class AbstractServerState extends TreeManager {
   protected TopologyRoot topologyRoot;
   protected FieldSetsGroup fieldSets;
   protected FirmwareGroup firmwareGroup;
   /**
    * Consulted by getFirmwareVersion and getVersionRegistry; nothing in this class assigns it.
    */
   protected FirmwareIndex versionRegistry;
   protected BackupGroup backupGroup;
   protected RulesGroup rulesGroup;

   protected TasksGroup tasksGroup;
   protected RunningTasksGroup runningTasks;
   protected ScheduledTasksGroup scheduledTasks;
   protected FinishedTasksGroup finishedTasks;

   protected IgnoredDevicesGroup ignoredDevices;
   protected RemovedDevicesGroup removedDevices;
   protected TaskTemplatesGroup taskTemplates;

   protected TagsGroup tagsGroup;
   protected UsersGroup usersGroup;
   protected UserRolesGroup userRolesGroup;
   protected GroupsNode groupsNode;

   /**
    * Replaced by the ServerSettings node found under the ServerGroup in loadNodes, so this initial
    * instance only serves before the first load.
    */
   protected ServerSettings serverSettings = new ServerSettings();

   protected RemoteDeviceApi backend;

   /**
    * Handlers are appended by addHandler and never removed here; adding the same handler twice
    * stores it twice.
    */
   protected List<DeviceStatsListener> handlers = new ArrayList();
   /**
    * When true, collapseNode passes node.Clone(false) to the backend instead of the node itself.
    */
   public boolean cloneOnWrite = false;

   /**
    * MAC to device index, filled by loadNodes and applyChange and pruned by reparentNode; removed
    * devices are left out, while ignored devices keep their entry.
    */
   protected Map<String, Device> devicesByKey = new HashMap();
   /**
    * Type-keyed registry of loaded nodes; getAll(Device.class) is the device collection that
    * several methods lock while iterating.
    */
   protected NodeRegistry deviceRegistry = new NodeRegistry();

   protected User currentUser;
   /**
    * Stored and returned as given; nothing here changes it on its own.
    */
   protected int revision;
   /**
    * Used to sort the groups subtree in loadNodes and exposed for findInsertIndex callers, so
    * insert positions match that sort.
    */
   private Comparator nodeComparator = new NaturalNodeNameComparator();
   private DiagramPlaylistsFolder diagramPlaylists;
   private MapPlaylistsFolder mapPlaylists;

   protected int retryCount;
   protected DevicePermissionCache permissionCache;

   public void handleResponse(byte[] data) {
      this.backend.handleResponse(data);
   }

   public Map<String, SerialBlock> parseConfigMap(byte[] data) {
      return this.backend.parseConfigMap(data);
   }

   void setOptions(int id, boolean first, boolean second) {
      this.backend.setOptions(id, first, second);
   }

   public void stopAll() {
      this.backend.stopAll();
   }

   public void setFilter(ConfigRecord filter) {
      this.backend.setFilter(filter);
   }

   public void setPaused(boolean paused) {
      this.backend.setPaused(paused);
   }

   /**
    * Reads from currentUser, which must be set first. The cast is unchecked, so a stored value of
    * another type only fails with ClassCastException where the caller assigns the result.
    */
   public <T> T getUserSetting(String key, T defaultValue) {
      Object value = this.currentUser.getUiProperty(key);
      if (value == null) {
         return defaultValue;
      } else {
         return (T)value;
      }
   }

   public boolean isClientSide() {
      return true;
   }

   public void expandNode(Node node) {
      this.backend.expandNode(node);
   }

   public void assignUser(User user, String name, int value) {
      this.backend.assignUser(user, name, value);
   }

   public boolean checkCredentials(int id, String login, String password) {
      return this.backend.checkCredentials(id, login, password);
   }

   public void setNodeFlags(Node node, boolean first, boolean second) {
      this.backend.setFlags(node.id, first, second);
   }

   public void clearCache() {
      this.backend.clearCache();
   }

   public void expandNodeRange(Node node, Node target) {
      this.backend.expandNodeRange(node, node.parentId, target.getId());
   }

   public void expandNodeAt(Node node, int index) {
      this.backend.expandNodeAt(node, index);
   }

   public void renameItem(int id, String name) {
      this.backend.renameItem(id, name);
   }

   public AlertListener getSettingsListener() {
      return this.backend.getSettings();
   }

   public void collapseNode(Node node) {
      // removeDevice also routes through here, so the cloneOnWrite choice applies to removals as
      // well.
      this.backend.collapseNode(this.cloneOnWrite ? node.Clone(false) : node);
   }

   public void addRemoteListener(AlertListener listener) {
      // remoteListeners is inherited from TreeManager; this appends without checking for
      // duplicates.
      this.remoteListeners.add(listener);
   }

   /**
    * Checks only direct placeable children, not deeper levels, and returns the first
    * UnplacedDevicesFolder found, or null.
    */
   public synchronized UnplacedDevicesFolder findUnplacedFolder(PlaceableNode node) {
      Iterator iterator = node.getPlaceableChildren().iterator();

      while(iterator.hasNext()) {
         PlaceableNode child = (PlaceableNode)iterator.next();
         if (child instanceof UnplacedDevicesFolder) {
            return (UnplacedDevicesFolder)child;
         }
      }

      return null;
   }

   /**
    * The starting node itself is never added; the search begins at its children and goes through
    * collectDevicesInto.
    */
   public List<Device> collectDevices(PlaceableNode node) {
      ArrayList result = new ArrayList();
      Iterator iterator = node.getPlaceableChildren().iterator();

      while(iterator.hasNext()) {
         PlaceableNode child = (PlaceableNode)iterator.next();
         this.collectDevicesInto(child, result);
      }

      return result;
   }

   /**
    * Only devices with the simulated flag are collected, and the descent stops at each one. A
    * device without the flag is skipped, but its children are still searched. Example: group >
    * D1(flag) > D2(flag) yields only D1.
    */
   private synchronized void collectDevicesInto(PlaceableNode node, List<Device> result) {
        if (node.isDevice()) {
            Device device = (Device)node;
            if (device.hasSimulatedFlag()) {
                result.add(device);
                return;
            }
        }

        Iterator i = node.getPlaceableChildren().iterator();

        while(i.hasNext()) {
            PlaceableNode child = (PlaceableNode)i.next();
            this.collectDevicesInto(child, result);
        }

    }

   /**
    * Passing a null exclusion means the identity check in collectDevicesExcept never matches, so
    * every reachable device is gathered.
    */
   public synchronized List<Device> findDevices(PlaceableNode node) {
      return this.findDevicesExcept(node, (Device)null);
   }

   /**
    * The starting node is added when it is a device without being compared to excluded; the
    * exclusion applies only from its children down.
    */
   public synchronized List<Device> findDevicesExcept(PlaceableNode node, Device excluded) {
      ArrayList result = new ArrayList();
      if (node.isDevice()) {
         result.add((Device)node);
      }

      Iterator iterator = node.getPlaceableChildren().iterator();

      while(iterator.hasNext()) {
         PlaceableNode child = (PlaceableNode)iterator.next();
         this.collectDevicesExcept(child, result, excluded);
      }

      return result;
   }

   /**
    * The excluded device and its whole subtree are skipped. A device with the simulated flag is
    * added, but nothing below it is visited. Example: root > A > B(flag) > C with excluded == null
    * gives [A, B].
    */
   public synchronized void collectDevicesExcept(PlaceableNode node, List<Device> result, Device excluded) {
      if (node.isDevice()) {
         Device device = (Device)node;
         if (device == excluded) {
            return;
         }

         result.add(device);
         if (device.hasSimulatedFlag()) {
            return;
         }
      }

      Iterator i = node.getPlaceableChildren().iterator();

      while(i.hasNext()) {
         PlaceableNode child = (PlaceableNode)i.next();
         this.collectDevicesExcept(child, result, excluded);
      }

   }

   /**
    * Checks the node itself first, then climbs parents until a device or group root is found.
    * There is no null check, so the node must have such a node on its path to the top.
    */
   public synchronized PlaceableNode findDeviceOrGroupRoot(PlaceableNode node) {
      for(; !node.isDevice() && !node.isGroupRoot(); node = (PlaceableNode)node.getParent()) {
         ;
      }

      return node;
   }

   public synchronized PlaceableNode findDeviceRoot(PlaceableNode node) {
      Node current;
      // Climbs from the node itself and returns the nearest device with the simulated flag. If
      // none exists below the TopologyRoot, the root itself is returned, so the node must sit
      // under a TopologyRoot.
      for(current = node; !(current instanceof TopologyRoot); current = current.getParent()) {
         if (current instanceof Device) {
            Device device = (Device)current;
            if (device.hasSimulatedFlag()) {
               return device;
            }
         }
      }

      return (TopologyRoot)current;
   }

   /**
    * Starts at topologyRoot, so devices outside the topology tree are never counted; passing null
    * excludes nothing.
    */
   public synchronized Set<String> collectDeviceKeys(PlaceableNode excluded) {
      HashSet result = new HashSet();
      this.collectKeysBelow(this.topologyRoot, excluded, result);
      return result;
   }

   /**
    * A match on excluded prunes its entire subtree. Only monitored devices contribute their MAC,
    * and the set drops duplicate MACs. Recursion uses getChildren, so every child must be a
    * PlaceableNode or the cast fails.
    */
   private synchronized void collectKeysBelow(PlaceableNode node, PlaceableNode excluded, Set<String> result) {
        if (node != excluded) {
            if (node.isDevice() && ((Device)node).isMonitored()) {
                result.add(((Device)node).getMac());
            }

            // The recursive call sits in the loop's update clause, so it runs once per child after
            // hasNext succeeds.
            for(Iterator iterator = node.getChildren().iterator(); iterator.hasNext(); this.collectKeysBelow((PlaceableNode)iterator.next(), excluded, result)) {
                ;
            }

        }
    }

   public void notifyTaskItemUpdated(final AbstractTaskItem item, final int status) {
      // Each listener is cast to AlertListener, so notifyAllListeners must only hold AlertListener
      // instances.
      this.notifyAllListeners(listener -> ((AlertListener)listener).onTaskItemUpdated(item, status));
   }

   public void notifyBenchmarkUpdated(final TaskIdBinding data) {
      this.notifyAllListeners(listener -> ((AlertListener)listener).onBenchmarkDataUpdated(data));
   }

   public synchronized List<DevicesGroup> getDevicesGroups() {
      // The list returned by collectNodesByClass is edited in place and handed back, so it must be
      // a mutable list.
      List groups = this.rootNode.collectNodesByClass(DevicesGroup.class);

      for(int i = 0; i < groups.size(); ++i) {
         DevicesGroup group = (DevicesGroup)groups.get(i);
         if (group.getInclusionType() != 2) {
            // The i-- keeps the index on the element that slid into the removed slot. Example:
            // [A(2), B(1), C(2)]: at i=1 B is removed, i becomes 0, the loop increments to 1, and
            // C is checked. Only groups with inclusion type 2 remain.
            groups.remove(i--);
         }
      }

      return groups;
   }

   public boolean hasFlag(int flag) {
      return this.backend.isReady(flag);
   }

   public void commit() {
      this.backend.reset();
   }

   public DeviceCredentials getItem(int id) {
      return this.backend.getSlot(id);
   }

   public void removeItem(int id) {
      this.backend.selectSlot(id);
   }

   public void deleteItem(int id) {
      this.backend.setPageSize(id);
   }

   public DeviceCredentials fetchItem(int id) {
      return this.backend.getSlotAt(id);
   }

   public void storeItem(DeviceCredentials credentials) {
      this.backend.setSlot(credentials);
   }

   public void sendItems(List<DeviceSshSettings> entries, int id, boolean flag) {
      this.backend.applyEntries(entries, id, flag);
   }

   public void pushDevices(List<Device> devices) {
      // Only the device ids are sent, in the list's order, and duplicates are kept.
      ArrayList ids = new ArrayList();
      Iterator iterator = devices.iterator();

      while(iterator.hasNext()) {
         Device device = (Device)iterator.next();
         ids.add(device.id);
      }

      this.backend.ignoreDevices(ids);
   }

   public boolean loadBenchmarkResult(BenchmarkTask task) {
      // A null chunk leaves the task untouched and reports false; otherwise the bytes are wrapped
      // and the task reads its entries from them.
      byte[] data = this.backend.readChunk(task.id);
      if (data == null) {
         return false;
      } else {
         BinaryCodec buffer = BinaryCodec.wrap(data);
         task.loadEntries(buffer);
         return true;
      }
   }

   public void saveBenchmark(BenchmarkTask task) {
      this.backend.runBenchmark(task);
   }

   public AlertListener registerListener(AlertListener listener) {
      // Calls the superclass method directly, because this class overrides addLocalListener to
      // throw.
      super.addLocalListener(listener);
      return listener;
   }

   public void deleteNode(Node node) {
      this.backend.setUpdateInterval(node.id);
   }

   public void removeNodes(List<Integer> ids) {
      this.backend.lockDevices(ids);
   }

   public byte[] readFirmware(Firmware firmware) {
      return this.backend.readBlock(firmware.id);
   }

   public void startTask(AbstractTask task, int mode) {
      throw new RuntimeException("TODO");
   }

   public LocalizedMessage createTaskSession(AbstractTask task, boolean flag) {
      return this.backend.runTask(task, flag);
   }

   public String buildReport(List<SequencedTask> tasks, String title) {
      return this.backend.buildSummary(tasks, title);
   }

   public void sendDevices(List<Device> devices, boolean first, String value, boolean second) {
      // Devices are reduced to ids in list order before the backend call, as in pushDevices and
      // removeDevices.
      ArrayList ids = new ArrayList();
      Iterator iterator = devices.iterator();

      while(iterator.hasNext()) {
         Device device = (Device)iterator.next();
         ids.add(device.id);
      }

      this.backend.updateDevices(ids, first, value, second);
   }

   public int uploadFirmware(Firmware firmware, byte[] data) {
      return this.backend.uploadFirmware(firmware, data);
   }

   public String getBackupStatus() {
      // backupGroup is set by loadNodes; if the loaded tree has no BackupGroup, the fixed key
      // "backups_not_supported_error" is returned without contacting the backend.
      return this.getBackupGroup() != null ? this.backend.getVersionString() : "backups_not_supported_error";
   }

   public void removeBackup(int id) {
      this.backend.setLevel(id);
   }

   public void deleteBackups(List<Integer> ids) {
      this.backend.restoreDevices(ids);
   }

   public void saveFieldSet(FieldSet fieldSet) {
      this.backend.applyFieldSet(fieldSet);
   }

   public void addLocalListener(AlertListener listener) {
      // Any client-side call ends here with an exception; registerListener reaches the TreeManager
      // version instead.
      throw new RuntimeException("This method should only be called on the server side");
   }

   public void assignTask(AbstractTask task, User user) {
      this.backend.notifyStatus(task.id, user.getName());
   }

   public DeviceRegistry getProvider() {
      // Always null in this class.
      return null;
   }

   /**
    * Server side: makes the client the caller of the tasks this thread starts; nothing on the
    * client side.
    */
   public void attachClient(AlertListener client) {
   }

   /**
    * The backend's answer is returned unchanged.
    */
   public boolean checkDevice(Device device, boolean flag, Set<String> keys) {
      return this.backend.matchDevice(device, flag, keys);
   }

   public void removeDevices(List<Device> devices) {
      ArrayList ids = new ArrayList();
      Iterator iterator = devices.iterator();

      while(iterator.hasNext()) {
         Device device = (Device)iterator.next();
         ids.add(device.id);
      }

      this.backend.selectDevices(ids);
   }

   public synchronized void relinkInterfaces() {
      // Works on a copy of the device collection, so the registry lock is not held during the two
      // passes below.
      List devices = this.getDeviceList();
      HashMap devicesByMac = new HashMap();
      Iterator deviceIterator = devices.iterator();

      Device device;
      // First pass: every interface MAC is mapped to its owning device. Each visible MAC's old
      // link is cleared so no stale link survives. When two devices report the same interface MAC,
      // the later one in iteration order wins.
      while(deviceIterator.hasNext()) {
         device = (Device)deviceIterator.next();
         if (device.getInterfaces() != null) {
            Iterator interfaceIterator = device.getInterfaces().iterator();

            while(interfaceIterator.hasNext()) {
               Interface deviceInterface = (Interface)interfaceIterator.next();
               devicesByMac.put(deviceInterface.mac, device);
            }

            if (device.getVisibleMacs() != null) {
               Iterator macIterator = device.getVisibleMacs().iterator();

               while(macIterator.hasNext()) {
                  VisibleMac visibleMac = (VisibleMac)macIterator.next();
                  visibleMac.device = null;
               }
            }
         }
      }

      // A second pass is needed because a visible MAC may belong to a device that comes later in
      // the list. MACs with no owning interface resolve to null.
      deviceIterator = devices.iterator();

      while(deviceIterator.hasNext()) {
         device = (Device)deviceIterator.next();
         // Devices with null interfaces are skipped in both passes, so their visible MACs keep
         // whatever links they already had.
         if (device.getInterfaces() != null && device.getVisibleMacs() != null) {
            Iterator macIterator = device.getVisibleMacs().iterator();

            while(macIterator.hasNext()) {
               VisibleMac visibleMac = (VisibleMac)macIterator.next();
               visibleMac.device = (Device)devicesByMac.get(visibleMac.mac);
            }
         }
      }

   }

   public ServerSettings getServerSettings() {
      return this.serverSettings;
   }

   public List<String> listNames() {
      return this.backend.listNames();
   }

   public void writeDeviceData(Device device, byte[] data, Integer offset) {
      this.backend.writeBuffer(device.id, data, offset);
   }

   public void writeDeviceBytes(Device device, byte[] data) {
      // Offset -1 is passed where writeDeviceData takes the caller's offset.
      this.backend.writeBuffer(device.id, data, -1);
   }

   public void refreshDevice(Device device) {
      this.backend.removeAt(device.id);
   }

   public void lockDevice(Device device) {
      this.backend.setMode(device.id);
   }

   public void unlockDevice(Device device) {
      this.backend.setCount(device.id);
   }

   public void setDeviceFlag(Device device, int flag) {
      this.backend.setPair(device.id, flag);
   }

   public void sendSceneLayout(NodeLayoutState layout) {
      this.logDebug("client:: sending SceneLayoutUpdated event...");
      // The cast requires layout to also be a TreeEvent; otherwise a ClassCastException is thrown
      // before anything is sent.
      this.backend.onEvent((TreeEvent)layout);
   }

   public synchronized Tag findTagByName(String name) {
      // Scans every Tag below tagsGroup and returns the first with an exact, case-sensitive name
      // match. A null name never matches, since equals(null) is false.
      List tags = this.tagsGroup.collectNodesByClass(Tag.class);
      Iterator iterator = tags.iterator();

      while(iterator.hasNext()) {
         Tag tag = (Tag)iterator.next();
         String nodeName = tag.getNodeName();
         if (nodeName != null && nodeName.equals(name)) {
            return tag;
         }
      }

      return null;
   }

   public int saveTag(Tag tag) {
      return this.backend.countTagged(tag);
   }

   public void writeDeviceBlock(Device device, int index, byte[] data, Switchable target) {
      this.backend.sendPacket(device.id, index, data, target);
   }

   public void setDeviceMode(Device device, int mode) {
      this.backend.setRange(device.id, mode);
   }

   public String hashData(byte[] data, String name) {
      return this.backend.decodeText(data, name);
   }

   public void startServices() {
      // Both start and stop do nothing while no backend is attached, so they may run before one is
      // set.
      if (this.backend != null) {
         this.backend.refreshAll();
      }

   }

   public void stopServices() {
      if (this.backend != null) {
         this.backend.stopMonitoring();
      }

   }

   public void setDeviceField(Device device, String value, boolean first, boolean second) {
      this.backend.queryPort(device.id, value, first, second);
   }

   public void removeDevice(Device device) {
      // The custom tag is cleared on the live device before collapseNode is called, even when
      // cloneOnWrite sends a clone.
      device.setCustomTag((String)null);
      this.collapseNode((Node)device);
   }

   public void connectDevice(Device device, String value, boolean first, boolean second) {
      this.backend.configureRule(device.id, true, value, first, second);
      // The local status is set to 1 right after the backend call returns, without checking any
      // result.
      device.setStatus(1);
   }

   public void recordEvent(int first, int second, int third, String text) {
      this.backend.writeEntry(first, second, third, text);
   }

   public List<ConfigurationBackup> getBackups(List<Integer> ids) {
      return this.backend.loadBackups(ids);
   }

   public void exportBackups(List<Integer> ids) {
      this.backend.removeDevices(ids);
   }

   public ConfigurationBackup getBackup(int id) {
      return this.backend.getBackup(id);
   }

   public void addHandler(DeviceStatsListener handler) {
      this.handlers.add(handler);
   }

   public synchronized Device getDeviceById(int id) {
      // Looks the id up in the inherited nodesById map. A missing id throws a RuntimeException
      // instead of returning null, and a non-device node under that id fails the cast.
      Device device = (Device)this.nodesById.get(id);
      if (device == null) {
         throw new RuntimeException("device for id=" + id + " not found on the server!");
      } else {
         return device;
      }
   }

   public synchronized List<User> getUsers() {
      return this.getUsersGroup().collectNodesByClass(User.class);
   }

   public void saveUser(User user) {
      this.backend.logMessage(user.getName());
   }

   public synchronized User findUserByName(String name) {
      // The first user whose name equals the argument wins. user.getName() must not be null, or
      // this throws.
      List users = this.getUsersGroup().collectNodesByClass(User.class);
      Iterator iterator = users.iterator();

      while(iterator.hasNext()) {
         User user = (User)iterator.next();
         if (user.getName().equals(name)) {
            return user;
         }
      }

      return null;
   }

   public User findActiveUser() {
      // Returns the first logged-in user in collection order, or null; getUsers requires
      // usersGroup to be loaded.
      List users = this.getUsers();
      Iterator iterator = users.iterator();

      while(iterator.hasNext()) {
         User user = (User)iterator.next();
         if (user.isLoggedIn()) {
            return user;
         }
      }

      return null;
   }

   public Device findDeviceByKey(String key) {
      // Unlike getDeviceByKey, this scans the registry with matchesMac while holding the
      // collection's lock, and returns the first match.
      Collection devices = this.deviceRegistry.getAll(Device.class);
      synchronized(devices) {
         Iterator iterator = devices.iterator();

         Device device;
         do {
            if (!iterator.hasNext()) {
               return null;
            }

            device = (Device)iterator.next();
         } while(!device.matchesMac(key));

         return device;
      }
   }

   public void onInit() {
   }

   // Marks each node whose subtree contains a flagged device; returns whether this subtree does.
   private boolean markDeviceTree(PlaceableNode node) {
      // Walks the tree post-order. Each child is visited before the OR, so a flagged early child
      // doesn't skip later subtrees.
      boolean flagged = false;

      for(Iterator iterator = node.getPlaceableChildren().iterator(); iterator.hasNext(); ) {
         PlaceableNode child = (PlaceableNode)iterator.next();
         boolean childFlagged = this.markDeviceTree(child);
         flagged = flagged || childFlagged;
      }

      // The indicator reflects descendants only. The node's own alerts are added to the return
      // value after this line, so they light its parent, not itself. Example: group >
      // device(alerts): the device's indicator is off, the group's is on, and both return true.
      node.setIndicatorOn(flagged);
      if (node.isDevice() && ((Device)node).hasAlerts()) {
         flagged = true;
      }

      return flagged;
   }

   public String readNodeName(int id) {
      return this.backend.nameOf(id);
   }

   public void writeNodeName(int id, String name) {
      this.backend.setLabel(id, name);
   }

   public void updateTreeFlags() {
      boolean flagged = false;

      boolean childFlagged;
      PlaceableNode child;
      // The whole topology is remarked on each call; the root's indicator is on if any top-level
      // subtree reported alerts.
      for(Iterator iterator = this.topologyRoot.getPlaceableChildren().iterator(); iterator.hasNext(); flagged = flagged || childFlagged) {
         child = (PlaceableNode)iterator.next();
         childFlagged = this.markDeviceTree(child);
      }

      this.topologyRoot.setIndicatorOn(flagged);
   }

   @Override
   public void loadNodes(Map<Integer, Node> nodes) {
      // The superclass loads the nodes first; the index is then rebuilt from the same map, so any
      // key left from an earlier load is gone.
      super.loadNodes(nodes);
      this.devicesByKey.clear();
      Iterator iterator = nodes.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         Node node = (Node)entry.getValue();
         if (node.isDevice()) {
            Device device = (Device)node;
            String key = device.getMac();
            // Removed devices stay out of the MAC index but still get the user and registry steps
            // below.
            if (!device.isRemoved()) {
               this.devicesByKey.put(key, device);
            }

            device.setCurrUser(this.currentUser);
            // Monitored devices refresh their visible children, while ignored or removed ones have
            // them cleared; a device that is none of these keeps what it had.
            if (device.isMonitored()) {
               device.updateVisibleChildren();
            } else if (device.isIgnored() || device.isRemoved()) {
               device.clearVisibleChildren();
            }
         } else if (node instanceof HardwareItem) {
            HardwareItem item = (HardwareItem)node;
            item.setCurrUser(this.currentUser);
         }

         // Every node is added, not only devices, which is why the registry is queried by class
         // elsewhere.
         this.deviceRegistry.add(entry.getValue());
      }

      // The group lookups that follow dereference groupsNode, serverGroup, automationGroup and
      // tasksGroup without null checks, so the loaded tree must contain all four.
      this.topologyRoot = (TopologyRoot)this.findChildOfType(TopologyRoot.class);
      this.groupsNode = (GroupsNode)this.findChildOfType(GroupsNode.class);
      // Sorted here so findInsertIndex can binary search children using the same nodeComparator.
      this.sortChildren(this.groupsNode, this.nodeComparator);
      this.firmwareGroup = (FirmwareGroup)this.findChildOfType(FirmwareGroup.class);
      this.backupGroup = (BackupGroup)this.findChildOfType(BackupGroup.class);
      this.tasksGroup = (TasksGroup)this.findChildOfType(TasksGroup.class);
      ServerGroup serverGroup = (ServerGroup)this.findChildOfType(ServerGroup.class);
      this.serverSettings = (ServerSettings)serverGroup.findNodeByClass(ServerSettings.class);
      this.usersGroup = (UsersGroup)serverGroup.findNodeByClass(UsersGroup.class);
      this.userRolesGroup = (UserRolesGroup)serverGroup.findNodeByClass(UserRolesGroup.class);
      this.fieldSets = (FieldSetsGroup)serverGroup.findNodeByClass(FieldSetsGroup.class);
      // Checked under the ServerGroup first, then at top level; tagsGroup below checks the same
      // two places in reverse order.
      if (this.fieldSets == null) {
         this.fieldSets = (FieldSetsGroup)this.findChildOfType(FieldSetsGroup.class);
      }

      this.ignoredDevices = (IgnoredDevicesGroup)this.groupsNode.findNodeByClass(IgnoredDevicesGroup.class);
      this.removedDevices = (RemovedDevicesGroup)serverGroup.findNodeByClass(RemovedDevicesGroup.class);
      AutomationGroup automationGroup = (AutomationGroup)this.findChildOfType(AutomationGroup.class);
      this.rulesGroup = (RulesGroup)automationGroup.findNodeByClass(RulesGroup.class);
      this.taskTemplates = (TaskTemplatesGroup)automationGroup.findNodeByClass(TaskTemplatesGroup.class);
      this.tagsGroup = (TagsGroup)this.findChildOfType(TagsGroup.class);
      if (this.tagsGroup == null) {
         this.tagsGroup = (TagsGroup)serverGroup.findNodeByClass(TagsGroup.class);
      }

      this.scheduledTasks = (ScheduledTasksGroup)this.tasksGroup.findNodeByClass(ScheduledTasksGroup.class);
      this.runningTasks = (RunningTasksGroup)this.tasksGroup.findNodeByClass(RunningTasksGroup.class);
      this.finishedTasks = (FinishedTasksGroup)this.tasksGroup.findNodeByClass(FinishedTasksGroup.class);
      this.diagramPlaylists = (DiagramPlaylistsFolder)serverGroup.findNodeByClass(DiagramPlaylistsFolder.class);
      this.mapPlaylists = (MapPlaylistsFolder)serverGroup.findNodeByClass(MapPlaylistsFolder.class);
      // Runs after all group fields are set and updates every registered device once more,
      // including those just handled in the loop above.
      this.refreshDevices();
   }

   public void refreshDevices() {
      Collection devices = this.deviceRegistry.getAll(Device.class);
      // Locking the collection itself keeps concurrent registry changes from breaking the
      // iteration.
      synchronized(devices) {
         Iterator iterator = devices.iterator();

         while(iterator.hasNext()) {
            Device device = (Device)iterator.next();
            device.updateVisibleChildren();
         }

      }
   }

   public void saveDevice(Device device) {
      this.backend.addDevice(device);
   }

   public List<Device> getDeviceList() {
      Collection<Device> devices = this.deviceRegistry.getAll(Device.class);
        List result;
        synchronized(devices) {
            // The copy is made under the collection's lock, so callers can iterate the result
            // freely without holding it.
            result = new ArrayList(devices);
        }

      return result;
   }

   public EventBatch getStatusInfo() {
      return this.backend.getQueue();
   }

   public Set<String> getIgnoredDeviceKeys() {
      HashSet keys = new HashSet();
      // Locks the ignored group while reading; each child must be a Device or the cast fails.
      synchronized(this.ignoredDevices) {
         Iterator iterator = this.ignoredDevices.getChildren().iterator();

         while(iterator.hasNext()) {
            Device device = (Device)iterator.next();
            keys.add(device.getMac());
         }
      }

      return keys;
   }

   public void sendUpdate(TreeEvent event) {
      this.backend.onEvent(event);
   }

   public Device findDeviceWithPermission() {
      Collection devices = this.deviceRegistry.getAll(Device.class);
      synchronized(devices) {
         Iterator iterator = devices.iterator();

         Device device;
         do {
            if (!iterator.hasNext()) {
               return null;
            }

            device = (Device)iterator.next();
         } while(device.permissionBits == 0);

         return device;
      }
   }

   public void purgeNodes(List<Integer> ids) {
      this.backend.canRemove(ids);
   }

   public List<Device> getDevicesWithPermission(int limit) {
      ArrayList result = new ArrayList();
      Collection devices = this.deviceRegistry.getAll(Device.class);
      synchronized(devices) {
         Iterator iterator = devices.iterator();

         while(iterator.hasNext()) {
            Device device = (Device)iterator.next();
            // The scan continues past the limit without adding; a limit of zero or less yields an
            // empty list.
            if (device.permissionBits != 0 && result.size() < limit) {
               result.add(device);
            }
         }

         return result;
      }
   }

   public List<Device> getAllPermittedDevices() {
      ArrayList result = new ArrayList();
      Collection devices = this.deviceRegistry.getAll(Device.class);
      synchronized(devices) {
         Iterator iterator = devices.iterator();

         while(iterator.hasNext()) {
            Device device = (Device)iterator.next();
            if (device.permissionBits != 0) {
               result.add(device);
            }
         }

         return result;
      }
   }

   public Device getDeviceIfPermitted(int id) {
      Device device = (Device)this.nodesById.get(id);
      // A device with zero permission bits is reported as null, the same as having none at all.
      return device.permissionBits != 0 ? device : null;
   }

   public List<FieldSet> getFieldSets() {
      return this.fieldSets.collectNodesByClass(FieldSet.class);
   }

   public synchronized TaggedField getTaggedField(MetaField metaField, String interfaceName) {
      // Only the meta field's kind is used; the lookup and creation happen in createTaggedField.
      return this.createTaggedField(metaField.kind, interfaceName);
   }

   public synchronized TaggedField createTaggedField(int kind, String interfaceName) {
      // Checks the FieldLookup cache first. On a miss it asks the backend for the id, builds the
      // field, and registers it, so later calls with the same kind and name get the same object.
      // Because the method is synchronized, two calls through this object can't both miss and add
      // a duplicate.
      TaggedField field = FieldLookup.findTagged(kind, interfaceName);
      if (field == null) {
         int id = this.backend.findIdByName(kind, interfaceName);
         field = new TaggedField();
         field.kind = kind;
         field.interfaceName = interfaceName;
         field.id = id;
         field.resolveMetaField();
         FieldLookup.addTagged(field);
      }

      return field;
   }

   public void setSimParams(Device device, SimParams params) {
      this.backend.applySimParams(device.id, params);
   }

   public synchronized List<Firmware> getFirmwareList() {
      return this.firmwareGroup.collectNodesByClass(Firmware.class);
   }

   @Override
   public int nextId() {
      // Node ids for the tree manager come from the backend's count.
      return this.backend.getCount();
   }

   @Override
   protected Node reparentNode(Node node, int parentId, boolean first, boolean second) {
        // Membership must be read before the superclass moves the node, because its parent changes
        // during the call.
        boolean wasActive = true;
      if (node instanceof Device) {
         Device device = (Device)node;
         if (device.getParent() == this.ignoredDevices || device.getParent() == this.removedDevices) {
            wasActive = false;
         }
      }

        Node result = super.reparentNode(node, parentId, first, second);
      if (result instanceof Device) {
         Device device = (Device)node;
         // Registers the device again only if no registered device has the same id. The linear
         // scan under the collection lock stops a repeated move from adding it twice.
         if (!wasActive && device.isMonitored()) {
            // Moved back out of the ignored or removed group: register it again unless already known.
            Collection devices = this.deviceRegistry.getAll(Device.class);
            synchronized(devices) {
               boolean found = false;
               Iterator iterator = devices.iterator();

               while(iterator.hasNext()) {
                  Device other = (Device)iterator.next();
                  if (other.id == device.id) {
                     found = true;
                     break;
                  }
               }

               if (!found) {
                  this.deviceRegistry.add(device);
               }
            }
         } else if (device.isIgnoredOrRemoved()) {
            // A removed device also loses its MAC entry, while an ignored one keeps it, so
            // getDeviceByKey still finds ignored devices.
            synchronized(this.deviceRegistry.getAll(Device.class)) {
               if (device.isRemoved()) {
                  this.devicesByKey.remove(device.getMac());
               }

               this.deviceRegistry.remove(device);
               device.clearVisibleChildren();
            }
         }
      }

      return result;
   }

   @Override
   public Node applyChange(Node node, boolean added, boolean removed, int index, boolean first, boolean second) {
      String previousKey = null;
      // The old key is read before the superclass applies the change, since the change may replace
      // the MAC. getOldMac is preferred when set; getDeviceById throws if the id is unknown.
      if (!added && node != null && node.isDevice()) {
         Device existing = this.getDeviceById(node.id);
         previousKey = existing.getOldMac() != null ? existing.getOldMac() : existing.getMac();
      }

        Node result = super.applyChange(node, added, removed, index, first, second);
      if (result.isDevice()) {
         synchronized(this) {
            Device device = (Device)result;
            // Added devices are keyed by their current MAC, start at status 0 and get the current
            // user. Removals drop the old key. Updates swap the old key for the new, so a MAC
            // change from X to Y moves the entry.
            if (added) {
               this.devicesByKey.put(device.getMac(), device);
               device.setStatus(0);
               device.setCurrUser(this.currentUser);
            } else if (removed) {
               this.logDebug("\n==== REMOVING_DEVICE " + device.id + " name " + device.getNodeName() + " ===");
               this.devicesByKey.remove(previousKey);
            } else {
               this.devicesByKey.remove(previousKey);
               this.devicesByKey.put(device.getMac(), device);
            }
         }
      }

      // Registry upkeep applies to any node type, not only devices, and uses the node passed in
      // rather than the result.
      if (removed) {
         this.deviceRegistry.remove(node);
      } else if (added) {
         this.deviceRegistry.add(node);
      }

      return result;
   }

   public ServerGeneralInfo getServerStats() {
      return this.backend.getGeneralInfo();
   }

   public ConfigBackupState queryEvents(List<Integer> deviceIds, List<Integer> types, List<String> names) {
      return this.backend.planGroups(deviceIds, types, names);
   }

   public LocalizedMessage createSettingsSession(ServerSettings settings, String first, String second) {
      return this.backend.connectServer(settings, first, second);
   }

   public boolean hasNodes(List<Integer> ids) {
      return this.backend.canRemove(ids);
   }

   public void saveAll() {
      this.backend.flush();
   }

   public IgnoredDevicesGroup getIgnoredDevicesGroup() {
      return this.ignoredDevices;
   }

   public RemovedDevicesGroup getRemovedDevicesGroup() {
      return this.removedDevices;
   }

   public TopologyRoot getTopologyRoot() {
      return this.topologyRoot;
   }

   public FirmwareGroup getFirmwareGroup() {
      return this.firmwareGroup;
   }

   public BackupGroup getBackupGroup() {
      return this.backupGroup;
   }

   public FieldSetsGroup getFieldSetsGroup() {
      return this.fieldSets;
   }

   public synchronized Device getDeviceByKey(String key) {
      // Constant-time map lookup by MAC; removed devices are not in this map, and
      // findRemovedDevice covers them.
      return this.devicesByKey.get(key);
   }

   public synchronized Device findRemovedDevice(String key) {
      List devices = this.removedDevices.getChildren();
      Iterator iterator = devices.iterator();

      Device device;
      do {
         if (!iterator.hasNext()) {
            return null;
         }

         device = (Device)iterator.next();
      } while(!device.getMac().equals(key));

      return device;
   }

   public TasksGroup getTasksGroup() {
      return this.tasksGroup;
   }

   public void setTasksGroup(TasksGroup tasksGroup) {
      this.tasksGroup = tasksGroup;
   }

   public int getRetryCount() {
      return this.retryCount;
   }

   public void setRetryCount(int retryCount) {
      this.retryCount = retryCount;
   }

   public RunningTasksGroup getRunningTasksGroup() {
      return this.runningTasks;
   }

   public void setRunningTasksGroup(RunningTasksGroup runningTasks) {
      this.runningTasks = runningTasks;
   }

   public ScheduledTasksGroup getScheduledTasksGroup() {
      return this.scheduledTasks;
   }

   public void setScheduledTasksGroup(ScheduledTasksGroup scheduledTasks) {
      this.scheduledTasks = scheduledTasks;
   }

   public FinishedTasksGroup getFinishedTasksGroup() {
      return this.finishedTasks;
   }

   public void setFinishedTasksGroup(FinishedTasksGroup finishedTasks) {
      this.finishedTasks = finishedTasks;
   }

   public byte[] generateToken(Device device) {
      // Creates a new SecureRandom on each call and fills a 12-byte array; the device argument is
      // not read.
      byte[] token = new byte[12];
      SecureRandom random = new SecureRandom();
      random.nextBytes(token);
      return token;
   }

   public TagsGroup getTagsGroup() {
      return this.tagsGroup;
   }

   public void setTagsGroup(TagsGroup tagsGroup) {
      this.tagsGroup = tagsGroup;
   }

   public UsersGroup getUsersGroup() {
      return this.usersGroup;
   }

   public UserRolesGroup getUserRolesGroup() {
      return this.userRolesGroup;
   }

   public void setUserRolesGroup(UserRolesGroup userRolesGroup) {
      this.userRolesGroup = userRolesGroup;
   }

   public void setUsersGroup(UsersGroup usersGroup) {
      this.usersGroup = usersGroup;
   }

   public RulesGroup getRulesGroup() {
      return this.rulesGroup;
   }

   public void setRulesGroup(RulesGroup rulesGroup) {
      this.rulesGroup = rulesGroup;
   }

   public User getCurrentUser() {
      return this.currentUser;
   }

   public void setCurrentUser(User currentUser) {
      this.currentUser = currentUser;
   }

   public TaskTemplatesGroup getTaskTemplates() {
      return this.taskTemplates;
   }

   public void setTaskTemplates(TaskTemplatesGroup taskTemplates) {
      this.taskTemplates = taskTemplates;
   }

   public boolean isCloneOnWrite() {
      return this.cloneOnWrite;
   }

   public void setCloneOnWrite(boolean cloneOnWrite) {
      this.cloneOnWrite = cloneOnWrite;
   }

   public Collection<Device> getDevices() {
      // Returns the live registry collection, not a copy; callers iterating it should lock it as
      // the methods above do.
      return this.deviceRegistry.getAll(Device.class);
   }

   public DiagramPlaylistsFolder getDiagramPlaylists() {
      return this.diagramPlaylists;
   }

   public void setDiagramPlaylists(DiagramPlaylistsFolder diagramPlaylists) {
      this.diagramPlaylists = diagramPlaylists;
   }

   public MapPlaylistsFolder getMapPlaylists() {
      return this.mapPlaylists;
   }

   public void setMapPlaylists(MapPlaylistsFolder mapPlaylists) {
      this.mapPlaylists = mapPlaylists;
   }

   public GroupsNode getGroupsNode() {
      return this.groupsNode;
   }

   public void setGroupsNode(GroupsNode groupsNode) {
      this.groupsNode = groupsNode;
   }

   public int getRevision() {
      return this.revision;
   }

   public void setRevision(int revision) {
      this.revision = revision;
   }

   public DevicePermissionCache getPermissionCache() {
      return this.permissionCache;
   }

   @Override
   public void logDebug(String message) {
      Loggers.serverLog.debug(message);
   }

   public void logTrace(String message) {
      Loggers.serverLog.trace(message);
   }

   @Override
   public void logInfo(String message) {
      Loggers.serverLog.info(message);
   }

   @Override
   public void logError(String message, Throwable cause) {
      Loggers.serverLog.error(message, cause);
   }

   @Override
   public void logWarn(String message) {
      Loggers.serverLog.warn(message);
   }

   public void logFatal(String message) {
      Loggers.serverLog.fatal(message);
   }

   public void logFatalWithCause(String message, Throwable cause) {
      Loggers.serverLog.fatal(message, cause);
   }

   public RemoteDeviceApi getBackend() {
      return this.backend;
   }

   public Comparator getNodeComparator() {
      return this.nodeComparator;
   }

   public static int findInsertIndex(Node node, Node parent, Comparator comparator) {
      // Collections.binarySearch returns -(insertionPoint) - 1 on a miss, so abs(found + 1)
      // recovers the insertion point. Example: children [a, c], node b gives -2, then abs(-1) = 1.
      // An exact match returns its index, and an empty or null child list returns -1. The children
      // must already be sorted by the same comparator.
      int index = -1;
      List children = parent.getChildren();
      if (children != null && children.size() > 0) {
         int found;
         if ((found = Collections.binarySearch(children, node, comparator)) < 0) {
            index = Math.abs(found + 1);
         } else {
            index = found;
         }
      }

      return index;
   }

   private void sortChildren(Node node, Comparator<Node> comparator) {
      List children = node.getChildren();
      // Only nodes with two or more children recurse and sort, so subtrees below a node with
      // exactly one child are left as they are.
      if (children != null && children.size() > 1) {
         Iterator iterator = children.iterator();

         while(iterator.hasNext()) {
            Node child = (Node)iterator.next();
            this.sortChildren(child, comparator);
         }

         // Children are sorted after their own subtrees, so every level is ordered on return.
         Collections.sort(children, comparator);
      }

   }

   public FirmwareVersion getFirmwareVersion(String version) {
      return this.versionRegistry.findVersion(version);
   }

   public FirmwareIndex getVersionRegistry() {
      return this.versionRegistry;
   }

   public <T> Collection<T> getNodesByClass(Class type, boolean includeSubtypes) {
      Collection nodes;
      // Unlike the device loops, this takes the lock on this object rather than on the registry's
      // collection.
      synchronized(this) {
         nodes = this.deviceRegistry.getAllIncludingSubtypes(type, includeSubtypes);
      }

      return nodes;
   }

   public boolean isAncestorWithId(Node node, int id) {
      if (node != null) {
         Node current = node;

         // Climbs through parentId using getNodeById until no parent is found. The node's own id
         // is not compared. Example: a chain 5 > 7 > 9 with node 9 and id 5 returns true, but node
         // 5 with id 5 returns false.
         while((current = this.getNodeById(current.parentId)) != null) {
            if (current.id == id) {
               return true;
            }
         }
      }

      return false;
   }
}
