package unnamed;

/**
 * Options button action: opens the live view options menu.
 */
class ViewOptionsAction implements Action {
    final LiveViewPanel view;

    ViewOptionsAction(LiveViewPanel view) {
        this.view = view;
    }

    @Override
    public void actionPerformed(SelectionEvent event) {
        view.showViewOptionsMenu();
    }
}
