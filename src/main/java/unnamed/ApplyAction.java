package unnamed;

/**
 * Apply button; saves the node being edited, or, in the frequency list dialog, writes the checked
 * frequencies and closes the dialog.
 */
class ApplyAction implements ActionListener {

	ApplyAction(DevicesGroupPanel panel) {
        this.panel = panel;
        this.dialog = null;
    }

   ApplyAction(FrequencyListDialog panel) {
      this.panel = null;
      this.dialog = panel;
   }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        if (dialog != null) {
            dialog.applySelection();
            return;
        }
        panel.saveNode();
    }

    final DevicesGroupPanel panel;
   final FrequencyListDialog dialog;
}
