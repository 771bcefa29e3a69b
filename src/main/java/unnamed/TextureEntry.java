/*
 * Cached image data: pixel size, texture-coordinate scale, the texture now in use and any
 * animation frames.
 */
package unnamed;

import com.jogamp.opengl.util.texture.Texture;

public class TextureEntry {

	public Size size;
	public float scaleX = 1;
	public float scaleY = 1;
	public Texture texture;
	public Texture[] frames;

}
