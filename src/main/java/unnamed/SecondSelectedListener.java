/*
 * When fired, this action listener only writes a fixed line through the suite's static log.
 */
package unnamed;

class SecondSelectedListener implements ActionListener {
    
    final AirControlTestSuite owner;
    
    SecondSelectedListener(AirControlTestSuite owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        AirControlTestSuite.log("others -> second selected");
    }
    
}
