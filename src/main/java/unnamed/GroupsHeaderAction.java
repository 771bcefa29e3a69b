package unnamed;

/**
 * Device Groups header click: folds the task panel away.
 */
class GroupsHeaderAction implements ActionListener {
    final MainController controller;

    GroupsHeaderAction(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        controller.collapseTaskPanel();
    }
}
