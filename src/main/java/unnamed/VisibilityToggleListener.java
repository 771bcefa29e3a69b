/*
 * Each action reads isShowHints and sets the opposite value, so two presses bring the search box
 * back to its starting state.
 */
package unnamed;

/**
 * Toggles whether the search box shows its hints.
 */
class VisibilityToggleListener implements ActionListener {
    
    final AirControlTestSuite owner;
    final SearchBox searchBox;
    
    VisibilityToggleListener(AirControlTestSuite owner, SearchBox searchBox) {
        this.owner = owner;
        this.searchBox = searchBox;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        searchBox.setShowHints(!searchBox.isShowHints());
    }
    
}
