/*
 * Renders a vertical strip of 20 white pie-slice arcs, each 9 degrees larger than the one before,
 * and shows it in a Swing window. main builds the frame, and every repaint rebuilds the strip with
 * createArcsImage and draws it at the panel's top-left over a blue background. Helpers also build
 * a single filled circle and write an image to a PNG file. Pressing J or closing the window ends
 * the process.
 */
package unnamed;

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

public class ArcImageGenerator extends JPanel {

    @Override
    public String getName() {
        return "AntiAliasing";
    }

    /**
     * main sizes the frame from these fixed values, so the panel reports 400 by 1000 whatever its
     * real layout size is.
     */
    @Override
    public int getWidth() {
        return 400;
    }

    @Override
    public int getHeight() {
        return 1000;
    }

    /**
     * A 62-pixel ARGB square holding a white filled circle; the corners outside the oval stay
     * transparent.
     */
    private static BufferedImage createCircleImage() {
        BufferedImage bufferedImage = new BufferedImage(ArtworkConstants.CIRCLE_SIZE, ArtworkConstants.CIRCLE_SIZE, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = bufferedImage.createGraphics();
        setupGraphics(g);
        g.setColor(ArtworkConstants.BACKGROUND);
        g.fillOval(0, 0, ArtworkConstants.CIRCLE_SIZE, ArtworkConstants.CIRCLE_SIZE);
        return bufferedImage;
    }

    private static void setupGraphics(Graphics2D g2d) {
        g2d.setStroke(new BasicStroke(2.0F));
        g2d.setFont(new Font("Serif", Font.BOLD, 18));
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    }

    /**
     * The strip is 32 wide and 64 × 20 = 1280 tall. fillArc starts at 90 degrees (12 o'clock), and
     * positive extents run counter-clockwise, so each arc grows into the circle's left half, which
     * fits the 32-pixel width. Arc i has extent 9 × (i + 1), from 9 up to 180 for i = 19. Rows are
     * 64 apart and each circle is 62 tall, which leaves a 2-pixel gap.
     */
    private static BufferedImage createArcsImage() {
        BufferedImage bufferedImage = new BufferedImage(ArtworkConstants.TILE_SIZE, ArtworkConstants.ARC_SPACING * ArtworkConstants.ARC_COUNT, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics2D = bufferedImage.createGraphics();
        setupGraphics(graphics2D);
        graphics2D.setColor(ArtworkConstants.BACKGROUND);
        int startAngle = ArtworkConstants.ARC_ANGLE;
        int x = 0;
        int y = 0;

        for (int i = 0; i != ArtworkConstants.ARC_COUNT; i++) {
            // Draw the arc
            graphics2D.fillArc(x, y, ArtworkConstants.CIRCLE_SIZE, ArtworkConstants.CIRCLE_SIZE, 90, startAngle);
            startAngle = startAngle + ArtworkConstants.ARC_ANGLE;
            y += (ArtworkConstants.ARC_SPACING);
        }

        return bufferedImage;
    }

    /**
     * IOException is rethrown unchecked, so a failed write aborts the caller.
     */
    private static void saveImage(BufferedImage bufferedImage, String s) {
        try {
            File file = new File(s);
            ImageIO.write(bufferedImage, "png", file);
            log("result is saved to " + file.getAbsolutePath());
        } catch (IOException ioexception) {
            throw new RuntimeException(ioexception);
        }
    }

    @Override
    protected void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);
        Graphics2D graphics2D = (Graphics2D) graphics;
        BufferedImage bufferedImage = createArcsImage();
        graphics2D.drawImage(bufferedImage, null, 0, 0);
    }

    public static void main(String[] args) {
        JFrame jframe = new JFrame();
        jframe.addWindowListener(new WindowCloseExitListener());
        jframe.addKeyListener(new KeyExitAdapter());
        JPanel panel = new ArcImageGenerator();
        panel.setBackground(new Color(0, 174, 255));
        jframe.setContentPane(panel);
        jframe.setSize(panel.getWidth(), panel.getHeight());
        jframe.setVisible(true);
    }

    private static void log(String s) {
        Loggers.uiLog.debug(s);
    }
}
