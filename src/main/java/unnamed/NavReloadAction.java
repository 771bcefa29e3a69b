package unnamed;

/**
 * First button of a placemark: confirms it, which fires its action listeners.
 */
class NavReloadAction implements ActionListener2 {
    final Placemark owner;

    NavReloadAction(Placemark owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent2 event) {
        owner.reload();
    }
}
