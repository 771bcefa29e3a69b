/*
 * Ten-minute menu preset: zooms the selector, reached through the menu action's owner, to 600
 * seconds.
 */
package unnamed;

class Zoom10MinAction implements ActionListener {
    final ZoomMenuAction owner;

    Zoom10MinAction(ZoomMenuAction menuAction) {
        super();
        owner = menuAction;
    }

    @Override
    public void actionPerformed(ActionEvent se) {
        owner.owner.zoomTo(600);
    }
}
