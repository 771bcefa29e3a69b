/*
 * Shows one of several child pages at a time, below a header row that is built on the first layout
 * from a title label and a list of page names. Each page's name comes from its layout data, and
 * each list entry's value is the page index, which TabSelectAction passes to selectTab. The header
 * is inserted at child index 0, so page i lives at children index i + 1. Pages are switched by
 * enabling only the selected one.
 */
package unnamed;

public class ListTabPanel extends ContainerWidget
{
	private Widget selectedChild;
	private ContainerWidget tabBar;
	private String title;
	private int padding = 3;

    public ListTabPanel(String title)
    {
    	this.title = title;
    }

	@Override
	public void layout(GLPainter g)
	{
		needsLayout = false;
		// The header is built only once, lazily, so every page must be added before the first
		// layout to appear in the list.
		if (tabBar == null)
		{
			tabBar = new WidgetGroup(5);
			insertAt(tabBar, 0);
			
			ListWidget testTabs = new ListWidget();
			// Starts at 1 because the header has just been inserted at index 0.
			for (int i = 1; i != children.size(); i++)
				testTabs.addItem((String)children.get(i).getLayoutData(), i - 1);
			testTabs.selectByValue(0);
			tabBar.addChild(new SimpleLabel(title));
			tabBar.addChild(testTabs);

			testTabs.addActionListener(new TabSelectAction(this, testTabs));
			
			if (selectedChild == null)
				selectTab(0);
		}
		
		Size psize = tabBar.measure((Size) null, g);
		tabBar.setBounds(bounds.getOffsetX(psize.width), bounds.y + padding, psize.width, psize.height);
		tabBar.layout(g);

		// Every page gets the same area below the header and its padding above and below; e.g. a
		// header 20 high with padding 3 starts the pages 26 below the top.
		psize.height += padding * 2;
		for (int i = 1; i != children.size(); i++)
		{
			Widget eff = children.get(i);
			eff.setBounds(new Rect(bounds.x, bounds.y + psize.height,
					bounds.width, bounds.height - psize.height));
			eff.layout(g);
		}
	}

	public void selectTab(int idx)
	{
		selectedChild = children.get(idx + 1);
		for (int i = 1; i != children.size(); i++)
		{
			Widget eff = children.get(i);
			eff.setEnabled(eff == selectedChild);
		}
		selectedChild = children.get(idx + 1);
		markNeedsLayout();
	}
	
	@Override
	protected void setEnabledDeep(boolean enabled)
	{
		// Enabling turns on only the selected page rather than every page; before any tab is
		// selected it just sets this widget's own flag.
		if (enabled)
		{
			this.enabled = enabled;
			if (selectedChild == null)
				return;
			tabBar.setEnabled(true);
			for (int i = 1; i != children.size(); i++)
			{
				Widget eff = children.get(i);
				children.get(i).setEnabled(eff == selectedChild);
			}
		} else
			super.setEnabledDeep(enabled);
	}
	
    @Override
    public Size measure(Size sizeConstraint, GLPainter g)
    {
    	return null;
    }

    @Override
    public void draw(GLPainter g)
    {
		if (needsLayout)
			layout(g);
		super.draw(g);
    }

    public int getPadding()
	{
		return padding;
	}

	public void setPadding(int padding)
	{
		this.padding = padding;
	}
}
