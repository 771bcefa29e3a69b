/*
 * Button action that starts the configuration restore of the owning tag panel.
 */
package unnamed;

class TagRestoreAction implements ActionListener {
    final TagPanel owner;

    TagRestoreAction(TagPanel tagPanel) {
        this.owner = tagPanel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.restoreConfigurations();
    }
}
