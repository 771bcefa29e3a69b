package unnamed;

/**
 * An object that writes its own numbered fields to a {@link BinaryCodec} and reads them back in the
 * same order. Classes are known to the codec by the ids of {@link ClassIdRegistry} and need a
 * no-argument constructor.
 */
public interface BinarySerializable {
	void saveAsBinary(BinaryCodec codec);

	void loadFromBinary(BinaryCodec codec);
}
