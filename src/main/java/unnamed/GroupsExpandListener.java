package unnamed;

/**
 * Device Groups section expanded: the groups tree becomes the tree the live view follows.
 */
class GroupsExpandListener implements ActionListener {
    final MainController controller;

    GroupsExpandListener(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        controller.setTopologyPanel(controller.groupTree);
    }
}
