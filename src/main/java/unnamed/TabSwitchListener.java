package unnamed;

/**
 * Tab clicked: shows the chosen tab and stores it.
 */
class TabSwitchListener implements ActionListener {
    final MainController controller;

    TabSwitchListener(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        controller.selectTab(controller.tabFolder.getSelectedIndex());
    }
}
