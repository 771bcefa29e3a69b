/*
 * Vertical list of selectable buttons. Each added button is restyled and wrapped in a SidebarItem
 * that takes its size from this panel, and a SidebarSelectAction on it calls selectItem on click,
 * which marks that item active and every other item inactive.
 */
package unnamed;

/**
 * General purpose side bar panel
 */
public class SidebarPanel extends ContainerWidget {

    /**
     * Distance between items 
     */
    protected int itemGap = 4;
    /**
     * Border color of the items
     */
    protected GLColor itemBackground = GLColor.DARK_GRAY;
    /**
     * The item cell size 
     */
    protected Size itemSize = new Size(150, 28);

    /**
     * Constructs new sidebar 
     */
    public SidebarPanel() {
        setGridLayout(new Margins(7, 7, 7, 7), new Margins(0, 0, 7, 0));
    }

    public SidebarPanel(Integer maxIntervalWidth) {
        this();
        // Changes the width of the shared itemSize, which every SidebarItem returns from measure;
        // a null argument fails when unboxed.
        itemSize.width = maxIntervalWidth;
    }

    protected Widget buildItem(ButtonWidget btn, Boolean active) {
        btn.setAlignment(0);
        btn.setBorderColor(itemBackground);
        btn.setOffsetY(20);
        btn.setBorderWidth(itemGap);
        String s_normalImg = "artwork/ubntnew_transparent_placeholder_9.png";
        btn.setNormalImage(s_normalImg);
        btn.setDisabledImage(s_normalImg);
        btn.setHighlightImage(s_normalImg);
        btn.setFocusedImage(s_normalImg);
        btn.addActionListener(new SidebarSelectAction(this));
        SidebarItem item = new SidebarItem(this, btn);
        // Null counts as false, so only an explicit TRUE starts the item active; other items
        // already active stay so.
        item.active = Boolean.TRUE.equals(active);
        return item;
    }

    public ButtonWidget addItem(String s, Boolean active) {
        ButtonWidget btn = new ButtonWidget(s);
        // The first item is added as is; each later one has select called on the value addCell
        // returns.
        if(getChildWidgets().size() == 0) {
            addCell(buildItem(btn, active));
        } else {
            addCell(buildItem(btn, active)).select();
        }
        return btn;
    }
    
    /**
     * Same as the String overload, but for a button the caller built; the button is still restyled
     * and given a select listener.
     */
    public ButtonWidget addItem(ButtonWidget btn, Boolean active) {
        
        if(getChildWidgets().size() == 0) {
            addCell(buildItem(btn, active));
        } else {
            addCell(buildItem(btn, active)).select();
        }
        return btn;
    }

    /**
     * Sets currently selected item  
     * @param btn - the button of the item to select
     */
    public void selectItem(ButtonWidget btn) {
        for(Object o : getChildWidgets()) {
            if(o instanceof SidebarItem) {
                SidebarItem pc = (SidebarItem) o;
                // Matching uses equals on the hosted button, so a button not in the panel leaves
                // every item inactive.
                if(pc.item.equals(btn)) {
                    pc.active = true;
                } else {
                    pc.active = false;
                }
            }
        }
        markNeedsLayout();
    }
    
    @Override
    public void draw(GLPainter g) {
        // Fills the panel bounds light gray before the children draw over it.
        g.setColor(GLColor.fromRgb(0xdedede));
        g.fillRectFromClip(bounds);
        super.draw(g);
    }

}
