package unnamed;

class ScanButtonListener implements ActionListener {

   final DiscoveryPanel panel;

   ScanButtonListener(DiscoveryPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      // Saves the new scan type before rebuilding the dialog so the form is built for that type.
      this.panel.saveTaskSettings();
      this.panel.buildDialog();
      // The range field exists after the rebuild only for range scans.
      if(this.panel.discoverTask.usesIpRange()) {
         this.panel.ipRangeField.select();
      }
   }
}
