package unnamed;

/**
 * Test action that only logs a click.
 */
class ButtonListener implements Action {
    
    final AirControlTestSuite owner;
    
    ButtonListener(AirControlTestSuite owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(SelectionEvent event) {
        AirControlTestSuite.log("button clicked!");
    }
    
}
