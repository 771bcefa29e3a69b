/*
 * Keeps one TextureEntry per image name in a static map, loading it on the first lookup through
 * getSize, getTexture, bindTexture or enableTexture. loadTexture tries the classpath first and
 * then the file system. It builds frame arrays for GIF files and for names ending in sprite.png,
 * and a single texture otherwise. For entries with frames, bindTexture and enableTexture pick the
 * frame from the shared frameCounter, store it as the entry's texture and set the animated flag.
 * The map and counters are plain static fields with no locking.
 */
package unnamed;

import com.jogamp.opengl.util.texture.Texture;
import com.jogamp.opengl.util.texture.awt.AWTTextureIO;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.media.opengl.GL2;
import javax.media.opengl.GLProfile;

public class ImageCache {

	static Map<String, TextureEntry> textureCache = new HashMap<String, TextureEntry>();
	static int loadCount = 0;

	/**
	 * Set once any animated entry is bound or enabled; this class never clears it.
	 */
	public static boolean animated;

	/**
	 * This class only reads it; each animation frame spans 83 counts.
	 */
	public static int frameCounter;

	public static Size getSize(String image) {
		TextureEntry txt = textureCache.get(image);
		if (txt == null)
			txt = loadTexture(image);
		return txt.size;
	}

	public static void disableTexture2D(GL2 gl) {
		gl.glDisable(GL2.GL_TEXTURE_2D);
	}

	public static Texture getTexture(String image) {
		TextureEntry txt = textureCache.get(image);
		if (txt == null)
			txt = loadTexture(image);
		return txt.texture;
	}

	public static TextureEntry bindTexture(String image, GL2 gl) {
		TextureEntry txt = textureCache.get(image);
		if (txt == null)
			txt = loadTexture(image);
		if (txt.frames != null) {
			animated = true;
			// Example: frameCounter 170 with 3 frames gives 170 / 83 = 2, so frame 2; at 250 it
			// gives 3 % 3 = 0 and wraps to frame 0.
			int frameIdx = (frameCounter / 83) % txt.frames.length;
			txt.frames[frameIdx].bind(gl);
			txt.texture = txt.frames[frameIdx];
		} else {
			txt.texture.bind(gl);
		}
		return txt;
	}

	public static TextureEntry enableTexture(String image, GL2 gl) {
		TextureEntry txt = textureCache.get(image);
		if (txt == null)
			txt = loadTexture(image);
		if (txt.frames != null) {
			animated = true;
			int frameIdx = (frameCounter / 83) % txt.frames.length;
			txt.frames[frameIdx].enable(gl);
			txt.texture = txt.frames[frameIdx];
		} else {
			txt.texture.enable(gl);
		}
		return txt;
	}

	/**
	 * Destroys only the entry's current texture before dropping the entry; unknown names are
	 * ignored.
	 */
	public static void releaseTexture(String image, GL2 gl) {
		TextureEntry txt = textureCache.get(image);
		if (txt != null) {
			if (txt.texture != null)
				txt.texture.destroy(gl);
			textureCache.remove(image);
		}
	}

	/**
	 * Decodes one still image from memory and caches it under the given name, replacing any
	 * earlier entry; decode errors are logged and swallowed.
	 */
	public static TextureEntry loadFromBytes(String image, byte[] data) {
		try {
			TextureEntry entry = new TextureEntry();
			InputStream byteStream = new ByteArrayInputStream(data);
			TextureEntry txt = null;
			Texture texture = AWTTextureIO.newTexture(byteStream, false, null);
			float scaleX = texture.getImageWidth();
			float scaleY = texture.getImageHeight();
			txt = applyTextureSize(entry, texture);
			txt.size = new Size((int)(scaleX), (int)(scaleY));
			loadCount++;
			txt.texture = texture;
			textureCache.put(image, txt);
		} catch (IOException t) {
			t.printStackTrace();
			logDebug("error while loading image " + image + "  ex: "
					+ t);
		}
		return null;
	}

	public static boolean isCached(String image) {
		return textureCache.containsKey(image);
	}

	/**
	 * With normalizedCoords the scale is the image size in pixels; otherwise it is the right and
	 * bottom texture coordinates that the image covers.
	 */
	private static TextureEntry applyTextureSize(TextureEntry txt, Texture texture) {
		if (GLPainter.normalizedCoords) {
			txt.scaleX = texture.getImageWidth();
			txt.scaleY = texture.getImageHeight();
		} else {
			txt.scaleX = texture.getImageTexCoords().right();
			txt.scaleY = texture.getImageTexCoords().bottom();
		}
		return txt;
	}

	public static TextureEntry loadTexture(String image) {
		try {
			TextureEntry entry = new TextureEntry();
			InputStream byteStream = null;
			TextureEntry txt = null;
			Texture texture = null;
			// Resource names are resolved from the classpath root; a missing resource falls back
			// to a file path, and a missing file raises an IOException.
			byteStream = ImageCache.class.getResourceAsStream("/" + image);
			if (byteStream == null) {
				// Check if it's a filepath
				File file = new File(image);
				byteStream = new FileInputStream(file);
			}
			if (image.endsWith(".gif")) {
				ImageReader reader = ImageIO.getImageReadersBySuffix("gif").next();
				reader.setInput(ImageIO.createImageInputStream(byteStream), false);
				// getNumImages(true) scans the whole GIF to count frames; the entry size comes
				// from the first frame.
				entry.frames = new Texture[reader.getNumImages(true)];
				for (int i = 0; i < entry.frames.length; i++) {
					BufferedImage bufImg = reader.read(i);
					if (i == 0) {
						entry.size = new Size(bufImg.getWidth(), bufImg.getHeight());
					}
					entry.frames[i] = AWTTextureIO.newTexture(GLProfile.getDefault(), bufImg, false);
				}
				txt = applyTextureSize(entry, entry.frames[0]);
				loadCount++;
			} else if (image.endsWith("sprite.png")) {
				// file name carries "<frames>-<width>-<height>" between the first and last underscore
				String softParam = image.substring(image.indexOf('_')+1, image.lastIndexOf('_'));
				// Example: icons_4-16-16_sprite.png yields 4 frames of 16 x 16, cut left to right
				// from the top row at x = 16 * i.
				String[] parts = softParam.split("-");
				Integer frames = Integer.valueOf(parts[0]);
				Integer width = Integer.valueOf(parts[1]);
				Integer height = Integer.valueOf(parts[2]);
				entry.frames = new Texture[frames];
				entry.size = new Size(width, height);
				BufferedImage spriteSheet = null;
				if (ImageCache.class.getResource("/" + image) != null) {
					spriteSheet = ImageIO.read(ImageCache.class.getResource("/" + image));
				} else {
					spriteSheet = ImageIO.read(new File(image));
				}
				for (int i = 0; i < frames; i++) {
					BufferedImage bufImg = spriteSheet.getSubimage(width * i, 0, width, height);
					entry.frames[i] = AWTTextureIO.newTexture(GLProfile.getDefault(), bufImg, false);
				}
				txt = applyTextureSize(entry, entry.frames[0]);
				loadCount++;
			} else {
				texture = AWTTextureIO.newTexture(byteStream, false, null);
				float scaleX = texture.getImageWidth();
				float scaleY = texture.getImageHeight();
				txt = applyTextureSize(entry, texture);
				txt.size = new Size((int)(scaleX), (int)(scaleY));
				loadCount++;
			}
			byteStream.close();
			// For GIF and sprite entries texture is still null here; bindTexture and enableTexture
			// later store the current frame in it.
			txt.texture = texture;
			textureCache.put(image, txt);
			return txt;
		} catch (IOException t) {
			logError("error while loading image " + image, t);
			throw new RuntimeException(t);
		}
	}

	private static void logDebug(String message) {
		Loggers.LIBRARY_LOG.debug(message);
	}

	private static void logError(String message, Throwable e) {
		Loggers.LIBRARY_LOG.error(message, e);
	}

}
