/*
 * Opens the closed drawer on a tab action, collapses it when the selected tab is picked again, and
 * ignores actions mid-animation.
 */
package unnamed;

class CollapseListener implements ActionListener {
	final TabFolderPanel panel;

	CollapseListener(TabFolderPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (panel.closing || panel.opening)
			return;
		if (!panel.open)
			panel.expandAnimated();
		else if (panel.tabFolder.getPreviousIndex() == panel.tabFolder.getSelectedIndex())
			panel.collapse();
	}
}
