/*
 * ConfigEditor used as ConfigureTaskView's preview; before the normal editor drawing, it fills a
 * 50-pixel band at its top and draws a separating line below it.
 */
package unnamed;

class ConfigPreviewRenderer extends ConfigEditor {
	final ConfigureTaskView owner;

	ConfigPreviewRenderer(ConfigureTaskView owner, AbstractServerState server, DeviceConfig model, boolean readOnly) {
		super(server, model, readOnly);
		this.owner = owner;
	}

	@Override
	public void draw(GLPainter mm) {
		int y = 50;
		mm.setColor(GLColor.fromRgb(15395562));
		mm.fillRect(bounds.x, bounds.y, bounds.getWidth(), y);
		mm.setColor(GLColor.fromRgb(11711154));
		mm.drawLineInts(bounds.x, bounds.y + y, bounds.getWidth(), bounds.y + y);
		mm.setColor(GLColor.WHITE);
		super.draw(mm);
	}
}
