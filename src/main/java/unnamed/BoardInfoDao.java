/*
 * Reads board records as id to serialized-properties pairs. init stores the query templates, a
 * Gson, the Map<String, String> type and the Database, and qualifies the table name with the
 * schema. It then runs the CREATE template on every call, with no existence check. getAll reads
 * every row, parses the JSON in column 2 into a string map and hands it to BoardConfigUtils for
 * serializing. The result is keyed by the decimal form of the column 1 id.
 */
package unnamed;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Base JDBC Dao for board information records. Its methods take turns on the one shared
 * {@link Database}, which each of them closes when done.
 */
public abstract class BoardInfoDao implements BoardInfoMap {

    protected String boardTableName = "board_info";

    private Database database;
    private SqlProvider sqlQueries;
    private Gson gson;
    private Type mapType;

    public void init(StorageContext sc) {
        this.sqlQueries = sc.getTarget();

        this.gson = new Gson();
        // A plain Map.class would lose the String, String type arguments; the TypeToken subclass
        // keeps them for fromJson.
        this.mapType = new BoardMapTypeToken(this).getType();

        database = sc.getConnection();
        boardTableName = SqlUtil.qualify(sc.getSchemaName(), boardTableName);

        String sql = MessageFormat.format(sqlQueries.getQuery(SqlQueryType.CREATE), boardTableName);
        database.execute(sql);
    }

    /**
     * Gets all boards
     *
     * @return all of the boards
     */
    @Override
    public synchronized Map<String, byte[]> getAll() {

        Map<String, byte[]> map = new HashMap<>();

        try (Database db = getDatabase();
             Statement st = db.getConnection().createStatement();
             ResultSet rs = st.executeQuery(MessageFormat.format(sqlQueries.getQuery(SqlQueryType.SELECT), boardTableName))) {

            while (rs.next()) {
                // An int id of 12 becomes the key "12".
                String id = Integer.toString(rs.getInt(1));

                String jsonString = rs.getString(2);

                Map<String, String> propsMap = gson.fromJson(jsonString, mapType);
                byte[] bytes = BoardConfigUtils.serializeMap(propsMap);

                map.put(id, bytes);
            }

        } catch (SQLException e) {
            DataAccessException.logAndThrow("Failed to extract board information", e);
        }

        return map;
    }

    protected Database getDatabase() {
        return database;
    }

    protected SqlProvider getSqlQueries() {
        return sqlQueries;
    }

    protected Gson getGson() {
        return gson;
    }
}
