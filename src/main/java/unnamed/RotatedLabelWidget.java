/*
 * Widget that renders a label once into a lazily created 100x100 offscreen surface, then on each
 * frame draws that surface as a rotated quad at (100,100) and outlines its unrotated bounds.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

public class RotatedLabelWidget extends Widget
  {
  
	private GLPainter surface;
    public static final long DURATION = 6 * 1000;


    Point topLeft;
    Point bottomRight;
    long startTime;

    long endTime;
    
    public static final GLColor OVERLAY_COLOR = new GLColor (0.5f, 0, 0, 0.8f);
   

    public final static String LABEL_TEXT = "Hello, this is a long long label";

    
    @Override
    public void draw (GLPainter mm) {
    	   
    	// Built on the first draw only: a transparent clear, OVERLAY_COLOR over the left half,
    	// then the white label at (10,10).
    	if (surface == null) {
    		
    		surface = GLPainter.createOffscreen(100, 100);    		
    		
    		surface.clearToColor(new GLColor (0f,0f,0f,0f));    		
    		// The offscreen context must be current before drawing into it; mm.makeContextCurrent()
    		// below switches back to the screen painter.
    		surface.makeContextCurrent();
    		
    		surface.setColor (OVERLAY_COLOR);
    		surface.fillRectFromClip(new Rect (0,0, surface.getWidth()/2, surface.getHeight()));
    		
    		int paddingLeft = 0;
    		int paddingRight = 0;
    		int paddingTop = 2;
    		int paddingBottom = 2;
    		int minCornerRadius = 4;    		
    		
    		surface.setColor (GLColor.WHITE);    		
    		surface.drawText (LABEL_TEXT, 10, 10);
    		
    	}    	
    	
    	mm.makeContextCurrent();
    	
    	mm.setColor (GLColor.WHITE);
    	
    	int x = 100;
    	int y = 100;
    	
    	int cX = 100;
    	int cY = 50;
    	
    	float angle = 10;
    	float sx = 0;
    	float sy = 1;
    	
    	RotatedQuad mo = new RotatedQuad ();

    	// The quad's corners are rotated about (100,50) by angle 10 with the factors sx = 0 and sy
    	// = 1.
    	mo.rotateCorners(cX, cY, angle, sx, sy);
    	
    	mm.drawQuad (surface, mo, x, y);
    	
    	mm.outlineRectLight (new Rect (100, 100, surface.getWidth(), surface.getHeight()));
    	
      }

  }
