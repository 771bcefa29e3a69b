/*
 * Writes tagged fields to PostgreSQL using the connection, templates and Gson set up by the
 * abstract store. setTaggedFields hands the whole list to PgCopyWriter, with TaggedFieldSegments
 * encoding each row. The single and batch insert methods use the INSERT template, binding an int
 * id and a jsonb value. Each of them commits on success and rolls back on SQLException. writeJson
 * is not supported.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.alvavia.ac.statstracker.TaggedField;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.List;

import org.postgresql.util.PGobject;

public class PgTaggedFieldStore
        extends AbstractTaggedFieldStore {
    @Override
    public void setTaggedFields(List<TaggedField> taggedFields) {
        new PgCopyWriter<>(tableName, 0,
                2, new TaggedFieldSegments(this))
                .copy(taggedFields, getConnectionSource());
    }

    @Override
    public void addTaggedField(TaggedField field) {
        try (Database connection = getConnectionSource()) {
            try (PreparedStatement ps = connection.getConnection().prepareStatement(MessageFormat.format(getSqlTemplates()
                    .getQuery(SqlQueryType.INSERT), tableName))) {
                // id, json
                ps.setInt(1, field.id);
                // Wrapping the text in a PGobject typed jsonb makes the driver send it as jsonb
                // rather than as plain text.
                ps.setObject(2, toJsonb(field));
                ps.execute();
                connection.commit();
            } catch (SQLException e) {
                // Rolls back so that a failed insert leaves nothing pending on this connection.
                connection.rollback();
                DataAccessException.logAndThrow("Failed to insert tagged field information", e);
            }
        }
    }

    @Override
    public void flushJson(List<JsonObject> tfJsonList) {
        try (Database connection = getConnectionSource()) {
            try (PreparedStatement ps = connection.getConnection().prepareStatement(MessageFormat.format(getSqlTemplates()
                    .getQuery(SqlQueryType.INSERT), tableName))) {
                // id, json
                int count = 0;
                // Each element must hold a numeric "id" and an object "json"; a missing member
                // makes get return null, and the next call then throws NullPointerException.
                for (JsonObject el : tfJsonList) {
                    ps.setInt(1, el.get("id").getAsInt());
                    ps.setObject(2, toJsonb(el.get("json").getAsJsonObject()));
                    ps.addBatch();
                    // Sends the batch every 250 rows. With 600 elements, sends happen at 250 and
                    // 500, and the call after the loop sends the last 100.
                    if (++count % 250 == 0) {
                        ps.executeBatch();
                    }
                }
                ps.executeBatch();
                // One commit covers every batch, so all rows are kept together or rolled back
                // together.
                connection.commit();
            } catch (SQLException e) {
                connection.rollback();
                DataAccessException.logAndThrow("Failed to insert tagged fields information", e);
            }
        }
    }

    @Override
    public void writeJson(List<JsonObject> tfJsonList) {
        // Always throws, whatever list is passed.
        throw new UnsupportedOperationException("update(List<JsonObject> elementsList)");
    }

    private PGobject toJsonb(TaggedField el) throws SQLException {
        PGobject jsonObject = new PGobject();
        jsonObject.setType("jsonb");
        // Uses the store's Gson, so only @Expose fields of the TaggedField reach the column.
        jsonObject.setValue(getGson().toJson(el, TaggedField.class));
        return jsonObject;
    }

    private PGobject toJsonb(JsonObject ob) throws SQLException {
        PGobject jsonObject = new PGobject();
        jsonObject.setType("jsonb");
        jsonObject.setValue(getGson().toJson(ob, JsonObject.class));
        return jsonObject;
    }
}
