/*
 * Single-method callback that receives a GL2 context to act on.
 */
package unnamed;

import javax.media.opengl.GL2;

public interface GlAction {
    void apply(GL2 gl2);
}
