package unnamed;

public class WidgetGroup extends ContainerWidget {

	/**
	 * Strings become SimpleLabel children; any other object must be an EffectWidget or the cast
	 * throws ClassCastException.
	 */
	public WidgetGroup(int ySpacing, Object... children) {
		setLayout(new BoxLayout(2, ySpacing));
		for (Object w : children) {
			if (w instanceof String) {
				addChild(new SimpleLabel((String) w));
			} else {
				addChild((Widget)w);
			}
		}
	}

}
