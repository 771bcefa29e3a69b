/*
 * Content panel for the removal policy dialog; its size hint is a fixed margin of 20 on every
 * side.
 */
package unnamed;

class DialogPaddingPanel
extends ContainerWidget {
    final DataRemovalPolicyDialog dialog;

    DialogPaddingPanel(DataRemovalPolicyDialog dataRemovalPolicyDialog) {
        this.dialog = dataRemovalPolicyDialog;
    }

    @Override
    public Margins getSizeHint() {
        return new Margins(20, 20, 20, 20);
    }
}
