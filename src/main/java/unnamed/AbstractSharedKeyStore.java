/*
 * Keeps rows of id bytes and encrypted, Base64-encoded secrets in a database table, and treats a
 * row whose decoded secret is empty as the local key. initialize must run first. It takes the
 * query provider and connection from the context, schema-qualifies the table name and runs the
 * CREATE template. It then reads every row to pick up a stored local key, and inserts a fresh
 * random one if none was found. Inserts and updates identify rows by the CRC-32 of the id bytes,
 * commit on success and roll back on SQLException.
 */
package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Base64;

/**
 * Store persisting and retrieving shared keys in a database table. The keys
 * are stored encrypted and Base64 encoded.
 */
public abstract class AbstractSharedKeyStore implements SegmentInfoHolder {

	protected String tableName = "shared_keys";

	private Database session;
	private SqlProvider queries;

	private byte[] key;

	public void initialize(StorageContext context) {

		queries = context.getTarget();
		session = context.getConnection();

		// tableName is rewritten here, so every later query uses the schema-qualified name.
		tableName = SqlUtil.qualify(context.getSchemaName(), tableName);
		
		String create = queries.getQuery(SqlQueryType.CREATE);
		// MessageFormat substitutes the table name for {0} in the template.
		String sql = MessageFormat.format(create, tableName);
		session.execute(sql);
		
		// loading the rows sets the local key if one is stored
		getSegments();
		// A new local key is created only when no stored row had an empty secret; the row gets an
		// empty secondary array, the same marker getSegments checks for.
		if (key == null) {
			key = ByteUtil.randomUuidBytes();
			BinaryPayload tuple = new BinaryPayload(key);
			tuple.secondary = new byte[]{};
			addSegment(tuple);
		}
	}

	/**
	 * Reads all stored rows. A row with an empty key holds the local key.
	 *
	 * @return the stored rows
	 */
	@SuppressWarnings("resource")
	@Override
	public List<BinaryPayload> getSegments() {
		List<BinaryPayload> results = new ArrayList<>();
		try (Database session = getSession()) {
			try (Statement statement = session.getConnection().createStatement()) {
				String sql = MessageFormat.format(queries.getQuery(SqlQueryType.SELECT), tableName);
				try (ResultSet result = statement.executeQuery(sql)) {
					while (result.next()) {
						BinaryPayload row = new BinaryPayload();
						// Columns are read by position: column 2 holds the id bytes and column 3
						// the encoded secret, while column 1, the CRC, is not read.
						row.primary = result.getBytes(2);
						row.secondary = decode(result.getString(3));
						
						// If several rows have empty secrets, the last one read becomes the key.
						if (row.secondary.length == 0) {
							key = row.primary;
						}
						
						results.add(row);
					}
				}
			}
		} catch (SQLException e) {
			DataAccessException.logAndThrow("Failed to extract authentication information", e);
		}
		
		return results;
	}
	
	@Override
	public byte[] getRawData() {
		// Stays null until initialize or getSegments has found or created the local key.
		return key;
	}

	/**
	 * Updates the stored key of the row matched by the CRC of its id.
	 */
	@SuppressWarnings("resource")
	@Override
	public void updateSegment(final BinaryPayload tuple) {
		try (Database session = getSession()) {
		
			String sql = MessageFormat.format(queries.getQuery(SqlQueryType.UPDATE), tableName);
			try (PreparedStatement statement = session.getConnection().prepareStatement(sql)) {
				statement.setString(1, encode(tuple.secondary));
				// Only the CRC is compared, so every row sharing that CRC value gets the new
				// secret.
				statement.setInt(2, ByteUtil.crc32(tuple.primary));
				statement.execute();
				
				session.commit();
			} catch (SQLException e) {
				session.rollback();
				DataAccessException.logAndThrow("Failed to update authentication information", e);
			}
		}
	}

	/**
	 * Inserts a new row with its CRC, id and encoded key.
	 */
	@SuppressWarnings("resource")
	@Override
	public void addSegment(final BinaryPayload tuple) {
		try (Database session = getSession()) {
		
			String sql = MessageFormat.format(queries.getQuery(SqlQueryType.INSERT), tableName);
			try (PreparedStatement statement = session.getConnection().prepareStatement(sql)) {
				// Parameters follow the INSERT template's column order: crc, guid, key.
				statement.setInt(1, ByteUtil.crc32(tuple.primary));
				statement.setBytes(2, tuple.primary);
				statement.setString(3, encode(tuple.secondary));
				statement.execute();
				session.commit();
			} catch (SQLException e) {
				session.rollback();
				DataAccessException.logAndThrow("Failed to insert authentication information", e);
			}
		}
	}
	
	protected Database getSession() {
		return session;
	}
	
	/**
	 * A null secret is stored as an empty string, which decode turns back into an empty array; any
	 * other array, even an empty one, is encrypted with the key from EncodedBytesOne and then
	 * Base64 encoded.
	 */
	protected static String encode(byte[] key) {
		if (key == null) 
			return "";
		
		return Base64.encodeBase64String(ByteUtil.encryptFramed(key, EncodedBytesOne.getDecoded()));
	}
	
	/**
	 * Null and empty strings both yield an empty array without any decryption.
	 */
	protected static byte[] decode(String key) {
		if (key == null || key.isEmpty())
			return new byte[]{};
		
		byte[] decoded = Base64.decodeBase64(key);
		return ByteUtil.decryptFramed(decoded, EncodedBytesOne.getDecoded());
	}
}
