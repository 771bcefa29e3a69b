/*
 * Slider that drives a timeline's zoom and prints preset labels along its track. attach links the
 * two in both directions: moving the slider sets the timeline scale, and timeline scroll changes
 * move the knob. layout places the knob, creates three default presets if none were added, and
 * centres each label on its fraction. If any label would overlap the previous one or run past the
 * track, layoutValid turns false and drawExtras draws no labels at all.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

import java.util.ArrayList;
import java.util.List;

public class PresetSlider extends SliderControl {
  TimelineView timeline;
  private List<Preset> presets;
  private List<Point> presetPoints;
  private int fontId = 1;
  /**
   * Set by layout and read by drawExtras.
   */
  boolean layoutValid;

  public PresetSlider() {
  }

  public void attach( TimelineView timelineView ) {
    this.timeline = timelineView;
    // Starts from the timeline's current zoom, so the knob matches before any event arrives.
    value = timelineView.getFirstScrollbar().getZoomPosition();
    markNeedsLayout();
    addActionListener( new ApplySliderListener( this ) );
    timelineView.addListener( new SliderChangeListener( this ) );
  }

  @Override
  public void layout( GLPainter painter ) {
    if( globalEnabled ) {
      needsLayout = false;
      // Inside this branch globalEnabled holds, so the thin slider image and an 8-pixel knob
      // height are the ones used.
      track = RectMath.findPatch( globalEnabled
        ? "artwork/ubntnew_slider_thin_9.png" : "artwork/slider_9.png" ).inset( new Rect( bounds.x, bounds.y, bounds.width, 8 ) );
      // Example: a width of 650 gives a track length of 629, and a value of 0.5 puts the knob 314
      // pixels from the left edge.
      trackLength = bounds.width - 21;
      knobX = bounds.x + (int) ( trackLength * value );
      knobBounds = new Rect( bounds.x, bounds.y + 20, bounds.width, globalEnabled ? 8 : 16 );
    }
    else {
      super.layout( painter );
    }

    // The defaults are used only if addPreset was never called before the first layout. Presets
    // added earlier replace them entirely.
    if( presets == null ) {
      presets = new ArrayList<>();
      presets.add( new Preset( "minutes", 0.08f ) );
      presets.add( new Preset( "hours", 0.25f ) );
      presets.add( new Preset( "days", 0.5f ) );
    }

    // Built on the first layout, with one point per preset.
    if( presetPoints == null ) {
      presetPoints = new ArrayList<>();
      for( int i = 0; i != presets.size(); i++ ) {
        presetPoints.add( new Point() );
      }
    }

    int previousRight = -1;
    layoutValid = true;
    painter.setFontIndex( fontId );
    for( int i = 0; i != presets.size(); i++ ) {
      Preset preset = presets.get( i );
      int x = valueToX( preset.fraction );
      Size textSize = painter.measureTextBox( preset.name );
      int left = x - textSize.width / 2;
      int right = left + textSize.width;
      // Example: a 40-pixel label at x 200 spans 180 to 220. It fails if 180 does not lie past the
      // previous label's right edge, or if the span leaves the track.
      if( left <= previousRight || ( left < track.x || right >= track.getRight() ) ) {
        layoutValid = false;
        break;
      }

      Point point = presetPoints.get( i );
      point.x = left;
      point.y = track.y;
      previousRight = right;
    }
  }

  /**
   * Appends a preset. A call made before the first layout keeps the three defaults from being
   * created.
   */
  public void addPreset( String name, float fraction ) {
    if( presets == null ) {
      presets = new ArrayList<>();
    }

    presets.add( new Preset( name, fraction ) );
  }

  @Override
  protected void drawExtras( GLPainter painter ) {
    if( layoutValid ) {
      painter.setFontIndex( fontId );
      painter.setColor( GLColor.GRAY );

      for( int i = 0; i != presets.size(); i++ ) {
        Point point = presetPoints.get( i );
        painter.drawText( presets.get( i ).name, point.x, point.y );
      }
    }
  }

  @Override
  public Size measure( Size hint, GLPainter painter ) {
    return globalEnabled ? new Size( 650, 34 ) : super.measure( hint, painter );
  }
}
