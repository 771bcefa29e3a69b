/*
 * Stores a tree of Node objects as JSON rows in one table, with one row per node id. init must run
 * first: it builds the Gson mapper, takes the SQL templates and connection from the context,
 * qualifies the table name with the schema and creates the table. The read methods run a select
 * and turn column 2 into a Node and column 1 into its id. addNode flattens the tree and passes the
 * nodes to the subclass's processNodes. updateNode and removeNode write single rows or subtrees,
 * and all of these paths keep nodeIds in step with the rows they have seen.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alvavia.ac.model.FirmwareVersion;
import com.alvavia.ac.model.FirmwareVersionDeserializer;
import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.ac.model.viewitems.ItemView;
import com.alvavia.lib.expressions.Expression;
import com.alvavia.lib.json.JsonElementAdapter;
import com.alvavia.lib.json.JsonUIPropertiesSerializer;
import com.alvavia.lib.tree.Node;
import lombok.SneakyThrows;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class AbstractNodeStore implements NodeIndex, JsonSink {

    public static final String TABLE_NAME = "nodes";
    /**
     * Public and mutable; init replaces whatever value is here with its schema-qualified form, so
     * a different base name must be set before init.
     */
    public String tableName = TABLE_NAME;
    private Database connection;
    private SqlProvider sqlTemplates;
    private Gson gson;
    /**
     * Ids believed to have a row already; upsertNode uses it to choose between UPDATE and INSERT.
     */
    private Collection<Integer> nodeIds = new HashSet<Integer>();

    public void init(final StorageContext context) {
        configureGson();
        sqlTemplates = context.getTarget();
        connection = context.getConnection();

        tableName = SqlUtil.qualify(context.getSchemaName(), tableName);

        // The CREATE pattern's {0} receives the qualified table name.
        final String createTableSql = MessageFormat.format(sqlTemplates.getQuery(SqlQueryType.CREATE), tableName);
        connection.execute(createTableSql);
    }

    @Override
    public void clear() {
    }

    @Override
    public void refresh() {
    }

    @Override
    public Map<Integer, Node> getNodesById() {
        final Map<Integer, Node> nodeMap = new HashMap<Integer, Node>();

        try (final Database connection = getConnection();
             final Statement statement = connection.getConnection().createStatement()) {

            final String selectAllSql = MessageFormat.format(sqlTemplates.getQuery(SqlQueryType.SELECT), tableName);
            // Each row read also adds its id to nodeIds, so later updateNode calls for these ids
            // run an UPDATE.
            loadNodes(nodeMap, statement, selectAllSql);

        } catch (SQLException e) {
            DataAccessException.logAndThrow("Failed to read sql data", e);
        }
        return nodeMap;
    }

    public Map<Integer, Node> loadMatching(final WhereClauseBuilder whereClauseBuilder) {
        final Map<Integer, Node> nodeMap = new HashMap<Integer, Node>();

        try (final Database connection = getConnection();
             final Statement statement = connection.getConnection().createStatement()) {

            // The builder's text replaces {1} verbatim. With the node templates, "nodeId > 5"
            // gives "SELECT * FROM nodes WHERE nodeId > 5".
            final String sql = MessageFormat.format(sqlTemplates.getQuery(SqlQueryType.MULTI_SELECT), tableName, whereClauseBuilder.build());
            loadNodes(nodeMap, statement, sql);

        } catch (SQLException e) {
            DataAccessException.logAndThrow("Failed to read sql data", e);
        }
        return nodeMap;
    }

    @Override
    public Map<Integer, Node> getRootNodes() {
        return getNodesById();
    }

    @Override
    public void addNode(Node node) {
        final Set<Integer> collectedIds = new HashSet<Integer>();
        final List<Node> preparedNodes = new ArrayList<Node>();
        // Depth-first pre-order: a root 1 with children 2 and 3, where 2 has child 4, yields the
        // list 1, 2, 4, 3.
        collectNodes(node, preparedNodes, collectedIds);

        processNodes(preparedNodes);

        // nodeIds is replaced rather than merged, so afterwards it holds only the ids of this
        // tree.
        nodeIds.clear();
        nodeIds.addAll(collectedIds);
    }

    @Override
    public void removeNode(Node node) {
        final List<Integer> nodeIds = new ArrayList<Integer>();
        // Gathers the ids of the node and all of its descendants, so the whole subtree is deleted
        // by one statement.
        collectNodeIds(node, nodeIds);

        try (final Database db = getConnection()) {
            final Connection dbConnection = db.getConnection();
            try (final Statement statement = dbConnection.createStatement()) {

                statement.execute(MessageFormat.format(sqlTemplates.getQuery(SqlQueryType.MULTI_DELETE),
                        tableName, SqlUtil.joinIds(nodeIds)));

                db.commit();
                // The field is changed only after the commit; the local list of the same name
                // shadows it.
                this.nodeIds.removeAll(nodeIds);
            } catch (SQLException e) {
                db.rollback();
                DataAccessException.logAndThrow("Failed to remove node", e);
            }
        }
    }

    @Override
    public void updateNode(Node node) {
        upsertNode(node);
    }

    public void deleteAll() {
        final String deleteSql = MessageFormat.format(sqlTemplates.getQuery(SqlQueryType.DELETE), tableName);
        connection.execute(deleteSql);
        nodeIds.clear();
    }

    public String getTableName() {
        return tableName;
    }

    protected abstract void processNodes(List<Node> nodes);

    protected Database getConnection() {
        return connection;
    }

    protected SqlProvider getSqlTemplates() {
        return sqlTemplates;
    }

    protected Gson getGson() {
        return gson;
    }

    /**
     * A node met twice is listed twice, but its id is kept once because collectedIds is a set.
     */
    private static void collectNodes(final Node node, final List<Node> preparedNodes, Set<Integer> collectedIds) {
        preparedNodes.add(node);
        collectedIds.add(node.getId());
        for (final Node child : node.getChildren()) {
            collectNodes(child, preparedNodes, collectedIds);
        }
    }

    // Known ids are updated in place, unknown ones are inserted.
    private void upsertNode(final Node node) {
        if (nodeIds.contains(node.getId())) {
            updateNodeRow(node);
        } else {
            insertNode(node);
        }
        // The id is added after the write, so a second call for the same node takes the UPDATE
        // branch.
        nodeIds.add(node.getId());
    }

    protected void updateNodeRow(final Node node) {
        try (final Database db = getConnection()) {
            final Connection connection = db.getConnection();
            final String updateSql = MessageFormat.format(sqlTemplates.getQuery(SqlQueryType.UPDATE), tableName);

            try (final PreparedStatement statement = connection.prepareStatement(updateSql)) {
                // The parameter order follows "SET data = ? WHERE nodeId = ?": the JSON is bound
                // first and the id second.
                statement.setString(1, gson.toJson(node, Node.class));
                statement.setInt(2, node.getId());
                statement.execute();
                db.commit();
            } catch (SQLException e) {
                db.rollback();
                DataAccessException.logAndThrow("Failed to update node", e);
            }
        }
    }

    protected void insertNode(final Node node) {
        try (final Database db = getConnection();
             final PreparedStatement statement = db.getConnection().prepareStatement(
                     MessageFormat.format(sqlTemplates.getQuery(SqlQueryType.INSERT), tableName))) {

            // The INSERT values are (id, data), which is the reverse of the UPDATE binding order.
            statement.setInt(1, node.getId());
            statement.setString(2, gson.toJson(node, Node.class));
            statement.execute();
            db.commit();
        } catch (SQLException e) {
            DataAccessException.logAndThrow("Failed to update node", e);
        }
    }

    private static void collectNodeIds(final Node node, final List<Integer> nodeIds) {
        nodeIds.add(node.getId());
        for (final Node child : node.getChildren()) {
            collectNodeIds(child, nodeIds);
        }
    }

    private void configureGson() {
        GsonBuilder builder = new GsonBuilder();
        // Only fields annotated with @Expose are written or read.
        builder.excludeFieldsWithoutExposeAnnotation();
        JsonElementAdapter jsonElementAdapter = new JsonElementAdapter();
        // One adapter instance is shared by all seven registered types.
        builder.registerTypeAdapter(Node.class, jsonElementAdapter);
        builder.registerTypeAdapter(ItemView.class, jsonElementAdapter);
        builder.registerTypeAdapter(Expression.class, jsonElementAdapter);
        builder.registerTypeAdapter(HardwareItem.class, jsonElementAdapter);
        builder.registerTypeAdapter(LocalizedMessage.class, jsonElementAdapter);
        builder.registerTypeAdapter(DataRemovalPolicy.class, jsonElementAdapter);
        builder.registerTypeAdapter(NameProvider.class, jsonElementAdapter);
        final JsonUIPropertiesSerializer jsonUIPropertiesSerializer = new JsonUIPropertiesSerializer();
        // The token stands for Map<String, Object>, so the UI properties serializer handles fields
        // of exactly that generic type.
        builder.registerTypeAdapter(new OwnerTypeToken(this).getType(), jsonUIPropertiesSerializer);

        // The deserializer is given the field name string that it reads firmware versions from.
        FirmwareVersionDeserializer legacyParser = new FirmwareVersionDeserializer("firmwareVersionString");
        builder.registerTypeAdapter(FirmwareVersion.class, legacyParser);

        gson = builder.create();
    }

    /**
     * Lombok rethrows the checked SQLException without a declaration, and the callers' catch
     * (SQLException) blocks still receive it at runtime.
     */
    @SneakyThrows
    private void loadNodes(Map<Integer, Node> nodeMap, Statement statement, String selectAllSql) {
        try (final ResultSet resultSet = statement.executeQuery(selectAllSql)) {
            while (resultSet.next()) {
                final String json = resultSet.getString(2);
                final Node node = gson.fromJson(json, Node.class);
                node.processAfterLoad();
                // The id from column 1 overwrites any id in the JSON, and this happens after
                // processAfterLoad has run.
                node.id = resultSet.getInt(1);
                nodeMap.put(node.id, node);
                nodeIds.add(node.id);
            }
        }
    }

}
