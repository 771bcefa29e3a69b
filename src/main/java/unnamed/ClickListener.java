package unnamed;

/**
 * Test action that only logs a click.
 */
class ClickListener implements Action {
    
    final AirControlTestSuite owner;
    
    ClickListener(AirControlTestSuite owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(SelectionEvent event) {
        AirControlTestSuite.log("click!");
    }
    
}
