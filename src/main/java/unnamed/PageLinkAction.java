/*
 * Click action for breadcrumb and back buttons: navigates to the registry entry's page class with
 * the reverse transition.
 */
package unnamed;

class PageLinkAction implements ActionListener {

    final RegistryEntry page;
    final NavigationController controller;

    PageLinkAction(NavigationController controller, RegistryEntry page) {
        this.controller = controller;
        this.page = page;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Passes the controller as the only argument, so the target class needs a constructor
        // taking a NavigationController.
        controller.navigateTo(page.getPanelClass(), NavigationController.NAV_BACK, controller);
    }
}
