/*
 * When fired, this action listener only writes a fixed line through the suite's static log; the
 * stored owner is not read.
 */
package unnamed;

class ButtonClickedListener implements ActionListener {
    
    final AirControlTestSuite owner;
    
    ButtonClickedListener(AirControlTestSuite owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        AirControlTestSuite.log("Button was clicked!");
    }
    
}
