/*
 * Popup box showing a task status as an icon plus a colored label on a matching background. Each
 * synchronized update calls disposeChildren and then adds a fresh icon and label. SUCCESS and
 * FAILED have their own artwork and color, while RUNNING and NONE share the defaults.
 */
package unnamed;

public class StatusBox extends PopupFrame {

	public StatusBox() {
		super(globalEnabled ? "artwork/task_status_bg_gray.png" : "artwork/white_rounded_box_9.png");
		initLayout();
	}

	@Override
	public Margins getSizeHint() {
		return new Margins(5);
	}

	public synchronized void update(String text, TaskStatus status) {
		disposeChildren();
		setImagePath(backgroundFor(status));
		addChild(new ImageWidget(iconFor(status)));
		addChild(new SimpleLabel(text).setFontSize(5).setColor(colorFor(status)));
	}

	/**
	 * Sets up the status box layout and shows an empty status.
	 */
	private void initLayout() {
		// A grid layout is set, then setLayout installs a centered flow layout; the box starts out
		// showing an empty NONE status.
		setGridLayout(0, 0);
		FlowLayout flow = new FlowLayout(0, 10, 0, false);
		flow.setCentered(true);
		setLayout(flow);
		setDrawFirst(true);
		update("", TaskStatus.NONE);
		markNeedsLayout();
	}

	private String backgroundFor(TaskStatus status) {
		switch (status) {
			case SUCCESS:
				return "artwork/task_status_bg_green.png";
			case FAILED:
				return "artwork/task_status_bg_red.png";
			default:
				return globalEnabled ? "artwork/task_status_bg_gray.png" : "artwork/white_rounded_box_9.png";
		}
	}
	
	private String iconFor(TaskStatus status) {
		switch (status) {
			case SUCCESS:
				return "artwork/task_succ_icon.png";
			case FAILED:
				return "artwork/new_alert_critical_20.png";
			default:
				return "artwork/spinner_12-14-14_sprite.png";
		}
	}
	
	private GLColor colorFor(TaskStatus status) {
		switch (status) {
			case SUCCESS:
				return GLColor.fromRgb(0x6600);
			case FAILED:
				return GLColor.fromRgb(0x990000);
			default:
				return GLColor.fromRgb(0x666666);
		}
	}
}
