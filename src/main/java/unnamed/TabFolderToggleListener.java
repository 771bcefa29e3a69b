/*
 * Collapses the tab folder when it is expanded and otherwise expands it with animation; collapsing
 * calls plain collapse, with no animated variant.
 */
package unnamed;

class TabFolderToggleListener implements ActionListener {
    
    final AirControlTestSuite owner;
    final TabFolderPanel tabFolder;
    
    TabFolderToggleListener(AirControlTestSuite owner, TabFolderPanel tabFolder) {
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
