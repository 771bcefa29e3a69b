/*
 * When fired, prints the magnitude of the scroll pane's current offset to standard output, which
 * is a single number rather than separate x and y values.
 */
package unnamed;

class PrintScrollOffsetListener implements ActionListener {
    
    final AirControlTestSuite owner;
    final ScrollPane scrollPane;
    
    PrintScrollOffsetListener(AirControlTestSuite owner, ScrollPane scrollPane) {
        this.owner = owner;
        this.scrollPane = scrollPane;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        System.out.println(scrollPane.getScrollOffset().magnitude());
    }
    
}
