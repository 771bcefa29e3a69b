package unnamed;

/**
 * Undock handle button: moves the device panel between its docked and undocked places.
 */
class UndockAction implements ActionListener {
    final MainController controller;

    UndockAction(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        controller.swapDockLayout();
    }
}
