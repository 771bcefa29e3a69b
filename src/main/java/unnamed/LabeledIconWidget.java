package unnamed;

public class LabeledIconWidget extends ColorPanel {
    protected int layoutMode = 3;

    /**
     * Creates a toolbar with buttons consisting of icon and label.
     */
    public LabeledIconWidget(GLColor backgroundColor, int layoutMode) {
        super(backgroundColor);
        this.layoutMode = layoutMode;
        initLayout();
    }

    protected void initLayout() {
        BoxLayout buttonsRow = new BoxLayout(0);
        setLayout(buttonsRow);
    }

    /**
     * Adds a button; label and icon path may not both be null.
     */
    public void addLabeledIcon(String label, String icon, ActionListener clickAction) {
        // Throws when both label and icon are null, since such a button would show nothing.
        if (label == null && icon == null) {
            throw new RuntimeException("Label and icon cannot both be null");
        }
        addChild(buildLabeledIcon(label, icon, clickAction));
    }

    protected ButtonWidget buildLabeledIcon(String label, String icon, ActionListener clickAction) {
        ButtonWidget result = new ButtonWidget();
        result.setText(label);
        GLColor textColor = GLColor.WHITE;
        // Layout mode 4 uses charcoal text; all other modes use white.
        if (layoutMode == 4) {
            textColor = GLColor.CHARCOAL;
        }
        result.setLabel(icon, textColor);
        result.setAlignment(0);
        result.setIconSize(24);
        result.setState(layoutMode);
        // Flat on the toolbar's own colour, which the text colour above is chosen for.
        String flat = "artwork/ubntnew_transparent_placeholder_9.png";
        result.setNormalImage(flat).setDisabledImage(flat).setHighlightImage(flat).setFocusedImage(flat);
        result.setIconGap(8);
        result.setAction(clickAction);
        return result;
    }
}
