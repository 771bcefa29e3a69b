package unnamed;

/**
 * Button action that starts a restore for the owner's tag.
 */
class TagRestoreAction implements Action {
    final TagPanel owner;

    TagRestoreAction(TagPanel tagPanel) {
        this.owner = tagPanel;
    }

    @Override
    public void actionPerformed(SelectionEvent e) {
        owner.restoreConfigurations();
    }
}
