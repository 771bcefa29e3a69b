/*
 * Reacts to a change in the included-devices list by having the panel store its edits and rebuild
 * the form.
 */
package unnamed;

class IncludedTypesAction implements ActionListener {
	 IncludedTypesAction(DevicesGroupPanel panel) {
	     this.panel = panel; 
	 }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        panel.onSubdivideChanged();
    }
      final DevicesGroupPanel panel;
}
