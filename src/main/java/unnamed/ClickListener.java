/*
 * When fired, this action listener only writes a fixed line through the suite's static log.
 */
package unnamed;

class ClickListener implements ActionListener {
    
    final AirControlTestSuite owner;
    
    ClickListener(AirControlTestSuite owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        AirControlTestSuite.log("click!");
    }
    
}
