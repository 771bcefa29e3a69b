/*
 * A click handler that delegates to the tag detail menu's restoreConfigurations.
 */
package unnamed;

class RestoreConfigurationsAction implements ActionListener {
	final TagDetailMenu menu;

	RestoreConfigurationsAction(TagDetailMenu menu) {
		this.menu = menu;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		menu.restoreConfigurations();
	}
}
