package unnamed;

/**
 * Forwards the list's selected value, a page index, to its owning ListTabPanel.
 */
class TabSelectAction implements ActionListener
{
	final ListWidget tabList;
	/**
	 * The panel whose page is switched; the list is the one built in its layout.
	 */
	final ListTabPanel owner;

	TabSelectAction(ListTabPanel owner, ListWidget list)
	{
		this.owner = owner;
		this.tabList = list;
	}
	
	@Override
	public void actionPerformed(ActionEvent se)
	{
		owner.selectTab(tabList.getSelectedInteger());
	}
	
}
