package unnamed;

/**
 * Shows a stats chart panel maximized: a standalone copy of the panel, with a Close button, in a
 * dialog. The panel it was made from stays paused until the dialog closes.
 */
class StatsDialog extends Dialog {
	final StatsChartPanel owner;

	StatsDialog(StatsChartPanel owner) {
		super(owner.getTitle());
		this.owner = owner;
		setResizable(true);
		setCloseable(true);
		StatsChartPanel copy = owner.createCopy();
		copy.setStandalone(true);
		copy.setNodes(owner.getNodes());
		addCell(copy).fillWidth().fillHeight();
		// Closing with the title bar button must resume the owner as the Close button does.
		setDismissListener(dialog -> owner.resumeRedraw());
	}
}
