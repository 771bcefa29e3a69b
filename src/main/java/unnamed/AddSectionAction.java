/*
 * Button listener that asks its details panel to add a section item rather than a field.
 */
package unnamed;

class AddSectionAction implements ActionListener {
    final DetailsConfigPanel panel;

    AddSectionAction(DetailsConfigPanel panel) {
        this.panel = panel;
    }



    @Override
    public void actionPerformed(ActionEvent e) {
        panel.addFieldOrSection(true);
    }
}
