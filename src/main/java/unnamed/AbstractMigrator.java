/*
 * Migrates stored JSON node records inside one database session and commits only at the end. It
 * seeds the id counter and key map from the stored tagged fields, then loads server settings,
 * users and devices from the node table. Subclasses edit these through updateObject and saveAll,
 * using addIfAbsent, addReport and addPropertyView, and the tagged fields and nodes are then
 * written back. The key map, the counter and the server settings are shared state, so stored ids
 * must be loaded before new ones are issued, and settings before any report entry is built.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.alvavia.ac.model.nodes.ServerSettings;
import com.alvavia.ac.statstracker.TaggedField;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

abstract class AbstractMigrator
{
	/**
	 * Read by hasKindThree to reach the wmode value nested under json.element.
	 */
	private static JsonPath wmodePath = new JsonPath("json", "element", "wmode");

	private Gson gson;
	/**
	 * Highest tagged-field id issued so far. It is raised to the stored maximum by
	 * loadTaggedFields and incremented by addIfAbsent.
	 */
	private int idCounter = 0;
	/**
	 * Maps makeKey(kind, interface) to a tagged-field id, and addReport reads it to find the id of
	 * a report entry.
	 */
	private Map<String, Integer> idByKey = new HashMap<>();
	private CountingDatabase connection;
	private PgTaggedFieldStore monitoredList;
	private ServerSettings serverSettings;

	AbstractMigrator()
	{
		GsonBuilder builder = new GsonBuilder();
		// Only fields marked with Expose are filled, which limits what loadServerSettings reads
		// into ServerSettings.
		builder.excludeFieldsWithoutExposeAnnotation();
		gson = builder.create();
	}

	void update(StorageContext context)
	{
		try (CountingDatabase db = new CountingDatabase(context.getConnection().getDataSource()))
		{
			// Stored before any query runs, because queryByType takes its connection from this
			// field.
			this.setConnection(db);

			db.getConnection();
			context.setConnection(db);
			monitoredList = new PgTaggedFieldStore();
			// The target is set just before each init call so that each store is initialised
			// against its own provider.
			context.setTarget(new TableSqlProvider());
			monitoredList.initialize(context);

			Loggers.serverLog.debug("Updating monitored properties list for devices and users");

			NodeStorage nodes = new NodeStorage();
			context.setTarget(new NodeTableSchema());
			nodes.init(context);

			// Must run before any subclass adds entries, so that new ids continue above the stored
			// ones and addReport finds existing keys.
			List<JsonObject> monitoredObjects = loadTaggedFields(monitoredList);

			final String tableName = nodes.getTableName();
			// Loaded before the detail views and saveAll, because buildReportJson reads it for the
			// intervals.
			serverSettings = loadServerSettings(tableName);

			List<JsonObject> usersList = queryByType("com.alvavia.ac.model.nodes.User", tableName);
			addDetailViews(usersList);

			List<JsonObject> objects = queryByType("com.alvavia.ac.model.nodes.Device", tableName);

			// Devices are handed to saveAll before the tagged fields are flushed, so fields added
			// while saving devices are written too.
			saveAll(objects);
			monitoredList.flushJson(monitoredObjects);

			// Users and devices go back in a single writeJson call.
			usersList.addAll(objects);
			nodes.writeJson(usersList);

			afterUpdate(context);

			// Reached only when every earlier step succeeded. An exception skips the commit and
			// still closes db.
			db.commit();
		}
	}

	/**
	 * Uses the first ServerSettings record found and returns null when none exists, in which case
	 * buildReportJson falls back to fixed intervals.
	 */
	private ServerSettings loadServerSettings(String tableName)
	{
		List<JsonObject> list = queryByType(ServerSettings.class.getName(), tableName);
		if (list != null && !list.isEmpty())
		{
			// The stored fields sit under json.element. The removal policy and tool settings hold
			// interface types that this Gson cannot create, and only the intervals are needed.
			JsonObject element = list.get(0).getAsJsonObject("json").getAsJsonObject("element");
			element.remove("dataRemovalPolicy");
			element.remove("toolSettings");
			return gson.fromJson(element, ServerSettings.class);
		}
		return null;
	}

	public CountingDatabase getConnection()
	{
		return connection;
	}

	public void setConnection(CountingDatabase db)
	{
		connection = db;
	}

	/**
	 * The decimal kind followed by the interface: kind 3 with "ath0" gives "3ath0", and a null
	 * interface gives "3null".
	 */
	static String makeKey(int kind, String iface)
	{
		return "" + kind + iface;
	}

	/**
	 * A new key gets the next id: with a stored maximum of 7 it appends
	 * {"id":8,"json":{"kind":...}} to elements. A known key adds nothing.
	 */
	void addIfAbsent(int kind, String iface, Collection<JsonObject> elements)
	{
		String key = makeKey(kind, iface);
		if (!idByKey.containsKey(key))
		{
			++idCounter;

			JsonObject json = buildKindJson(kind, iface);
			JsonObject element = new JsonObject();
			element.add("id", new JsonPrimitive(idCounter));
			element.add("json", json);
			elements.add(element);

			idByKey.put(key, idCounter);
		}
	}

	private List<JsonObject> loadTaggedFields(TaggedFieldList list)
	{
		for (TaggedField tag : list.getTaggedFields())
		{
			// The counter ends at the largest stored id. For duplicate keys the last tag read
			// keeps the key.
			idCounter = Math.max(idCounter, tag.id);
			idByKey.put(makeKey(tag.kind, tag.interfaceName), tag.id);
		}

		return getObjects();
	}

	abstract protected List<JsonObject> getObjects();
	abstract protected void updateObject(JsonElement element, String propertyName);
	abstract protected void saveAll(Iterable<JsonObject> objects);

	/**
	 * Hook run after the nodes are written and before the commit. The default does nothing.
	 */
	void afterUpdate(StorageContext context)
	{
		/* Empty */
	}

	/**
	 * Appends a new view to elements only when no item of detailViews has an element whose
	 * propExpression equals propName.
	 */
	void addPropertyView(String deviceName, String color, String displayName,
			String propName, JsonElement detailViews, List<JsonElement> elements)
	{
		JsonElement element = JsonQuery.query(detailViews, new JsonPath("element"), new PropertyMatcher("propExpression", propName));
		if (element == null)
		{
			JsonObject view = buildViewJson(deviceName, color, displayName, propName);
			elements.add(view);
		}
	}

	void addReport(int flags, int sampling, String iface, JsonElement reportedEntries, boolean isDevice)
	{
		// The key must already be registered by loadTaggedFields or addIfAbsent, or unboxing the
		// missing id throws NullPointerException.
		String fieldId = Integer.toString(idByKey.get(makeKey(flags, iface)));

		// The empty path leaves the root in place, so each item of the array is matched on its
		// "id" as a string, where the number 8 reads as "8".
		JsonElement element = JsonQuery.query(reportedEntries, new JsonPath(), new PropertyMatcher("id", fieldId));
		if (element == null)
		{
			JsonObject entry = buildReportJson(fieldId, Integer.toString(sampling), isDevice);
			reportedEntries.getAsJsonArray().add(entry);
		}
	}

	/**
	 * True only when json.element.wmode exists and equals 3.
	 */
	boolean hasKindThree(JsonElement monitored)
	{
		JsonElement kindElement = JsonQuery.query(monitored, wmodePath, null);
		return (kindElement != null && kindElement.getAsInt() == 3);
	}

	/**
	 * Column 1 is taken as the id and column 2 as the JSON text, so this depends on the table's
	 * column order. Rows are filtered on the type field of data.
	 */
	protected List<JsonObject> queryByType(String name, String tableName)
	{
		List<JsonObject> objects = new ArrayList<>();
		try (Database db = getConnection();
				PreparedStatement st = db.getConnection().prepareStatement("SELECT * FROM " + tableName + " WHERE data->>'type' = ?"))
		{
			st.setString(1, name);
			try (ResultSet rs = st.executeQuery())
			{
				while (rs.next())
				{
					JsonObject object = new JsonObject();
					object.add("id", new JsonPrimitive(rs.getInt(1)));
					object.add("json", gson.fromJson(rs.getString(2), JsonObject.class));
					objects.add(object);
				}
			}
		}
		catch (SQLException ex)
		{
			DataAccessException.logAndThrow("Failed to migration", ex);
		}
		return objects;
	}

	PgTaggedFieldStore getPropertyList()
	{
		return monitoredList;
	}

	/**
	 * Returns the live map, so changes made by callers affect later addIfAbsent and addReport
	 * calls.
	 */
	Map<String, Integer> getIdMap()
	{
		return idByKey;
	}

	private void addDetailViews(Iterable<JsonObject> usersWithViews)
	{
		for (JsonElement user : usersWithViews)
		{
			updateObject(user, "apDetailViews");
			updateObject(user, "staDetailViews");
		}
	}

	/**
	 * Kind 3 with "ath0" gives {"kind": 3, "interfaceName": "ath0"}, while a null or empty
	 * interface gives {"kind": 3}.
	 */
	private JsonObject buildKindJson(int kindId, String iface)
	{
		String template = "{\"kind\": " + kindId + ", \"interfaceName\": \"" + iface + "\"}";

		if (iface == null || iface.isEmpty())
			template = "{\"kind\": " + kindId + "}";

		return gson.fromJson(template, JsonObject.class);
	}

	/**
	 * A device uses the AP heartbeat interval and a user the STA one, or 15 and 30 without
	 * settings. The same value fills both interval fields, so fieldId "8", sampling "1" and a
	 * device give {"id":8,"reportingFlags":1,"samplingInterval":15,"reportingInterval":15}.
	 */
	private JsonObject buildReportJson(String fieldId, String sampling, boolean isDevice)
	{
		int interval;
		if (serverSettings != null)
		{
			interval = isDevice?
						 serverSettings.getHeartbeatingIntervalAP() :
						 serverSettings.getHeartbeatingIntervalSTA();
		}
		else
			interval = isDevice? 15 : 30;

		String template = "{\"id\": " + fieldId + ",\"reportingFlags\": " + sampling +
				",\"samplingInterval\": " + interval +
				",\"reportingInterval\": " + interval + "}";
		return gson.fromJson(template, JsonObject.class);
	}

	 /**
	  * deviceName fills propName, color fills avgPeriod and displayName fills customName.
	  * propertyKey becomes propExpression, the field addPropertyView searches for.
	  */
	 private JsonObject buildViewJson(String deviceName, String color, String displayName, String propertyKey)
	 {
		String template = "{\"type\": \"com.alvavia.ac.model.viewitems.SingleDevPropView\"," +
				"\"element\": {\"iface\": \"ath0\"," +
				"\"style\": 0," +
				"\"propName\": \"" + deviceName + "\"," +
				"\"viewType\": 0," +
				"\"avgPeriod\": \"" + color + "\"," +
				"\"customName\": \"" + displayName + "\"," +
				"\"propExpression\": \"" + propertyKey + "\"}}";
		return gson.fromJson(template, JsonObject.class);
	}
}
