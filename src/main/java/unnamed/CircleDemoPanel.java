/*
 * Opens a Swing window whose panel paints a generated strip of white shapes, sizes 6 through 62
 * pixels, stacked down its left edge over a blue background. Each paint rebuilds the image in
 * square mode, so every row is a white square with a transparent disc cut out of it, through which
 * the blue shows. Closing the window or pressing J ends the process.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class CircleDemoPanel extends JPanel {
    /**
     * These fixed sizes replace what the layout would assign, and main reads them to size the
     * frame; the 1938-pixel-tall image is cut off at the bottom.
     */
    @Override
    public int getWidth()
    {
        return 400;
    }

    @Override
    public int getHeight()
    {
        return 1000;
    }

    /**
     * Only the antialiasing hint changes what createCircleImage produces, because it fills shapes
     * and draws no outlines or text.
     */
    private static void configureGraphics(Graphics2D g2d) {
        g2d.setStroke(new BasicStroke(2.0f));
        g2d.setFont(new Font("Serif", Font.BOLD, 18));
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    }

    /**
     * Image is 62 wide and 1938 tall: the sum of sizes 6 through 62 (57 terms, average 34), one
     * shape per row with no gap between rows.
     */
    private static BufferedImage createCircleImage(boolean drawSquare) {
        int width = 65 - 3;
        int height = 0;
        for(int i = 9 - 3;i <= 65 - 3;i++) {
            height += i;
        }
        BufferedImage bufferedImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = bufferedImage.createGraphics();
        configureGraphics(g2d);

        int y = 0;
        for(int i = 9 - 3;i <= 65 - 3;i++) {
            g2d.setColor(Color.WHITE);
            if(drawSquare) {
                // The composite is reset to SRC_OVER each row before the square, so the DST_OUT
                // left from the previous row never erases it; DST_OUT then makes the oval clear
                // alpha, leaving a hole instead of a white disc.
                g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
                g2d.fillRect(0, y, i, i);
                g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.DST_OUT, 1.0f));
            }
            g2d.fillOval(0, y, i, i);
            // Rows are packed with no gap, so a row starts at the sum of all smaller sizes: size 8
            // starts at y = 6 + 7 = 13.
            y += i;
        }
        return bufferedImage;
    }

    private static void saveImage(BufferedImage bufferedImage, String fileName) {
        try {
            final File file = new File(fileName);
            ImageIO.write(bufferedImage, "png", file);
            log("result is saved to " + file.getAbsolutePath());
        } catch (final IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void paintComponent(Graphics graphics)
    {
        super.paintComponent(graphics);
        Graphics2D g2d = (Graphics2D) graphics;
        // A new image is built on every paint and drawn at the panel origin with no transform.
        final BufferedImage bufferedImage = createCircleImage(true);
        g2d.drawImage(bufferedImage, null, 0, 0);
    }

    public static void main(String[] args)
    {
        JFrame frame = new JFrame();
        frame.addWindowListener(new ExitOnCloseListener());
        frame.addKeyListener(new ExitKeyListener());

        JPanel panel = new CircleDemoPanel();
        panel.setBackground(new Color(0, 174, 255));

        frame.setContentPane(panel);
        frame.setSize(panel.getWidth(), panel.getHeight());
        frame.setVisible(true);
    }

    private static void log(String string)
    {
        Loggers.uiLog.debug(string);
    }

}
