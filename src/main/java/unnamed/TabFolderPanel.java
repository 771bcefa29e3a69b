/*
 * Puts a TabFolder in a drawer whose open state decides whether tab content is shown; when the
 * drawer is closed, only the tab strip draws. Tab actions go to CollapseListener, which opens or
 * collapses the drawer.
 */
package unnamed;

public class TabFolderPanel extends DrawerPanel {
	protected TabFolder tabFolder;

	public TabFolderPanel() {
		setLayout(new FillLayout());
		setPadding(50);
		setHeight(410);
		setCollapsedHeight(33);
		super.setOpen(false);
		tabFolder = new TabFolder();
		tabFolder.setBorderImage("artwork/ubnt_tab_border_right_rounded_9.png");
		tabFolder.setContentHidden(true);
		tabFolder.setTabPadding(5);
		tabFolder.setTabHeight(28);
		// Lets a pick of the selected tab fire an action, so a repeat pick can collapse the
		// drawer.
		tabFolder.setForceReselect(true);
		addChild(tabFolder);
		tabFolder.addActionListener(new CollapseListener(this));
	}

	public void setBorderColor(GLColor color) {
		tabFolder.setBorderColor(color);
	}

	@Override
	public void setOpen(boolean open) {
		super.setOpen(open);
		tabFolder.setContentHidden(!open);
	}

	@Override
	protected void onToggled() {
		tabFolder.setContentHidden(!isOpen());
	}

	public int addTab(Widget widget, String label) {
		return tabFolder.addTab(widget, label);
	}

	public boolean hasTab(String label) {
		for (TabInfo tab : tabFolder.tabs)
			if (tab.label.equals(label))
				return true;
		return false;
	}

	public void setTabLabel(int index, String label) {
		tabFolder.setTabImage(index, label);
	}
}
