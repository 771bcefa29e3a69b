/*
 * Holds children in front of or behind an image. The image is drawn as a nine-patch when one is
 * registered under imagePath, and as a plain image otherwise. drawFirst decides whether the image
 * is drawn before or after the children. clipping limits the children to the bounds. The size hint
 * is the patch's margins, cached in texture on first use, and sizeOverride replaces measuring.
 */
package unnamed;

public class PopupFrame extends ContainerWidget {
	protected String imagePath = "artwork/black_box_9.png";
	protected Margins texture = null;
	/**
	 * Widens only the plain-image rect; nine-patches use the bounds as they are.
	 */
	protected Size offset = new Size();
	protected boolean drawFirst = false;
	/**
	 * Applies to the image only, not the children.
	 */
	protected float alpha = 1f;
	protected Size sizeOverride = null;
	/** When set, children are clipped to the frame bounds. */
	protected boolean clipping;
	
	public PopupFrame() {
	}
	
	public PopupFrame(String imagePath) {
		this.imagePath = imagePath;
	}

	public PopupFrame(String imagePath, String label) {
		// A box layout holding one label, drawn over the image.
		this.imagePath = imagePath;
		setLayout(new BoxLayout(2,0));
		addChild(new SimpleLabel(label));
		drawFirst = true;
	}
	
	@Override
	public void draw(GLPainter mm) {
		if (drawFirst) {
			drawImage(mm);
		}
		
		// intersectClip returns the previous clip, which is restored after the children are drawn.
		Rect oldClip = clipping ? mm.intersectClip(new Rect(bounds)) : null;
		super.draw(mm);
		if (oldClip != null) {
			mm.restoreClip(oldClip);
		}
		
		if (!drawFirst) {
			drawImage(mm);
		}
	}
	
	private void drawImage(GLPainter mm) {
		if (imagePath == null) return;
		
		mm.setColorRgba(1,1,1,alpha);
		
		// A registered patch is stretched as a nine-patch. Any other image fills the bounds grown
		// by offset.
		if (RectMath.getInstance().getPatch(imagePath) != null) {
			mm.drawNinePatch(imagePath, bounds);
		} else {
			mm.drawLabelInRect(imagePath, 
							new Rect(bounds.x,bounds.y,
									 bounds.width + offset.width, 
									 bounds.height + offset.height));
		}
	}
	
	@Override
	public Margins getSizeHint() {
		// Disabled frames give no hint. Once texture is set, whether from the patch or by
		// setTexture or replaceTexture, the patch is not consulted again.
		if (!enabled) return null;
		if (texture == null && imagePath != null) {
			SkinImage skinImage = RectMath.getInstance().getPatch(imagePath);
			if (skinImage != null) {
				texture = skinImage.margin;
			}
		}
		return texture;
	}
	
	@Override
	public Size measure(Size limit,GLPainter mm) {
		if (sizeOverride != null) {
			// An override skips the layout entirely.
			return sizeOverride;
		} else {
			return super.measure(limit,mm);
		}
	}
	
	public void setTexture(Margins texture) {
		this.texture = texture;
	}

	public Size getOffset() {
		return offset;
	}

	public void setOffset(Size offset) {
		this.offset = offset;
	}

	public boolean isDrawFirst() {
		return drawFirst;
	}

	public void setDrawFirst(boolean drawFirst) {
		this.drawFirst = drawFirst;
	}

	public float getAlpha() {
		return alpha;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public void replaceTexture(Margins texture) {
		this.texture = texture;
	}

	public Size getSizeOverride() {
		return sizeOverride;
	}

	public void setSizeOverride(Size sizeOverride) {
		this.sizeOverride = sizeOverride;
	}

	public void setClipping(boolean clipping) {
		this.clipping = clipping;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}	
	
}
