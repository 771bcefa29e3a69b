package unnamed;

/**
 * Test action that only logs a mini-button press.
 */
class MiniButtonListener implements Action {
    
    final AirControlTestSuite owner;
    
    MiniButtonListener(AirControlTestSuite owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(SelectionEvent event) {
        AirControlTestSuite.log("mini button pressed");
    }
    
}
