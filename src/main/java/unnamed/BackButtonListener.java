/*
 * When fired, this action listener only writes a fixed debug line through the suite's static log.
 */
package unnamed;

class BackButtonListener implements ActionListener {
    
    final AirControlTestSuite owner;
    
    BackButtonListener(AirControlTestSuite owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        AirControlTestSuite.log("back button clicked!");
    }
    
}
