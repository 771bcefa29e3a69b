/*
 * Handler for the options button: opens the live view's options menu anchored on that button.
 */
package unnamed;

class ViewOptionsAction implements ActionListener {
    final LiveViewPanel view;

    ViewOptionsAction(LiveViewPanel view) {
        this.view = view;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        view.showViewOptionsMenu();
    }
}
