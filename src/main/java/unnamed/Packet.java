/*
 * Holds raw bytes together with a BinaryPayload in two public fields.
 */
package unnamed;

public class Packet {
	public byte[] data;
	public BinaryPayload payload;
}
