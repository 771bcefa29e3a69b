package unnamed;

/**
 * First button of a placemark: confirms it, which fires its action listeners.
 */
class NavReloadAction implements ActionListener {
    final Placemark owner;

    NavReloadAction(Placemark owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.reload();
    }
}
