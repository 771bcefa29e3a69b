/*
 * Paints a slate-coloured background limited to the panel, then sixteen text lines, two for each
 * font, then a half-scale MAC string with one line drawn above it and one below. The clip is saved
 * first and restored at the end.
 */
package unnamed;

/**
 * Sample panel that draws each of the fonts 0 to 7 (the eight of the font table) with a mixed token line and the full printable
 * ASCII range.
 */
class TextSamplesPanel extends Widget {
    
    final AirControlTestSuite owner;
    
    TextSamplesPanel(AirControlTestSuite owner) {
        this.owner = owner;
    }

    @Override
    public void draw(GLPainter g) {
        // Drawing is clipped to the panel, so lines wider than it end at its edge.
        Rect oldClip = g.getClipRect();
        g.intersectClip(new Rect(bounds));
        g.setColor(GLColor.fromRgb(0x778899));
        g.fillRectFromClip(bounds);
        
        g.setColor(GLColor.WHITE);
        
        int i = 0;
        int paddingTop = 20;
        int paddingLeft = 10;
        
        String testToken = "5.5.5.12, 192.168.200.60; 192.168.200.47 (geriau-nesijunk!)' 00:15:6D:00:06:AF link1 link6 Ip: 255.255.255.255. Lorem ipsum, 192.168.1.125 a5:c5:q6:c1 dolor: sit amet, consectetur l. [a] ~adipisicing elit;";
        // Each font index is used for two lines. Because the current font's height is multiplied
        // by the running index, the lines of larger fonts are pushed further down instead of
        // following evenly spaced rows.
        g.setFontIndex(0);
        g.drawText("SMALL: " + testToken, bounds.x + paddingLeft, bounds.y + (g.getFontHeight() * i++ + paddingTop));
        g.drawText(" !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~", bounds.x + paddingLeft, bounds.y + (g.getFontHeight() * i++ + paddingTop));
        g.setFontIndex(1);
        g.drawText("SMALL_BOLD: " + testToken, bounds.x + paddingLeft, bounds.y + (g.getFontHeight() * i++ + paddingTop));
        g.drawText(" !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~", bounds.x + paddingLeft, bounds.y + (g.getFontHeight() * i++ + paddingTop));
        g.setFontIndex(2);
        g.drawText("MEDIUM: " + testToken, bounds.x + paddingLeft, bounds.y + (g.getFontHeight() * i++ + paddingTop));
        g.drawText(" !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~", bounds.x + paddingLeft, bounds.y + (g.getFontHeight() * i++ + paddingTop));
        g.setFontIndex(3);
        g.drawText("MEDIUM_BOLD: " + testToken, bounds.x + paddingLeft, bounds.y + (g.getFontHeight() * i++ + paddingTop));
        g.drawText(" !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~", bounds.x + paddingLeft, bounds.y + (g.getFontHeight() * i++ + paddingTop));
        g.setFontIndex(4);
        g.drawText("LARGE: " + testToken, bounds.x + paddingLeft, bounds.y + (g.getFontHeight() * i++ + paddingTop));
        g.drawText(" !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~", bounds.x + paddingLeft, bounds.y + (g.getFontHeight() * i++ + paddingTop));
        g.setFontIndex(5);
        g.drawText("LARGE_BOLD: " + testToken, bounds.x + paddingLeft, bounds.y + (g.getFontHeight() * i++ + paddingTop));
        g.drawText(" !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~", bounds.x + paddingLeft, bounds.y + (g.getFontHeight() * i++ + paddingTop));
        g.setFontIndex(6);
        g.drawText("VERY_LARGE: " + testToken, bounds.x + paddingLeft, bounds.y + (g.getFontHeight() * i++ + paddingTop));
        g.drawText(" !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~", bounds.x + paddingLeft, bounds.y + (g.getFontHeight() * i++ + paddingTop));
        g.setFontIndex(7);
        g.drawText("VERY_LARGE_BOLD: " + testToken, bounds.x + paddingLeft, bounds.y + (g.getFontHeight() * i++ + paddingTop));
        g.drawText(" !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~", bounds.x + paddingLeft, bounds.y + (g.getFontHeight() * i++ + paddingTop));
        
        int y = bounds.y + (g.getFontHeight() * 3 + paddingTop);
        int x = bounds.x + paddingLeft;
        // The MAC sample is placed at the fixed point (400, 400) and is not offset by bounds.x or
        // bounds.y.
        int underlineOffsetY = 400;
        int underlineOffsetX = 400;
        float scale = 0.5f;
        String mac = "MAC: e0:2a:82:ad:c7:36";
        
        g.drawTextScaled(mac, underlineOffsetX, underlineOffsetY, scale);
        
        // The width is measured in the font set last, index 7, at full size, and the lines start
        // at x = 400 and span that width.
        int underlineWidth = g.measureText(mac);
        // This is half the current font height; a 30-px font gives 15, so the second line is drawn
        // at y = 415.
        int height = (int)(g.getFontHeight() * scale);
        g.drawLineInts(underlineOffsetX, underlineOffsetY, underlineOffsetX + underlineWidth, underlineOffsetY);
        g.drawLineInts(underlineOffsetX, underlineOffsetY + height, underlineOffsetX + underlineWidth, underlineOffsetY + height);
        // Puts back the clip saved at the start, so later drawing is not limited to this panel.
        g.restoreClip(oldClip);
    }
    
}
