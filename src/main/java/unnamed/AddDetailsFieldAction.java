/*
 * Button listener asking its details panel to add a plain field, not a section.
 */
package unnamed;

class AddDetailsFieldAction implements ActionListener {
    final DetailsConfigPanel panel;

    AddDetailsFieldAction(DetailsConfigPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.addFieldOrSection(false);
    }
}
