package unnamed;

/**
 * Helper UI to present sidebar-style panel item
 */
public class SidebarItem extends PopupFrame {
    /**
     * The button hosted by this item
     */
    ButtonWidget item;
    /**
     * The default look of sidebar item
     */
    protected String normalImage = "artwork/ubntnew_transparent_placeholder_9.png";
    /**
     * The look while mouse is over inactive item 
     */
    protected String hoverImage = "artwork/resource_panel_sidebar_over_9.png";
    /**
     * The look of active item
     */
    protected String selectedImage = "artwork/resource_panel_sidebar_on_9.png";
    /**
     * Whether mouse over this item 
     */
    boolean hovered;
    /**
     * Whether this item is currently active
     */
    boolean active;
    
    final SidebarPanel owner;

    public SidebarItem(SidebarPanel sp, ButtonWidget button_) {
        super();
        owner = sp;
        item = button_;
        imagePath = normalImage;
        drawFirst = true;
        setInsets(0, 0);
        addCell(button_);
    }

    @Override
    public Size measure(Size parentSize, GLPainter g) {
        // Returns the panel's IntSize object itself, so changes to it affect every item.
        return owner.itemSize;
    }

    @Override
    protected boolean handleEvent(Event e) {
        switch(e.type) {
            // Pointer leave and enter events update the hover state; all others go on.
            case 28:
                hovered = false;
                markNeedsLayout();invalidateView();
                return true;
            case 29:
                hovered = true;
                markNeedsLayout();invalidateView();
                return true;
            default:
                return false;
        }
    }
    
    @Override
    public void draw(GLPainter g) {
        // The active state comes before hover.
        if(active) {
            imagePath = selectedImage;
        } else if(item.isHovered() || item.isPressed()) {
            imagePath = hoverImage;
        } else {
            imagePath = normalImage;
        }
        super.draw(g);
    }

    public ButtonWidget getItem() {
        return item;
    }
}
