/*
 * Builds a new zoom menu on every click of the TimeRangeSelector and opens it anchored to that
 * button, with presets from one minute to one month split into three groups by endGroup. Preset
 * listeners such as Zoom1MinAction receive this action and reach the selector through its owner
 * field to call zoomTo with a span in seconds.
 */
package unnamed;

class ZoomMenuAction implements ActionListener {
    final TimeRangeSelector owner;

    ZoomMenuAction(TimeRangeSelector trs) {
        super();
        owner = trs;
    }

    @Override
    public void actionPerformed(ActionEvent se) {
        Menu menu = new Menu();
        menu.addItem("Zoom to 1 minute", new Zoom1MinAction(this));
        menu.addItem("Zoom to 5 minutes", new Zoom5MinAction(this));
        menu.addItem("Zoom to 10 minutes", new Zoom10MinAction(this));
        menu.addItem("Zoom to 30 minutes", new Delay30MinListener(this));
        menu.endGroup();
        menu.addItem("Zoom to 1 hour", new Delay1HourListener(this));
        menu.addItem("Zoom to 3 hours", new Delay3HourListener(this));
        menu.endGroup();
        menu.addItem("Zoom to 1 day", new Delay1DayListener(this));
        menu.addItem("Zoom to 2 days", new Delay2DaysListener(this));
        menu.addItem("Zoom to 7 days", new WeekNavListener(this));
        menu.addItem("Zoom to 1 Month", new Zoom1MonthAction(this));
        owner.markNeedsLayout();
        menu.markNeedsLayout();
        menu.openAtAnchor(owner, 0);
    }
}
