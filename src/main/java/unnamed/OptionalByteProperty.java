package unnamed;

/**
 * A byte where 255 stands for "no reading".
 */
public class OptionalByteProperty extends AveragedByteProperty {
	
	@Override
	public DeviceProperty copy() {
		return new OptionalByteProperty();
	}
	
	@Override
	public boolean isVisible(final Object context) {
		return this.value != 255 && this.device.isOnline();
	}
	
	@Override
	public void sample(final int mod) {
		// Averaging is skipped while the value is 255, so the marker never enters the average;
		// lastTime is still updated.
		if (this.value != 255) {
			super.sample(mod);
		} else {
			this.lastTime = mod;
		}
	}
	
	@Override
	public void writeValue(final ByteStream out) {
		if (this.value != 255) {
			out.writeByte(this.value);
		} else {
			// The 255 marker is written out as 0.
			out.writeByte(0);
		}
	}
}
