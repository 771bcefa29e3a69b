/*
 * Logs the position of the insert point it was built with; the position is read when the action
 * fires.
 */
package unnamed;

class InsertPointListener implements ActionListener {
    
    final AirControlTestSuite owner;
    final InsertPoint insertPoint;
    
    InsertPointListener(AirControlTestSuite owner, InsertPoint insertPoint) {
        this.owner = owner;
        this.insertPoint = insertPoint;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        AirControlTestSuite.log("picked ins. point " + insertPoint.getPosition());
    }
    
}
