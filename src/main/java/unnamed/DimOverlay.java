package unnamed;

/**
 * Fills the root, and measures itself to the root's size whenever the root is laid out.
 */
class DimOverlay extends ColorPanel {
	
	final ContainerWidget target;
	final Dialog2 owner;
	
	DimOverlay(Dialog2 self, Color2 clr, ContainerWidget root) {
		super(clr);
		owner = self;
		target = root;
	}
	
	@Override
	public IntSize measure(IntSize size, Graphics2 gfx) {
		return target.getSize();
	}
}
