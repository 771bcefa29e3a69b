/*
 * One-minute menu preset: zooms the selector, reached through the menu action's owner, to 60
 * seconds.
 */
package unnamed;

class Zoom1MinAction implements ActionListener {
    final ZoomMenuAction owner;

    Zoom1MinAction(ZoomMenuAction menuAction) {
        super();
        owner = menuAction;
    }

    @Override
    public void actionPerformed(ActionEvent se) {
        owner.owner.zoomTo(60);
    }
}
