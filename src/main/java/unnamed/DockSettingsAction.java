package unnamed;

/**
 * Dock settings handle button: opens the dialog that chooses the device panel sections.
 */
class DockSettingsAction implements ActionListener {
    final MainController controller;

    DockSettingsAction(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        new PanelDockingDialog().show(controller.getRootPanel());
    }
}
