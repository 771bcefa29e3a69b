/*
 * Shared sizes, colour and output paths for the arc and circle artwork. ATLAS_HEIGHT works out to
 * 20 × 64 = 1280 and ATLAS_WIDTH to 32, which match the arcs image.
 */
package unnamed;

import java.awt.Color;

public class ArtworkConstants {
    public static final Color BACKGROUND = Color.white;
    public static final int ARC_COUNT = 20;
    public static final int TILE_SIZE = 32;
    public static final int ARC_SPACING = 64;
    public static final int CIRCLE_SIZE = 62;
    public static final int ARC_ANGLE = 9;
    public static final float ATLAS_HEIGHT = ARC_COUNT * ARC_SPACING;
    public static final float ATLAS_WIDTH = TILE_SIZE;
    public static final String ARCS_IMAGE_PATH = "artwork/allarcs.png";
    public static final String CIRCLE_IMAGE_PATH = "artwork/circle.png";
}
