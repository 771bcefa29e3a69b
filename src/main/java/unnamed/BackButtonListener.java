package unnamed;

/**
 * Test action that only logs a back-button click.
 */
class BackButtonListener implements Action {
    
    final AirControlTestSuite owner;
    
    BackButtonListener(AirControlTestSuite owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(SelectionEvent event) {
        AirControlTestSuite.log("back button clicked!");
    }
    
}
