/*
 * Reads alert rows from a JDBC table and turns each one into an Alert. init must run first: it
 * builds a Gson that only fills @Expose fields, takes the query templates and the Database from
 * the StorageContext, qualifies the table name with the schema, and creates the table if it is
 * missing. getAlerts then runs the SELECT template and passes each row to parseAlert. parseAlert
 * takes the alert body from the JSON in column 4 and overwrites id, device id and time from
 * columns 1 to 3.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alvavia.ac.model.alerts.Alert;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Base JDBC Dao for {@link Alert} records.
 */
public abstract class AlertDao implements AlertHolder {

    public static final String DEFAULT_TABLE_NAME = "alerts";
    protected String tableName = DEFAULT_TABLE_NAME;

    protected Gson gson;
    /**
     * Passed to getTimestamp, so column 3 is read in this calendar's zone instead of the JVM
     * default zone.
     */
    protected Calendar calendar = SqlUtil.gmtCalendar();

    protected SqlProvider sqlQueries;

    private Database database;

    public void init(StorageContext sc) {
        GsonBuilder builder = new GsonBuilder();

        builder.excludeFieldsWithoutExposeAnnotation();
        gson = builder.create();

        this.sqlQueries = sc.getTarget();

        database = sc.getConnection();
        tableName = SqlUtil.qualify(sc.getSchemaName(), tableName);

        //create the table only if it does not exist yet
        if (!database.tableExists(sc.getSchemaName(), DEFAULT_TABLE_NAME)) {
            String sql = MessageFormat.format(sqlQueries.getQuery(SqlQueryType.CREATE), tableName);
            database.execute(sql);
        }
    }

    @Override
    public List<Alert> getAlerts() {

        List<Alert> list = new ArrayList<>();

        // Closing the try block also closes the shared Database returned by getDatabase.
        try (Database db = getDatabase();
             Statement st = db.getConnection().createStatement();
             ResultSet rs = st.executeQuery(MessageFormat.format(sqlQueries.getQuery(SqlQueryType.SELECT), tableName))) {

            while (rs.next()) {
                list.add(parseAlert(rs));
            }

        } catch (SQLException e) {
            DataAccessException.logAndThrow("Failed to read sql data", e);
        }

        return list;
    }

    public Database getDatabase() {
        return database;
    }

    private Alert parseAlert(ResultSet rs) throws SQLException {
        //"data" column
        String json = rs.getString(4);
        // Fields without @Expose keep their defaults here; id, devId and time are set from the
        // columns below.
        Alert alert = gson.fromJson(json, Alert.class);

        alert.setId(rs.getInt(1));
        alert.setDevId(rs.getInt(2));
        alert.setTime(TimeUtil.millisToTimestamp(rs.getTimestamp(3, calendar).getTime()));

        return alert;
    }
}
