package unnamed;

/**
 * Test action that sets the owner value to 42.
 */
class SetValueListener implements Action {
    
    final AirControlTestSuite owner;
    
    SetValueListener(AirControlTestSuite owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(SelectionEvent event) {
        owner.setValue(42);
    }
    
}
