/*
 * Moves the database to version 7 through the AbstractMigrator flow, then reworks stored
 * credentials and configuration tasks. getObjects supplies the elements to process. saveAll calls
 * addReport on each element's monitored fields, either with kind 36 or with kinds 72 and 71,
 * depending on a platform check on the element's product. For starting versions up to 5, or from 6
 * up to but not including 7, afterUpdate resaves the probe data, unpacks and repacks every device
 * credential, and restores change sets on configuration tasks.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.alvavia.ac.model.nodes.FinishedTasksGroup;
import com.alvavia.ac.model.nodes.RootNode;
import com.alvavia.ac.model.nodes.RunningTasksGroup;
import com.alvavia.ac.model.nodes.ScheduledTasksGroup;
import com.alvavia.ac.model.nodes.TasksGroup;
import com.alvavia.ac.model.tasks.ConfigureTask;
import com.alvavia.ac.statstracker.TaggedField;
import com.alvavia.ac.storage.migration.ServerMigration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MonitoredFieldsMigration extends AbstractMigrator {
  /**
   * Used by isMonitoredElement to find an element's product.
   */
  private JsonPath path = new JsonPath("json", "element", "product");

  @Override public void update(StorageContext d) {
    Loggers.serverLog.info("Migrating database to version 7");
    // The base class does the object processing, and the version is recorded only after it
    // returns.
    super.update(d);
    ServerMigration.setDbVersion(d.getOwner().getSettingsProvider(), 7d);
  }

  @Override protected List<JsonObject> getObjects() {
    List<JsonObject> fields = new ArrayList<>();
    addIfAbsent(72, null, fields);
    addIfAbsent(71, null, fields);

    return fields;
  }

  /**
   * No change is made per object; the work happens in saveAll.
   */
  @Override protected void updateObject(JsonElement target, String key) {}

  @Override protected void saveAll(Iterable<JsonObject> fields) {
    int kind = 36;
    String monitoredFieldInterface = AppConstants.DEFAULT_WIRELESS_INTERFACE;
    TaggedField field = buildKindJson(kind, monitoredFieldInterface);

    // When no tagged field of kind 36 exists for the default wireless interface, the whole loop is
    // skipped and nothing is reported.
    if (field != null) {
      String key = makeKey(kind, monitoredFieldInterface);
      // Records the found field's id under the key built from its kind and interface.
      getIdMap().put(key, field.id);
      JsonPath fieldPath = new JsonPath("json", "element", "monitoredFields");

      for (JsonElement json : fields) {
        boolean hasKind = hasKindThree(json);
        JsonElement devFields = JsonQuery.query(json, fieldPath, null);
        // Elements with no monitoredFields array, or an empty one, are skipped. A non-array value
        // there would make getAsJsonArray throw.
        if (devFields == null || devFields.getAsJsonArray().size() <= 0) {
          continue;
        }
        // Elements that pass the platform check get kind 36 on the wireless interface. All others,
        // including those without a product, get kinds 72 and 71 with no interface.
        if (isMonitoredElement(json)) {
          addReport(kind, 2, monitoredFieldInterface, devFields, hasKind);
        } else {
          addReport(72, 2, null, devFields, hasKind);
          addReport(71, 2, null, devFields, hasKind);
        }
      }
    }
  }

  @Override void afterUpdate(StorageContext d) {
    double fromVersion = d.getThreshold();
    // && binds tighter than ||, so this reads as v <= 5 or 6 <= v < 7. That means 5 and 6.5 run
    // the steps, while 5.5 and 7 do not.
    if (fromVersion <= 5 || fromVersion >= 6 && fromVersion < 7) {
      RegulatoryDomainAccess reportCache = d.getOwner().getProbes();
      // Reads the probe data through a BinarySerializer and saves the result back.
      reportCache.save(reportCache.loadWith(new BinarySerializer()));
      migrateDeviceCache(d);
      migrateTasks(d);
    }
  }

  private void migrateTasks(StorageContext d) {
    NodeStorage nodeStorage = new NodeStorage();
    d.setTarget(new NodeTableSchema());
    nodeStorage.init(d);

    // Loads only the root, the task-group nodes and the ConfigureTask nodes, which is enough to
    // build the tree that the lookups below need.
    final RootNode root = NodeTreeBuilder.buildTree(nodeStorage.loadMatching(
        () -> " data->>'type' = '" + RootNode.class.getTypeName() + "' OR " +
        "data->>'type' = '" + TasksGroup.class.getTypeName() + "' OR " +
        "data->>'type' = '" + ScheduledTasksGroup.class.getTypeName() + "' OR " +
        "data->>'type' = '" + RunningTasksGroup.class.getTypeName() + "' OR " +
        "data->>'type' = '" + FinishedTasksGroup.class.getTypeName() + "' OR " +
        "data->>'type' = '" + ConfigureTask.class.getTypeName() + "'"));

    FinishedTasksGroup finishedTasksGroup = root.findNodeByClass(FinishedTasksGroup.class);
    if (finishedTasksGroup == null) {
      // Each missing group aborts with an exception before any task is updated.
      throw new RuntimeException("Database is corrupt. Could not find FinishedTasksGroup node");
    }

    RunningTasksGroup runningTasksGroup = root.findNodeByClass(RunningTasksGroup.class);
    if (runningTasksGroup == null) {
      throw new RuntimeException("Database is corrupt. Could not find RunningTasksGroup node");
    }

    ScheduledTasksGroup scheduledTasksGroup = root.findNodeByClass(ScheduledTasksGroup.class);
    if (scheduledTasksGroup == null) {
      throw new RuntimeException("Database is corrupt. Could not find ScheduledTasksGroup node");
    }

    List<ConfigureTask> tasks = new ArrayList<>();

    // collects all configuration tasks into list
    List<ConfigureTask> configureTasks = finishedTasksGroup.<ConfigureTask>collectNodesByClass(ConfigureTask.class);
    tasks.addAll(configureTasks);

    configureTasks = runningTasksGroup.<ConfigureTask>collectNodesByClass(ConfigureTask.class);
    tasks.addAll(configureTasks);

    configureTasks = scheduledTasksGroup.<ConfigureTask>collectNodesByClass(ConfigureTask.class);
    tasks.addAll(configureTasks);

    // restore the serialized change sets into each ConfigureTask
    for (ConfigureTask task : tasks) {
      // Only tasks that hold serialized change sets are rewritten. The bytes are deserialized and
      // the node is saved again.
      if (task.serChangeSets != null) {
        task.setChangeSets((List) BinarySerializer.fromBytes(task.serChangeSets, 1));
        nodeStorage.updateNode(task);
      }
    }
  }

  private void migrateDeviceCache(StorageContext d) {
    DeviceBlobStorage deviceBlobStorage = new DeviceBlobStorage();
    deviceBlobStorage.init(d);

    // load all credentials into memory
    Map<Integer, DeviceCredentials> credentials = deviceBlobStorage.getCredentialsMap();
    for (DeviceCredentials cred : credentials.values()) {
      // if the creds are not deserialized, the blob still needs to be decrypted and parsed.
      loadBlob(cred);

      // repack the fields
      cred.packFields();
    }

    // flush all credentials at once.
    deviceBlobStorage.setCredentialsMap(credentials);
  }

  // Decrypts and unpacks the credential blob unless it is already unpacked.
  private void loadBlob(DeviceCredentials cred) {
    // The flag makes repeated calls no-ops, and it is set only after every field has been read.
    if (!cred.unpacked) {
      byte[] bytes = ByteUtil.decryptFramed(cred.packedData, EncodedBytesThree.getDecoded());
      BinaryCodec c = new BinarySerializer(bytes);
      cred.username = c.readString(1);
      cred.password = c.readString(2);
      cred.publicKey = (byte[]) c.readObject(3);
      cred.privateKey = (byte[]) c.readObject(4);
      cred.remember = c.readBoolean(5);
      cred.passphrase = c.readString(6);

      // A host key is read only when the blob holds exactly seven entries; otherwise hostKey keeps
      // its previous value.
      if (c.readCount() == 7) {
        cred.hostKey = (byte[]) c.readObject(7);
      }
      cred.unpacked = true;
    }
  }

  /**
   * Looks up the platform of the element's product and checks it against the device family.
   *
   * @param json
   * @return false if the element has no product.
   */
  private boolean isMonitoredElement(JsonElement json) {
    // Looks up the product through the path field, then maps the product string to a platform id
    // for the family check.
    JsonElement elem = JsonQuery.query(json, path, null);
    if (elem != null) {
      ProductCatalog cat = ProductCatalog.getInstance();
      String platformId = cat.getPlatformId(elem.getAsString());
      return AirFiberFamily.getInstance().logMessage(platformId);
    } else {
      return false;
    }
  }

  /**
   * Finds the tagged field of the given kind and interface, returns {@code null} if not found.
   */
  private TaggedField buildKindJson(int kind, String monitoredFieldInterface) {
    List<TaggedField> fields = getPropertyList().getTaggedFields();
    TaggedField kindField = null;
    for (TaggedField field : fields) {
      // The first field matching both kind and interface wins, and later matches are ignored.
      if (field.kind == kind && field.interfaceName.equals(monitoredFieldInterface)) {
        kindField = field;
        break;
      }
    }
    return kindField;
  }
}
