package unnamed;

/**
 * Second button of a placemark: dismisses it.
 */
class NavRefreshAction implements ActionListener2 {
    final Placemark owner;

    NavRefreshAction(Placemark owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent2 event) {
        owner.removeFromParent();
    }
}
