/*
 * Button listener that asks its view panel to add a fresh item of the stored class.
 */
package unnamed;

class AddItemAction implements ActionListener {
    final Class type;
    final ViewConfigPanel panel;

    AddItemAction(ViewConfigPanel panel, Class type) {
        this.panel = panel;
        this.type = type;
    }


    @Override
    public void actionPerformed(ActionEvent ev) {
        panel.addItemOfType(type);
    }
}
