package unnamed;

/**
 * Toolbar filter button that shows a device count next to its label, for example "Online (12)".
 * The count is read from a property of the server info each time the button is drawn, and the
 * label takes the active colour while the count is above zero.
 */
class CounterButton extends ButtonWidget {
    final String label;
    final PropertyHolder source;
    final String property;
    final GLColor activeColor;
    final GLColor zeroColor;

    CounterButton(String label, PropertyHolder source, String property, GLColor activeColor, GLColor zeroColor) {
        super(label);
        this.label = label;
        this.source = source;
        this.property = property;
        this.activeColor = activeColor;
        this.zeroColor = zeroColor;
    }

    int getCount() {
        Object value = source.getProperty(property);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    @Override
    public void draw(GLPainter g) {
        int count = getCount();
        String text = label + " (" + count + ")";
        if (!text.equals(getText())) {
            setText(text);
        }
        setLabelColor(count > 0 ? activeColor : zeroColor);
        super.draw(g);
    }
}
