/*
 * A TreeEvent carrying one int, saved and loaded through BinaryCodec with the same second
 * argument, 1, in both directions.
 */
package unnamed;

public class IntProperty extends TreeEvent {
	
	public int value;
	
	public IntProperty() {
	}
	
	public IntProperty(final int value) {
		this.value = value;
	}
	
	@Override
	public void saveAsBinary(final BinaryCodec out) {
		out.writeInt(this.value, 1);
	}
	
	@Override
	public void loadFromBinary(final BinaryCodec in) {
		this.value = in.readInt(1);
	}
}
