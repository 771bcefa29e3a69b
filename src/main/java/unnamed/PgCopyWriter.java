package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;

import org.apache.commons.dbcp2.DelegatingConnection;
import org.postgresql.copy.CopyManager;
import org.postgresql.core.BaseConnection;

/**
 * Data writer using the PostgreSQL COPY command.
 */
public class PgCopyWriter<T> implements DataCopier<T> {
    /**
     * PostgreSQL binary COPY signature; the flags field and the header extension length follow it.
     */
    private static byte[] BINARY_HEADER = new byte[]{'P', 'G', 'C', 'O', 'P', 'Y', '\n', (byte) 0xff, '\r', '\n', 0};
    private String tableName;
    private int flags;
    private int columnCount;
    private RowEncoder<T> encoder;
    private String truncateSql = "TRUNCATE TABLE {0} CASCADE";
    private String copySql = "COPY {0} FROM STDIN (FORMAT binary)";

    public PgCopyWriter(String tableName, int flags, int columnCount, RowEncoder<T> encoder) {
        this.flags = flags;
        this.columnCount = columnCount;
        this.encoder = encoder;
        this.tableName = tableName;
    }

    /**
     * Copy data to the given target database.
     */
    @Override
    public void copy(Iterable<T> data, Database conn) {
        String tableName = getTableName();
        try (Database db = conn) {
            Connection dc = db.getConnection();
            try (Statement stat = dc.createStatement()) {
                // The table is truncated with CASCADE before loading, so dependent tables are
                // emptied as well, and everything commits together.
                stat.execute(MessageFormat.format(getTruncateSql(), tableName));
                byte[] payload = buildPayload(getFlags(), getColumnCount(), data, getEncoder());
                // If building the payload fails, an error is raised so the truncate is rolled back.
                if (payload == null) throw new IOException("Failed to build COPY payload");
                try (ByteArrayInputStream bais = new ByteArrayInputStream(payload)) {
                    final DelegatingConnection delegating = (DelegatingConnection) dc;
                    // CopyManager needs the driver's own connection, so the pool wrapper is
                    // unwrapped first.
                    BaseConnection base = (BaseConnection) delegating.getInnermostDelegateInternal();
                    CopyManager copy = new CopyManager(base);
                    copy.copyIn(MessageFormat.format(getCopySql(), tableName), bais);
                    db.commit();
                }
            } catch (IOException | SQLException e) {
                // An IO or SQL failure rolls back the truncate together with any partial copy.
                db.rollback();
                DataAccessException.logAndThrow("Failed to copy data to table '" + tableName + "'", e);
            }
        }
    }

    public void setTruncateSql(String truncateSql) {
        this.truncateSql = truncateSql;
    }

    public String getTableName() {
        return tableName;
    }

    public int getFlags() {
        return flags;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public RowEncoder<T> getEncoder() {
        return encoder;
    }

    public String getTruncateSql() {
        return truncateSql;
    }

    public String getCopySql() {
        return copySql;
    }

    /**
     * Build a binary COPY byte sequence for the given data set.
     *
     * @param flags       flags field of the COPY header.
     * @param columnCount number of columns in a table row.
     * @param entries     entries to be processed.
     * @param encoder     encoder of the row fields.
     * @return Byte array that contains the source data or `null` if an error occurred.
     */
    protected byte[] buildPayload(int flags, int columnCount, Iterable<T> entries, RowEncoder<T> encoder) {
        // Binary COPY layout: header, 4-byte flags, 4-byte extension length of 0, then for each
        // row a 2-byte column count and for each field a 4-byte length followed by its bytes.
        try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
            baos.write(BINARY_HEADER);
            baos.write(ByteBuffer.allocate(4).putInt(flags).array()); // flags
            baos.write(ByteBuffer.allocate(4).putInt(0).array()); // no header ext
            // The column count is cast to short, so it must fit in 16 bits.
            byte[] cc = ByteBuffer.allocate(2).putShort((short) columnCount).array();
            for (T data : entries) {
                baos.write(cc);
                for (int i = 0; i < columnCount; i++) {
                    // The length has to match the number of bytes the encoder returns, because a
                    // mismatch corrupts the stream.
                    int len = encoder.getFieldLength(i, data);
                    byte[] val = ByteBuffer.allocate(4).putInt(len).array();
                    baos.write(val);
                    baos.write(encoder.getFieldBytes(i, data));
                }
            }
            return baos.toByteArray();
        } catch (Exception e) {
            Loggers.serverLog.error("Data copy failed.", e);
            return null;
        }
    }
}
