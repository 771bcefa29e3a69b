/*
 * Stores tree nodes as jsonb rows. Bulk loads copy two fields per node, id and JSON, through
 * PgCopyWriter with NodeRowWriter. Single inserts and updates serialize the node with the store's
 * Gson into a jsonb PGobject and run the INSERT or UPDATE template. writeJson applies the UPDATE
 * template in batches to prebuilt JSON objects. Each write opens its own Database in
 * try-with-resources and commits on success. On an SQLException it rolls back and hands the
 * exception to DataAccessException.logAndThrow. flushJson always throws
 * UnsupportedOperationException.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.alvavia.lib.tree.Node;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.List;

import org.postgresql.util.PGobject;

public class NodeStorage extends AbstractNodeStore {

    @Override
    protected void processNodes(List<Node> nodes) {
        new PgCopyWriter<Node>(tableName, 0, 2, new NodeRowWriter(this))
            .copy(nodes, getConnection());
    }

    @Override
    protected void updateNodeRow(Node node) {
        try (Database db = getConnection()) {
            Connection conn = db.getConnection();
            // MessageFormat puts the table name in {0}; parameter 1 is the jsonb data and
            // parameter 2 the node id.
            String sql = MessageFormat.format(getSqlTemplates().getQuery(SqlQueryType.UPDATE), tableName);
            try (PreparedStatement s = conn.prepareStatement(sql)) {
                s.setObject(1, upsertNode(node));
                s.setInt(2, node.getId());
                s.execute();
                db.commit();
            } catch (SQLException ex) {
                db.rollback();
                DataAccessException.logAndThrow("Failed to update node", ex);
            }
        }
    }


    @Override
    public void writeJson(List<JsonObject> nodes) {
        try (Database dbm = getConnection()) {
            Connection conn = dbm.getConnection();
            String sql = MessageFormat.format(getSqlTemplates().getQuery(SqlQueryType.UPDATE), tableName);
            try (PreparedStatement s = conn.prepareStatement(sql)) {
                int count = 0;
                for (JsonObject node : nodes) {
                    // Each element must carry a "json" object and an integer "id"; the object is
                    // stored as the row's data.
                    s.setObject(1, jsonToPgObject(node.get("json").getAsJsonObject()));
                    s.setInt(2, node.get("id").getAsInt());
                    s.addBatch();
                    // Sends every 250 rows, and the last executeBatch sends the rest; 600 rows go
                    // as 250, 250 and 100.
                    if (++count % 250 == 0) {
                        s.executeBatch();
                    }
                }
                s.executeBatch();
                // Nothing is committed until all batches have run, so an SQLException in any batch
                // rolls back every row.
                dbm.commit();
            } catch (SQLException ex) {
                dbm.rollback();
                DataAccessException.logAndThrow("Failed to update node", ex);
            }
        }
    }

    @Override
    public void flushJson(List<JsonObject> elementsList) {
        throw new UnsupportedOperationException("insert(List<JsonObject> elementsList)");
    }

    @Override
    protected void insertNode(Node node) {
        try (Database dbm = getConnection()) {
            Connection conn = dbm.getConnection();
            String sql = MessageFormat.format(getSqlTemplates().getQuery(SqlQueryType.INSERT), tableName);
            try (PreparedStatement s = conn.prepareStatement(sql)) {
                // The id comes first here but second in the update, matching the column order
                // (nodeId, data) of the node table.
                s.setInt(1, node.getId());
                s.setObject(2, upsertNode(node));
                s.execute();
                dbm.commit();
            } catch (SQLException ex) {
                dbm.rollback();
                DataAccessException.logAndThrow("Failed to update node", ex);
            }
        }
    }


    /**
     * Shared by insert and update; the jsonb type makes the driver send the JSON text as jsonb.
     */
    private PGobject upsertNode(Node node) throws SQLException {
        PGobject dataObject = new PGobject();
        dataObject.setType("jsonb");
        dataObject.setValue(getGson().toJson(node, Node.class));
        return dataObject;
    }

    private PGobject jsonToPgObject(JsonObject jsonObject) throws SQLException {
        PGobject dataObject = new PGobject();
        dataObject.setType("jsonb");
        dataObject.setValue(getGson().toJson(jsonObject, JsonObject.class));
        return dataObject;
    }
}
