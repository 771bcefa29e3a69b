/*
 * Button listener that asks its view panel to delete the currently focused item.
 */
package unnamed;

class DeleteItemAction implements ActionListener{
    final ViewConfigPanel panel;

    DeleteItemAction(ViewConfigPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.deleteSelected();
    }

}
