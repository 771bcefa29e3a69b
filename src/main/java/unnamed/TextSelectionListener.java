/*
 * Logs the text of the LabelWidget that fired the event; the event's source must be a LabelWidget,
 * or the cast throws.
 */
package unnamed;

class TextSelectionListener implements ActionListener {

    final AirControlTestSuite owner;

    TextSelectionListener(AirControlTestSuite owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        LabelWidget field = (LabelWidget) event.source;
        AirControlTestSuite.log("text selection changed to: " + field.getText());
    }
    
}
