/*
 * Wraps one OpenGL 2 context, either a pbuffer or an existing drawable, as a 2D painter whose
 * callers use pixel coordinates with the origin at the top left. resetState sets an orthographic
 * projection with y pointing up, so every draw method flips y by subtracting it from `height`.
 * Fonts are static and shared by all painters. initFonts reads the glyph width records, builds one
 * display list per glyph and fills `fonts`, which must exist before any painter is constructed.
 * drawText turns each character into a list offset in `charBuffer` and issues them in one
 * glCallLists. Labels, images, circles and arcs are textures fetched from ImageCache, mapped
 * through the scaleX/scaleY extents the cache reports. Clipping keeps `clipRect` and the GL
 * scissor box in step and adds the translation offset that translate() has accumulated.
 */
package unnamed;

import com.jogamp.opengl.util.gl2.GLUT;
import com.jogamp.opengl.util.texture.Texture;
import com.alvavia.lib.glwidgets.Point;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Stack;

import javax.media.opengl.GL2;
import javax.media.opengl.GLCapabilities;
import javax.media.opengl.GLContext;
import javax.media.opengl.GLDrawableFactory;
import javax.media.opengl.GLPbuffer;
import javax.media.opengl.GLProfile;

/**
 * Each instance owns a context, a size and a clip. The static fields hold the font records, the
 * font texture and the scratch buffer, all set by initFonts and shared by every instance.
 */
public class GLPainter {

    /**
     * initFonts returns at once when this is set, and both constructors select font 2 only when it
     * is clear. Nothing in this class sets it, so while it stays false every new painter calls
     * setFontIndex(2), and `fonts` must already be loaded.
     */
    public static boolean loaded = false;

    protected static final boolean blendEnabled = true;
    
    protected static final boolean texturesEnabled = true;

    protected static final boolean clipEnabled = true;

    /**
     * Number of display-list pages built for each font record. setFontIndex divides a font index
     * by it to find the record and takes the remainder as the page. With 1, index k maps to record
     * k, page 0.
     */
    public static final int PAGES_PER_TILE = 1;

    protected static final boolean depthEnabled = true;
    /**
     * Chooses which of the three branches in initFonts derives fontTexWidth and fontTexHeight from
     * the font texture.
     */
    public static boolean normalizedCoords = false;

    /**
     * Every draw call goes through this object, so its context must be current on the calling
     * thread.
     */
    public GL2 gl;

    /**
     * `height` is the value each draw method subtracts y from. resetState also passes width and
     * height to glOrtho, so the two must agree with the projection.
     */
    protected int width;
    protected int height;

    public static GLUT glut;

    protected GLContext context;
    protected GLPbuffer pbuffer;

    protected int originX;
    protected int originY;

    protected int padding = 0;

    /**
     * While set, applyClipRect ignores every request and returns null.
     */
    protected boolean suspended;
    protected int primitiveMode = GL2.GL_QUADS;
    /**
     * Sum of all translate() deltas in top-down coordinates. glScissor works in window coordinates
     * and ignores the modelview translation, so applyClipRect adds this offset to clip rectangles
     * itself.
     */
    protected Point offset = new Point(0, 0);

    /**
     * Sentinel size. A clipRect width equal to this means no clip is active.
     */
    private static final int N = 12871827;

    /**
     * Current clip in top-left coordinates, offset already applied. It is replaced by a fresh N by
     * N rect on every resetState.
     */
    protected Rect clipRect = new Rect(0, 0, N, N);
    /**
     * createOffscreen copies this context's chosen capabilities and shares GL objects with it. It
     * must be set through setSharedContext first.
     */
    protected static GLContext sharedContext;
    /**
     * Font atlas texture bound by drawText and drawTextScaled.
     */
    private static Texture fontTexture;
    /**
     * Divisors that turn atlas pixel positions into texture coordinates while initFonts compiles
     * the glyph lists.
     */
    private static float fontTexWidth;
    private static float fontTexHeight;

    /**
     * Filled by initFonts. measureText reads each record's `bytes` as glyph widths indexed by
     * character code minus 32. initFonts stores each record's first display list in `indexes` and
     * sets `fourthValue`, which this class uses as the line height.
     */
    protected static List<BinaryRecord> fonts;
    
    protected static int[] tempIds;
    
    /**
     * Starts at -1 so the first setFontIndex call never returns early.
     */
    protected int fontIndex = -1;

    protected BinaryRecord currentFont;

    /**
     * First display list of the current font page, handed to glListBase when drawing text.
     */
    protected int listBase = -1;

    /**
     * Copy of currentFont.fourthValue. drawText uses it to place the top of the text at the
     * requested y.
     */
    protected int fontHeight;

    public static final int PASS_COUNT = 2;

    public static final String FONT_INFO_PATH = "artwork/fontinfos.bin";

    public static final String FONT_TEXTURE_PATH = "artwork/allfonts.png";
    public static boolean verbose = false;
    public static boolean strictMode = false;
    public static final String CIRCLES_TEXTURE_PATH = "artwork/circles.png"; //$NON-NLS-1$
    public static final int MAX_CIRCLE_SIZE = 62;
    public static final int MIN_CIRCLE_SIZE = 6;
    protected Stack<RenderStateSnapshot> stateStack = new Stack<RenderStateSnapshot>();

    /**
     * Scratch buffer shared by all painters, allocated in initFonts. Text methods write it with
     * absolute puts, so its position stays at 0, and they fail with a null buffer if initFonts has
     * not run.
     */
    protected static ByteBuffer charBuffer;

    /**
     * Text loops stop writing the buffer after this many characters, which matches the buffer's
     * capacity.
     */
    protected static final int MAX_TEXT_LENGTH = 16384;
    
    public static final boolean legacyMode = true;
    
    /**
     * Takes its context and GL from the pbuffer. The origin from `rect` is stored, but the drawing
     * code here does not read it.
     */
    public GLPainter(GLPbuffer pbuffer, Rect rect) {
        this.pbuffer = pbuffer;
        context = pbuffer.getContext();
        gl = pbuffer.getGL().getGL2();
        width = rect.width;
        height = rect.height;
        originX = rect.x;
        originY = rect.y;
        // `fontIndex` is still -1 here, so this always selects font 2. It needs `fonts` to be
        // loaded.
        if (!loaded) {
            setFontIndex(2);
        }
        // resetState makes the pbuffer context current, so the context stays current on this
        // thread after construction.
        resetState();
    }

    /**
     * sharedContext must be set, because its drawable supplies the capabilities and the new
     * pbuffer shares textures and display lists with it. That sharing is what lets the static font
     * lists and cached textures work in the offscreen painter.
     */
    public static GLPainter createOffscreen(int bufferWidth, int bufferHeight) {
        logDebug("creating off-scree buffer " + bufferWidth
                                 + "x" + bufferHeight + " ...");
        long startMillis = System.currentTimeMillis();
        GLDrawableFactory factory = GLDrawableFactory.getFactory(GLProfile
                .getDefault());

        GLCapabilities capabilities = new GLCapabilities(GLProfile.getDefault());
        capabilities.setDoubleBuffered(false);
        capabilities.setHardwareAccelerated(true);
        GLCapabilities chosenCapabilities = (GLCapabilities) sharedContext
                .getGLDrawable().getChosenGLCapabilities().cloneMutable();
        // Single buffering, since the pbuffer is read from rather than swapped to a screen.
        chosenCapabilities.setDoubleBuffered(false);

        GLPbuffer pbuffer = factory.createGLPbuffer(factory.getDefaultDevice(),
                chosenCapabilities, null, bufferWidth, bufferHeight, sharedContext);
        logDebug("--- DOING pbuff.createContext(null)");
        logDebug("created off-screen buffer " + bufferWidth
                + "x" + bufferHeight + " in "
                + (System.currentTimeMillis() - startMillis));
        // The painter covers the whole pbuffer, so its height is bufferHeight for the y flip.
        return new GLPainter(pbuffer, new Rect(0, 0, bufferWidth, bufferHeight));
    }

    public Size getSize() {
        return new Size(width, height);
    }

    /**
     * Draws the whole source at its own size. drawTexture binds nothing, so whatever texture is
     * currently bound, normally the source's, is what appears.
     */
    public void drawBuffer(GLPainter source, int x, int y) {
        drawTexture(source, x, y, source.width, source.height);
    }

    public void beginFrame() {
    }

    public void pushMatrix() {
        gl.glPushMatrix();
    }

    public void popMatrix() {
        gl.glPopMatrix();
    }

    /**
     * Forces opaque white first so GL_MODULATE leaves texel colours unchanged. Corner 1 gets the
     * texture's top-left (0,1), corner 2 its bottom-left, corner 3 its bottom-right and corner 4
     * its top-right, so the quad's corners must be listed in that order.
     */
    public void drawQuad(GLPainter source, RotatedQuad quad, float x, float y) {
        gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        gl.glEnable(GL2.GL_TEXTURE_2D);
        gl.glBegin(GL2.GL_QUADS);

        // flippedY - quad.y1 equals height - (y + quad.y1), so the quad's offsets are measured
        // downward from y like every other top-down coordinate here.
        float flippedY = height - y;

        gl.glTexCoord2f(0.0f, 1.0f);
        gl.glVertex2f(quad.x1 + x, flippedY - quad.y1);
        gl.glTexCoord2f(0.0f, 0.0f);
        gl.glVertex2f(quad.x2 + x, flippedY - quad.y2);
        gl.glTexCoord2f(1.0f, 0.0f);
        gl.glVertex2f(quad.x3 + x, flippedY - quad.y3);
        gl.glTexCoord2f(1.0f, 1.0f);
        gl.glVertex2f(quad.x4 + x, flippedY - quad.y4);
        gl.glEnd();
        gl.glDisable(GL2.GL_TEXTURE_2D);
    }

    /**
     * Same corner-to-texture mapping as drawQuad, but it keeps the current colour, so that colour
     * tints the texture. It uses the currently bound texture.
     */
    public void drawPointQuad(GLPainter source, Point p1, Point p2, Point p3,
            Point p4) {
        gl.glEnable(GL2.GL_TEXTURE_2D);
        gl.glBegin(GL2.GL_QUADS);

        gl.glTexCoord2f(0.0f, 1.0f);
        gl.glVertex2f(p1.x, height - p1.y);
        gl.glTexCoord2f(0.0f, 0.0f);
        gl.glVertex2f(p2.x, height - p2.y);
        gl.glTexCoord2f(1.0f, 0.0f);
        gl.glVertex2f(p3.x, height - p3.y);
        gl.glTexCoord2f(1.0f, 1.0f);
        gl.glVertex2f(p4.x, height - p4.y);
        gl.glEnd();

        gl.glDisable(GL2.GL_TEXTURE_2D);
    }

    /**
     * Maps the full texture with v=1 at the top edge. For example, with height 600, y=100 and
     * drawHeight 50, the top edge lands at GL y 500 and the bottom edge at 450.
     */
    public void drawTexture(GLPainter source, int x, int y, int drawWidth,
            int drawHeight) {
        gl.glEnable(GL2.GL_TEXTURE_2D);

        gl.glBegin(GL2.GL_QUADS);
        gl.glTexCoord2f(0.0f, 1.0f);
        gl.glVertex2f(x, height - y);
        gl.glTexCoord2f(0.0f, 0.0f);
        gl.glVertex2f(x, height - (y + drawHeight));
        gl.glTexCoord2f(1.0f, 0.0f);
        gl.glVertex2f(x + drawWidth, height - (y + drawHeight));
        gl.glTexCoord2f(1.0f, 1.0f);
        gl.glVertex2f(x + drawWidth, height - y);

        gl.glEnd();
        gl.glDisable(GL2.GL_TEXTURE_2D);
    }

    /**
     * Texture v is counted from the bottom of the source, so the start row is flipped. For a
     * 200x100 source and the region (50,20,100,40): scaleU is 0.5, scaleV is 0.4, startU is 0.25
     * and startV is 0.8, so the quad samples u from 0.25 to 0.75 and v from 0.8 down to 0.4.
     */
    public void drawTextureRegion(GLPainter source, int x, int y,
            int drawWidth, int drawHeight, int srcX, int srcY, int srcWidth,
            int srcHeight) {
        gl.glEnable(GL2.GL_TEXTURE_2D);

        float scaleU = (float) srcWidth / source.width;
        float scaleV = (float) srcHeight / source.height;

        float startU = (float) srcX / source.width;
        float startV = (float) (source.height - srcY) / source.height;

        gl.glBegin(GL2.GL_QUADS);
        gl.glTexCoord2f(startU, startV);
        gl.glVertex2f(x, height - y);
        gl.glTexCoord2f(startU, startV - scaleV);
        gl.glVertex2f(x, height - (y + drawHeight));
        gl.glTexCoord2f(startU + scaleU, startV - scaleV);
        gl.glVertex2f(x + drawWidth, height - (y + drawHeight));
        gl.glTexCoord2f(startU + scaleU, startV);
        gl.glVertex2f(x + drawWidth, height - y);

        gl.glEnd();
        gl.glDisable(GL2.GL_TEXTURE_2D);
    }

    public void releaseContext() {
        context.release();
    }

    /**
     * The context is released and destroyed only when this painter has a pbuffer. Without a
     * pbuffer, nothing is done here.
     */
    public void destroyIfOffscreen() {
        if (pbuffer != null) {
            context.release();
            context.destroy();
        }
        
    }

    public void makeContextCurrent() {
        if (pbuffer != null) {
            context.makeCurrent();
        } else {
            context.makeCurrent();
        }
        
    }

    public void applyClip(Rect rect) {
    }

    public void bindContext() {
        context.makeCurrent();
    }

    public void onViewport(int x, int y, int drawWidth, int drawHeight) {
    }

    /**
     * The early return skips the record lookup when nothing changes. An index whose record is past
     * the end of `fonts` makes List.get throw. listBase and fontHeight are refreshed together, so
     * drawText and measureText always agree on the font.
     */
    public void setFontIndex(int fontIndex) {
        
        if (this.fontIndex == fontIndex) {
            return;
        }
        this.fontIndex = fontIndex;
        currentFont = fonts.get(fontIndex / PAGES_PER_TILE);
        int idx = fontIndex % PAGES_PER_TILE;
        // The page's display-list base was stored in `indexes` by initFonts.
        listBase = currentFont.indexes[idx];
        fontHeight = currentFont.fourthValue;
    }

    public int getFontIndex() {
        return fontIndex;
    }

    /**
     * dy is negated because callers' y grows downward while GL y grows upward. The offset is
     * recorded so applyClipRect can shift clip rectangles by the same amount.
     */
    public void translate(int dx, int dy) {
        offset.x += dx;
        offset.y += dy;
        gl.glTranslatef(dx, -dy, 0f);
    }

    /**
     * Returns a copy, so callers cannot change the live clip through it.
     */
    public Rect getClipRect() {
        return new Rect(clipRect);
    }

    /**
     * Only the vertical extent is tested. x and the width are ignored. A clip of height 0 counts
     * as no clip and everything is visible.
     */
    public boolean isVisible(int x, int y, int drawWidth, int drawHeight) {
        if (clipRect.height == 0) {
            return true;
        }
        if (y > clipRect.getBottom()) {
            return false;
        }
        if (y + drawHeight < clipRect.y) {
            return false;
        }
 
        return true;
    }

    /**
     * Narrows the clip and returns the previous one, which the caller hands back to restoreClip.
     */
    public Rect intersectClip(Rect margin) {
        return applyClipRect(margin, false);
    }

    /**
     * direct=true applies the saved rectangle exactly, because it already includes the offset and
     * the earlier intersection. Adding the offset again would shift it.
     */
    public void restoreClip(Rect rect) {
        applyClipRect(rect, true);
    }

    /**
     * Returns the clip that was in force before the call, or null when suspended, in which case
     * nothing changes. Unless `direct` is set, the current translation offset is added to `rect`
     * in place, so the caller's object is modified. A width of N marks "no clip" and turns
     * scissoring off.
     */
    public Rect applyClipRect(Rect rect, boolean direct) {

        if (suspended) {
            return null;
        }
        Rect oldClip = new Rect(clipRect);
        // This changes the caller's `rect` in place.
        if (!direct && (offset.x != 0 || offset.y != 0)) {
            rect.x += offset.x;
            rect.y += offset.y;
        }

        // With a clip already active, the new rectangle is intersected with it. A rectangle with
        // either side of 1 or less skips the intersection and is applied exactly as given.
        if (!direct && clipRect.width != N) {
            if (rect.width <= 1 || rect.height <= 1) {
            } else {
                rect = clipRect.intersection(rect);
                if (rect.isEmpty()) {
                    // An empty intersection returns the live clipRect, not the copy in oldClip,
                    // and leaves both the clip and the scissor box as they were.
                    return clipRect;
                }
            }
        }
        clipRect.x = rect.x;
        clipRect.y = rect.y;
        clipRect.width = rect.width;
        clipRect.height = rect.height;

        // Sides of 1 or less give an empty scissor box, so nothing is drawn while that clip is in
        // force.
        int h = rect.height;
        int w = rect.width;
        if (h <= 1 || w <= 1) {
            h = 0;
            w = 0;
        }
        
        if (rect.width == N) {
            gl.glDisable(GL2.GL_SCISSOR_TEST);
        } else {
            gl.glEnable(GL2.GL_SCISSOR_TEST);
            // glScissor counts y from the bottom of the window. With height 600 and a rect at
            // y=100 with height 50, the box starts at 450.
            gl.glScissor(rect.x, height - (rect.y + rect.height), w, h);
        }
        return oldClip;
    }

    @SuppressWarnings("PMD.AvoidDeeplyNestedIfStmts")
    public boolean isClipEmpty() {
        // clipRect is never null after construction, so this branch only matters if a subclass
        // clears it.
        if (clipRect == null) {
            return false;
        }
        if (clipRect.width < 1 || clipRect.height < 1) {
            return true;
        }
        return false;
    }

    /**
     * Wraps a context that already exists. It does not call resetState, so the projection and clip
     * are the caller's to set, and `pbuffer` stays null, which makes destroyIfOffscreen do
     * nothing.
     */
    public GLPainter(GLContext context, GL2 gl, int width, int height) {
        this.gl = gl;
        this.width = width;
        this.height = height;
        this.context = context;
        if (!loaded) {
            setFontIndex(2);
        }
        
    }

    /**
     * Restores the baseline state that the draw methods rely on: an orthographic pixel projection
     * with y up, texture modulate, premultiplied-style blending (`GL_ONE`,
     * `GL_ONE_MINUS_SRC_ALPHA`), scissor off and opaque white. The clip becomes N by N, which
     * marks no clip.
     */
    public void resetState() {
        logDebug("RC-init()");
        // The context must be current before the GL calls below affect it.
        makeContextCurrent();
        suspended = false;
        offset.x = 0;
        offset.y = 0;
        // A fresh object, so Rects returned earlier by applyClipRect are not changed by the reset.
        clipRect = new Rect(0, 0, N, N);
        { // reset

            gl.glShadeModel(GL2.GL_FLAT); /* Use flat shading */
        }
     
        // The matrix mode is left at GL_PROJECTION, so later pushMatrix, translate and the text
        // translations act on the projection matrix.
        gl.glMatrixMode(GL2.GL_PROJECTION);
        gl.glLoadIdentity();
        
        // A bottom of 0 and a top of `height` make GL y grow upward, which is why every draw
        // method flips y.
        gl.glOrtho(0.0f, width, 0.0f, height, -1.0f, 1.0f);

        gl.glDisable(GL2.GL_LINE_SMOOTH);
        gl.glDisable(GL2.GL_LIGHTING);
        gl.glTexEnvf(GL2.GL_TEXTURE_ENV, GL2.GL_TEXTURE_ENV_MODE, GL2.GL_MODULATE);
        gl.glEnable( GL2.GL_BLEND );
        gl.glDisable( GL2.GL_SCISSOR_TEST );
        gl.glDisable(GL2.GL_DEPTH_TEST);
        gl.glBlendFunc( GL2.GL_ONE, GL2.GL_ONE_MINUS_SRC_ALPHA );
        gl.glColor4f( 1, 1, 1, 1 );
    }

    /**
     * Labels are ImageCache textures keyed by the text. This draws the label at its measured size
     * with its top-left corner at (x, y).
     */
    public void drawLabel(String text, int x, int y) {
        Size size = measureLabel(text);
        drawLabelBox(text, x, y, size.width, size.height);
    }

    /**
     * Draws at the measured size, centred on (x, y).
     */
    public void drawLabelSized(String text, int x, int y) {
        Size size = measureLabel(text);
        drawLabelCentered(text, x, y, size.width, size.height);
    }

    /**
     * Centres the measured label on the point. For example, a 40x10 label at (100,50) is drawn
     * from (80,45).
     */
    public void drawLabelOnPoint(String text, Point point) {
        Size size = measureLabel(text);
        drawLabelBox(text, point.x - size.width / 2, point.y - size.height / 2, size.width, size.height);
    }

    /**
     * Centres a label of the given size on the point, stretching the texture to that size.
     */
    public void drawLabelAroundPoint(String text, Point point, int drawWidth, int drawHeight) {
        drawLabelBox(text, point.x - drawWidth / 2, point.y - drawHeight / 2, drawWidth, drawHeight);
    }

    public void drawLabelCentered(String text, int x, int y, int drawWidth, int drawHeight) {
        drawLabelBox(text, x - drawWidth / 2, y - drawHeight / 2, drawWidth, drawHeight);
    }

    public void drawLabelInRect(String text, Rect rect) {
        drawLabelBox(text, rect.x, rect.y, rect.width, rect.height);
    }


    /**
     * Binding makes the cache create the label's texture before it is first drawn.
     */
    public void preloadLabel(String text) {
        ImageCache.bindTexture(text, gl);
    }

    /**
     * v=0 is the top edge here, the reverse of drawTexture, and (scaleX, scaleY) is the
     * texture-coordinate extent the cache reports for the image. The bind and the later disable
     * are both done through the cache entry.
     */
    public void drawLabelBox(String text, int x, int y, int drawWidth, int drawHeight) {
        TextureEntry entry = ImageCache.enableTexture(text, gl);
        entry.texture.bind(gl);
        gl.glBegin(GL2.GL_QUADS);
        int top = height - y;
        int bottom = height - (y + drawHeight);
        int right = x + drawWidth;

        gl.glTexCoord2f(0.0f, 0.0f);
        gl.glVertex2i(x, top);
        gl.glTexCoord2f(0.0f, entry.scaleY);
        gl.glVertex2i(x, bottom);
        gl.glTexCoord2f(entry.scaleX, entry.scaleY);
        gl.glVertex2i(right, bottom);
        gl.glTexCoord2f(entry.scaleX, 0.0f);
        gl.glVertex2i(right, top);

        gl.glEnd();
        entry.texture.disable(gl);
    }

    public Size measureLabel(String text) {
        return ImageCache.getSize(text);
    }

    /**
     * The source region is in image pixels and is converted through the cache's extent. For
     * example, with an image width of 100, scaleX 0.78125, srcX 20 and srcWidth 50: startU =
     * 20*0.78125/100 = 0.15625 and scaleU = 0.390625.
     */
    public void drawLabelRegion(String text, int x, int y, int drawWidth,
            int drawHeight, float srcX, float srcY, float srcWidth,
            float srcHeight) {
        Size size = ImageCache.getSize(text);
        float sizeWidth = size.width;
        float sizeHeight = size.height;
        TextureEntry entry = ImageCache.enableTexture(text, gl);
        entry.texture.bind(gl);
        float startU = srcX * entry.scaleX / sizeWidth;
        float startV = srcY * entry.scaleY / sizeHeight;
        float scaleU = srcWidth * entry.scaleX / sizeWidth;
        float scaleV = srcHeight * entry.scaleY / sizeHeight;

        gl.glBegin(GL2.GL_QUADS);
        gl.glTexCoord2f(startU, startV);
        gl.glVertex2f(x, height - y);
        gl.glTexCoord2f(startU, startV + scaleV);
        gl.glVertex2f(x, height - (y + drawHeight));
        gl.glTexCoord2f(startU + scaleU, startV + scaleV);
        gl.glVertex2f(x + drawWidth, height - (y + drawHeight));
        gl.glTexCoord2f(startU + scaleU, startV);
        gl.glVertex2f(x + drawWidth, height - y);

        gl.glEnd();
        entry.texture.disable(gl);
    }

    /**
     * The patch bounds split the image into nine parts. Corners are drawn at their natural size,
     * edges are stretched along one axis, and the centre is drawn only when the patch is enabled.
     * The result is always null.
     */
    public Rect drawNinePatch(String text, Rect rect) {
        SkinImage skinImage = RectMath.getInstance().getPatch(text);
        Size size = ImageCache.getSize(text);
        // rightMargin and bottomMargin are how far the image extends past the right and bottom of
        // the patch bounds, which is the size of the right and bottom borders.
        int rightMargin = size.width - skinImage.bounds.getRight();
        int bottomMargin = size.height - skinImage.bounds.getBottom();

        // Top-left corner, with bounds.x and bounds.y serving as the left and top border sizes.
        drawLabelRegion(text, rect.x, rect.y, skinImage.bounds.x,
                skinImage.bounds.y, 0, 0, skinImage.bounds.x,
                skinImage.bounds.y);
        // Bottom-left corner, pinned to the bottom of `rect`.
        drawLabelRegion(text, rect.x, rect.getBottom() - bottomMargin,
                skinImage.bounds.x, bottomMargin, 0, skinImage.bounds.getBottom(),
                skinImage.bounds.x, size.height - skinImage.bounds.getBottom());
        // Left edge, stretched vertically between the two left corners.
        drawLabelRegion(text, rect.x, rect.y + skinImage.bounds.y,
                skinImage.bounds.x, rect.height - (skinImage.bounds.y + bottomMargin), 0,
                skinImage.bounds.y, skinImage.bounds.x, skinImage.bounds.height);
        // Top edge, stretched horizontally between the two top corners.
        drawLabelRegion(text, rect.x + skinImage.bounds.x, rect.y,
                rect.width - (skinImage.bounds.x + rightMargin), skinImage.bounds.y,
                skinImage.bounds.x, 0, skinImage.bounds.width, skinImage.bounds.y);
        // Bottom edge, stretched horizontally.
        drawLabelRegion(text, rect.x + skinImage.bounds.x, rect.getBottom() - bottomMargin,
                rect.width - (skinImage.bounds.x + rightMargin), bottomMargin,
                skinImage.bounds.x, skinImage.bounds.getBottom(),
                skinImage.bounds.width, size.height - skinImage.bounds.getBottom());

        // The centre is filled only for enabled patches, so otherwise the middle of `rect` stays
        // untouched.
        if (skinImage.enabled) {
            drawLabelRegion(text, rect.x + skinImage.bounds.x, rect.y + skinImage.bounds.y,
                    rect.width - (skinImage.bounds.x + rightMargin),
                    rect.height - (skinImage.bounds.y + bottomMargin),
                    skinImage.bounds.x, skinImage.bounds.y, skinImage.bounds.width,
                    skinImage.bounds.height);
        }
        
        // Top-right corner, followed by the right edge and the bottom-right corner.
        drawLabelRegion(text, rect.getRight() - rightMargin, rect.y,
                      size.width - skinImage.bounds.getRight(), skinImage.bounds.y, 
                      skinImage.bounds.getRight(), 0,
                      size.width - skinImage.bounds.getRight(), skinImage.bounds.y);
        drawLabelRegion(text, rect.getRight() - rightMargin, rect.y + skinImage.bounds.y,
                      rightMargin, rect.height - (skinImage.bounds.y + bottomMargin), 
                      skinImage.bounds.getRight(), skinImage.bounds.y,
                      size.width - skinImage.bounds.getRight(), skinImage.bounds.height);
        drawLabelRegion(text, rect.getRight() - rightMargin, rect.getBottom() - bottomMargin,
                      rightMargin, bottomMargin, skinImage.bounds.getRight(),
                      skinImage.bounds.getBottom(), size.width - skinImage.bounds.getRight(),
                      size.height - skinImage.bounds.getBottom());
        return null;
    }
    
    /**
     * The same nine-part drawing as drawNinePatch, except the bottom edge is drawn in three
     * pieces. A patchWidth-wide slice of the image, taken `center` pixels right of the image
     * centre, is placed `center` pixels right of the rect centre. The result is always null.
     */
    public Rect drawNinePatchSpanned(String text, Rect rect, int center, int patchWidth) {
        SkinImage skinImage = RectMath.getInstance().getPatch(text);
        Size size = ImageCache.getSize(text);
        int rightMargin = size.width - skinImage.bounds.getRight();
        int bottomMargin = size.height - skinImage.bounds.getBottom();

        drawLabelRegion(text, rect.x, rect.y, skinImage.bounds.x,
                skinImage.bounds.y, 0, 0, skinImage.bounds.x,
                skinImage.bounds.y);
        drawLabelRegion(text, rect.x, rect.getBottom() - bottomMargin,
                skinImage.bounds.x, bottomMargin, 0, skinImage.bounds.getBottom(),
                skinImage.bounds.x, size.height - skinImage.bounds.getBottom());
        drawLabelRegion(text, rect.x, rect.y + skinImage.bounds.y,
                skinImage.bounds.x, rect.height - (skinImage.bounds.y + bottomMargin), 0,
                skinImage.bounds.y, skinImage.bounds.x, skinImage.bounds.height);
        drawLabelRegion(text, rect.x + skinImage.bounds.x, rect.y,
                rect.width - (skinImage.bounds.x + rightMargin), skinImage.bounds.y,
                skinImage.bounds.x, 0, skinImage.bounds.width, skinImage.bounds.y);

        // the bottom edge is split into three parts around the patch at the center offset
        int left = patchWidth / 2;
        // Screen x positions along the bottom edge: A is the end of the left border, B and C bound
        // the centre slice, and D is the start of the right border.
        int hPosA =  rect.x + skinImage.bounds.x;
        int hPosB =  (rect.getCenterX() + center) - left;
        int hPosC = hPosB + patchWidth;
        int hPosD = rect.getRight() - rightMargin;
        

        // Source width of the left piece. For example, bounds.width 40 and patchWidth 20 give
        // (40-20)/2 = 10.
        int imgCenterX = skinImage.bounds.width - patchWidth;
        imgCenterX = imgCenterX / 2;
        
        // Source x of the centre slice. For example, image width 60, center 0 and patchWidth 20
        // give imgPosB 20 and imgPosC 40.
        int imgPosB = (size.width / 2) + center - left;
        int imgPosC = imgPosB + patchWidth;
        
        int patchHeight = bottomMargin;
        
        // The left piece stretches from A to B.
        drawLabelRegion(text, hPosA, rect.getBottom() - bottomMargin,
                hPosB - hPosA, patchHeight, 
                skinImage.bounds.x, skinImage.bounds.getBottom(),
                imgCenterX, bottomMargin);
        drawLabelRegion(text, hPosC, rect.getBottom() - bottomMargin,
                hPosD - hPosC, patchHeight, 
                imgPosC, skinImage.bounds.getBottom(),
                20, bottomMargin);
        // The centre slice is drawn last, from B to C at patchWidth wide, so its screen and source
        // widths match and it is not stretched.
        drawLabelRegion(text, hPosB, rect.getBottom() - bottomMargin,
                hPosC - hPosB, 
                patchHeight, 
                imgPosB, skinImage.bounds.getBottom(),
                patchWidth, bottomMargin);

        // Centre fill and right column, the same as in drawNinePatch.
        if (skinImage.enabled) {
            drawLabelRegion(text, rect.x + skinImage.bounds.x, rect.y + skinImage.bounds.y,
                    rect.width - (skinImage.bounds.x + rightMargin),
                    rect.height - (skinImage.bounds.y + bottomMargin),
                    skinImage.bounds.x, skinImage.bounds.y, skinImage.bounds.width,
                    skinImage.bounds.height);
        }
        drawLabelRegion(text, rect.getRight() - rightMargin, rect.y,
                      size.width - skinImage.bounds.getRight(), skinImage.bounds.y, 
                      skinImage.bounds.getRight(), 0,
                      size.width - skinImage.bounds.getRight(), skinImage.bounds.y);
        drawLabelRegion(text, rect.getRight() - rightMargin, rect.y + skinImage.bounds.y,
                      rightMargin, rect.height - (skinImage.bounds.y + bottomMargin), 
                      skinImage.bounds.getRight(), skinImage.bounds.y,
                      size.width - skinImage.bounds.getRight(), skinImage.bounds.height);
        drawLabelRegion(text, rect.getRight() - rightMargin, rect.getBottom() - bottomMargin,
                      rightMargin, bottomMargin, skinImage.bounds.getRight(),
                      skinImage.bounds.getBottom(), size.width - skinImage.bounds.getRight(),
                      size.height - skinImage.bounds.getBottom());
        return null;
    }

    public Point getTextPosition(String text) {
        return null;
    }

    public void strokeRect(Rect rect) {
        strokeRectCoords(rect.x, rect.y, rect.width, rect.height);
    }

    public void setSmoothShading(boolean enable) {
        gl.glShadeModel(enable ? GL2.GL_SMOOTH : GL2.GL_FLAT);
    }

    /**
     * color1 is used along the top edge and color2 along the bottom, with smooth shading in
     * between. Flat shading is restored afterwards because it is resetState's default.
     */
    public void fillGradientRect(Rect rect, GLColor color1,
            GLColor color2) {
        gl.glShadeModel(GL2.GL_SMOOTH);
        gl.glBegin(GL2.GL_QUADS);
        gl.glColor4f(color1.red, color1.green, color1.blue,
                color1.alpha);
        gl.glVertex2f(rect.x, height - rect.y);
        gl.glColor4f(color2.red, color2.green, color2.blue,
                color2.alpha);
        gl.glVertex2f(rect.x, height - (rect.y + rect.height));

        gl.glColor4f(color2.red, color2.green, color2.blue,
                color2.alpha);
        gl.glVertex2f(rect.x + rect.width, height - (rect.y + rect.height));

        gl.glColor4f(color1.red, color1.green, color1.blue,
                color1.alpha);
        gl.glVertex2f(rect.x + rect.width, height - rect.y);
        gl.glEnd();
        gl.glShadeModel(GL2.GL_FLAT);
    }

    /**
     * Leaves the current colour set to green for later draws. outlineRectDark does the same with
     * red.
     */
    public void outlineRectLight(Rect rect) {
        setColor(GLColor.GREEN);
        strokeRectCoords(rect.x, rect.y, rect.width, rect.height);
    }

    public void outlineRectDark(Rect rect) {
        setColor(GLColor.RED);
        strokeRectCoords(rect.x, rect.y, rect.width, rect.height);
    }

    /**
     * GL_LINE_LOOP closes the outline back to the first corner.
     */
    public void strokeRectCoords(int x, int y, int drawWidth, int drawHeight) {
        gl.glBegin(GL2.GL_LINE_LOOP);

        gl.glVertex2f(x, height - y);
        gl.glVertex2f(x + drawWidth, height - y);
        gl.glVertex2f(x + drawWidth, height - (y + drawHeight));
        gl.glVertex2f(x, height - (y + drawHeight));

        gl.glEnd();
    }

    /**
     * Circles come from one texture in which the diameter, clamped to 6..62, picks a cell. The
     * quad still uses the unclamped diameter, so smaller or larger circles are scaled copies of
     * the nearest cell. A diameter of zero or less draws nothing.
     */
    public void drawCircle(int x, int y, int diameter) {
        if (diameter <= 0) {
            return;
        }
        int size = diameter;
        if (diameter < MIN_CIRCLE_SIZE) {
            size = MIN_CIRCLE_SIZE;

        } else if (diameter > MAX_CIRCLE_SIZE) {
            size = MAX_CIRCLE_SIZE;
        }

        // vertical offset of this size's circle in the circles texture
        int tx = (size - 1);
        // `to` works out to the sum of every size from MIN_CIRCLE_SIZE up to size-1, so cells are
        // stacked one per size. Size 6 gives 0, size 7 gives (36-36+12)/2 = 6, and size 8 gives
        // (49-36+13)/2 = 13.
        int tw = tx * tx;
        int mins = MIN_CIRCLE_SIZE * MIN_CIRCLE_SIZE;

        int to = tx + MIN_CIRCLE_SIZE;

        to = (tw - mins + to) / 2;

        TextureEntry entry = ImageCache.enableTexture(CIRCLES_TEXTURE_PATH, gl);
        entry.texture.bind(gl);
        float scaleX = entry.scaleX;
        float scaleY = entry.scaleY;

        gl.glBegin(GL2.GL_QUADS);
        int top = height - y;
        int bottom = height - (y + diameter);
        int right = x + diameter;

        float startU = 0;
        // The cell spans size/MAX_CIRCLE_SIZE of the texture width and `size` rows of its height.
        float scaleU = size / (float) MAX_CIRCLE_SIZE * scaleX;
        float scaleV = (float) size / entry.size.height * scaleY;

        float startV = (float) to / entry.size.height * scaleY;

        float setU = startU + scaleU;
        float setV = startV + scaleV;

        // startU is placed on the right edge and setU on the left, so the cell is mirrored
        // horizontally.
        gl.glTexCoord2f(setU, startV);
        gl.glVertex2i(x, top);

        gl.glTexCoord2f(setU, setV);
        gl.glVertex2i(x, bottom);

        gl.glTexCoord2f(startU, setV);
        gl.glVertex2i(right, bottom);

        gl.glTexCoord2f(startU, startV);
        gl.glVertex2i(right, top);

        gl.glEnd();

        entry.texture.disable(gl);
    }

    /**
     * The `width` parameter hides the field, so the image is drawn as a width-by-width square
     * while the y flip still uses the painter's height.
     */
    public void drawImage(int x, int y, int width, String path) {
        int drawWidth = width;
        int drawHeight = width;

        TextureEntry entry = ImageCache.enableTexture(path, gl);
        entry.texture.bind(gl);
        gl.glBegin(GL2.GL_QUADS);

        int top = height - y;
        int bottom = height - (y + drawHeight);
        int right = x + drawWidth;

        gl.glTexCoord2f(0.0f, 0.0f);
        gl.glVertex2i(x, top);
        gl.glTexCoord2f(0.0f, entry.scaleY);
        gl.glVertex2i(x, bottom);
        gl.glTexCoord2f(entry.scaleX, entry.scaleY);
        gl.glVertex2i(right, bottom);
        gl.glTexCoord2f(entry.scaleX, 0.0f);
        gl.glVertex2i(right, top);

        gl.glEnd();

        entry.texture.disable(gl);
    }
    
    /**
     * Draws the right half of the box, from its centre x to x+width, with u reversed so the cell
     * is mirrored. An angle of 0 draws nothing.
     */
    public void drawArc(int x, int y, int width, float angle) {
        if (angle == 0) {
            return;
        }
        int cx = x + width / 2;
        String arcTexturePath = "artwork/allarcs.png";
        TextureEntry entry = ImageCache.enableTexture(arcTexturePath, gl);
        entry.texture.bind(gl);
        float scaleX = entry.scaleX;
        float scaleY = entry.scaleY;

        gl.glBegin(GL2.GL_QUADS);

        // row of the arc texture for this angle
        int to = (int) (19.0f * angle);

        float scaleU = 0.96875f * scaleX;
        float scaleV = 0.0484375f * scaleY;

        // to*64 is integer arithmetic before the float division. For example, angle 0.5 gives to 9
        // and startV = 576/1280 = 0.45 times scaleY.
        float startV = to * 64 / 1280.0f * scaleY;
        float startU = 0;

        float setU = startU + scaleU;
        float setV = startV + scaleV;

        int top = height - y;
        int bottom = height - (y + width);
        int right = cx + width / 2;
        
        gl.glTexCoord2f(setU, startV);
        gl.glVertex2i(cx, top);

        gl.glTexCoord2f(setU, setV);
        gl.glVertex2i(cx, bottom);

        gl.glTexCoord2f(startU, setV);
        gl.glVertex2i(right, bottom);

        gl.glTexCoord2f(startU, startV);
        gl.glVertex2i(right, top);

        gl.glEnd();

        entry.texture.disable(gl);

    }

    /**
     * Same cell choice as drawArc, but it fills the left half of the box, x to x+width/2, with u
     * unmirrored.
     */
    public void drawArcMirrored(int x, int y, int width, float angle) {
        if (angle == 0) {
            return;
        }
        String arcTexturePath = "artwork/allarcs.png";
        TextureEntry entry = ImageCache.enableTexture(arcTexturePath, gl);
        entry.texture.bind(gl);
        float scaleX = entry.scaleX;
        float scaleY = entry.scaleY;

        gl.glBegin(GL2.GL_QUADS);

        // row of the arc texture for this angle
        int to = (int) (19.0f * angle);

        float scaleU = 0.96875f * scaleX;
        float scaleV = 0.0484375f * scaleY;

        float startU = 0;
        float startV = to * 64 / 1280.0f * scaleY;

        float setU = startU + scaleU;
        float setV = startV + scaleV;

        int top = height - y;
        int bottom = height - (y + width);
        int rx =  (x  + width / 2);
        
        gl.glTexCoord2f(startU, startV);
        gl.glVertex2i(x, top);

        gl.glTexCoord2f(startU, setV);
        gl.glVertex2i(x, bottom);

        gl.glTexCoord2f(setU, setV);
        gl.glVertex2i(rx, bottom);

        gl.glTexCoord2f(setU, startV);
        gl.glVertex2i(rx, top);

        gl.glEnd();

        entry.texture.disable(gl);

    }

    public void fillRectFromClip(Rect rect) {
        gl.glBegin(GL2.GL_QUADS);
        gl.glVertex2f(rect.x, height - rect.y);
        gl.glVertex2f(rect.x, height - (rect.y + rect.height));
        gl.glVertex2f(rect.x + rect.width, height - (rect.y + rect.height));
        gl.glVertex2f(rect.x + rect.width, height - rect.y);
        gl.glEnd();
    }

    /**
     * glClear is limited by the scissor test, so with a clip active only the clipped area is
     * cleared.
     */
    public void clearToColor(GLColor color) {
        gl.glClearColor(color.red, color.green, color.blue, color.alpha);
        gl.glClear(GL2.GL_COLOR_BUFFER_BIT);
    }

    public void clearToFloats(float r, float g, float b, float a) {
        gl.glClearColor(r, g, b, a);
        gl.glClear(GL2.GL_COLOR_BUFFER_BIT);
    }

    /**
     * Outline plus both diagonals, each drawn as a two-point polyline.
     */
    public void drawRectCross(Rect bounds) {
        strokeRect(bounds);
        drawPolyline(bounds.x, bounds.y, bounds.x + bounds.width, bounds.y
                + bounds.height);
        drawPolyline(bounds.x + bounds.width, bounds.y, bounds.x, bounds.y
                + bounds.height);
    }

    public void fillQuad(int x1, int y1, int x2, int y2,
            int x3, int y3, int x4, int y4) {
        gl.glBegin(GL2.GL_QUADS);
        gl.glVertex2f(x1, height - y1);
        gl.glVertex2f(x2, height - y2);
        gl.glVertex2f(x3, height - y3);
        gl.glVertex2f(x4, height - y4);
        gl.glEnd();
    }

    /**
     * Corners 1 to 4 take the label image's top-left, bottom-left, bottom-right and top-right in
     * that order.
     */
    public void drawLabelQuad(String text, int x1, int y1,
            int x2, int y2, int x3, int y3, int x4, int y4) {
        TextureEntry entry = ImageCache.enableTexture(text, gl);
        entry.texture.bind(gl);
        gl.glBegin(GL2.GL_QUADS);
        gl.glTexCoord2f(0.0f, 0.0f);
        gl.glVertex2i(x1, height - y1);
        gl.glTexCoord2f(0.0f, entry.scaleY);
        gl.glVertex2f(x2, height - y2);
        gl.glTexCoord2f(entry.scaleX, entry.scaleY);
        gl.glVertex2f(x3, height - y3);
        gl.glTexCoord2f(entry.scaleX, 0.0f);
        gl.glVertex2f(x4, height - y4);
        gl.glEnd();
        entry.texture.disable(gl);
    }

    public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
        gl.glBegin(GL2.GL_TRIANGLES);
        gl.glVertex2f(x1, height - y1);
        gl.glVertex2f(x2, height - y2);
        gl.glVertex2f(x3, height - y3);
        gl.glEnd();
    }

    /**
     * For the fill, vertex 1 gets color1 and the other two get color2, interpolated by smooth
     * shading. A smoothed outline in color2 is then drawn, and the blend function and shading are
     * restored to resetState's defaults.
     */
    public void drawShadedTriangle(int x1, int y1, int x2, int y2, int x3, int y3,
            GLColor color1, GLColor color2, boolean fill) {
        gl.glShadeModel(GL2.GL_SMOOTH);

        if (fill) {
            gl.glBegin(GL2.GL_TRIANGLES);

            gl.glColor4f(color1.red, color1.green, color1.blue, color1.alpha);
            gl.glVertex2f(x1, height - y1);

            gl.glColor4f(color2.red, color2.green, color2.blue, color2.alpha);
            gl.glVertex2f(x2, height - y2);

            gl.glColor4f(color2.red, color2.green, color2.blue, color2.alpha);
            gl.glVertex2f(x3, height - y3);

            gl.glEnd();
        }

        // -- outline --------
        enableLineSmoothing();
        // The smoothed outline needs source-alpha blending for its anti-aliased edges to fade
        // correctly.
        gl.glBlendFunc(GL2.GL_SRC_ALPHA, GL2.GL_ONE_MINUS_SRC_ALPHA);
        gl.glColor4f(color2.red, color2.green, color2.blue, color2.alpha);

        gl.glBegin(GL2.GL_LINE_STRIP);

        gl.glVertex2f(x1, height - y1);
        gl.glVertex2f(x2, height - y2);
        gl.glVertex2f(x3, height - y3);
        // Repeating the first vertex closes the GL_LINE_STRIP into a triangle.
        gl.glVertex2f(x1, height - y1);

        gl.glEnd();
        // -- outline --------

        gl.glBlendFunc(GL2.GL_ONE, GL2.GL_ONE_MINUS_SRC_ALPHA);
        disableLineSmoothing();

        gl.glShadeModel(GL2.GL_FLAT);
    }

    public void fillRect(int startX, int startY, int drawWidth, int drawHeight) {
        gl.glBegin(GL2.GL_QUADS);
        gl.glVertex2f(startX, height - startY);
        gl.glVertex2f(startX, height - (startY + drawHeight));
        gl.glVertex2f(startX + drawWidth, height - (startY + drawHeight));
        gl.glVertex2f(startX + drawWidth, height - startY);
        gl.glEnd();
    }

    /**
     * No y flip: the coordinates go to GL unchanged, with y counted up from the bottom.
     */
    public void fillRectRaw(int startX, int startY, int drawWidth, int drawHeight) {
        gl.glBegin(GL2.GL_QUADS);
        gl.glVertex2f(startX, startY);
        gl.glVertex2f(startX, startY + drawHeight);
        gl.glVertex2f(startX + drawWidth, startY + drawHeight);
        gl.glVertex2f(startX + drawWidth, startY);
        gl.glEnd();
    }

    public void drawPoint(int x, int y) {
        gl.glBegin(GL2.GL_POINTS);
        gl.glVertex2f(x, height - y);
        gl.glEnd();
    }

    /**
     * Point size is reset to 1 afterwards, not to whatever it was before.
     */
    public void drawPointSize(Point point, int size) {
        gl.glPointSize(size);

        gl.glBegin(GL2.GL_POINTS);
        gl.glVertex2f(point.x, height - point.y);
        gl.glEnd();
        gl.glPointSize(1.0f);

    }

    /**
     * GL_FASTEST lets the implementation pick its cheapest smoothing.
     */
    public void enableLineSmoothing() {
        gl.glEnable(GL2.GL_LINE_SMOOTH);
        gl.glHint(GL2.GL_LINE_SMOOTH_HINT, GL2.GL_FASTEST);
    }

    public void disableLineSmoothing() {
        gl.glDisable(GL2.GL_LINE_SMOOTH);
    }

    /**
     * This opens a GL_LINE_STRIP, so the path does not close by itself. Each call must be followed
     * by endPrimitive.
     */
    public void beginLineLoop() {
        gl.glBegin(GL2.GL_LINE_STRIP);
    }

    /**
     * Adds two vertices per call, so consecutive calls also join the second point of one call to
     * the first point of the next.
     */
    public void addLinePoints(int firstX, int firstY, int pathX, int pathY) {
        gl.glVertex2i(firstX, height - firstY);
        gl.glVertex2i(pathX, height - pathY);
    }

    public void endPrimitive() {
        gl.glEnd();
    }

    public void setLineWidth(int width) {
        gl.glLineWidth(width);
    }

    public void setPointSize(int size) {
        gl.glPointSize(size);
    }

    public void addVertex(int x, int y) {
        gl.glVertex2f(x, height - y);
    }

    public void enablePolygonSmoothing() {
        gl.glEnable(GL2.GL_POLYGON_SMOOTH);
        gl.glHint(GL2.GL_POLYGON_SMOOTH_HINT, 1);
    }

    public void setBlendHint(boolean hint) {
    }

    /**
     * true gives the GL_ONE source factor that resetState sets, for colours that already carry
     * their alpha. false multiplies the source by its alpha.
     */
    public void setBlendMode(boolean additive) {
        if (additive) {
            gl.glBlendFunc(GL2.GL_ONE, GL2.GL_ONE_MINUS_SRC_ALPHA);
        } else {
            gl.glBlendFunc(GL2.GL_SRC_ALPHA, GL2.GL_ONE_MINUS_SRC_ALPHA);
        }
    }

    public void disablePolygonSmoothing() {
        gl.glDisable(GL2.GL_POLYGON_SMOOTH);
    }

    public void beginPoints() {
        gl.glBegin(GL2.GL_POINTS);
        
    }

    public void addPoint(int x, int y) {
        gl.glVertex2f(x, height - y);
    }

    public void endPoints() {
        gl.glEnd();
    }

    public void drawLine(Point startPoint, Point point) {
        gl.glBegin(GL2.GL_LINE_STRIP);
        gl.glVertex2f(startPoint.x, height - startPoint.y);
        gl.glVertex2f(point.x, height - point.y);
        gl.glEnd();
    }

    /**
     * Stippling is switched on only for this one segment and switched off again before returning.
     */
    public void drawDashedLine(int x1, int y1, int x2, int y2) {
        gl.glLineStipple(1, (short) 0xf0f0);
        gl.glEnable(GL2.GL_LINE_STIPPLE);

        gl.glBegin(GL2.GL_LINES);
        gl.glVertex2f(x1, height - y1);
        gl.glVertex2f(x2, height - y2);
        gl.glEnd();
        gl.glDisable(GL2.GL_LINE_STIPPLE);
    }

    public void drawLineInts(int x1, int y1, int x2, int y2) {
        gl.glBegin(GL2.GL_LINE_STRIP);
        gl.glVertex2f(x1, height - y1);
        gl.glVertex2f(x2, height - y2);
        gl.glEnd();
    }

    public void drawLineHalfPixel(float x1, float y1, float x2, float y2) {
        gl.glBegin(GL2.GL_LINE_STRIP);
        // The half-pixel shift moves the line onto pixel centres. It is added after the y flip.
        gl.glVertex2f(x1 + 0.5f, height - y1 + 0.5f);
        gl.glVertex2f(x2 + 0.5f, height - y2 + 0.5f);
        gl.glEnd();
    }

    protected static void logDebug(String s) {
        Loggers.LIBRARY_LOG.debug(s);
    }

    /**
     * Takes x,y pairs. An odd count throws ArrayIndexOutOfBoundsException on the last x.
     */
    public void drawPolyline(int... xy) {
        gl.glBegin(GL2.GL_LINE_STRIP);
        for (int i = 0; i < xy.length; i += 2) {
            gl.glVertex2f(xy[i], height - xy[i + 1]);
        }
        gl.glEnd();
    }

    /**
     * Must run once with a current context before painters draw text, because it fills `fonts`,
     * the font texture and its divisors, and `charBuffer`, and compiles the glyph display lists.
     */
    @SuppressWarnings("unchecked")
    public static void initFonts(GL2 gl) {
        if (loaded) {
            return;
        }        
        // The classpath copy is tried first. If it is missing, the path is opened relative to the
        // working directory, and a missing file there leaves the stream null.
        InputStream resourceAsStream = GLPainter.class
                .getResourceAsStream("/" + GLPainter.FONT_INFO_PATH);
        if (resourceAsStream == null) {
            try {
                resourceAsStream = new FileInputStream(new File(FONT_INFO_PATH));
            } catch (FileNotFoundException e) {
            }
        }

        // Without the records nothing else can work, so loading stops with an unchecked exception.
        if (resourceAsStream == null) {
            throw new RuntimeException("Resource /" + GLPainter.FONT_INFO_PATH
                    + " not found");
        }
        fonts = (List<BinaryRecord>) BinaryCodec.readObject(resourceAsStream, 1);
        for (BinaryRecord infos : fonts) {
            // Line height of each font, used by every measure and draw method.
            infos.fourthValue = infos.secondValue + infos.thirdValue;
        }
        fontTexture = ImageCache.getTexture(FONT_TEXTURE_PATH);
        // Picks how atlas pixel positions are divided. When `normalizedCoords` is set, the
        // texture-coordinate extents are used directly. When the right extent is above 1, image
        // size is divided by the extents. Otherwise the texture's own width and height are used.
        if (normalizedCoords) {
            fontTexWidth = fontTexture.getImageTexCoords().right();
            fontTexHeight = fontTexture.getImageTexCoords().bottom();
        } else if (fontTexture.getImageTexCoords().right() > 1.0f) {
            fontTexWidth = fontTexture.getImageWidth()
                    / fontTexture.getImageTexCoords().right();
            fontTexHeight = fontTexture.getImageHeight()
                    / fontTexture.getImageTexCoords().bottom();
        } else {
            fontTexWidth = fontTexture.getWidth();
            fontTexHeight = fontTexture.getHeight();
        }
        
        // Capacity equals MAX_TEXT_LENGTH, which is the limit the text loops enforce.
        charBuffer = ByteBuffer.allocateDirect(MAX_TEXT_LENGTH);
        // The reservation is sized by the first record's entry count, while the loop below
        // advances by each record's own count. Every record must therefore have as many entries as
        // the first.
        int glListEntries = fonts.size() * PAGES_PER_TILE * fonts.get(0).bytes.length;
        int reservedListBase = gl.glGenLists(glListEntries);
        int listBase = reservedListBase;
        // one display list per glyph, each drawing its quad and advancing by its width
        for (BinaryRecord infos : fonts) {
            infos.indexes = new int[PAGES_PER_TILE];

            // Each page starts at the next free list, which is what setFontIndex later hands to
            // glListBase.
            for (int tile = 0; tile != PAGES_PER_TILE; tile++) {
                infos.indexes[tile] = listBase;
                for (int i = 0; i != infos.bytes.length; i++) {
                    gl.glNewList(listBase, GL2.GL_COMPILE);
                    {

                        // List i draws character code i+32. The text methods subtract 32 from each
                        // character to get the same offset.
                        int charCode = i + 32;
                        float left = infos.sumPrefix(charCode);
                        // firstValue is the font's row in the atlas. Each further page sits one
                        // line height plus 4 pixels lower.
                        float top = infos.firstValue + tile
                                * (infos.fourthValue + 4);

                        float width = infos.byteAt(charCode);
                        float height = infos.fourthValue;

                        float right = width;
                        float bottom = height;

                        float texLeft = left / fontTexWidth;
                        float texRight = (left + width) / fontTexWidth;
                        float texTop = top / fontTexHeight;
                        float texBottom = (top + height) / fontTexHeight;

                        gl.glBegin(GL2.GL_QUADS);
                        // The glyph's local origin is its bottom-left corner. Atlas rows count
                        // downward, so texBottom goes with vertex y=0.
                        gl.glTexCoord2f(texLeft, texBottom);
                        
                        gl.glVertex2f(0, 0);
                        gl.glTexCoord2f(texRight, texBottom);
                        gl.glVertex2f(right, 0);
                        gl.glTexCoord2f(texRight, texTop);
                        gl.glVertex2f(right, bottom);
                        gl.glTexCoord2f(texLeft, texTop);
                        gl.glVertex2f(0, bottom);
                        gl.glEnd();

                        gl.glTranslatef(width, 0, 0);
                    }
                    gl.glEndList();
                    listBase++;
                }
            }

        }
    }

    /**
     * `pos` lists split indexes, and the font alternates between the current index and the one
     * above it for each segment. A -1 ends the list and measures the rest of the text. For
     * "abcdef" with {2,4,-1}, "ab" and "ef" are measured in the current font and "cd" in the next.
     * The painter is left on whichever font was selected last.
     */
    public Size measureSegments(String text, int[] pos) {

        int last = 0;
        int savedIndex = fontIndex;
        int fontToggle = 0;
        
        int totalWidth = 0;
        
        for (int x : pos) {
            // Without a -1, text after the last split is not measured.
            if (x == -1) {

                setFontIndex(fontToggle != 0 ? savedIndex + 1 : savedIndex);
                String cutString = text.substring(last);
                totalWidth += measureText(cutString);
                break;
            }
            // A split equal to the previous one adds an empty segment, which skips measuring but
            // still switches fonts.
            if (last != x) {
                setFontIndex(fontToggle != 0 ? savedIndex + 1 : savedIndex);
                String cutString = text.substring(last, x);
                totalWidth += measureText(cutString);
            }
            fontToggle = (fontToggle == 0) ? 1 : 0;
            last = x;
        }
        
        return new Size(totalWidth, getFontHeight());
    }

    /**
     * Centres using the font that is current before drawSegments switches fonts.
     */
    public void drawSegmentsCenteredY(String text, int x, int y, int[] pos, int centerHeight) {
        drawSegments(text, x, y + (centerHeight - currentFont.fourthValue) / 2, pos);
        
    }

    /**
     * Same walk over `pos` as measureSegments, drawing each segment and moving x right by its
     * width. The segment after the -1 is drawn last, so x is not advanced for it.
     */
    public void drawSegments(String text, int x, int y, int[] pos) {
        
        int last = 0;
        int savedIndex = fontIndex;
        int fontToggle = 0;
        for (int pivot : pos) {
            if (pivot == -1) {
                setFontIndex(fontToggle != 0 ? savedIndex + 1 : savedIndex);
                String cutString = text.substring(last);
                drawText(cutString, x, y);
                break;
            }
            if (last != pivot) {
                setFontIndex(fontToggle != 0 ? savedIndex + 1 : savedIndex);
                String cutString = text.substring(last, pivot);
                drawText(cutString, x, y);
                int measureText = measureText(cutString);
                x += measureText;
            }
            fontToggle = (fontToggle == 0) ? 1 : 0;
            last = pivot;
        }
    }

    /**
     * For example, a 100-pixel field holding 60 pixels of text starts the text at x+20.
     */
    public void drawTextCenteredX(String text, int x, int y, int width) {
        drawText(text, x + (width - measureText(text)) / 2, y);
    }

    // Draws text scaled by the given factor
    public void drawTextScaled(String text, int x, int y, float scale) {
    	// Null draws nothing.
    	if (text == null) {
            return;
        }

        gl.glEnable(GL2.GL_TEXTURE_2D);

        fontTexture.bind(gl);

        int length = text.length();

        gl.glPushMatrix();

        //add font size scale factor to translate x,y matrix parameters
        gl.glTranslatef(x, height - (y + fontHeight*scale), 0);
        // Scaling after the translation enlarges glyph sizes and advances but keeps the top-left
        // anchor. For example, with a scale of 2 a 14-pixel font occupies 28 pixels below y.
        gl.glScalef(scale, scale, scale);
        setBlendHint(true);
        for (int i = 0; i != length; i++) {
            // Characters above 127 become negative bytes. Those and control characters fall into
            // the v < 32 case and use offset 32.
            byte v = (byte) text.charAt(i);
            if (v > 255) {
                logDebug("ooooops_f");
            }
            if (i >= MAX_TEXT_LENGTH) {
                break;
            }

            charBuffer.put(i, v < 32 ? (byte) 32 : (byte) (v - 32));
        }

        // Each offset in charBuffer is added to listBase, so 'A' (65) becomes offset 33 and calls
        // list listBase+33.
        gl.glListBase(listBase);
        gl.glCallLists(length, GL2.GL_UNSIGNED_BYTE, charBuffer);
        setBlendHint(false);

        gl.glScalef(1,1,1);

        // Popping discards the translation, the scale and every glyph advance the lists made.
        gl.glPopMatrix();
        gl.glDisable(GL2.GL_TEXTURE_2D);
    }
    
    /**
     * Draws with the top of the text at (x, y). Null draws nothing. The current colour modulates
     * the atlas, so it sets the text colour.
     */
    public void drawText(String text, int x, int y) {
        if (text == null) {
            return;
        }
        fontTexture.enable(gl);
        fontTexture.bind(gl);
        int length = text.length();
        
        gl.glPushMatrix();
        // The glyph lists draw upward from their origin, so the pen starts one font height below
        // the requested top.
        gl.glTranslatef(x, height - (y + fontHeight), 0);
        setBlendHint(true);
        for (int i = 0; i != length; i++) {
            byte v = (byte) text.charAt(i);
            if (v > 255) {
                logDebug("ooooops_f");
            }
            if (i >= MAX_TEXT_LENGTH) {
                break;
            }

            // Same character-to-offset mapping as drawTextScaled and measureText.
            charBuffer.put(i, v < 32 ? (byte) 32 : (byte) (v - 32));
        }

        gl.glListBase(listBase);
        // One call draws the whole string. Each glyph list advances the pen, so the characters end
        // up side by side.
        gl.glCallLists(length, GL2.GL_UNSIGNED_BYTE, charBuffer);
        setBlendHint(false);
        gl.glPopMatrix();

        fontTexture.disable(gl);
        
    }

    /**
     * XOR inverts destination bits, so drawing the same shape twice restores what was underneath.
     */
    public void enableXor() {
        gl.glEnable(GL2.GL_COLOR_LOGIC_OP);
        gl.glLogicOp(GL2.GL_XOR);
    }

    /**
     * Setting GL_SET before disabling has no visible effect while the logic op is off.
     */
    public void disableXor() {
        gl.glLogicOp(GL2.GL_SET);
        gl.glDisable( GL2.GL_COLOR_LOGIC_OP);
    }

    /**
     * For example, a 30-pixel row with a 14-pixel font starts the text at y+8.
     */
    public void drawTextCenteredY(String text, int x, int y, int centerHeight) {
        if (text == null) {
            return;
        }

        drawText(text, x, y + (centerHeight - currentFont.fourthValue) / 2);
    }

    /**
     * Adds up the current font's glyph widths. Like drawing, it also writes each offset into the
     * shared charBuffer, so it needs initFonts to have run.
     */
    public int measureText(String text) {
        if (text == null) {
            return 0;
        }
        int length = text.length();
        int totalWidth = 0;
        for (int i = 0; i != length; i++) {
            byte v = (byte) text.charAt(i);
            if (i >= MAX_TEXT_LENGTH) {
                break;
            }
            charBuffer.put(i, v < 32 ? (byte) 32 : (byte) (v - 32));
            // The width table is indexed by the same offset as the display lists, so measured
            // width matches drawn width.
            totalWidth += currentFont.bytes[v < 32 ? 32 : v - 32];
        }
        return totalWidth;
    }

    /**
     * Returns the text unchanged when it fits. Otherwise it keeps the longest prefix that fits in
     * `width` minus the ellipsis width and appends the ellipsis. Null text gives an empty string,
     * and a null ellipsis becomes "...".
     */
    public String truncateText(String text, int width, String ellipsis) {
        if (text == null) {
            return "";
        }
        String result = "";

        if (ellipsis == null) {
            ellipsis = "...";
        }

        int totalWidth = measureText(text);
        if (totalWidth <= width) {
            return text;
        }
        totalWidth = 0;
        // For example, with 10-pixel glyphs, a width of 45 and a 9-pixel ellipsis, the budget is
        // 36. Three characters (30) fit and the fourth (40) stops the loop, giving "abc...".
        width -= measureTextBox(ellipsis).width;

        int length = text.length();
        for (int i = 0; i != length; i++) {
            byte v = (byte) text.charAt(i);
            if (i >= MAX_TEXT_LENGTH) {
                break;
            }
            charBuffer.put(i, v < 32 ? (byte) 32 : (byte) (v - 32));
            totalWidth += currentFont.bytes[v < 32 ? 32 : v - 32];
            if (totalWidth > width) {
                break;
            }
            result += text.charAt(i);
        }
        return result + ellipsis;
    }

    /**
     * Null text measures as width 1 with the current line height.
     */
    public Size measureTextBox(String text) {
        if (text == null) {
            return new Size(1, currentFont.fourthValue);
        }
        return new Size(measureText(text), currentFont.fourthValue);
    }

    /**
     * Measures the given text in a different font and then restores the
     * current font. Use with care!
     * 
     * @param text text to measure
     * @param font index of the font to measure with
     * @return size of the text in that font
     */
    public Size measureTextInFont(String text, int font) {
        if (font != fontIndex) {
            int oldFont = fontIndex;
            setFontIndex(font);
            Size size = text == null ? new Size(0, currentFont.fourthValue) 
                  : new Size(measureText(text), currentFont.fourthValue);
            setFontIndex(oldFont);
            return size;
        } else {
            return text == null ? new Size(0, currentFont.fourthValue) 
                    : new Size(measureText(text), currentFont.fourthValue);
        }
    }

    /**
     * Same segment walk as measureSegments, returning only the total width. It also leaves the
     * last selected font current.
     */
    public int measureSegmentsWidth(String text, int[] pos) {
        int last = 0;
        int savedIndex = fontIndex;
        int fontToggle = 0;
        int width = 0;
        for (int x : pos) {
            if (x == -1) {
                setFontIndex(fontToggle != 0 ? savedIndex + 1 : savedIndex);
                String cutString = text.substring(last);
                width += measureText(cutString);
                break;
            }
            if (last != x) {
                setFontIndex(fontToggle != 0 ? savedIndex + 1 : savedIndex);
                String cutString = text.substring(last, x);
                width += measureText(cutString);
            }
            fontToggle = (fontToggle == 0) ? 1 : 0;
            last = x;
        }
        return width;
    }

    public int getFontHeight() {
        return currentFont.fourthValue;
    }

    /**
     * Java evaluates the operands left to right, so the first i++ reads x and the second reads y.
     */
    public void drawPolylineSimple(int... xy) {
        gl.glBegin(GL2.GL_LINE_STRIP);
        for (int i = 0; i < xy.length; ) {
            gl.glVertex2f(xy[i++], height - xy[i++]);
        }
        gl.glEnd();
    }

    /**
     * Restores the GL_ONE, GL_ONE_MINUS_SRC_ALPHA function that resetState sets.
     */
    public void setAdditiveBlend() {
        gl.glBlendFunc(GL2.GL_ONE, GL2.GL_ONE_MINUS_SRC_ALPHA);
    }

    /**
     * Switches to source-alpha blending, as drawShadedTriangle and drawAntialiasedPolyline use for
     * smoothed lines.
     */
    public void setAlphaBlend() {
        gl.glBlendFunc(GL2.GL_SRC_ALPHA, GL2.GL_ONE_MINUS_SRC_ALPHA);
    }

    // Like drawPolyline, but with line smoothing and alpha blending
    public void drawAntialiasedPolyline(int... xy) {
        enableLineSmoothing();
        gl.glBlendFunc(GL2.GL_SRC_ALPHA, GL2.GL_ONE_MINUS_SRC_ALPHA);

        gl.glBegin(GL2.GL_LINE_STRIP);
        for (int i = 0; i < xy.length;) {
            gl.glVertex2f(xy[i++], height - xy[i++]);
        }
        gl.glEnd();
        
        // Puts back the resetState blend function and turns smoothing off, so later draws are
        // unaffected.
        gl.glBlendFunc(GL2.GL_ONE, GL2.GL_ONE_MINUS_SRC_ALPHA);
        disableLineSmoothing();
    }

    public void setColorRgba(float r, float g, float b, float a) {
        gl.glColor4f( r, g, b, a);
    }

    public void setColor(GLColor color) {
        gl.glColor4f(color.red, color.green, color.blue, color.alpha);
    }

    public int getWidth() {
        return width;
    }

    /**
     * The y flip uses the new value at once, but the projection keeps the old size until
     * resetState runs again. The same holds for setHeight.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getPadding() {
        return padding;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public static GLUT getGlut() {
        return glut;
    }

    public static void setGlut(GLUT glut) {
        GLPainter.glut = glut;
    }

    public GLPbuffer getPbuffer() {
        return pbuffer;
    }

    /**
     * Only the field changes. `context` and `gl` stay as they were, and destroyIfOffscreen now
     * tests this pbuffer while still acting on the old context.
     */
    public void setPbuffer(GLPbuffer pbuffer) {
        this.pbuffer = pbuffer;
    }

    public GL2 getGl() {
        return gl;
    }

    public void setGl(GL2 gl) {
        this.gl = gl;
    }

    public static GLContext getSharedContext() {
        return sharedContext;
    }

    /**
     * Must be called before createOffscreen, which reads this context's capabilities and shares
     * with it.
     */
    public static void setSharedContext(GLContext sharedContext) {
        GLPainter.sharedContext = sharedContext;
    }

    public boolean isSuspended() {
        return suspended;
    }

    /**
     * While suspended, applyClipRect leaves the clip and scissor unchanged and returns null.
     */
    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }
}
