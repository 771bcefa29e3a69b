package unnamed;

/**
 * Create button; creates the new node.
 */
class CreateAction implements ActionListener2 {
	CreateAction(DevicesGroupPanel panel) {
	     this.panel = panel;

	}

    @Override
    public void actionPerformed(ActionEvent event)
    {
        panel.createNode();
    }
     final DevicesGroupPanel panel;
}
