package unnamed;

/**
 * Expands the tab folder when collapsed and collapses it when expanded.
 */
class ToggleRunningListener implements ActionListener {
    
    final AirControlTestSuite owner;
    final TabFolderPanel tabFolder;
    
    ToggleRunningListener(AirControlTestSuite owner, TabFolderPanel tabFolder) {
        this.owner = owner;
        this.tabFolder = tabFolder;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        if (tabFolder.isExpanded()) {
            tabFolder.collapse();
        } else {
            tabFolder.expandAnimated();
        }
    }
    
}
