package unnamed;

/**
 * Back button listener that returns to the tag list.
 */
class BackAction implements ActionListener2 {
	final TagDetailMenu menu;

	BackAction(TagDetailMenu menu) {
		this.menu = menu;
	}

	@Override
	public void actionPerformed(ActionEvent2 event) {
		menu.owner.goBack();
	}
}
