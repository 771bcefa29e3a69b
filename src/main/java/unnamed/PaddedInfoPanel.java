/*
 * A container whose size hint is fixed Margins(20, 20, 0, 0); it pads the server info table.
 */
package unnamed;

class PaddedInfoPanel extends ContainerWidget {
	final ServerInfoView view;

	PaddedInfoPanel(ServerInfoView serverInfoView) {
		super();
		this.view = serverInfoView;
	}

	@Override
	public Margins getSizeHint() {
		return new Margins(20, 20, 0, 0);
	}
}
