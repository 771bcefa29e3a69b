package unnamed;

/**
 * User menu entry: opens the current user's settings.
 */
class EditUserSettingsAction implements ActionListener {
    final MainController controller;

    EditUserSettingsAction(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        controller.editUserSettings();
    }
}
