/*
 * Five-minute menu preset: zooms the selector, reached through the menu action's owner, to 300
 * seconds.
 */
package unnamed;

class Zoom5MinAction implements ActionListener {
    final ZoomMenuAction owner;

    Zoom5MinAction(ZoomMenuAction menuAction) {
        super();
        owner = menuAction;
    }

    @Override
    public void actionPerformed(ActionEvent se) {
        owner.owner.zoomTo(300);
    }
}
