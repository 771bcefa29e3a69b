/*
 * Fixed-size button labelled Back, drawn from one of three images for the up, hovered and pressed
 * states. Its text is drawn twice at half opacity: a dark-gray copy one pixel higher, then the
 * white text.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

public class BackButton extends ButtonWidget {
  /**
   * measure ignores the hint and returns this size, and draw stretches the image to it.
   */
  public static final Size BUTTON_SIZE = new Size( 52, 22 );
  protected String upImage = "artwork/cpanel_back_button_up.png";
  protected String overImage = "artwork/cpanel_back_button_over.png";
  protected String downImage = "artwork/cpanel_back_button_down.png";

  public BackButton() {
  }

  public BackButton( ActionListener listener ) {
    if( listener != null ) {
      addActionListener( listener );
    }
  }

  @Override
  public Size measure( Size hint, GLPainter painter ) {
    return BUTTON_SIZE;
  }

  @Override
  public void draw( GLPainter painter ) {
    painter.setColor( GLColor.WHITE );

    // Pressed takes priority over hovered.
    String image = upImage;
    if( pressed ) {
      image = downImage;
    }
    else if( hovered ) {
      image = overImage;
    }

    painter.drawLabelBox( image, bounds.x, bounds.y, BUTTON_SIZE.width, BUTTON_SIZE.height );
    // Colours and text are reassigned on every draw, so values set from outside are overwritten.
    textColor = GLColor.WHITE;
    highlightColor = GLColor.DARK_GRAY;
    text = "Back";

    int previousFontIndex = painter.getFontIndex();
    painter.setFontIndex( borderWidth );

    Size textSize = painter.measureTextBox( this.text );
    Point point = new Point( 0, 0 );
    point.y = bounds.getOffsetY( textSize.height ) + yOffset;
    // The position comes from the bounds' offset helpers, plus yOffset vertically and 5 pixels
    // horizontally.
    point.x = bounds.getOffsetX( textSize.width ) + 5;
    Point p = new Point( point.x, point.y - 1 );
    painter.setColor( highlightColor );
    painter.setColorRgba( highlightColor.red, highlightColor.green, highlightColor.blue, 0.5f );
    painter.drawText( text, p.x, p.y );
    painter.setColor( textColor );
    painter.setColorRgba( textColor.red, textColor.green, textColor.blue, 0.5f );
    painter.drawText( text, point.x, point.y );
    // Restores the font index the painter had before this draw.
    painter.setFontIndex( previousFontIndex );
  }
}
