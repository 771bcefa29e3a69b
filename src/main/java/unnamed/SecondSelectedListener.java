package unnamed;

/**
 * Test action that logs that the second option was chosen.
 */
class SecondSelectedListener implements Action {
    
    final AirControlTestSuite owner;
    
    SecondSelectedListener(AirControlTestSuite owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(SelectionEvent event) {
        AirControlTestSuite.log("others -> second selected");
    }
    
}
