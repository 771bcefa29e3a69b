package unnamed;

/**
 * Sets the deep enabled state to the opposite of the current hint flag.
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
        searchBox.updateEnabledDeep(!searchBox.isShowHints());
    }
    
}
