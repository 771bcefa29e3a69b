/*
 * Remove button, shown only when the selected node can be removed; calls the panel's deleteNode.
 */
package unnamed;

class RemoveAction implements ActionListener {

    RemoveAction(DevicesGroupPanel panel) {
     this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        panel.deleteNode();
    }

    final DevicesGroupPanel panel;
}
