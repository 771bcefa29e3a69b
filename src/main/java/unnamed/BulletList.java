package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-line note: text between ** markers is drawn in the next (bold) font, and lines starting
 * with "* " are drawn as indented bullet items.
 */
public class BulletList extends Widget {
    public static final int BULLET_INDENT = 14;
    public static final int LINE_GAP = 2;

    /** One line: its text without markers, the style change offsets ended by -1, and whether it is an item. */
    static class Line {
        String text;
        int[] segments;
        boolean bullet;
    }

    protected String text = "";
    protected int fontSize = 2;
    protected GLColor color = GLColor.BLACK;
    protected List<Line> lines = new ArrayList<Line>();

    public BulletList() {
    }

    public BulletList(String text) {
        setText(text);
    }

    public String getText() {
        return text;
    }

    public BulletList setText(String text) {
        this.text = text == null ? "" : text;
        lines = parse(this.text);
        markNeedsLayout();
        invalidateView();
        return this;
    }

    public BulletList setFontSize(int fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    static List<Line> parse(String text) {
        List<Line> result = new ArrayList<Line>();
        boolean bold = false;
        for (String raw : text.split("\n", -1)) {
            Line line = new Line();
            if (raw.startsWith("* ")) {
                line.bullet = true;
                raw = raw.substring(2);
            }
            StringBuilder sb = new StringBuilder();
            List<Integer> marks = new ArrayList<Integer>();
            // Segments start in the normal font, so a line that starts bold begins with a change at 0.
            if (bold) marks.add(0);
            int i = 0;
            while (i < raw.length()) {
                if (raw.startsWith("**", i)) {
                    marks.add(sb.length());
                    bold = !bold;
                    i += 2;
                } else {
                    sb.append(raw.charAt(i++));
                }
            }
            line.text = sb.toString();
            line.segments = new int[marks.size() + 1];
            for (int k = 0; k < marks.size(); k++) line.segments[k] = marks.get(k);
            line.segments[marks.size()] = -1;
            result.add(line);
        }
        return result;
    }

    @Override
    public Size measure(Size constraint, GLPainter g) {
        int width = 0, height = 0;
        for (Line line : lines) {
            g.setFontIndex(fontSize);
            Size s = g.measureSegments(line.text, line.segments);
            width = Math.max(width, s.width + (line.bullet ? BULLET_INDENT : 0));
            height += s.height + LINE_GAP;
        }
        g.setFontIndex(fontSize);
        return new Size(width, height);
    }

    @Override
    public void draw(GLPainter g) {
        int y = bounds.y;
        for (Line line : lines) {
            g.setFontIndex(fontSize);
            g.setColor(color);
            int x = bounds.x;
            if (line.bullet) {
                g.drawText("-", x + 3, y);
                x += BULLET_INDENT;
            }
            g.drawSegments(line.text, x, y, line.segments);
            g.setFontIndex(fontSize);
            y += g.getFontHeight() + LINE_GAP;
        }
    }
}
