package unnamed;

/**
 * Multiple Selection button action: toggles the multi-selection mode of the live view.
 */
class MultiSelectionAction implements ActionListener {
    final LiveViewPanel view;

    MultiSelectionAction(LiveViewPanel view) {
        this.view = view;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        view.toggleMultiSelect();
    }
}
