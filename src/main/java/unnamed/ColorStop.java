/*
 * Pairs a colour with an integer position on a colour ramp.
 */
package unnamed;

class ColorStop {

    public ColorStop() {
    }

    public ColorStop(GLColor color, int i) {
        this.color = color;
        this.position = i;
    }

    public GLColor color;

    public int position;

}
