/*
 * When fired, this action listener only writes a fixed debug line through the suite's static log.
 */
package unnamed;

class MiniButtonListener implements ActionListener {
    
    final AirControlTestSuite owner;
    
    MiniButtonListener(AirControlTestSuite owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        AirControlTestSuite.log("mini button pressed");
    }
    
}
