/*
 * Stores tagged fields in a table as an integer id plus JSON text, and reads them back as
 * TaggedField objects. initialize must run before anything else. It sets the SQL templates and
 * connection, qualifies the table name with the schema, and builds a Gson that handles only
 * @Expose fields. It then runs the CREATE template. getTaggedFields fills {0} of the SELECT
 * template with the table name, and subclasses write rows through the protected getters.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alvavia.ac.statstracker.TaggedField;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * A table mapping field identifiers to {@link TaggedField}s.
 */
public abstract class AbstractTaggedFieldStore
        implements TaggedFieldList, JsonSink {
    /**
     * Subclasses may change this before initialize, which replaces it with the schema-qualified
     * name.
     */
    protected String tableName = "fields";

    private Database connectionSource;
    private SqlProvider sqlTemplates;
    private Gson gson;

    public void initialize(StorageContext context) {
        sqlTemplates = context.getTarget();
        connectionSource = context.getConnection();
        tableName = SqlUtil.qualify(context.getSchemaName(), tableName);
        GsonBuilder gsonBuilder = new GsonBuilder();
        // The stored JSON holds only fields marked @Expose, and only those are read back.
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        gson = gsonBuilder.create();
        String createQuery = MessageFormat.format(sqlTemplates.getQuery(SqlQueryType.CREATE), tableName);
        connectionSource.execute(createQuery);
    }

    @Override
    public List<TaggedField> getTaggedFields() {
        List<TaggedField> fields = new ArrayList<>();

        try (Database database = getConnectionSource();
             Statement select = database.getConnection().createStatement();
             ResultSet rs = select.executeQuery(MessageFormat
                     .format(sqlTemplates.getQuery(SqlQueryType.SELECT), tableName))) {

            int id;
            TaggedField field;
            while (rs.next()) {
                // Column 1 holds the id, and it overwrites whatever id the JSON in column 2
                // produced.
                id = rs.getInt(1);

                field = gson.fromJson(rs.getString(2), TaggedField.class);
                field.id = id;

                // Fields whose resolveMetaField returns false are left out of the result.
                if (field.resolveMetaField()) {
                    fields.add(field);
                }
            }
        } catch (SQLException e) {
            DataAccessException.logAndThrow("Failed to extract fields information", e);
        }

        return fields;
    }

    protected Gson getGson() {
        return gson;
    }

    protected Database getConnectionSource() {
        return connectionSource;
    }

    protected SqlProvider getSqlTemplates() {
        return sqlTemplates;
    }
}
