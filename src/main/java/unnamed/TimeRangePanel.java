/*
 * Range picker for a timeline: five preset buttons that each set the zoom to a fixed number of
 * seconds, and a slider between Minute and Month labels. The constructor builds the widgets, but
 * attach must run before any button, slider action or updateRangeButtons call, since all of them
 * go through frame. updateRangeButtons highlights the button whose preset lies within a tolerance
 * of the current span, or clears the highlight.
 */
package unnamed;

public class TimeRangePanel extends ContainerWidget {
  protected SliderWidget slider;
  protected SimpleLabel minuteLabel;
  protected SimpleLabel monthLabel;
  protected SegmentedButtonBar rangeGroup;
  protected ButtonBarButton fiveMinButton;
  protected ButtonBarButton thirtyMinButton;
  protected ButtonBarButton dayButton;
  protected ButtonBarButton weekButton;
  protected ButtonBarButton monthButton;

  TimelineView frame;

  public TimeRangePanel() {
    buildContent();
  }

  protected void buildContent() {
    setGridLayout( 0, 0 );
    rangeGroup = new SegmentedButtonBar();
    fiveMinButton = rangeGroup.addButton( "5m", false, new FiveMinuteListener( this ) );
    thirtyMinButton = rangeGroup.addButton( "30m", false, new ThirtyMinuteListener( this ) );
    dayButton = rangeGroup.addButton( "Day", false, new DayListener( this ) );
    weekButton = rangeGroup.addButton( "Week", false, new WeekListener( this ) );
    monthButton = rangeGroup.addButton( "Month", false, new MonthListener( this ) );
    rangeGroup.applyStyle( 2 );
    addCell( rangeGroup ).padRight( 25 );
    minuteLabel = new SimpleLabel( "Minute" );
    minuteLabel.setColor( GLColor.fromRgb( 0x6B6A6A ) );
    addCell( minuteLabel ).padRight( 10 );
    slider = new SliderWidget();
    addCell( slider ).expandX().fillX();
    monthLabel = new SimpleLabel( "Month" );
    monthLabel.setColor( GLColor.fromRgb( 0x6B6A6A ) );
    addCell( monthLabel ).padLeft( 10 );
  }

  /**
   * v is a span in seconds, as the range listeners pass it. The timeline is then notified of the
   * scroll and marked for layout.
   */
  public void applyRange( int v ) {
    frame.getFirstScrollbar().setZoomFromValue( (float) v );
    frame.notifyScroll();
    frame.markNeedsLayout();
  }

  public void setSliderValue( float f ) {
    slider.setValue( f );
  }

  /**
   * Sets the slider from the current zoom before wiring listeners in both directions between
   * slider and timeline.
   */
  public void attach( TimelineView timelineView ) {
    frame = timelineView;
    setSliderValue( timelineView.getFirstScrollbar().getZoomPosition() );
    markNeedsLayout();
    slider.addActionListener( new RangeRefreshListener( this ) );
    timelineView.addListener( new RangeChangeListener( this ) );
  }

  /**
   * Tests the ranges in order and stops at the first match, with exclusive bounds. Example: 25
   * hours (90,000) falls within day ± 3 hours and selects Day. Five days (432,000) is below week
   * minus a day and below the Month threshold, so the selection clears.
   */
  public void updateRangeButtons() {
    int span = frame.getFirstScrollbar().getSpan();
    int min = 60;
    int t_min_backlash = ( 3 * min );
    int hour = 60 * min;
    int t_hour_backlash = ( 3 * hour );
    int day = 24 * hour;
    int week = 7 * day;
    int t_week_backlash = ( 1 * day );
    // The Month test has only a lower bound: any span above 18 days (three weeks minus three days)
    // selects it.
    int month = 3 * week;
    int t_month_backlash = ( 3 * day );
    // Five minutes matches strictly between 240 and 360 seconds.
    if( span < ( 5 * min + min ) && span > ( 5 * min - min ) ) {
      rangeGroup.selectButton( fiveMinButton );
      return;
    }
    if( span < ( 30 * min + t_min_backlash ) && span > ( 30 * min - t_min_backlash ) ) {
      rangeGroup.selectButton( thirtyMinButton );
      return;
    }
    if( span < ( day + t_hour_backlash ) && span > ( day - t_hour_backlash ) ) {
      rangeGroup.selectButton( dayButton );
      return;
    }
    if( span < ( week + t_week_backlash ) && span > ( week - t_week_backlash ) ) {
      rangeGroup.selectButton( weekButton );
    }
    else if( span > ( month - t_month_backlash ) ) {
      rangeGroup.selectButton( monthButton );
    }
    else {
      rangeGroup.clearSelection();
    }
  }
}
