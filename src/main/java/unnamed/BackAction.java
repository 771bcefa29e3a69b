/*
 * Forwards a Back click to the owning detail view's goBack navigation.
 */
package unnamed;

class BackAction implements ActionListener {
	final TagDetailMenu menu;

	BackAction(TagDetailMenu menu) {
		this.menu = menu;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		menu.owner.goBack();
	}
}
