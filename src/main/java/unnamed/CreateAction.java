/*
 * Create button shown for a new node; passes the click to the panel's createNode.
 */
package unnamed;

class CreateAction implements ActionListener {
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
