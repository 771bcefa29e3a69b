/*
 * Keeps a two-way table between integer type ids and Java classes. Built-in ids 1 to 11 and 15
 * hold boxed scalars, strings, byte and int arrays, lists and maps, and model classes take ids
 * from 21 upward. The two maps and the list of instance-checked classes live in static fields.
 * ensureInitialized builds them on first use and clearRegistry nulls them, so the next lookup or
 * registerClass call rebuilds the built-in entries. registerModelClasses clears everything and
 * then adds each model class through registerClass, which refuses an id that is already taken,
 * while getClassId resolves objects only through the collection types kept in
 * instanceCheckedClasses.
 */
package unnamed;

import com.alvavia.ac.appevents.ServerUpdateEvent;
import com.alvavia.ac.backend.ServerMessage;
import com.alvavia.ac.backend.tracking.policy.removal.ServerDataRemovalPolicy;
import com.alvavia.ac.backend.tracking.policy.removal.TimeInterval;
import com.alvavia.ac.backend.tracking.policy.removal.db.EventsDataRemovalPolicy;
import com.alvavia.ac.backend.tracking.policy.removal.db.StatisticsRemovalPolicy;
import com.alvavia.ac.backend.tracking.policy.removal.db.TasksDataRemovalPolicy;
import com.alvavia.ac.configurator.AgrProperty;
import com.alvavia.ac.configurator.ChangeSet;
import com.alvavia.ac.configurator.LVPair;
import com.alvavia.ac.model.FirmwareVersion;
import com.alvavia.ac.model.ServerGeneralInfo;
import com.alvavia.ac.model.SpaceInfo;
import com.alvavia.ac.model.StringPair;
import com.alvavia.ac.model.alerts.Alert;
import com.alvavia.ac.model.expressions.GroupMembershipExpression;
import com.alvavia.ac.model.expressions.NodePropValueExpression;
import com.alvavia.ac.model.expressions.NotAcknowledgedSinceExpression;
import com.alvavia.ac.model.expressions.StatusChangeExpression;
import com.alvavia.ac.model.expressions.TimeIntervalExpression;
import com.alvavia.ac.model.expressions.TopologyRelationExpression;
import com.alvavia.ac.model.nodes.AlertsGroup;
import com.alvavia.ac.model.nodes.AllRolesGroup;
import com.alvavia.ac.model.nodes.AttributesGroup;
import com.alvavia.ac.model.nodes.AutomationGroup;
import com.alvavia.ac.model.nodes.Backup;
import com.alvavia.ac.model.nodes.BackupGroup;
import com.alvavia.ac.model.nodes.CheckedAlertsGroup;
import com.alvavia.ac.model.nodes.ClassesGroup;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.DevicesGroup;
import com.alvavia.ac.model.nodes.DiagramPlaylistsFolder;
import com.alvavia.ac.model.nodes.DownloadableFirmware;
import com.alvavia.ac.model.nodes.FieldSetsGroup;
import com.alvavia.ac.model.nodes.FinishedTasksGroup;
import com.alvavia.ac.model.nodes.Firmware;
import com.alvavia.ac.model.nodes.FirmwareGroup;
import com.alvavia.ac.model.nodes.FolderNode;
import com.alvavia.ac.model.nodes.GroupsNode;
import com.alvavia.ac.model.nodes.IgnoredDevicesGroup;
import com.alvavia.ac.model.nodes.MapPlaylistsFolder;
import com.alvavia.ac.model.nodes.MetricRange;
import com.alvavia.ac.model.nodes.MonitoredField;
import com.alvavia.ac.model.nodes.Playlist;
import com.alvavia.ac.model.nodes.RemovedDevicesGroup;
import com.alvavia.ac.model.nodes.Role;
import com.alvavia.ac.model.nodes.RootNode;
import com.alvavia.ac.model.nodes.Rule;
import com.alvavia.ac.model.nodes.RulesGroup;
import com.alvavia.ac.model.nodes.RunningTasksGroup;
import com.alvavia.ac.model.nodes.ScheduledTasksGroup;
import com.alvavia.ac.model.nodes.ServerGroup;
import com.alvavia.ac.model.nodes.ServerSettings;
import com.alvavia.ac.model.nodes.SimParams;
import com.alvavia.ac.model.nodes.Tag;
import com.alvavia.ac.model.nodes.TagsGroup;
import com.alvavia.ac.model.nodes.TasksGroup;
import com.alvavia.ac.model.nodes.ThirdpartyDevice;
import com.alvavia.ac.model.nodes.TopologyRoot;
import com.alvavia.ac.model.nodes.TrafficCounters;
import com.alvavia.ac.model.nodes.TriggeredTask;
import com.alvavia.ac.model.nodes.UncheckedAlertsGroup;
import com.alvavia.ac.model.nodes.UnplacedDevicesFolder;
import com.alvavia.ac.model.nodes.User;
import com.alvavia.ac.model.nodes.UserRolesGroup;
import com.alvavia.ac.model.nodes.UsersGroup;
import com.alvavia.ac.model.nodes.ViewPoint;
import com.alvavia.ac.model.settings.IPerfSettings;
import com.alvavia.ac.model.tasks.AddDeviceTask;
import com.alvavia.ac.model.tasks.AddToUnmsTask;
import com.alvavia.ac.model.tasks.ApplyConfigurationTask;
import com.alvavia.ac.model.tasks.BatchTaskItem;
import com.alvavia.ac.model.tasks.CleanMalwareTask;
import com.alvavia.ac.model.tasks.CleanMalwareTaskItem;
import com.alvavia.ac.model.tasks.ConfigureTask;
import com.alvavia.ac.model.tasks.ConfigureTaskItem;
import com.alvavia.ac.model.tasks.CredentialsCheckTask;
import com.alvavia.ac.model.tasks.DataCleanupTask;
import com.alvavia.ac.model.tasks.DeleteTask;
import com.alvavia.ac.model.tasks.DiscardConfigurationTask;
import com.alvavia.ac.model.tasks.DiscoverTask;
import com.alvavia.ac.model.tasks.DiscoveryTaskItem;
import com.alvavia.ac.model.tasks.DownloadFirmwareTask;
import com.alvavia.ac.model.tasks.EmailTask;
import com.alvavia.ac.model.tasks.ManageTask;
import com.alvavia.ac.model.tasks.MetricItem;
import com.alvavia.ac.model.tasks.NodeTaskItem;
import com.alvavia.ac.model.tasks.PingTask;
import com.alvavia.ac.model.tasks.PingTask.PgItem;
import com.alvavia.ac.model.tasks.ReattachTask;
import com.alvavia.ac.model.tasks.RebootTask;
import com.alvavia.ac.model.tasks.ReconnectTask;
import com.alvavia.ac.model.tasks.ReconnectTaskItem;
import com.alvavia.ac.model.tasks.ResolveTopologyTask;
import com.alvavia.ac.model.tasks.RestoreTask;
import com.alvavia.ac.model.tasks.RestoreItem;
import com.alvavia.ac.model.tasks.SpeedTask;
import com.alvavia.ac.model.tasks.SpeedTask.StItem;
import com.alvavia.ac.model.tasks.SyncLocationTask;
import com.alvavia.ac.model.tasks.TaskMessage;
import com.alvavia.ac.model.tasks.TaskTemplatesGroup;
import com.alvavia.ac.model.tasks.TemplateField;
import com.alvavia.ac.model.tasks.UnmanageTask;
import com.alvavia.ac.model.tasks.UpdateFirmwareTask;
import com.alvavia.ac.model.tasks.UpdateFirmwareTask.FwTaskItem;
import com.alvavia.ac.model.tasks.UpdateServerIpTask;
import com.alvavia.ac.model.tasks.UpdateServerTask;
import com.alvavia.ac.model.tasks.UpdateServerTask.UpdateServerItem;
import com.alvavia.ac.model.viewitems.ColPropView;
import com.alvavia.ac.model.viewitems.MultiDevSummPropView;
import com.alvavia.ac.model.viewitems.PropSpanView;
import com.alvavia.ac.model.viewitems.PropView;
import com.alvavia.ac.model.viewitems.SectionView;
import com.alvavia.ac.model.viewitems.SingleDevPropView;
import com.alvavia.ac.model.viewitems.TagPropView;
import com.alvavia.ac.reporter.ReporterSettings;
import com.alvavia.ac.statstracker.ConfigurationBackup;
import com.alvavia.ac.statstracker.FieldSet;
import com.alvavia.ac.statstracker.FieldSet.FieldSetField;
import com.alvavia.ac.statstracker.TaggedField;
import com.alvavia.ac.topology.Interface;
import com.alvavia.ac.ui.liveview.SceneInfo;
import com.alvavia.ac.ui.liveview.ViewInfo;
import com.alvavia.lib.expressions.AndExpression;
import com.alvavia.lib.expressions.OrExpression;
import com.alvavia.lib.expressions.ParensExpression;
import com.alvavia.lib.expressions.PropValueExpression;
import com.alvavia.lib.glwidgets.Point;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassIdRegistry {
   /**
    * ZERO_TYPE_ID and the reserved ids 12 to 14 are never put into the maps by the code shown, so
    * containsClassId reports false for them unless registerClass is called with them.
    */
   static final int ZERO_TYPE_ID = 0;
   static final int INTEGER_TYPE_ID = 1;
   static final int FLOAT_TYPE_ID = 2;
   static final int LONG_TYPE_ID = 3;
   static final int DOUBLE_TYPE_ID = 4;
   static final int STRING_TYPE_ID = 5;
   static final int BOOLEAN_TYPE_ID = 6;
   static final int LIST_TYPE_ID = 7;
   static final int ARRAY_LIST_TYPE_ID = 8;
   static final int BYTE_ARRAY_TYPE_ID = 9;
   static final int MAP_TYPE_ID = 10;
   static final int HASH_MAP_TYPE_ID = 11;
   static final int RESERVED_TYPE_ID_12 = 12;
   static final int RESERVED_TYPE_ID_13 = 13;
   static final int RESERVED_TYPE_ID_14 = 14;
   static final int INT_ARRAY_TYPE_ID = 15;
   /**
    * Every id passed in registerModelClasses lies above this base, the lowest being 21, so none
    * clashes with the built-in ids 1 to 15; a clash would make registerClass throw, because
    * ensureInitialized has already filled those ids.
    */
   public static final int MODEL_CLASS_ID_BASE = 20;
   /**
    * Both maps are null until ensureInitialized runs and again after clearRegistry, so reading the
    * fields directly without going through a method that calls ensureInitialized can hit null.
    */
   static HashMap<Integer, Class> idToClass;
   /**
    * Reverse of idToClass; when one class is registered under two ids, this map keeps only the id
    * that was put last.
    */
   static HashMap<Class, Integer> classToId;
   /**
    * Ordered list consulted by getClassId; each concrete collection class sits before its
    * interface so that the more specific id wins the scan.
    */
   private static List<Class> instanceCheckedClasses;

   /**
    * Rebuilds the whole registry: clearRegistry drops the maps, the first registerClass call below
    * re-creates them with the built-in types, and each later call adds one model class. Clearing
    * first is what lets this method run more than once; otherwise a second run would throw on id
    * 21, which Device already holds.
    */
   public static void registerModelClasses() {
      TimeUtil.currentTimestamp = TimeUtil.nowSeconds();
      clearRegistry();
      // Ids only need to be unique, not contiguous: some numbers, for example 22, 24, 25 and 79,
      // get no class in this list.
      registerClass(Device.class, 21);
      registerClass(RootNode.class, 23);
      registerClass(TopologyRoot.class, 26);
      registerClass(FirmwareGroup.class, 27);
      registerClass(ClassesGroup.class, 28);
      registerClass(AttributesGroup.class, 29);
      registerClass(TasksGroup.class, 30);
      registerClass(UsersGroup.class, 31);
      // FieldValues is registered here and again as 35; both ids then resolve to FieldValues
      // through idToClass, while classToId ends up holding 35 because that put comes later.
      registerClass(FieldValues.class, 32);
      registerClass(Interface.class, 33);
      registerClass(VisibleMac.class, 34);
      registerClass(FieldValues.class, 35);
      registerClass(StatisticsChunk.class, 36);
      registerClass(CompositeNode.class, 37);
      registerClass(ModelEvent.class, 38);
      registerClass(PutConfigData.class, 39);
      registerClass(MonitoredField.class, 40);
      registerClass(TaggedField.class, 41);
      registerClass(SingleFieldValue.class, 42);
      registerClass(NetworkSnapshot.class, 43);
      registerClass(StatsSegment.class, 44);
      registerClass(FieldSetsGroup.class, 45);
      registerClass(FieldSet.class, 46);
      registerClass(FieldSetField.class, 47);
      registerClass(UpdateFirmwareTask.class, 48);
      registerClass(FwTaskItem.class, 49);
      registerClass(Firmware.class, 50);
      registerClass(ReconnectTaskList.class, 51);
      registerClass(RebootTask.class, 52);
      registerClass(NodeTaskItem.class, 53);
      registerClass(ConfigureTask.class, 54);
      registerClass(DeviceConfig.class, 55);
      registerClass(ServerGroup.class, 56);
      registerClass(ServerSettings.class, 57);
      registerClass(AddDeviceTask.class, 58);
      registerClass(DiscoverTask.class, 59);
      registerClass(PingTask.class, 60);
      registerClass(PgItem.class, 61);
      registerClass(FolderNode.class, 62);
      registerClass(DevicesGroup.class, 63);
      registerClass(ScheduledTasksGroup.class, 64);
      registerClass(RunningTasksGroup.class, 65);
      registerClass(FinishedTasksGroup.class, 66);
      registerClass(TaskTemplatesGroup.class, 67);
      registerClass(User.class, 68);
      registerClass(AndExpression.class, 69);
      registerClass(OrExpression.class, 70);
      registerClass(ParensExpression.class, 71);
      registerClass(NodePropValueExpression.class, 72);
      registerClass(PropValueExpression.class, 73);
      registerClass(RecordBatch.class, 74);
      registerClass(TopologyRelationExpression.class, 75);
      registerClass(RulesGroup.class, 76);
      registerClass(Rule.class, 77);
      registerClass(AlertsGroup.class, 78);
      registerClass(UncheckedAlertsGroup.class, 80);
      registerClass(CheckedAlertsGroup.class, 81);
      registerClass(BinaryRecord.class, 82);
      registerClass(PropView.class, 83);
      registerClass(ColPropView.class, 84);
      registerClass(SectionView.class, 85);
      registerClass(TagPropView.class, 86);
      registerClass(ManageTask.class, 87);
      registerClass(UnmanageTask.class, 88);
      registerClass(SortInfo.class, 89);
      registerClass(SingleDevPropView.class, 90);
      registerClass(MultiDevSummPropView.class, 91);
      registerClass(DeviceCredentials.class, 92);
      registerClass(ServerProfile.class, 93);
      registerClass(ViewInfo.class, 94);
      registerClass(SceneInfo.class, 95);
      registerClass(BinaryPayload.class, 96);
      registerClass(EmailTask.class, 97);
      registerClass(AutomationGroup.class, 98);
      registerClass(TriggeredTask.class, 99);
      registerClass(TemplateField.class, 100);
      registerClass(StatusChangeExpression.class, 101);
      registerClass(TimeIntervalExpression.class, 102);
      registerClass(SequencedTask.class, 103);
      // PingTask and PgItem were already registered as 60 and 61; those ids keep resolving to
      // them, and classToId is overwritten to 104 and 105 by these two calls.
      registerClass(PingTask.class, 104);
      registerClass(PgItem.class, 105);
      registerClass(SpeedTask.class, 106);
      registerClass(StItem.class, 107);
      registerClass(SpeedResult.class, 108);
      registerClass(SpeedTaskData.class, 109);
      registerClass(PingTaskData.class, 110);
      registerClass(PingResult.class, 111);
      registerClass(MetricItem.class, 112);
      registerClass(SimParams.class, 113);
      registerClass(MetricRange.class, 114);
      registerClass(DeviceReplacedEvent.class, 115);
      registerClass(ReconnectTaskItem.class, 116);
      registerClass(PropSpanView.class, 117);
      registerClass(TagsGroup.class, 118);
      registerClass(Tag.class, 119);
      registerClass(EventBatch.class, 120);
      registerClass(ConfigurationBackup.class, 121);
      registerClass(RestoreTask.class, 122);
      registerClass(RestoreItem.class, 123);
      registerClass(BackupSettings.class, 124);
      registerClass(StatusChangeEvent.class, 125);
      registerClass(ConfigBackupEvent.class, 126);
      registerClass(RebootEvent.class, 127);
      registerClass(AllRolesGroup.class, 128);
      registerClass(Role.class, 129);
      registerClass(AgrProperty.class, 130);
      registerClass(LVPair.class, 131);
      registerClass(MacPlatformPair.class, 132);
      registerClass(PropertyGroup.class, 133);
      registerClass(ConfigureTaskItem.class, 134);
      registerClass(IndexedNotification.class, 135);
      registerClass(ChangeSet.class, 136);
      registerClass(UserRolesGroup.class, 137);
      registerClass(DeviceSyncBatch.class, 138);
      registerClass(ItemUpdate.class, 139);
      registerClass(HardwareRecord.class, 140);
      registerClass(TaskRecord.class, 141);
      registerClass(NodeLayoutState.class, 142);
      registerClass(NodePositionRecord.class, 143);
      registerClass(JpakeRound.class, 144);
      registerClass(UserRecord.class, 145);
      registerClass(DeviceSshSettings.class, 146);
      registerClass(SegmentInfoStore.class, 147);
      registerClass(StatusReport.class, 148);
      registerClass(IgnoredDevicesGroup.class, 149);
      registerClass(RemovedDevicesGroup.class, 150);
      registerClass(UnplacedDevicesFolder.class, 151);
      registerClass(ReconnectTask.class, 152);
      registerClass(ThirdpartyDevice.class, 153);
      registerClass(ThroughputProperty.class, 154);
      registerClass(StatusAwareStringProperty.class, 155);
      registerClass(OffsetByteProperty.class, 156);
      registerClass(OnlineNullableIntProperty.class, 157);
      registerClass(DelegatingIntProperty.class, 158);
      registerClass(HeartbeatCounterFactory.class, 159);
      registerClass(FlaggedMSeriesByteProperty.class, 160);
      registerClass(MSeriesGatedAltByteProperty.class, 161);
      registerClass(OptionalByteProperty.class, 162);
      registerClass(UpdateServerIpTask.class, 163);
      registerClass(FirmwareUpdatedEvent.class, 164);
      registerClass(DiscoveryProgressEvent.class, 165);
      registerClass(Playlist.class, 166);
      registerClass(ViewPoint.class, 167);
      registerClass(DiagramPlaylistsFolder.class, 168);
      registerClass(MapPlaylistsFolder.class, 169);
      registerClass(MSeriesGatedByteProperty.class, 170);
      registerClass(GroupsNode.class, 171);
      registerClass(HeartbeatTimeCounter.class, 172);
      registerClass(OptionalIntProperty.class, 173);
      registerClass(ConfigureTaskSet.class, 174);
      registerClass(Point.class, 175);
      registerClass(SignedByteProperty.class, 176);
      registerClass(AlertEvent.class, 177);
      registerClass(TrafficCounters.class, 178);
      registerClass(TrafficCountersBinary.class, 179);
      registerClass(PlaceableNodeUpdate.class, 180);
      registerClass(ApplyConfigurationTask.class, 181);
      registerClass(ServerUpdateEvent.class, 182);
      registerClass(IntValueRecord.class, 183);
      registerClass(IntProperty.class, 184);
      // ReconnectTask already has id 152; after this call both 152 and 185 map to it, and
      // classToId returns 185.
      registerClass(ReconnectTask.class, 185);
      registerClass(RegDomainCache.class, 186);
      registerClass(ByteEntryStore.class, 187);
      registerClass(ConfigBackupState.class, 188);
      registerClass(IfStatusProperty.class, 189);
      registerClass(HeartbeatSender.class, 190);
      registerClass(DistanceProperty.class, 191);
      registerClass(RawIntProperty.class, 192);
      registerClass(LanSpeedProperty.class, 193);
      registerClass(GatedHeartbeatCounter.class, 194);
      registerClass(GroupMembershipExpression.class, 195);
      registerClass(StringLongProperty.class, 196);
      registerClass(StoredRecord.class, 197);
      registerClass(DurationProperty.class, 198);
      registerClass(RadioStateProperty.class, 199);
      registerClass(DuplexProperty.class, 200);
      registerClass(MimoModeProperty.class, 201);
      registerClass(ShortProperty.class, 202);
      registerClass(WirelessModeProperty.class, 203);
      registerClass(FloatUnitProperty.class, 204);
      registerClass(FlaggedByteProperty.class, 205);
      registerClass(NonZeroOffsetByteProperty.class, 206);
      registerClass(OpModeProperty.class, 207);
      registerClass(ByteWithUnsetProperty.class, 208);
      registerClass(CleanMalwareTask.class, 209);
      registerClass(CleanMalwareTaskItem.class, 210);
      registerClass(CredentialsCheckTask.class, 211);
      registerClass(TaskMessage.class, 212);
      registerClass(DeleteTask.class, 213);
      registerClass(StringPair.class, 214);
      registerClass(Alert.class, 215);
      registerClass(Backup.class, 216);
      registerClass(BackupGroup.class, 217);
      registerClass(SyncLocationTask.class, 218);
      registerClass(BatchTaskItem.class, 219);
      registerClass(ServerMessage.class, 220);
      registerClass(ResolveTopologyTask.class, 221);
      registerClass(DiscoveryTaskItem.class, 222);
      registerClass(WebSessionInfo.class, 223);
      registerClass(FirmwareVersion.class, 224);
      registerClass(ReattachTask.class, 225);
      registerClass(EnabledProperty.class, 226);
      registerClass(ConfigRecord.class, 227);
      registerClass(ReporterSettings.class, 228);
      registerClass(DualValueProperty.class, 229);
      registerClass(IntegerListData.class, 230);
      registerClass(SubUnit.class, 231);
      registerClass(UnitFormatter.class, 232);
      registerClass(SecondsUnit.class, 233);
      registerClass(ServerGeneralInfo.class, 234);
      registerClass(SpaceInfo.class, 235);
      registerClass(ServerDataRemovalPolicy.class, 236);
      registerClass(StatisticsRemovalPolicy.class, 237);
      registerClass(EventsDataRemovalPolicy.class, 238);
      registerClass(TasksDataRemovalPolicy.class, 239);
      registerClass(TimeInterval.class, 240);
      registerClass(DataCleanupTask.class, 241);
      // Nested classes are registered through their own Class objects, each with an id separate
      // from the enclosing task class registered just before.
      registerClass(DataCleanupTask.DataCleanupItem.class, 242);
      registerClass(DownloadableFirmware.class, 243);
      registerClass(DownloadFirmwareTask.class, 244);
      registerClass(DownloadFirmwareTask.DownloadFirmwareItem.class, 245);
      registerClass(EmptyBinaryState.class, 246);
      registerClass(DiscardConfigurationTask.class, 247);
      registerClass(UpdateServerTask.class, 248);
      registerClass(UpdateServerItem.class, 249);
      registerClass(ConfigBackupEntry.class, 250);
      registerClass(IpChangedEvent.class, 251);
      registerClass(ResetReasonProperty.class, 252);
      registerClass(StringProperty.class, 253);
      registerClass(IPerfSettings.class, 254);
      registerClass(ChoiceOption.class, 255);
      registerClass(NullableIntProperty.class, 256);
      registerClass(DfsEvent.class, 257);
      registerClass(EnabledFlagProperty.class, 258);
      registerClass(LowThresholdProperty.class, 259);
      registerClass(NotAcknowledgedSinceExpression.class, 260);
      registerClass(NoUnit.class, 261);
      registerClass(DistanceUnit.class, 262);
      registerClass(ClientFormat.class, 263);
      registerClass(MillisecondsUnit.class, 264);
      registerClass(IndexedStrings.class, 265);
      // SecondsUnit was registered as 233 above, so its reverse lookup changes to 266 here while
      // 233 still resolves to it.
      registerClass(SecondsUnit.class, 266);
      registerClass(CpuUnit.class, 267);
      // The highest id here is 268. Any repeated id throws from registerClass and stops this
      // method midway, leaving every class before it registered and every class after it missing.
      registerClass(AddToUnmsTask.class, 268);
   }

   // Lazily fills the maps with the built-in basic types.
   private static void ensureInitialized() {
      // Checking idToClass alone covers all three fields, since they are created together here and
      // nulled together in clearRegistry.
      if (idToClass == null) {
         idToClass = new HashMap<Integer, Class>();
         classToId = new HashMap<Class, Integer>();
         instanceCheckedClasses = new ArrayList<Class>();
         // Each built-in type goes into both maps so that lookups work by id and by class.
         idToClass.put(INTEGER_TYPE_ID, Integer.class);
         classToId.put(Integer.class, INTEGER_TYPE_ID);
         idToClass.put(FLOAT_TYPE_ID, Float.class);
         classToId.put(Float.class, FLOAT_TYPE_ID);
         idToClass.put(LONG_TYPE_ID, Long.class);
         classToId.put(Long.class, LONG_TYPE_ID);
         idToClass.put(DOUBLE_TYPE_ID, Double.class);
         classToId.put(Double.class, DOUBLE_TYPE_ID);
         idToClass.put(STRING_TYPE_ID, String.class);
         classToId.put(String.class, STRING_TYPE_ID);
         idToClass.put(BOOLEAN_TYPE_ID, Boolean.class);
         classToId.put(Boolean.class, BOOLEAN_TYPE_ID);
         // ArrayList is added to instanceCheckedClasses before List, so getClassId returns 8 for
         // an ArrayList rather than 7, and a LinkedList, matching only List, gets 7.
         idToClass.put(ARRAY_LIST_TYPE_ID, ArrayList.class);
         classToId.put(ArrayList.class, ARRAY_LIST_TYPE_ID);
         instanceCheckedClasses.add(ArrayList.class);
         idToClass.put(LIST_TYPE_ID, List.class);
         classToId.put(List.class, LIST_TYPE_ID);
         instanceCheckedClasses.add(List.class);
         // An empty array's getClass() supplies the byte[] type object. byte[] and int[] go into
         // both maps but not into instanceCheckedClasses, so getClassId returns null for arrays
         // even though both maps know them.
         Class<?> byteArrayClass = new byte[0].getClass();
         idToClass.put(BYTE_ARRAY_TYPE_ID, byteArrayClass);
         classToId.put(byteArrayClass, BYTE_ARRAY_TYPE_ID);
         // int[] takes id 15, after the reserved 12 to 14, and is handled the same way as byte[]
         // above.
         Class<?> intArrayClass = new int[0].getClass();
         idToClass.put(INT_ARRAY_TYPE_ID, intArrayClass);
         classToId.put(intArrayClass, INT_ARRAY_TYPE_ID);
         // Same ordering as for lists: HashMap precedes Map, so a HashMap or LinkedHashMap
         // resolves to 11 and any other Map, such as a TreeMap, to 10.
         idToClass.put(HASH_MAP_TYPE_ID, HashMap.class);
         classToId.put(HashMap.class, HASH_MAP_TYPE_ID);
         instanceCheckedClasses.add(HashMap.class);
         idToClass.put(MAP_TYPE_ID, Map.class);
         classToId.put(Map.class, MAP_TYPE_ID);
         instanceCheckedClasses.add(Map.class);
      }
   }

   /**
    * Reports whether an id has a class. Lazy initialization runs first, so built-in ids count even
    * before any registration. A null id gives false because no null key is ever stored.
    */
   public static boolean containsClassId(Integer classId) {
      ensureInitialized();
      return idToClass.containsKey(classId);
   }

   /**
    * Adds one class under one id and refuses a reused id with a RuntimeException naming the class
    * already there; for example, registering id 5 fails because String holds it. A reused class is
    * not refused: its earlier idToClass entry stays, and classToId keeps only the newest id.
    */
   public static void registerClass(Class typeClass, Integer typeClassId) {
      ensureInitialized();
      // The check runs before either put, so a rejected call leaves both maps exactly as they
      // were.
      if (idToClass.containsKey(typeClassId))
         throw new RuntimeException("item with classId=" + typeClassId + " already in the map (" + idToClass.get(typeClassId) + ")");
      idToClass.put(typeClassId, typeClass);
      classToId.put(typeClass, typeClassId);
   }

   // Only resolves objects matching one of the instance-checked collection types.
   public static Integer getClassId(Object object) {
      // Scans in list order and returns the first match, so the most specific collection type
      // decides: an ArrayList gives 8 and a TreeMap gives 10. Model objects, boxed numbers,
      // strings and arrays all fall through to null because only the four collection types are in
      // the list. A null argument also returns null, since isInstance(null) is false for every
      // class.
      ensureInitialized();
      for (Class supportedClass : instanceCheckedClasses) {
         if (supportedClass.isInstance(object))
            return classToId.get(supportedClass);
      }
      return null;
   }

   /**
    * Each field is null-checked, so this also works when nothing was initialized yet. Setting the
    * fields to null, not just clearing them, is what makes the next ensureInitialized refill the
    * built-in types; empty but non-null maps would pass its null check and stay empty.
    */
   public static void clearRegistry() {
      if (idToClass != null) {
         idToClass.clear();
         idToClass = null;
      }
      if (classToId != null) {
         classToId.clear();
         classToId = null;
      }
      if (instanceCheckedClasses != null) {
         instanceCheckedClasses.clear();
         instanceCheckedClasses = null;
      }
   }

}
