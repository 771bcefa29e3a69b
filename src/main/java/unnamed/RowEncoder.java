package unnamed;

/**
 * Encoder of a single record.
 */
public interface RowEncoder<T> {
    String DELIMITER = "\u0001";

    int getFieldLength(int index, T row);
    byte[] getFieldBytes(int index, T row);
}
