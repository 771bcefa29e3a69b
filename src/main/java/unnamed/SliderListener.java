package unnamed;

public interface SliderListener {
    void onSliderTapped(CollapsibleSlider source);

    /**
     * Called after the collapsed state has changed, before the next layout.
     *
     * @param source the slider whose state changed
     */
    void onSliderCollapsedChanged(CollapsibleSlider source);

}
