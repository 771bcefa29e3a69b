/*
 * Static helpers for SQL text and times: joining ids or quoted GMT timestamps with commas,
 * qualifying names with a schema, converting seconds to microseconds since 2000-01-01 GMT and
 * taking the database name from a JDBC URL. The static block fixes the epoch base and a shared GMT
 * formatter once, at class load.
 */
package unnamed;

import java.net.URI;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.TimeZone;

public class SqlUtil {
    private static long epochBase;
    private static SimpleDateFormat timestampFormat;

    /** Calculate 2000-01-01 epoch base. */
    static {
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("GMT"));
        cal.set(2000, 0, 1, 0, 0, 0);
        // Dividing then multiplying by 1000 drops the milliseconds that the calendar keeps from
        // the current time, since set leaves that field alone.
        epochBase = (cal.getTimeInMillis() / 1000) * 1000;
        timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        timestampFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    /**
     * Join a list of IDs to a comma-separated string.
     *
     * @param ids list of IDs
     * @return Formatted string
     */
    public static String joinIds(Iterable<Integer> ids) {
        StringBuilder sb = new StringBuilder();
        Iterator<Integer> it = ids.iterator();
        // Empty input gives an empty string; e.g. 3, 7, 9 gives "3,7,9".
        if (it.hasNext())
            sb.append(it.next());
        while (it.hasNext()) {
            sb.append(",").append(it.next());
        }
        return sb.toString();
    }

    /**
     * Joins like joinIds, but each value becomes a quoted GMT timestamp.
     */
    public static String joinFormattedTimes(Iterable<Integer> ids) {
        StringBuilder sb = new StringBuilder();
        Iterator<Integer> it = ids.iterator();
        if (it.hasNext())
            sb.append(formatTimestamp(it.next()));
        while (it.hasNext()) {
            sb.append(",").append(formatTimestamp(it.next()));
        }
        return sb.toString();
    }

    public static Object loadOrCreate(ByteStore store, String name, Class type) {
        // A new instance of type is made only when nothing is stored; a null type yields null, and
        // errors from instantiation are rethrown unchecked.
        Object obj = BinaryCodec.loadFromStore(1, store, name);
        if (obj == null) {
            try {
                obj = type != null ? type.newInstance() : null;
            } catch (Throwable ex) {
                throw new RuntimeException(ex);
            }
        }
        return obj;
    }

    /**
     * Concatenate two strings with a <code>.</code> separator.
     *
     * @param ns   name of namespace.
     * @param name input string
     * @return the qualified name.
     */
    public static String qualify(String ns, String name) {
        return ns + "." + name;
    }

    private static Timestamp toTimestamp(int seconds) {
        long millis = TimeUtil.timestampToSeconds(seconds) * 1000;
        return new Timestamp(millis);
    }

    /**
     * Synchronized because the shared SimpleDateFormat is not thread-safe; the single quotes make
     * the result an SQL string literal.
     */
    public synchronized static String formatTimestamp(int seconds) {
        Timestamp ts = toTimestamp(seconds);
        return "'" + timestampFormat.format(ts) + "'";
    }

    public static long toMicrosSinceBase(int nowSsec) {
        // E.g. if timestampToSeconds yields one second past the base, the result is 1000000.
        long nowSec = TimeUtil.timestampToSeconds(nowSsec);
        // Gives microseconds since 2000-01-01 GMT: seconds are multiplied by 1000 before the
        // base is subtracted, then the difference is scaled by 1000 again.
        return (nowSec * 1000L - epochBase) * 1000;
    }

    public static Calendar gmtCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
        return calendar;
    }

    public static String stripJdbcPrefix(String dbUrl) {
        // Only a leading "jdbc:" is removed, so that the rest can be parsed as a URI.
        if(dbUrl.startsWith("jdbc:"))
            dbUrl = dbUrl.substring("jdbc:".length());
        return dbUrl;
    }

    public static String extractDatabaseName(String dbUrl, String defaultValue) {
        dbUrl = stripJdbcPrefix(dbUrl);
        // URI.create throws IllegalArgumentException on a malformed URL.
        URI parsedUri = URI.create(dbUrl);
        String path = parsedUri.getPath();
        String name = "";
        if (path != null && !path.isEmpty()) {
            name = path.substring(1);
            if (name.isEmpty())
                name = defaultValue;
        }
        return name;
    }


}
