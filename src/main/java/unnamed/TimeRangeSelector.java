/*
 * Button that labels the chart's visible span and opens the zoom menu through ZoomMenuAction when
 * clicked. The label comes from the first scrollbar's span in updateLabel, which runs on chart
 * scroll and resize events and again in draw if the span has changed since the label was last
 * built. zoomTo applies a span in seconds and notifies the chart.
 */
package unnamed;

public class TimeRangeSelector extends ButtonWidget {
    protected TimelineView chart;
    protected int lastSpanSeconds;

    @Override
    public Size measure(Size areaSize, GLPainter __g2) {
        if(offsetY != 0) {
            return new Size(68, offsetY);
        } else {
            return new Size(68, 28);
        }
    }

    public TimeRangeSelector(TimelineView chart) {
        super();
        text = null;
        yOffset = -2;
        iconGap = 5;
        tooltip = "currently plotted time-range";
        icon = globalEnabled ? "artwork/ubntnew_dropdown_selector_icon_light.png" : "artwork/ubnt_dropdown_selector_icon.png";
        iconPosition = ICON_RIGHT;
        textAlignment = 0;
        this.chart = chart;
        chart.addListener(new TimeRangeListener(this));
        addActionListener(new ZoomMenuAction(this));
    }

    public void zoomTo(int timeSeconds) {
        chart.getFirstScrollbar().setZoomFromValue(timeSeconds);
        chart.notifyScroll();
        chart.markNeedsLayout();
    }

    @Override
    public void draw(GLPainter g) {
        if (text == null || chart.getFirstScrollbar().getSpan() != lastSpanSeconds) {
            updateLabel();
        }

        super.draw(g);
    }

    public void updateLabel() {
        int s = chart.getFirstScrollbar().getSpan();
        String lb;
        // Integer division truncates: 5400 seconds shows "1 hr.", 7200 shows "2 hrs." and 90000
        // shows "1 day"; day labels have no trailing period.
        if (s < 60) {
            lb = s + " sec.";
        } else if (s < 3600) {
            lb = s / 60 + " min.";
        } else if (s < 86400) {
            int hours = s / 3600;
            lb = hours + " hr" + (hours != 1 ? "s" : "") + ".";
        } else {
            int days = s / 86400;
            lb = days + " day" + (days != 1 ? "s" : "");
        }

        text = lb;
        lastSpanSeconds = s;
    }
}
