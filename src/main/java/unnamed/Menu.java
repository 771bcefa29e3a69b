/*
 * Shows a popup menu of MenuItem rows inside a MenuStack balloon that its submenus share; a label
 * like "parent|child" puts the item in a submenu found or created by label. openFrom must run
 * first: it sets the stack, placeholder bounds and anchor, and starts the scale-in animation.
 * Layout then places the menu from anchorPoint, or beside parentItem for a submenu. Releasing a
 * plain item starts the fade-out, and the last animation tick posts MenuCloseTask, which fires
 * that item's action.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

public class Menu extends ContainerWidget implements AnimationTickListener{

	/**
	 * Nine-patch skin whose margin pads the measured size and is inset to give menuBounds.
	 */
	protected final static String backgroundImage = globalEnabled? "artwork/ubntnew_menu_background2_9.png" : "artwork/menu_skin_9.png";
	protected final static int defaultSelection = 0;
	private final static long openDuration = 200;
	private final static long closeDuration = 80;
	
	/**
	 * Row under the pointer; pressedItem is the row held down, and its action is the one
	 * MenuCloseTask fires.
	 */
	protected MenuItem highlightedItem;
	
	protected MenuItem pressedItem;
	/**
	 * scale holds the animation progress; while scaling, measure shrinks the menu by it, and while
	 * closing, draw fades the skin by 1 - scale.
	 */
	protected boolean scaling;
	protected boolean closing;
	protected float scale;

	protected Rect menuBounds;
	/**
	 * For POS_LEFT the menu starts at the anchor; for POS_RIGHT its right edge ends 15 pixels past
	 * the anchor.
	 */
	protected int openDirection;

	protected Point anchorPoint;
	/**
	 * True when the release came from button 3 or 2; it is passed into the ActionEvent.
	 */
	protected boolean released;
	
	
	public static final int POS_LEFT 	= 0;
	public static final int POS_RIGHT 	= 1;
	
	protected MenuStack container;
	protected Menu parentMenu;
	protected MenuItem parentItem;
	Widget owner;//Source of the opened balloon

	

	public void endGroup() {
	}

	public void addSeparator() {
		addChild(new MenuItem());
	}
	
	public MenuItem addItem(String label, ActionListener action){
		return addItem(label, null, action);
	}

	/**
	 * Drops the last child only when it is a separator; an empty menu or a trailing real item is
	 * left as is.
	 */
	public void removeLastIfEmpty() {
		MenuItem rc = children.size()==0? null : (MenuItem) children.get(children.size()-1); 
		if(rc!=null && rc.isSeparator()) {
			removeChild(rc);
		}
	}
	
	public MenuItem addItem(String label){
		return addItem(label, null, null);
	}
	
	/**
	 * Submenus are matched by label, so two adds with the same prefix share one submenu; the new
	 * item is added to children directly, bypassing addChild.
	 */
	public Menu getOrCreateSubmenu(String name){
		for(Widget ne : children){
			MenuItem rc = (MenuItem) ne;
			if(rc.hasSubmenu() && rc.getLabel().equals(name)){
				return rc.getSubmenu();
			}
		}

		//Not found, create
		MenuItem rc = new MenuItem(name);//Label equals name
		Menu ra = new Menu();
		rc.setSubmenu(ra);
		// With parentMenu set, the submenu scales its width rather than its height and sits 5
		// pixels left of its anchor.
		ra.setParentMenu(this);
		
		children.add(rc);
		
		return ra;
		
	}
	
	public MenuItem addItem(String label, String iconPath, ActionListener action){
		
		// Splits at the first '|' and recurses, so "A|B|C" creates or reuses submenu A, then B
		// inside it, and adds item C there.
		int p = label.indexOf('|');
		if(p!=-1){
			String name = label.substring(0,p);
			label = label.substring(p+1);
		
			return getOrCreateSubmenu(name).addItem(label, iconPath, action);
		}
		
		MenuItem child = new MenuItem(label);
		child.setActionListener(action);
		child.setIconPath(iconPath);
		addChild(child);
		return child;
	}
	
	
	/**
	 * Clears every row and then re-flags the tracked items, so at most one row is highlighted and
	 * one pressed.
	 */
	protected void refreshItemStates(){
		for(Widget ne : children){
			MenuItem rc = (MenuItem) ne;
			rc.setHighlighted(false);
			rc.setPressed(false);
			if(highlightedItem == rc){
				rc.setHighlighted(true);
			}
			if(pressedItem == rc){
				rc.setPressed(true);
			}
		}
	}
	
	/**
	 * Claims every point inside the menu for the menu itself so events reach handleEvent;
	 * findItemAt uses the container lookup to reach the rows, and a separator counts as no row.
	 */
	@Override
	public Widget findWidgetAt(Point pt) {
		if(bounds==null) return null;
		return bounds.contains(pt)? this : null;
	}

	protected MenuItem findItemAt(Point pt) {
		Widget ne = super.findWidgetAt(pt);
		if(ne instanceof MenuItem){
			MenuItem rc = (MenuItem) ne; 
			return rc.isSeparator()? null : rc;
		}else{
			return null;
		}
	}
	
	private void openSubmenu(MenuItem item){
		logDebug("showing submentu for "+ item);
		// Closing deeper menus first keeps a single submenu chain open; passing no point lets
		// layout place the submenu beside its parent item.
		container.closeAfter(Menu.this);
		Menu submenu = item.getSubmenu();
		submenu.setParent(this);
		submenu.parentItem = item;
		submenu.anchorPoint = null;
		submenu.openFrom(getRoot(), null, 0);//Position is calculated on layout
		container.markNeedsLayout();
	}
	
	private void onPointerSelect(TouchEvent qa) {
		MenuItem hi = findItemAt(qa.getPoint());
		MenuItem old = highlightedItem;
		// While a row is held down the highlight stays frozen; a repaint happens only when the
		// hovered row changes.
		if(pressedItem!=null) return;
		this.highlightedItem = hi;//Always follow the cursor
		
		if(old!=highlightedItem){
			refreshItemStates();
			markNeedsLayout();
			invalidateView();
		}
	}
	
	@Override
	protected boolean handleEvent(Event qv) {
		// Without a parent the menu ignores events; every other event type is reported as handled.
		if(parent==null){
			return false;
		}
		
		switch (qv.type) {
		case Event.MOUSE_DOWN://pointer pressed
			pressedItem = findItemAt(((TouchEvent)qv).getPoint());
			if(pressedItem!=null) attach();
			
			refreshItemStates();
			markNeedsLayout();
			invalidateView();
			return true;
				
		case Event.MOUSE_MOVE://pointer moved
			onPointerSelect((TouchEvent) qv);
			return true;
		
		case Event.MOUSE_UP://pointer released

			released = ((TouchEvent)qv).button == 3 || ((TouchEvent)qv).button == 2;
			
			if(getCaptureWidget() == this){
				logDebug("releasing...");
				markNeedsLayout();
			
				release();
			}
			
			// A submenu row opens its submenu if the stack lacks it, otherwise it only clears the
			// press. A plain row starts the close animation, whose end fires its action. Releasing
			// over empty space leaves the menu open.
			if(pressedItem!=null){
				if(pressedItem.hasSubmenu()){
					Menu submenu = pressedItem.getSubmenu();

					if(!container.contains(submenu)){
						//Open submenu
						MenuItem pressed = pressedItem;
						highlightedItem = null;
						pressedItem = null;
						refreshItemStates();
						openSubmenu(pressed);
					}else{
						pressedItem = null;
						refreshItemStates();
						invalidateView();
					}
				}else{
					startClose();
				}
			}
			return true;

		case Event.MOUSE_EXIT://pointer out
			if(pressedItem==null && highlightedItem!=null){
				highlightedItem = null;
				refreshItemStates();
				invalidateView();
			}
			return true;

		case Event.MOUSE_HOVER://hover
				//After small pause open submenu/close current submenu
			if(((TouchEvent)qv).hoverInterval!=50) break;
			if(highlightedItem!=null && highlightedItem.hasSubmenu()){
				Menu submenu = highlightedItem.submenu;

				if(container.contains(submenu)){
					//Already open
				}else{
					//Open submenu
					openSubmenu(highlightedItem);
				}
			}else{
				//Close current, if open
				if(container.closeAfter(this)){
					invalidateView();
				}
			}
			break;
		default:
			break;
		}
		
		return true;
	}
	
	/**
	 * pressedItem must be set when the animation ends, because MenuCloseTask fires its action
	 * whenever closing is true.
	 */
	public void startClose(){
		if(getCaptureWidget() == this){
			release();
		}
		closing = true;
		AnimationManager.startAnimation(this, closeDuration, 0, 10);
	}

	@Override
	public Size measure(Size constraint, GLPainter g) {
		// Example: rows 80 and 100 wide and 15 high each, with a 20-pixel icon column, give 120 x
		// 30. While the root menu opens at scale 0.5 the height becomes 15, and then the skin
		// margin is added.
		int w = 0;
		int h = 0;
		
		int maxIconWidth = maxItemWidth(g);//Calc for each menu, we have 2 levels!
		
		for(Widget ne : children){
			if(w!=0) h+= 0;
			Size size = ne.measure(null, g);
			
			w = Math.max(w,  size.width + maxIconWidth);
			h+=size.height;
		}

		
		if(scaling){
			if(parentMenu == null){
				h = (int) (h*scale);
			}else{
				w = (int) (w*scale);
			}
		}
		
		
		SkinImage skin = RectMath.getInstance().getPatch(backgroundImage);
		Size rc = new Size(w, h).withPadding(skin.margin);

		return rc;
	}

	private int maxItemWidth(GLPainter g) {
		int rc = 0;
		for(Widget ne : children){
			MenuItem item = (MenuItem) ne;
			rc = Math.max(rc, item.measureIconWidth(g));
		}
		return rc;
	}
	
	@Override
	public void layout(GLPainter g) {
		int maxIconWidth = maxItemWidth(g);
		
		//Calc menu size
		Size size = measure((Size)null, g);
		
		// Submenu example: with root width 800, an item right edge at 700 and a menu 150 wide, 700
		// + 15 + 150 = 865 > 800. So the menu opens to the left, with its right edge at the item's
		// x + 15.
		if(anchorPoint==null){
			Rect rmi = parentItem.getBounds();
			
			int correction = rmi.x;
			
			int width = getRootWidth();
			
			anchorPoint = new Point(rmi.x, rmi.y);
			
			
			if(rmi.getRight() + 15 + size.width >width){
				//Right aligned
				openDirection = POS_RIGHT;
				anchorPoint = new Point(rmi.x, rmi.y);				
			}else{
				openDirection = POS_LEFT;
				anchorPoint = new Point(rmi.getRight(), rmi.y);
			}
		}
		
		bounds.width = size.width;
		bounds.height = size.height;
		
		if(openDirection == POS_RIGHT){
			bounds.x = anchorPoint.x + 15 - bounds.width;
		}else{
			if(parentMenu!=null){
				bounds.x = anchorPoint.x - 5;
			}else{
				bounds.x = anchorPoint.x;
			}
		}
		
		bounds.y = anchorPoint.y -5;
		

		//Keep inside the screen bounds
		int gh = getRootHeight();
		int gw = getRootWidth();
		if(bounds.getBottom() > gh){
			bounds.y = gh - size.height;
		}
		if(bounds.getRight() > gw){
			bounds.x = gw - size.width;
		}
		
		SkinImage skin = RectMath.getInstance().getPatch(backgroundImage);
		//Menu bounds after padding
		menuBounds = bounds.inset(skin.margin);
		// At scale 0 the padded height insets to zero, so 10 pixels are used instead.
		if(menuBounds.height==0) menuBounds.height = 10;

		int w = 0;
		int x = menuBounds.x;
		int y = menuBounds.y;
		for(Widget ne : children){
			MenuItem rc = (MenuItem)  ne;
			if(w!=0) y+= 0;
			// Rows get the icon column width as indent, or 15 when no row has an icon or check, so
			// the texts line up; a second pass then widens every row to the widest one.
			rc.setIndent(maxIconWidth==0? 15 : maxIconWidth);
			Size si = ne.measure(null, g);
			rc.setBounds(new Rect(x, y, si.width, si.height));
			w = Math.max(w,  si.width + maxIconWidth);
			y+=si.height;
		}
		
		//Give all items the widest width
		for(Widget ne : children){
			ne.getBounds().width = w;
			ne.layout(g);
		}

		needsLayout = false;
	}

	public void openAt(Widget owner, Point pt){
		openFrom(owner, pt, 0);
	}
	
	public void openAtAnchor(Widget owner, int direction){
		
		Rect ownerBounds = owner.getBounds();
		
		Point pos = direction == POS_RIGHT? 
			new Point(ownerBounds.getRight(), ownerBounds.getBottom()):
			new Point(ownerBounds.x, ownerBounds.getBottom());
			
		openFrom(owner, pos, direction);
	}
	
	public void openFrom(Widget widget, Point pt, int direction){
		owner = widget;
		openDirection = direction;
		
		for(Widget ne : children){
			MenuItem rc = (MenuItem) ne;
			rc.setHighlighted(false);
			rc.setPressed(false);
		}
		
		// Reusing the owner's MenuStack balloon stacks a submenu onto its parent menus; otherwise
		// a new stack is shown as the owner's balloon and gets the focus.
		if (widget.getBalloon() instanceof MenuStack) {
			container = (MenuStack) widget.getBalloon();
		}else{
			container = new MenuStack();
			widget.showBalloon(container);
			setFocusedWidget(container);//Assign the focus to the menu stack
		}
		container.add(this);
		
		scaling = true;
		bounds = new Rect(0,0,50,50);
		
		if(pt!=null){
			anchorPoint = new Point(pt);//Request the position
		}else{
			anchorPoint = null;
		}
		container.markNeedsLayout();
		
		
		
		AnimationManager.startAnimation(this, openDuration, 0, 10);
	}

	
	@Override
	public void onHandleAnimationTick(int type, int elapsedMillis,
			int remainingMillis, float progress, boolean lastTick) {
		// Runs for both the open and the close animation; on the last tick MenuCloseTask tells
		// them apart by the closing flag.
		this.scale = progress;
		
		container.markNeedsLayout();
		
		if(lastTick){
			post(new MenuCloseTask(this));
		}
	}

	@Override
	public void draw(GLPainter g) {
		if(needsLayout) layout(g);
		
		
		if(closing){
			g.setColor(new GLColor(1f,1f,1f,1-scale));
		}else{
			g.setColor(GLColor.WHITE);
		}

		g.drawNinePatch(backgroundImage, bounds);
		Rect oldClip = g.getClipRect();
		g.intersectClip(menuBounds);//Clip items to the menu area
		
		if(closing && highlightedItem!=null){
			highlightedItem.draw(g);
		}else if(!closing){
			drawChildren(g);
		}
		g.restoreClip(oldClip);
	}
	
	public Menu getParentMenu() {
		return parentMenu;
	}
	public int getItemCount() {
		return children.size();
	}
	public void setParentMenu(Menu parentMenu) {
		this.parentMenu = parentMenu;
	}
	
	


}
