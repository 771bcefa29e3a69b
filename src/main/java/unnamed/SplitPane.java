/*
 * Lays out two child panes on either side of a draggable divider, stacked for VERTICAL or side by
 * side for HORIZONTAL, plus optional extra widgets placed on the divider. splitPosition counts
 * from the top or left edge for LEFT alignment and from the bottom or right edge for RIGHT.
 * clampDivider turns it into an offset from the top or left that leaves each pane at least
 * MIN_PANE_SIZE. Touch events drag the divider and set the hover cursor, and animateTo moves the
 * divider over ANIMATION_MS, with each layout pass advancing it. A disabled pane is hidden and the
 * other pane takes the whole area.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

import java.util.List;

public class SplitPane extends ContainerWidget
{
	/**
	 * Duration of an animateTo run; layout turns the elapsed time into a fraction of it.
	 */
	public static final int ANIMATION_MS = 200;
	
	public static final int VERTICAL = 1;
	public static final int HORIZONTAL = 2;
	
	public static final int LEFT = 1;
	public static final int RIGHT = 2;
	
	public static final int MIN_PANE_SIZE = 20;
	
	protected int orientation = VERTICAL;
	/**
	 * Stored as set, possibly out of range; it is clamped only where it is used.
	 */
	protected int splitPosition = 50;
	protected int dividerSize = globalEnabled ? 5 : 8;
	protected GLColor dividerColor = GLColor.BLACK;
	protected boolean dragging = false;
	/**
	 * Touch point where a drag began; each drag event adds the pointer's offset from it to
	 * dragOrigin.
	 */
	protected Point dragStart;
	protected int dragOrigin;
	protected int alignment = LEFT;
	protected String vertNormalImage = globalEnabled ? "artwork/ubntnew_dark_vertical_split_normal.png" : "artwork/ubnt_vertsplit_normal.png";
	protected String vertHiImage = globalEnabled ? "artwork/ubntnew_dark_vertical_split_normal.png" : "artwork/ubnt_vertsplit_hi.png";
	protected String vertGripImage = globalEnabled ? "artwork/ubntnew_vertical_split_grip.png" : "artwork/ubnt_vertsplit_grip.png";
	protected String horizNormalImage = globalEnabled ? "artwork/ubntnew_dark_horizontal_split_normal.png" : "artwork/ubnt_horizsplit_normal.png";
	protected String horizHiImage = globalEnabled ? "artwork/ubntnew_dark_horizontal_split_normal.png" : "artwork/ubnt_horizsplit_hi.png";
	protected String horizGripImage = globalEnabled ? "artwork/ubntnew_horizontal_split_grip.png" : "artwork/ubnt_horizsplit_grip.png";

	protected boolean hovering;
	
	/**
	 * Divider position restored when an animation finishes; it is set from splitPosition by an
	 * animated run, or by setSavedPosition.
	 */
	protected int savedPosition;
	protected boolean animating;
	/**
	 * The animation interpolates the divider from animStart to animTarget.
	 */
	protected int animTarget;
	protected int animStart;
	protected boolean expandSecond;
	protected boolean animated;
	protected long animStartTime;
	
    public SplitPane()
    {
    }

    public SplitPane(int orientation)
    {
        this.orientation = orientation;
    }

    public SplitPane(int orientation, int alignment, int splitPosition)
    {
        this.orientation = orientation;
        this.alignment = alignment;
        this.splitPosition = splitPosition;
    }
    
    public void animateTo(boolean expand, boolean animated)
    {
    	expandSecond = expand;
    	this.animated = animated;
    	animStartTime = System.currentTimeMillis();
    	animating = true;
    	// An animated run starts from the current position, remembers it in savedPosition, and
    	// slides toward an edge inset by MIN_PANE_SIZE; otherwise the hidden pane is enabled again
    	// and the divider slides from that edge back to savedPosition.
    	if (animated)
    	{
    		savedPosition = splitPosition;
    		animStart = splitPosition;
        	if (expand)
        	{
        		if (alignment == LEFT)
        		{
        			animTarget = bounds.width - MIN_PANE_SIZE;
        		} else
        		{
        			animTarget = MIN_PANE_SIZE;
        		}
        	} else
        	{
        		animTarget = MIN_PANE_SIZE;
        	}
    	} else
    	{
    		// The pane is shown again before the slide, so the split is visible while it reopens.
    		Widget firstPane = children.get(0),  secondPane = children.get(1);
    		if (expandSecond)
    			secondPane.setEnabled(true);
    		else
    			firstPane.setEnabled(true);
    		animTarget = savedPosition;
    		if (expand)
        	{
        		if (alignment == LEFT)
        		{
        			animStart = bounds.width - MIN_PANE_SIZE;
        		} else
        		{
        			animStart = MIN_PANE_SIZE;
        		}
        	} else
        	{
        		animStart = MIN_PANE_SIZE;
        	}
    	}
    	// layout turns vsync off again when the run ends.
    	setVsync(true);
    }
    
    public void setSavedPosition(int savedPosition)
    {
    	this.savedPosition = savedPosition;
    }
    
    /**
     * With expanded false both panes are shown; otherwise the second pane is hidden when expand is
     * true, and the first when it is false.
     */
    public void selectPane(boolean expand, boolean expanded)
    {
    	Widget firstPane = children.get(0), secondPane = children.get(1);
    	if (!expanded)
    	{
    		firstPane.setEnabled(true);
    		secondPane.setEnabled(true);
    	} else
    	{
    		if (expand)
    			secondPane.setEnabled(false);
    		else
    			firstPane.setEnabled(false);
    	}
    	markNeedsLayout();
    }
    
    public Widget getFirstPane() { return children.get(0); }
    public Widget getSecondPane() { return children.get(1); }

    /**
     * Tests against the clamped offset that layout and draw also use, so the hit band matches the
     * drawn divider, dividerSize pixels thick.
     */
    public boolean hitsDivider(Point absPosition)
    {
    	int sp = clampDivider(splitPosition);
        if (orientation == VERTICAL)
        {
            return absPosition.y >= bounds.y + sp &&
            	absPosition.y < bounds.y + sp + dividerSize;
        } else
        {
            return absPosition.x >= bounds.x + sp &&
            	absPosition.x < bounds.x + sp + dividerSize;
        }
    }
    
    protected boolean dragDivider(TouchEvent te)
    {
    	// Only a press on the divider starts a drag; e.g. dragOrigin 100 with the pointer moved 15
    	// down gives 115 for LEFT and 85 for RIGHT, because RIGHT counts from the far edge, and
    	// the stored value is left for clampDivider to bound.
    	if (!dragging)
    		return false;
        int dx = te.getPoint().x - dragStart.x;
        int dy = te.getPoint().y - dragStart.y;
        int direction = 0;
        int newp;
        if (orientation == VERTICAL)
            newp = dragOrigin +
            	(alignment == LEFT ? dy : -dy);
        else
            newp = dragOrigin +
            	(alignment == LEFT ? dx : -dx);
        
        splitPosition = newp;
        markNeedsLayout();
    	invalidateView();
    	return true;
    }

    private void updateHover(TouchEvent te)
    {
    	// Repaints and switches the cursor only when the hover state flips, so repeated moves over
    	// the divider do nothing.
    	boolean oldHov = hovering;
    	hovering = hitsDivider(te.getPoint());
    	if (oldHov != hovering)
    	{
    		invalidateView();
    		if (hovering)
        	{
        		setCursorType(orientation == HORIZONTAL ? 3 : 2);
        	} else
        	{
        		setCursorType(0);
        	}
    	}
    }
    
    @Override
    protected boolean handleEvent(Event event)
    {
		switch (event.type)
		{
		case 20: // touch began
		    {
		    	// Touch input is swallowed while an animation runs.
		    	if (animating)
		    		return true;
		    	TouchEvent te = (TouchEvent)event;
		    	if (hitsDivider(te.getPoint()))
		    	{
	    			setVsync(true);
		    		dragStart = te.getPoint();
		    		dragging = true;
		    		// attach keeps drag events arriving here even once the pointer leaves the
		    		// divider.
		    		dragOrigin = splitPosition;
		    		attach();
		    		markNeedsLayout();
		    		invalidateView();
		    	}
		    	return false;
		    }
		case 21: // touch drag
		    {
		    	if (animating)
		    		return true;
		    	if (!dragging)
		    	{
		    		// Without a drag, moves only refresh the hover state, and only while already
		    		// hovering.
		    		if (hovering)
		    			updateHover((TouchEvent)event);
			        return true;
		    	}
		        return dragDivider((TouchEvent)event);
		    }
		case 22: // touch ended
		    {
		        if (dragging)
		        {
		            dragging = false;
	        		setVsync(false);
	        		release();
		    		// Listeners hear about the new position once, when the drag ends, not on every
		    		// move.
		    		fireAction(new ActionEvent(this));
					setFocusedWidget(null);
					markNeedsLayout();
			    	invalidateView();
		        }
		        return true;
		    }
		case 29: // touch moved
			{
		    	if (animating)
		    		return true;
				TouchEvent te = (TouchEvent)event;
				if (te.hoverInterval == 50)
					updateHover(te);
				return true;
			}
		case 28: // touch exited
			if (hovering)
			{
				if (hovering)
					setCursorType(0);
				hovering = false;
				invalidateView();
			}
			return true;
		}
		return false;
	}
	
    /**
     * Returns the divider offset from the top or left: the position itself for LEFT, or the size
     * minus it for RIGHT, then bounded to MIN_PANE_SIZE..size-MIN_PANE_SIZE; e.g. RIGHT with
     * height 300 and position 290 gives 10, which is raised to 20.
     */
    private int clampDivider(int position)
	{
	    int sp = 0;
		if (orientation == VERTICAL)
		{
			if (alignment == LEFT)
        		sp = position;
        	else
        		sp = bounds.height - position;
			if (sp < MIN_PANE_SIZE)
				sp = MIN_PANE_SIZE;
			else if (sp > bounds.height - MIN_PANE_SIZE)
			{
				sp = bounds.height - MIN_PANE_SIZE;
			}
		} else
		{
			if (alignment == LEFT)
        		sp = position;
        	else
        		sp = bounds.width - position;
			if (sp < MIN_PANE_SIZE)
				sp = MIN_PANE_SIZE;
			else if (sp > bounds.width - MIN_PANE_SIZE)
			{
				sp = bounds.width - MIN_PANE_SIZE;
			}
		}
		return sp;
	}
	
	@Override
	public void layout(GLPainter g)
	{
		Widget firstPane = children.get(0), secondPane = children.get(1);
		if (animating)
		{
			// Fraction of ANIMATION_MS elapsed; e.g. 50 ms in gives 0.25, so the divider sits a
			// quarter of the way from animStart to animTarget.
			float v = (int)(System.currentTimeMillis() - animStartTime) / (float)ANIMATION_MS;
			if (v >= 1)
			{
				// On completion an animated run hides its pane, and both kinds of run restore
				// savedPosition.
				if (animated)
				{
		    		if (expandSecond)
		    			secondPane.setEnabled(false);
		    		else
		    			firstPane.setEnabled(false);
				}
				splitPosition = savedPosition;
				animating = false;
				setVsync(false);
			} else
			{
				splitPosition = animStart + (int)((animTarget - animStart) * v);
				// Asks the root for the next layout pass, which moves the divider on.
				refresh();
			}
		}
		// With a pane hidden, the remaining pane fills the whole area and neither the divider nor
		// the extra widgets are placed.
		if (hasHiddenPane())
		{
			if (firstPane.isEnabled())
			{
				firstPane.setBounds(new Rect(bounds));
				firstPane.layout(g);
			} else
			{
				secondPane.setBounds(new Rect(bounds));
				secondPane.layout(g);
			}
			needsLayout = false;
			return;
		}
		
		int sp = clampDivider(splitPosition);
		if (orientation == VERTICAL)
		{
			// The first pane ends at the divider, and the second starts dividerSize pixels after
			// it.
			firstPane.setBounds(bounds.x, bounds.y, bounds.width, sp);
			int strat = bounds.y + sp + dividerSize;
			secondPane.setBounds(bounds.x, strat, bounds.width, bounds.getBottom() - strat);
			if (extraWidgets != null)
			{
				// Extra widgets are placed right to left from listMargin inside the right edge,
				// each centred vertically on the divider with listSpacing between them; only the
				// VERTICAL case places them.
				int rx = bounds.getRight() - listMargin, vpos = bounds.y + sp;
				for (Widget eff : extraWidgets)
				{
					Size size = eff.measure(null, g);
					int sx = rx - size.width;
					eff.setBounds(new Rect(sx, vpos + (dividerSize - size.height) / 2, size.width, size.height));
					eff.layout(g);
					rx = sx - listSpacing;
				}
			}
		} else
		{
			firstPane.setBounds(bounds.x, bounds.y, sp, bounds.height);
			int strat = bounds.x + sp + dividerSize;
			secondPane.setBounds(strat, bounds.y, bounds.getRight() - strat, bounds.height);
		}

		// Panes are laid out only after both of their bounds are set.
		for (Widget eff : children)
		{
			eff.layout(g);
		}
		
		needsLayout = false;
	}
	
	@Override
	public Widget findWidgetAt(Point p)
	{
		// Extra widgets are hit-tested before the panes, since they sit over the divider and are
		// not in children.
		if (extraWidgets != null)
		{
			for (Widget c : extraWidgets)
			{
				Widget cc = c.findWidgetAt(p);
				if (cc != null)
					return cc;
			}
		}
		return super.findWidgetAt(p);
	}

	@Override
	public void draw(GLPainter g)
	{
		// Panes are drawn first, so the divider and the extra widgets paint over them.
		super.draw(g);

		if (hasHiddenPane())
			return;
		
		int sp = clampDivider(splitPosition);
		g.setColor(dividerColor);
		if (orientation == VERTICAL)
		{
			g.setColor(GLColor.WHITE);
			// In a VERTICAL split the divider is a horizontal bar, so the horiz images are used,
			// with the grip centred across it and aligned to its bottom edge.
			g.drawLabelBox(hovering ? horizHiImage : horizNormalImage, bounds.x, bounds.y + sp, bounds.width, dividerSize);
			if (horizGripImage != null)
			{
				Size gs = g.measureLabel(horizGripImage);
				int hpos = bounds.x + (bounds.width - gs.width) / 2;
				g.drawLabel(horizGripImage, hpos, bounds.y + sp + dividerSize - gs.height);
			}
		} else
        {
			g.setColor(GLColor.WHITE);
			// A HORIZONTAL split uses the vert images, with the grip at the bar's left edge and
			// centred vertically.
			g.drawLabelBox(hovering ? vertHiImage : vertNormalImage, bounds.x + sp, bounds.y, dividerSize, bounds.height);
			if (vertGripImage != null)
			{
				Size gs = g.measureLabel(vertGripImage);
				int vpos = bounds.y + (bounds.height - gs.height) / 2;
				g.drawLabel(vertGripImage, bounds.x + sp, vpos);
			}
        }
		
		if (extraWidgets != null)
			for (Widget c : extraWidgets)
				c.draw(g);
	}

    @Override
    public void drawChildren(GLPainter g)
    {
    	// Disabled panes are skipped, which is how a hidden pane disappears; each pane is clipped
    	// to its bounds with the clip restored afterwards, and the focused widget is left out of
    	// this pass.
    	for (Widget w : children)
    	{
    		if (w.enabled && w != focusedWidget)
    		{
        		Rect savedClip = g.getClipRect();
        		g.intersectClip(w.getBounds());
        		if (!g.isClipEmpty())
        			w.draw(g);
        		g.restoreClip(savedClip);
    		}
    	}
    }
    
    /**
     * Shifts the position by delta without clamping; for RIGHT alignment a positive delta moves
     * the divider toward the top or left.
     */
    public void moveDivider(int delta)
    {
    	splitPosition += delta;
    	markNeedsLayout();
    }
    
    // true when one of the panes is disabled, so only the other one is shown
    public boolean hasHiddenPane()
    {
    	// Reads the pane list used elsewhere in this class.
    	return !children.get(0).isEnabled() ||
    		!children.get(1).isEnabled();
    }

	public int getOrientation() {
		return orientation;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public int getSplitPosition() {
		return splitPosition;
	}

	/**
	 * Returns this so calls can be chained, as setAlignment also allows.
	 */
	public SplitPane setSplitPosition(int splitPosition) {
		this.splitPosition = splitPosition;
		return this;
	}

	public int getDividerSize() {
		return dividerSize;
	}

	public void setDividerSize(int dividerSize) {
		this.dividerSize = dividerSize;
	}

	public GLColor getDividerColor() {
		return dividerColor;
	}

	public void setDividerColor(GLColor dividerColor) {
		this.dividerColor = dividerColor;
	}

	public int getAlignment() {
		return alignment;
	}

	public SplitPane setAlignment(int alignment) {
		this.alignment = alignment;
		return this;
	}

	public String getVertNormalImage() {
		return vertNormalImage;
	}

	public void setVertNormalImage(String vertNormalImage) {
		this.vertNormalImage = vertNormalImage;
	}

	/**
	 * Swaps every divider image for its light variant; the hover images are the same as the normal
	 * ones.
	 */
	public void applyLightTheme()
	{
		setVertNormalImage("artwork/ubntnew_light_vertical_split_normal.png");
		setVertHiImage("artwork/ubntnew_light_vertical_split_normal.png");
		setVertGripImage("artwork/ubntnew_vertical_split_black_grip.png");
		setHorizNormalImage("artwork/ubntnew_light_horizontal_split_normal.png");
		setHorizHiImage("artwork/ubntnew_light_horizontal_split_normal.png");
		setHorizGripImage("artwork/ubntnew_horizontal_split_black_grip.png");
	}
	
	public String getVertHiImage() {
		return vertHiImage;
	}

	public void setVertHiImage(String vertHiImage) {
		this.vertHiImage = vertHiImage;
	}

	public String getVertGripImage() {
		return vertGripImage;
	}

	public void setVertGripImage(String vertGripImage) {
		this.vertGripImage = vertGripImage;
	}

	public String getHorizNormalImage() {
		return horizNormalImage;
	}

	public void setHorizNormalImage(String horizNormalImage) {
		this.horizNormalImage = horizNormalImage;
	}

	public String getHorizHiImage() {
		return horizHiImage;
	}

	public void setHorizHiImage(String horizHiImage) {
		this.horizHiImage = horizHiImage;
	}

	public String getHorizGripImage() {
		return horizGripImage;
	}

	public void setHorizGripImage(String horizGripImage) {
		this.horizGripImage = horizGripImage;
	}

	protected int listMargin = 10;
	protected int listSpacing = 2;
	
	/**
	 * Returns the extra widget list, not the panes.
	 */
	public List<Widget> getChildren() { return extraWidgets; }
    public int getListMargin() {
		return listMargin;
	}

	public void setListMargin(int listMargin) {
		this.listMargin = listMargin;
	}

	public int getListSpacing() {
		return listSpacing;
	}

	public void setListSpacing(int listSpacing) {
		this.listSpacing = listSpacing;
	}

	/**
	 * Extra widgets kept apart from the panes; this class lays them out on the divider, hit-tests
	 * them and draws them, and the list is null when there are none.
	 */
	private List<Widget> extraWidgets;
	
    /**
     * Stores the list itself and makes this pane each widget's parent; passing null clears it.
     */
    public void setChildren(List<Widget> children) {
    	this.extraWidgets = children;
    	if (this.extraWidgets != null)
    		for (Widget eff : children)
    			eff.setParent(this);
    }
}
