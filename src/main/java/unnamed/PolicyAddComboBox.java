/*
 * Drop-down that serves as the Add button of the policy list. Its shown selection is a fixed
 * caption with no value, and its popup is sized from the widest label.
 */
package unnamed;

public class PolicyAddComboBox
extends ListWidget {
    private int preferredWidth;
    private int preferredHeight;

    PolicyAddComboBox(String[] labels, Object[] values) {
        super(labels, values);
    }

    /**
     * Replaces the shown selection with a caption entry whose value is null; the entry is not
     * added to the items.
     */
    public void addItem(String label) {
        this.selected = new ListEntry(label, null);
    }

    @Override
    public Size measure(Size hint, GLPainter painter) {
        Size size = super.measure(hint, painter);
        // Popup width is the widest label plus 36 of padding, and its height is the measured
        // height plus 3.
        this.preferredWidth = painter.measureText(this.getWidestLabel()) + 12 + 24;
        this.preferredHeight = size.height + 3;
        return size;
    }

    @Override
    public void openPopup() {
        // Does nothing while a popup is already open or when no policies remain to add.
        if (this.popup != null || this.items.isEmpty()) {
            return;
        }
        this.popup = new DropDownList(this.getItemLabels(), this.items.indexOf(this.selected));
        this.popup.setMaxHeight(this.popupWidth);
        this.popup.setSelectionListener(new PolicyAddListener(this));
        this.popup.open(new Rect(this.bounds.x, this.bounds.y, this.preferredWidth, this.preferredHeight), this.getRoot());
    }
}
