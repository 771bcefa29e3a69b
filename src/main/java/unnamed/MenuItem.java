/*
 * Measures and draws one menu row: a label in font 4, an optional check or icon in a left column,
 * a right arrow when a submenu is set, and a fill while highlighted or pressed. Menu reads the
 * column width through measureIconWidth to set the indent. A null label makes the row a separator,
 * drawn as a grey line through its center.
 */
package unnamed;

public class MenuItem extends Widget{

	protected final static String checkIconPath = "artwork/ubntnew_menu_check.png"; 
	protected final static int checkLeftPad = 5;
	protected final static int textGap = 5;
	protected final static int arrowGap = 2;
	protected final static int defaultHeight = 11;
	protected final static int defaultWidth = 20;
	protected final static int verticalPad = 4;
	protected final static int arrowWidth = 15;
	protected final static GLColor highlightColor = GLColor.fromRgb(0xD9E9F7);
	
	protected String label;
	protected boolean highlighted;
	protected boolean pressed;
	protected boolean checked;
	protected String iconPath;
	protected GLColor textColor;
	protected int indent;
	
	protected Menu submenu;
	
	
	/**
	 * The label stays null, so this constructor makes a separator.
	 */
	public MenuItem() {
	}

	public boolean isSeparator() {
		return label == null;
	}	
	
	public String getLabel(){
		return label;
	}
	
	public MenuItem(String label) {
		this.label = label;
	}
	
	public MenuItem(String label, ActionListener action) {
		this.label = label;
		if(action!=null){
			addActionListener(action);
		}
	}

	/**
	 * The check icon takes precedence over iconPath; the width includes the 5-pixel left pad.
	 */
	public int measureIconWidth(GLPainter g){
		if(!checked && iconPath==null) return 0;
		return checkLeftPad + g.measureLabel(checked?checkIconPath : iconPath).width;
	}
	
	@Override
	public Size measure(Size constraint,
			GLPainter g) {
		if(isSeparator()){
			return new Size(defaultWidth, defaultHeight);
		}
		
		// Example: text 60 x 12 with no icon gives 60 + 30 + 10 = 100 wide and 12 + 4 = 16 high;
		// the painter's font index is restored afterwards.
		int prefFont = g.getFontIndex();
		g.setFontIndex(4);
		Size rc = g.measureTextBox(label);
		
		rc.width += measureIconWidth(g)==0? 30 : measureIconWidth(g);//Icon/check width or a minimum pad
		rc.width += 10;
		rc.height += verticalPad;
		g.setFontIndex(prefFont);
		return rc;
	}
	
	@Override
	public void draw(GLPainter g) {

		if(isSeparator()){
			g.setColor(GLColor.fromRgb(0xC3C3C3));
			g.drawPolyline(new int[]{
					bounds.x, bounds.getCenterY(), 
					bounds.getRight(), bounds.getCenterY()
				});
			return;
		}
		
		if(highlighted || pressed){
			g.setColor(highlightColor);
			g.fillRectFromClip(bounds);
		}

		// With bounds.x 0 and indent 20 the text starts at 25; a 12-wide icon is drawn
		// right-aligned at x 8, ending 5 pixels before the text.
		int textX = bounds.x + checkLeftPad + indent;
		
		if(checked || iconPath!=null){
			String lkey = checked? checkIconPath : iconPath;
			
			//Right align
			if(textColor!=null){
				g.setColor(textColor);
			}else{
				g.setColor(GLColor.WHITE);
			}
			int w = g.measureLabel(lkey).width; 
			g.drawLabel(lkey, textX - (w + checkLeftPad), bounds.y + 6);//Draw the selection icon
			
			
		}
		
		if(submenu!=null){
			//Draw the arrow on the right hand side
			g.setColor(GLColor.WHITE);
			g.drawLabel("artwork/arrow_right.png", bounds.getRight() - arrowWidth, bounds.getOffsetY(7));
		}

		// The font index is saved and restored so the caller's painter state is unchanged.
		int prefFont = g.getFontIndex();
		g.setFontIndex(4);
		g.setColor(GLColor.BLACK);
		g.drawTextCenteredY(label, textX, bounds.y, bounds.height);
		g.setFontIndex(prefFont);
	}

	public boolean isHighlighted() {
		return highlighted;
	}

	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}

	public boolean isPressed() {
		return pressed;
	}

	public void setPressed(boolean pressed) {
		this.pressed = pressed;
	}

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public void setTextColor(GLColor textColor) {
		this.textColor = textColor;
	}

	public boolean isChecked() {
		return checked;
	}

	public boolean hasIcon() {
		return checked || iconPath!=null;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	
	public int getIndent() {
		return indent;
	}

	public void setIndent(int indent) {
		this.indent = indent;
	}
	
	@Override
	public String toString() {
		return "MenuItem [label=" + label + ", isHighlighted=" + highlighted
				+ ", isPressed=" + pressed+ "]";
	}

	public Menu getSubmenu() {
		return submenu;
	}
	
	public void setSubmenu(Menu submenu) {
		this.submenu = submenu;
	}

	public boolean hasSubmenu() {
		return submenu !=null;
	}
	
	

}
