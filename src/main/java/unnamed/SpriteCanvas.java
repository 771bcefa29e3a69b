/*
 * Draws a sprite image scaled and centered in the panel, with bars along its edges marking the
 * model's crop bounds and the patch area, plus optional outline highlights. updateLayout turns the
 * panel size and zoom factor into scale and displayArea. paintComponent and the toScreen methods
 * then use these to map image pixels to screen pixels. setImage must run before updateLayout, and
 * the attached listeners call updateLayout on resize and on arrow-key edits.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

@SuppressWarnings("serial")
public class SpriteCanvas extends JPanel {
	private static final Color BACKGROUND_COLOR = new Color(128, 128, 128);
	private static final Color FILL_COLOR       = new Color(0  , 0  , 0  );
	private static final Color AXIS_COLOR       = new Color(0  , 0  , 0  );
	private static final Color SHADOW_COLOR     = new Color(0  , 0  , 0  );

	private static final Color HIGHLIGHT_RED    = new Color(255, 128, 128);
	private static final Color HIGHLIGHT_BLUE   = new Color(128, 128, 255);

	private static final int PADDING = 20;
	private static final int MARGIN = 10;
	
	/**
	 * Key handling reads model and previewPanel, so both must be set before the canvas gets focus.
	 */
	protected SkinImage model;
	protected BufferedImage image;
	protected double scale;
	protected double fitScale;
	protected double minScale;
	protected double zoomFactor;
	protected int imageWidth;
	protected int imageHeight;
	protected Rect displayArea;
	
	protected NineSlicePanel previewPanel;

	protected boolean highlighting;

	public SpriteCanvas() {
		addComponentListener(new ResizeListener(this));
		addMouseListener(new FocusClickListener(this));
		addKeyListener(new ArrowKeyListener(this));
	}
	
	public Point toScreenPoint(int x, int y) {
		int screenX = displayArea.x + (int) (x * scale);
		int screenY = displayArea.y + (int) (y * scale);
		return new Point(screenX, screenY);
	}
		
	/**
	 * Scales the start and the getRight/getBottom values separately and subtracts, so touching
	 * rectangles share an edge on screen. For example, x=3 and width=2 at scale 1.5 give x=4,
	 * right=7 and width 3.
	 */
	public Rect toScreenRect(Rect r) {
		int x = displayArea.x + (int) (r.x * scale);
		int y = displayArea.y + (int) (r.y * scale);
		int right = displayArea.x + (int) (r.getRight() * scale);
		int bottom = displayArea.y + (int) (r.getBottom() * scale);
		return new Rect(x, y, right - x, bottom - y);
	}
	
	private void fillOutlinedRect(Graphics2D g, int x, int y, int width, int height) {
		g.setColor(FILL_COLOR);
		g.fillRect(x, y, width, height);
		g.setColor(Color.white);
		g.drawRect(x, y, width, height);
	}
	
	@Override
	protected void paintComponent(Graphics graphics) {
		Graphics2D g = (Graphics2D) graphics;
		g.setColor(BACKGROUND_COLOR);
		g.fillRect(0, 0, getWidth(), getHeight());
		
		// displayArea exists only after updateLayout, so until then only the background is drawn;
		// nearest-neighbor scaling keeps the image pixels as sharp blocks.
		if (image != null && displayArea != null) {
			AffineTransformOp op = new AffineTransformOp(AffineTransform.getScaleInstance(scale, scale), AffineTransformOp.TYPE_NEAREST_NEIGHBOR);
			g.drawImage(image, op, displayArea.x, displayArea.y);
	
			Rect modelRect = toScreenRect(model.bounds);
			// The patch area comes from RectMath applied with the model's name to the full image
			// rectangle.
			Rect patchRect = toScreenRect(RectMath.getInstance().applyTo(model.name, new Rect(0, 0, image.getWidth(), image.getHeight())));
	
			g.setColor(FILL_COLOR);
			
			// The top and left bars span model.bounds, and the bottom and right bars span the
			// patch area; each bar is MARGIN pixels thick, just outside the image.
			fillOutlinedRect(g, modelRect.x, displayArea.y - MARGIN, modelRect.width, MARGIN);
			fillOutlinedRect(g, displayArea.x - MARGIN, modelRect.y, MARGIN, modelRect.height);
			g.setColor(AXIS_COLOR);
			fillOutlinedRect(g, patchRect.x, displayArea.y + displayArea.height, patchRect.width, MARGIN);
			fillOutlinedRect(g, displayArea.x + displayArea.width, patchRect.y, MARGIN, patchRect.height);
	
			// Red outlines the four strips between the crop bounds and the image edges, and blue
			// outlines the patch area.
			if (highlighting) {
				// crop highlighting
				g.setColor(HIGHLIGHT_RED);
				// top
				g.drawRect(modelRect.x, displayArea.y, modelRect.width, modelRect.y - displayArea.y);
				// bottom
				g.drawRect(modelRect.x, modelRect.getBottom(), modelRect.width, displayArea.getBottom() - modelRect.getBottom());
				// left
				g.drawRect(displayArea.x, modelRect.y, modelRect.x - displayArea.x, modelRect.height);
				// right
				g.drawRect(modelRect.getRight(), modelRect.y, displayArea.getRight() - modelRect.getRight(), modelRect.height);
				
				// patch area
				g.setColor(HIGHLIGHT_BLUE);
				g.drawRect(patchRect.x, patchRect.y, patchRect.width, patchRect.height);
			}	
		}
	}

	public double getScale() {
		return scale;
	}

	public void setZoomFactor(double zoom) {
		this.zoomFactor = zoom;
	}
	
	/**
	 * Uses zoomFactor to interpolate between native size (scale 1) and fit-to-panel, where fit
	 * leaves PADDING on each side. For example, an 840x640 panel and a 100x50 image give fitScale
	 * min(8,12)=8, and zoomFactor 0.5 gives scale 4.5: a 450x225 area at (195, 207).
	 */
	public void updateLayout() {
		int availableWidth = getWidth() - 2 * PADDING;
		int availableHeight = getHeight() - 2 * PADDING;
	
		fitScale = Math.min((double) availableWidth / (double) imageWidth, (double) availableHeight / (double) imageHeight);
		minScale = 1;
	
		scale = minScale + (this.fitScale - minScale) * zoomFactor;
		int scaledWidth = (int) (imageWidth * scale);
		int scaledHeight = (int) (imageHeight * scale);
	
		int x = (getWidth() - scaledWidth) / 2;
		int y = (getHeight() - scaledHeight) / 2;
	
		this.displayArea = new Rect(x, y, scaledWidth, scaledHeight);
	}

	public static void log(String s) {
		System.out.println(s);
	}

	public BufferedImage getImage() {
		return image;
	}

	/**
	 * Caches the image size for updateLayout but does not recompute the layout, so call
	 * updateLayout afterwards.
	 */
	public void setImage(BufferedImage image) {
		this.image = image;
		this.imageWidth = image.getWidth();
		this.imageHeight = image.getHeight();
	}

	public SkinImage getModel() {
		return model;
	}

	public void setModel(SkinImage model) {
		this.model = model;
	}

	public NineSlicePanel getPreviewPanel() {
		return previewPanel;
	}

	public void setPreviewPanel(NineSlicePanel previewPanel) {
		this.previewPanel = previewPanel;
	}

	public boolean isHighlighting() {
		return highlighting;
	}

	public void setHighlighting(boolean highlighting) {
		this.highlighting = highlighting;
	}
}
