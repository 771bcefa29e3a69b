package unnamed;

/**
 * Diagram button action: leaves map view for the diagram.
 */
class DiagramModeAction implements ActionListener {
    final LiveViewPanel view;

    DiagramModeAction(LiveViewPanel view) {
        this.view = view;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        view.switchMapMode(false, false);
    }
}
