package unnamed;

/**
 * Network Topology section expanded: the topology tree becomes the tree the live view follows.
 */
class TopologyExpandListener implements ActionListener {
    final MainController controller;

    TopologyExpandListener(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        controller.setTopologyPanel(controller.topologyTree);
    }
}
