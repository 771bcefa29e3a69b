package unnamed;

/**
 * Splits one line into whitespace-separated tokens; reusable for line after line.
 */
public class Tokenizer {

    private String text = "";
    private int pos;

    public void setText(String text) {
        this.text = text;
        this.pos = 0;
    }

    /**
     * The next token, or null when the line has no more.
     */
    public String nextToken() {
        int len = text.length();
        while (pos < len && Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
        if (pos == len) {
            return null;
        }
        int start = pos;
        while (pos < len && !Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
        return text.substring(start, pos);
    }
}
