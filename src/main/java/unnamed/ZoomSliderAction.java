/*
 * Menu action that flips whether the owning chart panel shows its zoom slider.
 */
package unnamed;

class ZoomSliderAction implements ActionListener {
	final StatsChartPanel owner;

	ZoomSliderAction(StatsChartPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		owner.toggleZoomSlider();
	}
}
