/*
 * Draws a line of text twice to give it a shadow: first in textColor shifted 2 pixels right and 1
 * down, then in the dark color on top at the original position.
 */
package unnamed;

public class ColoredLabel
extends SimpleLabel {
    protected GLColor textColor;
    protected static final GLColor SHADOW_COLOR = new GLColor(0.1f, 0.1f, 0.1f);

    public ColoredLabel() {
        this.textColor = GLColor.WHITE;
        this.color = SHADOW_COLOR;
    }

    public ColoredLabel(String text) {
        super(text);
        this.textColor = GLColor.WHITE;
        this.color = SHADOW_COLOR;
    }

    @Override
    public Size measure(Size in, GLPainter painter) {
        return painter.measureTextInFont(this.text, 5);
    }

    @Override
    public void draw(GLPainter painter) {
        int x = this.bounds.x;
        // Centres the text vertically: height 20 with a 14-pixel font gives bounds.y + 3.
        int y = this.bounds.y + (this.bounds.height - painter.getFontHeight()) / 2;
        painter.setFontIndex(this.fontSize);
        painter.setColor(this.textColor);
        painter.drawText(this.text, x + 2, y + 1);
        painter.setColor(this.color);
        painter.drawText(this.text, x, y);
    }

    public GLColor getTextColor() {
        return this.textColor;
    }

    public void setTextColor(GLColor textColor) {
        this.textColor = textColor;
    }
}
