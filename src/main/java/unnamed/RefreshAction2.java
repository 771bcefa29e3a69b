package unnamed;

/**
 * Multiple Selection button action: toggles the multi-selection mode of the live view.
 */
class RefreshAction2 implements ActionListener2 {
    final LiveViewPanel view;

    RefreshAction2(LiveViewPanel view) {
        this.view = view;
    }

    @Override
    public void actionPerformed(ActionEvent2 event) {
        view.toggleMultiSelect();
    }
}
