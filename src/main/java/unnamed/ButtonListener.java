/*
 * When fired, this action listener only writes a fixed debug line through the suite's static log.
 */
package unnamed;

class ButtonListener implements ActionListener {
    
    final AirControlTestSuite owner;
    
    ButtonListener(AirControlTestSuite owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        AirControlTestSuite.log("button clicked!");
    }
    
}
