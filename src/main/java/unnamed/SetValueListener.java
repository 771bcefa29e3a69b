/*
 * Sets the suite's value to the fixed number 42 each time the action fires.
 */
package unnamed;

class SetValueListener implements ActionListener {
    
    final AirControlTestSuite owner;
    
    SetValueListener(AirControlTestSuite owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.setValue(42);
    }
    
}
