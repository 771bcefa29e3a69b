package unnamed;

/**
 * Apply button handler; writes the checked frequencies and closes the dialog.
 */
class ApplyAction implements ActionListener2 {
   final FrequencyListDialog panel;

   ApplyAction(FrequencyListDialog panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent2 event) {
      panel.applySelection();
   }
}
