package unnamed;

/**
 * Create button; creates the new node.
 */
class CreateAction implements ActionListener2 {
	CreateAction(DevicesGroupPanel panel) {
	     this.panel = panel;

	}

    @Override
    public void actionPerformed(ActionEvent2 event)
    {
        panel.createNode();
    }
     final DevicesGroupPanel panel;
}
