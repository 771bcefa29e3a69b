package unnamed;

/**
 * Test action that only logs a button click.
 */
class ButtonClickedListener implements Action {
    
    final AirControlTestSuite owner;
    
    ButtonClickedListener(AirControlTestSuite owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(SelectionEvent event) {
        AirControlTestSuite.log("Button was clicked!");
    }
    
}
