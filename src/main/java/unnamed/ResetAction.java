package unnamed;

/**
 * Diagram button action: leaves map view for the diagram.
 */
class ResetAction implements ActionListener {
    final LiveViewPanel view;

    ResetAction(LiveViewPanel view) {
        this.view = view;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        view.switchMapMode(false, false);
    }
}
