/*
 * Reacts to the Subdivide checkbox by having the panel store its edits and rebuild the form.
 */
package unnamed;

class SubdivideAction implements ActionListener {

	SubdivideAction(DevicesGroupPanel panel) {
      this.panel = panel;

	}

    @Override
    public void actionPerformed(ActionEvent event)
    {
        panel.onIncludedChanged();
    }
    final DevicesGroupPanel panel;
}
