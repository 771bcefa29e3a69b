package unnamed;

/**
 * Second button of a placemark: dismisses it.
 */
class NavRefreshAction implements ActionListener {
    final Placemark owner;

    NavRefreshAction(Placemark owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.removeFromParent();
    }
}
