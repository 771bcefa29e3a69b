package unnamed;

/**
 * Apply button; saves the node being edited.
 */
class ApplyAction implements ActionListener2 {

	ApplyAction(DevicesGroupPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent2 event)
    {
        panel.saveNode();
    }

    final DevicesGroupPanel panel;
}
