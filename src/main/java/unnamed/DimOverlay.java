/*
 * Color panel that measures as the root container's current size, so it covers the whole window.
 */
package unnamed;

class DimOverlay extends ColorPanel {
	
	final ContainerWidget target;
	final OverlayDialog owner;
	
	DimOverlay(OverlayDialog self, GLColor clr, ContainerWidget root) {
		super(clr);
		owner = self;
		target = root;
	}
	
	@Override
	public Size measure(Size size, GLPainter gfx) {
		return target.getSize();
	}
}
