package unnamed;

/**
 * Test action that only logs a click.
 */
class ClickListener implements ActionListener2 {
    
    final AirControlTestSuite owner;
    
    ClickListener(AirControlTestSuite owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent2 event) {
        AirControlTestSuite.log("click!");
    }
    
}
