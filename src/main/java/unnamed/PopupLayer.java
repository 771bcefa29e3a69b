/*
 * Scroll pane that makes its TimelineView move the time scale whenever its scroll offset changes.
 */
package unnamed;

class PopupLayer extends ScrollPane {
    final TimelineView owner;

    PopupLayer(TimelineView owner) {
        super();
        this.owner = owner;
    }

    @Override protected void onScrollChanged() {
        owner.updatePopupPosition();
    }
}
