package unnamed;

class PaddedContentPanel extends ContainerWidget {
	final SettingsPage owner;

	PaddedContentPanel(SettingsPage owner) {
		this.owner = owner;
	}

	@Override
	public Insets2 getSizeHint() {
		// Fixed inset hint used to pad the settings content.
		return new Insets2(20, 20, 0, 0);
	}
}
