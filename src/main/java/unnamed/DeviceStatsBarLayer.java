/*
 * Timeline chart that, after its own drawing, has its owning bar draw the axis maximum label.
 */
package unnamed;

class DeviceStatsBarLayer extends TimelineView {
	
	final DeviceStatsBar owner;
	
	DeviceStatsBarLayer(DeviceStatsBar barWidget) {
		this.owner = barWidget;
	}

	@Override
	public void draw(GLPainter mm) {
		super.draw(mm);
		
		owner.drawImage(mm);
	}
}
