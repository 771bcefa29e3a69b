/*
 * Settings content container whose size hint returns fixed margins 20, 20, 0, 0.
 */
package unnamed;

class PaddedContentPanel extends ContainerWidget {
	final SettingsPage owner;

	PaddedContentPanel(SettingsPage owner) {
		this.owner = owner;
	}

	@Override
	public Margins getSizeHint() {
		return new Margins(20, 20, 0, 0);
	}
}
