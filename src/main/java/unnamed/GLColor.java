/*
 * Represents an RGBA color as four floats, normally 0 to 1, with named constants, factories from
 * packed 24-bit RGB integers, scaling and blending. fromRgb, scale and lerp return new colors with
 * alpha 1; fromRgba, the copy-with-alpha constructor and interpolateTo carry a given or existing
 * alpha. A 13-entry PALETTE is assembled from the constants in the static block.
 */
package unnamed;

public class GLColor {
    /**
     * These defaults give opaque white when the no-argument constructor is used.
     */
    public float red = 1.0f;
    public float green = 1.0f;
    public float blue = 1.0f;
    public float alpha = 1.0f;
    /**
     * The constants are public and not final, so assigning or changing one affects every user of
     * it.
     */
    public static GLColor RED = new GLColor(1.0f, 0.0f, 0.0f);
    public static GLColor LIGHT_RED = new GLColor(1.0f, 0.3f, 0.3f);
    public static GLColor GREEN = new GLColor(0.0f, 1.0f, 0.0f);
    public static GLColor BLUE = new GLColor(0.0f, 0.0f, 1.0f);
    public static GLColor CYAN = new GLColor(0.0f, 1.0f, 1.0f);
    public static GLColor YELLOW = new GLColor(1.0f, 1.0f, 0.0f);
    public static GLColor DARK_YELLOW = new GLColor(0.8f, 0.8f, 0.0f);
    public static GLColor WHITE = new GLColor(1.0f, 1.0f, 1.0f);
    public static GLColor BLACK = new GLColor(0.0f, 0.0f, 0.0f);
    public static GLColor MAGENTA = new GLColor(1.0f, 0.0f, 1.0f);
    public static GLColor DARKEST_GRAY = new GLColor(0.15f, 0.15f, 0.15f);
    public static GLColor DARK_GRAY = new GLColor(0.2f, 0.2f, 0.2f);
    public static GLColor SOFT_BLUE = new GLColor(0.5f, 0.5f, 1.0f);
    public static GLColor GRAY = new GLColor(0.5f, 0.5f, 0.5f);
    public static GLColor LIGHT_GRAY = new GLColor(0.8f, 0.8f, 0.8f);
    public static GLColor DARK_GREEN = new GLColor(0.0f, 0.7f, 0.0f);
    public static GLColor DARK_BLUE = new GLColor(0.0f, 0.0f, 0.7f);
    public static GLColor DARK_RED = new GLColor(0.7f, 0.0f, 0.0f);
    public static GLColor CHARCOAL = GLColor.fromRgb(2763306);
    public static GLColor OFF_WHITE = GLColor.fromRgb(16250871);
    public static GLColor[] PALETTE;

    public GLColor() {
    }

    public static GLColor fromRgb(int rgb) {
        // Takes bits 16-23, 8-15 and 0-7 as red, green and blue, ignoring higher bits: 0xFF8000
        // gives 1.0, about 0.502 and 0.0.
        return new GLColor((float)(rgb >>> 16 & 0xFF) / 255.0f, (float)(rgb >>> 8 & 0xFF) / 255.0f, (float)(rgb & 0xFF) / 255.0f);
    }

    public static GLColor fromRgba(int rgb, float a) {
        return new GLColor((float)(rgb >>> 16 & 0xFF) / 255.0f, (float)(rgb >>> 8 & 0xFF) / 255.0f, (float)(rgb & 0xFF) / 255.0f, a);
    }

    public static GLColor scale(GLColor col, float f) {
        // Multiplies only the color channels with no clamping, so f above 1 can push values past
        // 1; alpha becomes 1.
        return new GLColor(col.red * f, col.green * f, col.blue * f);
    }

    public static GLColor lerp(GLColor a, GLColor b, float t) {
        // t 0 gives a and t 1 gives b: halfway between BLACK and WHITE is 0.5 gray; alpha is
        // always 1.
        return new GLColor(a.red + (b.red - a.red) * t, a.green + (b.green - a.green) * t, a.blue + (b.blue - a.blue) * t);
    }

    public GLColor(float r, float g, float b, float a) {
        this.red = r;
        this.green = g;
        this.blue = b;
        this.alpha = a;
    }

    public GLColor(GLColor other, float a) {
        this.red = other.red;
        this.green = other.green;
        this.blue = other.blue;
        this.alpha = a;
    }

    public GLColor(float r, float g, float b) {
        this.red = r;
        this.green = g;
        this.blue = b;
        this.alpha = 1.0f;
    }

    @Override
    public String toString() {
        return "GLColor [r=" + this.red + ", g=" + this.green + ", b=" + this.blue + ", a=" + this.alpha + "]";
    }

    public GLColor interpolateTo(float t, GLColor to) {
        // Same blend as lerp but keeps this color's alpha instead of resetting it.
        return new GLColor(this.red + (to.red - this.red) * t, this.green + (to.green - this.green) * t, this.blue + (to.blue - this.blue) * t, this.alpha);
    }

    static {
        // Runs after the constant initializers above, so every entry is set; several constants,
        // such as LIGHT_RED and CHARCOAL, are not included.
        GLColor[] palette = new GLColor[13];
        palette[0] = RED;
        palette[1] = GREEN;
        palette[2] = BLUE;
        palette[3] = CYAN;
        palette[4] = YELLOW;
        palette[5] = WHITE;
        palette[6] = BLACK;
        palette[7] = DARK_GRAY;
        palette[8] = SOFT_BLUE;
        palette[9] = GRAY;
        palette[10] = LIGHT_GRAY;
        palette[11] = DARK_GREEN;
        palette[12] = MAGENTA;
        PALETTE = palette;
    }
}
