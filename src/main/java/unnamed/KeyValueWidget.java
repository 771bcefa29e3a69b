/*
 * Measures and draws a key label followed by a value text, drawn in valueColor with lineWidth as
 * the font index. The key sits at the padded top-left, and the value starts GAP pixels after the
 * key width.
 */
package unnamed;

/** 
 * 
 * This widget is used to draw key-value pairs, such as
 * "Password: secret". If no value is specified, a simple
 * label is drawn.
 * 
 */
public class KeyValueWidget extends Widget {
    
	protected String labelText;
	protected Margins padding = new Margins(0);

	protected String valueText;
	protected GLColor valueColor = GLColor.BLACK; // normal text
	/**
	 * Font index for the value text, not a pixel width.
	 */
	protected int lineWidth = 2;
	
	private static final int GAP = 5;

    public KeyValueWidget() {
    }	
	
	public KeyValueWidget(String labelText) {
		this.labelText = labelText;
	}
	
	public KeyValueWidget(String labelText, String valueText) {
		this.labelText = labelText;
		this.valueText = valueText;
	}
	
    @Override
    public Size measure(Size parent, GLPainter renderer) {
    	Size szKey = renderer.measureLabel(labelText);
    	// The font index must be set before measuring the value, since the value is drawn with it.
    	renderer.setFontIndex(lineWidth);
    	Size szValue = renderer.measureTextBox(valueText);
    	if(valueText == null) 
    		return szKey.withPadding(padding);
    	// Example: key 40 x 12 and value 30 x 14 give 75 x 14 before padding.
    	return new Size(szKey.width + szValue.width + GAP, 
			    		Math.max(szKey.height, szValue.height)).withPadding(padding);
	}
    
    @Override
    public void draw(GLPainter renderer) {    
    	if(needsLayout)
    		layout(renderer);
        
    	renderer.setColor(GLColor.WHITE);    
        // The key is drawn 2 px lower than the value.
        renderer.drawLabel(labelText, bounds.x + padding.left, bounds.y + padding.top + 2);
        if(valueText != null && valueText.length() > 0) {            
        	renderer.setFontIndex(lineWidth);
        	renderer.setColor(valueColor);
            Size sz = renderer.measureLabel(labelText);
            renderer.drawText(valueText, bounds.x + GAP + sz.width + padding.left, bounds.y + padding.top);
        }
    }

	public String getLabelText() {
		return labelText;
	}

	public void setLabelText(String labelText) {
		this.labelText = labelText;
	}

	public Margins getPadding() {
		return padding;
	}

	public void setPadding(Margins padding) {
		this.padding = padding;
	}

	public String getValueText() {
		return valueText;
	}

	public void setValueText(String valueText) {
		this.valueText = valueText;
	}    
}
