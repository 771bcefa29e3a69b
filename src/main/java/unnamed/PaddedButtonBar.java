package unnamed;

class PaddedButtonBar extends ColorPanel {
	final SettingsPage owner;

	PaddedButtonBar(SettingsPage owner, Color2 color) {
		super(color);
		this.owner = owner;
	}

	@Override
	public Insets2 getSizeHint() {
		// Fixed inset hint used to pad the button bar.
		return new Insets2(6, 4, 4, 6);
	}
}
