/*
 * Coloured button-bar panel whose size hint returns fixed margins of 6, 4, 4, 6.
 */
package unnamed;

class PaddedButtonBar extends ColorPanel {
	final SettingsPage owner;

	PaddedButtonBar(SettingsPage owner, GLColor color) {
		super(color);
		this.owner = owner;
	}

	@Override
	public Margins getSizeHint() {
		return new Margins(6, 4, 4, 6);
	}
}
