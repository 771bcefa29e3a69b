/*
 * Button listener that calls addSampleField with true on its panel config on each click.
 */
package unnamed;

class AddSampleFieldAction implements ActionListener {
    final DetailsPanelConfig panel;

    AddSampleFieldAction(DetailsPanelConfig panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.addSampleField(true);
    }
}
