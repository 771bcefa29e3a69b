/*
 * A cyan test panel that paints a fixed greeting, renders into a cached off-screen ARGB image, and
 * draws that image at (10, 10). drawOffscreen keeps the image the same size as the panel. On each
 * call it draws a red square and some text into the image and writes it to result.png in the
 * working directory, so every repaint also rewrites that file.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

class ImagePanel
    extends JPanel
{
    private BufferedImage offscreenImage;

    public ImagePanel()
    {
        setBackground( Color.cyan );
    }

    @Override
    protected void paintComponent( final Graphics g )
    {
        super.paintComponent( g );
        final Graphics2D g2d = (Graphics2D)g;
        g2d.drawString( "Hello!!!!!!!!!!!!!!", 0, 10 );
        drawOffscreen( g2d );
        g2d.drawImage( offscreenImage, null, 10, 10 );
    }

    public Graphics2D drawOffscreen( final Graphics g )
    {
        final Graphics2D g2d = null;
        final int width = getWidth();
        final int height = getHeight();
        // The image is recreated only when it is missing or its size differs from the panel's. A
        // new image is then filled with fully transparent pixels.
        if ( ( offscreenImage == null )
            || ( offscreenImage.getWidth() != getSize().width )
            || ( offscreenImage.getHeight() != getSize().height ) )
        {
            Loggers.debugLog.debug( "creating off-screen image" );
            offscreenImage = new BufferedImage( getWidth(), getHeight(), BufferedImage.TYPE_INT_ARGB );

            for ( int x = 0; x != width; ++x )
            {
                for ( int y = 0; y != height; ++y )
                    offscreenImage.setRGB( x, y, 0x00000000 );
            }
            Loggers.debugLog.debug( "done" );
        }
        final Graphics2D g2dOffscreen = offscreenImage.createGraphics();
        g2dOffscreen.setBackground( Color.red );
        // This runs on every call, not only after the image is recreated, so the square and the
        // text are redrawn over earlier content.
        g2dOffscreen.clearRect( 50, 50, 50, 50 );
        g2dOffscreen.setColor( Color.black );
        g2dOffscreen.drawString( "Image-text", 4, 30 );
        try
        {
            final File fileOut = new File( "result.png" );
            ImageIO.write( offscreenImage, "PNG", fileOut );
        }
        catch ( final Throwable ex )
        {
            ex.printStackTrace();
            Loggers.debugLog.debug( "got ex " + ex );
        }
        return g2dOffscreen;
    }
}
