package unnamed;

/**
 * Network Topology header click: folds the task panel away.
 */
class TopologyHeaderAction implements ActionListener {
    final MainController controller;

    TopologyHeaderAction(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        controller.collapseTaskPanel();
    }
}
