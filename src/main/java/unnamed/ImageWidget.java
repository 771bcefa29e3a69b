/*
 * Image widget whose measured size is the label size of its image; draw paints it in white, either
 * stretched to the widget bounds or at natural size from the top-left corner.
 */
package unnamed;

/** 
 * 
 * This widget just draws an image
 * 
 */
public class ImageWidget extends Widget {
		
	private String imageName;
	private boolean stretch;
	

	public ImageWidget(String imageName) {
		this.imageName = imageName;
		this.stretch = false;
	}
	
	public ImageWidget(String imageName, boolean stretch) {
		this.imageName = imageName;
		this.stretch = stretch;
		
	}
	
	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

    @Override
    public Size measure(Size parent, GLPainter renderer) {    	
		return renderer.measureLabel(imageName);		
	}
    
    @Override
    public void draw(GLPainter renderer) {        
        renderer.setColor(GLColor.WHITE);
        // stretch is fixed at construction; no setter changes it.
        if(stretch) {
        	renderer.drawLabelInRect(imageName, this.bounds);
        } else {
        	Size size = renderer.measureLabel(imageName);
        	renderer.drawLabelBox(imageName, bounds.x, bounds.y, size.width, size.height);
        }
        
    }

}
