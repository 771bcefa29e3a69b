package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class NineSlicePanelTest {

    @Test
    void theZoomGrowsThePatchFromItsImageSizeToThePanel() {
        NineSlicePanel panel = new NineSlicePanel();
        panel.setSize(240, 140);
        panel.setImage(new BufferedImage(40, 20, BufferedImage.TYPE_INT_ARGB));
        panel.setSettings(new SkinImage());

        panel.setScale(0);
        panel.layoutRegions();
        assertEquals(new Rect(100, 60, 40, 20), panel.target);

        // the panel less 20 pixels of padding on each side
        panel.setScale(1);
        panel.layoutRegions();
        assertEquals(new Rect(20, 20, 200, 100), panel.target);
    }
}
