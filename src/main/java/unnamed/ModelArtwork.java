package unnamed;

import com.alvavia.lib.glwidgets.Point;

/**
 * The images of one device model (small, medium and large), its drawn size, the size of its
 * small icon, the icon offset, and the diagonal scale DeviceArtwork works out from the size.
 */
public class ModelArtwork {
    public final String smallPath;
    public final String mediumPath;
    public final String largePath;
    public final Size size;
    public final Size iconSize;
    public final Point iconOffset;
    public float diagonal;

    public ModelArtwork(String smallPath, String mediumPath, String largePath, Size size, Size iconSize, Point iconOffset) {
        this.smallPath = smallPath;
        this.mediumPath = mediumPath;
        this.largePath = largePath;
        this.size = size;
        this.iconSize = iconSize;
        this.iconOffset = iconOffset;
    }
}
